// Stand-in for the Triver map SDK's route result listener (outside SDK; absent from the tree).
package com.alibaba.triver.map.wrap;

public interface IRouteResultListener {
    void onRouteResult(boolean success, float distance, long duration, int pathSize);
}
