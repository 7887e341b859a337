package com.milavan.cntec.leader.triver.proxy;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.init.impl.Logger;
import com.milavan.cntec.leader.utils.UIUtils;

public class RouterProxyImpl implements IRouterProxy {
    Logger logger = new Logger();

    public static final String TAG = "RouterProxyImpl";
    @Override
    public void openURL(Context context, Page page, String url, Bundle bundle, Bundle bundle1) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Lets the start work when context is not an Activity; starting an activity from a
            // non-Activity context without this flag throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (MainApplication.getInstance().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    logger.loge(TAG, e.getMessage());
                }
            } else {
                if (url.contains("weixin://")) {
                    UIUtils.showToast("未安装微信，分享失败");
                } else {
                    UIUtils.showToast("跳转失败");
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
