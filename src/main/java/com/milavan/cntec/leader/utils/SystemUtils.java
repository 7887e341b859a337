/*
 * Android helpers that use the application context from MainApplication to ask the package manager
 * whether a package is installed and to open the phone dialer on a number. Lookup failures are
 * logged and reported as false.
 */
package com.milavan.cntec.leader.utils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.module.log.LeaderLog;

public class SystemUtils {
	private static final String TAG="SystemUtils";
    /**
     * 检验APP是否安装
     *
     */
    public static boolean checkInstalledApp(String appPkg) {
        PackageManager pm = MainApplication.getInstance().getPackageManager();
        if (pm == null) {
            LeaderLog.w(TAG, "Not Found PackageManager.");
            return false;
        }
        try {
            // A package that is not installed throws NameNotFoundException, which the catch below
            // turns into false.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(appPkg, 0);
            if (applicationInfo == null) {
                LeaderLog.w(TAG, "packageInfos is empty.");
                return false;
            } else {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LeaderLog.exception(e);
            return false;
        }
    }


    public static void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent in = new Intent(Intent.ACTION_DIAL);
        in.setData(Uri.parse("tel:" + phone));
        // Needed because the activity is started from the application context, not from an
        // Activity.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.getInstance().startActivity(in);
    }

}
