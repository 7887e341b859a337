// Stand-in for the Triver SDK's authorization writer, newer form (outside SDK; absent from the tree).
package com.alibaba.triver.support.ui.auth.settings;

public class StatusUpdaterNew {
    public interface Callback {
        void onResult(boolean success, String errMsg);
    }
}
