/*
 * An ARouter pretreatment hook that runs before each navigation and decides whether ARouter should
 * go on by itself. Returning false means this method has already opened the target, and returning
 * true lets normal routing continue. Mini-app URIs are opened through Triver. Other http and https
 * URIs go to the /go/weex route when the path ends in ".js" and to /go/web otherwise, with the
 * whole URI as the "url" extra.
 */
package com.milavan.cntec.leader.module.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.triver.Triver;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.ActivityInfoProvider;

import java.util.Objects;

@Route(path = "/xxx/xxx")
public class PretreatmentServiceImpl implements PretreatmentService {

    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        Uri uri = postcard.getUri();
        // Postcards built from a route path carry no URI and pass through unchanged.
        if (uri == null) {
            return true;
        }

        if (Triver.isTriverUrl(uri)) {
            Triver.openApp(MainApplication.getInstance(), uri, new Bundle());
            return false;
        }

        // 内部H5
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            if (Objects.requireNonNull(uri.getPath()).endsWith(".js")) {
                // weex
                ARouter.getInstance().build("/go/weex")
                        .withString("url", uri.toString())
                        .navigation(ActivityInfoProvider.getInstance().topActivityOrNull());
            } else {
                // h5
                ARouter.getInstance().build("/go/web")
                        .withString("url", uri.toString())
                        .navigation(ActivityInfoProvider.getInstance().topActivityOrNull());
            }
            // Returning false stops ARouter from navigating a second time, since the page was
            // already opened above.
            return false;
        }

        return true;
    }

    @Override
    public void init(Context context) {

    }
}
