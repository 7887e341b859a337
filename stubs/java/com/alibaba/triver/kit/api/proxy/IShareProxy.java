// Stand-in for the Triver SDK's share proxy interface (outside SDK).
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;

import com.alibaba.triver.kit.api.Page;

public interface IShareProxy {
    void share(Context context, Page page, ShareInfo shareInfo, IShareListener listener);

    class ShareInfo {
        public String title;
        public String content;
        public String url;
        public String imageUrl;
    }

    interface IShareListener {
        void onSuccess();

        void onFail(String errorMessage);
    }
}
