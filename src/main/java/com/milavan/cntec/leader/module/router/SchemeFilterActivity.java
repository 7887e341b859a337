/*
 * The entry point for links opened from outside the app. Links with the leaderAlipayAuth scheme,
 * and links containing showInputMethodPicker, are handled here. Every other link is passed to
 * WelcomeActivity, with the home page first replaced when the link asks for it and the target is
 * on the home page's own site. The activity finishes on every path, and the later work is posted
 * to a Handler so it runs after the activity has finished.
 */
package com.milavan.cntec.leader.module.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.milavan.cntec.leader.bussines.WelcomeActivity;
import com.milavan.cntec.leader.keyboard.base.CNGLIMEUtils;
import com.milavan.cntec.leader.module.alipay.AliPayManager;
import com.milavan.cntec.leader.module.orange.OrangeConfig;
import com.milavan.cntec.leader.module.usertrack.UTHelper;
import com.milavan.cntec.leader.utils.StringUtils;

public class SchemeFilterActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent welcomeIntent = new Intent(this, WelcomeActivity.class);

        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }

        // the pay app's return link after an identity verification
        if ("leaderAlipayAuth".equals(uri.getScheme())) {
            AliPayManager.getInstance().checkResult(uri.toString());
            finish();
            return;
        }

        // This is a substring match anywhere in the URI. The keyboard picker opens 100 ms later,
        // after this activity has finished.
        if (uri.toString().contains("showInputMethodPicker")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CNGLIMEUtils.chooseKeyboard();
                }
            }, 100);

            finish();
            return;
        }

        welcomeIntent.setData(uri);

        boolean resetHomePage = replaceHomeUrl(welcomeIntent);

        final String finalTargetUrl = (null != uri) ? uri.toString() : "";
        // 延时5s统计
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UTHelper.commit("router", "handleUrl", "targetUrl", finalTargetUrl);
            }
        }, 5L * 1000L);

        if (resetHomePage) {
            Uri data = Uri.parse("leader://");
            welcomeIntent.setData(data);
        }

        startActivity(welcomeIntent);
        finish();
    }

    /**
     * The home page is replaced only when the first replaceHome value parses to a number greater
     * than 0 and the first url value is non-empty and passes the site check. A missing replaceHome
     * makes next() throw, and a non-numeric one makes parseInt throw; both are caught and give
     * false.
     */
    private boolean replaceHomeUrl(Intent intent) {
        try {
            Uri originIntentData = getIntent().getData();
            if (originIntentData == null) {
                // 普通打开方式
                return false;
            }

            String replaceU = originIntentData.getQueryParameters("replaceHome").listIterator().next();
            if (Integer.parseInt(replaceU) > 0) {
                String url = originIntentData.getQueryParameters("url").listIterator().next();
                if (!StringUtils.isNotEmpty(url)) {
                    // url 不存在，走默认
                    return false;
                }
                // only a page of the home page's own site may replace it: the same scheme, on the
                // domain of the home page's host or a host under it
                Uri home = Uri.parse(OrangeConfig.getOrangeConfigHomePage());
                // The site is the home host with everything up to and including its first dot
                // removed. If the home host is m.shop.example.com, the site is shop.example.com,
                // so the hosts shop.example.com and a.shop.example.com pass while example.com
                // fails.
                String site = home.getHost().substring(home.getHost().indexOf('.') + 1);
                Uri target = Uri.parse(url);
                String host = target.getHost();
                if (!TextUtils.equals(home.getScheme(), target.getScheme()) || host == null
                        || !(host.equals(site) || host.endsWith("." + site))) {
                    return false;
                }
                // 强制替换主页地址
                OrangeConfig.forceReplaceHomeUrl(url);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }


}
