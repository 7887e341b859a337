// Stand-in for the Ariver container's gateway proxy interface (outside SDK).
package com.alibaba.ariver.app.api.mtop;

public interface IMtopProxy {
    void requestInnerAsync(SendMtopParams params, Callback callback);

    interface Callback {
        void onResult(SendMtopResponse response);
    }
}
