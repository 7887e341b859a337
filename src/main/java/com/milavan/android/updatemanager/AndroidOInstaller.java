/*
 * Installs and uninstalls APKs through the platform PackageInstaller and turns its asynchronous
 * results into calls on listeners held by UpdateManager. install streams an APK file into a new
 * session and commits it, while uninstall requests removal. Both give the platform a PendingIntent
 * for one of two private broadcast actions. The single instance's receiver, registered by init,
 * picks those broadcasts up and routes them through handleCallback, so init must run before any
 * result can reach a listener. Below Lollipop both operations return false and do nothing else.
 */
package com.milavan.android.updatemanager;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.milavan.android.updatemanager.constant.Installer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndroidOInstaller {

    /**
     * Status extra read from result broadcasts; an intent without it counts as STATUS_FAILURE.
     */
    private static final String EXTRA_LEGACY_STATUS = "android.content.pm.extra.LEGACY_STATUS";
    /**
     * Given as the sender permission at registration, so only broadcasters holding it reach the
     * receiver.
     */
    private static final String BROADCAST_SENDER_PERMISSION = "android.permission.INSTALL_PACKAGES";
    private static final String BROADCAST_ACTION_INSTALL = "com.android.milavan.ACTION_INSTALL_COMMIT";
    private static final String BROADCAST_ACTION_UNINSTALL = "com.android.milavan.ACTION_UNINSTALL_COMMIT";

    private Context mContext;

    private static AndroidOInstaller mInstaller;

    private static String TAG = "Installer";

    /**
     * Process-wide flag so the logging session callback is registered once, however many installs
     * run.
     */
    private static boolean sSessionCallbackRegistered;

    /**
     * Creates the single instance lazily on the first call.
     */
    public static AndroidOInstaller getInstance() {
        if (mInstaller == null) {
            mInstaller = new AndroidOInstaller();
        }
        return mInstaller;
    }

    /**
     * Registers the same receiver twice, once per action, so install and uninstall results both
     * reach handleCallback.
     */
    public void init(Context context) {
        // 注册安装广播监听
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(BROADCAST_ACTION_INSTALL);
        registerReceiver(context, installFilter);

        // 注册卸载广播监听
        IntentFilter uninstallFilter = new IntentFilter();
        uninstallFilter.addAction(BROADCAST_ACTION_UNINSTALL);
        registerReceiver(context, uninstallFilter);
    }

    /**
     * From API 33 on, a receiver registered at run time must say whether other apps may reach it;
     * the results come from this app's own PendingIntents, so it is not exported.
     */
    private void registerReceiver(Context context, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mBroadcastReceiver, filter, BROADCAST_SENDER_PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mBroadcastReceiver, filter, BROADCAST_SENDER_PERMISSION, null);
        }
    }

    private AndroidOInstaller() {
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int statusCode = intent.getIntExtra(EXTRA_LEGACY_STATUS, PackageInstaller.STATUS_FAILURE);
            String packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
            Log.i(TAG, action + "," + statusCode + "," + packageName);
            handleCallback(action, statusCode, packageName);
        }
    };

    /**
     * Status 1 is reported as success and any other value as failure, with text from Installer's
     * converters. Actions other than the two private ones are ignored. The listener is fetched per
     * broadcast, so one set on UpdateManager after the operation started still gets the result.
     */
    private void handleCallback(String action, int statusCode, String packageName) {
        if (BROADCAST_ACTION_INSTALL.equalsIgnoreCase(action)) {
            UpdateManager.OnInstallCompleteListener listener = UpdateManager.getInstance().getOnInstallCompleteListener();
            String statusCodeString = Installer.installStatusToString(statusCode);
            // legacy status: 1 means success
            if (statusCode == 1) {
                if (listener != null) {
                    listener.onInstallComplete(true, statusCode, statusCodeString);
                }
            } else {
                if (listener != null) {
                    listener.onInstallComplete(false, statusCode, statusCodeString);
                }
            }
        } else if (BROADCAST_ACTION_UNINSTALL.equalsIgnoreCase(action)) {
            UpdateManager.OnUninstallCompleteListener listener = UpdateManager.getInstance().getOnUninstallCompleteListener();
            String statusCodeString = Installer.deleteStatusToString(statusCode);
            if (statusCode == 1) {
                if (listener != null) {
                    listener.onUninstallComplete(true, statusCode, statusCodeString);
                }
            } else {
                if (listener != null) {
                    listener.onUninstallComplete(false, statusCode, statusCodeString);
                }
            }
        }
    }

    /**
     * Returns true once the request is handed to the platform; the outcome arrives later as an
     * uninstall broadcast. Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one
     * PendingIntent.
     */
    public static boolean uninstall(Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(BROADCAST_ACTION_UNINSTALL);
            // Makes the broadcast explicit to this app's package, matching the non-exported
            // receiver.
            intent.setPackage(context.getPackageName());
            // FLAG_MUTABLE lets the platform add its status extras to the intent when it sends it.
            PendingIntent sender = PendingIntent.getBroadcast(context,
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            packageInstaller.uninstall(packageName, sender.getIntentSender());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true once the session is committed, not when the install finishes; the real result
     * comes through the install broadcast. Failures before commit go straight to UpdateManager's
     * install listener: -1002 for I/O errors, -1003 for runtime errors, and -1004 when closing a
     * stream fails.
     */
    public static boolean install(@NonNull Context context, @NonNull String apkPath) {
        UpdateManager.OnInstallCompleteListener listener = UpdateManager.getInstance().getOnInstallCompleteListener();
        File apkFile = new File(apkPath);
        // The session entry name is the file name without its extension, so
        // "/data/app-release.apk" gives "app-release". The path must contain ".apk" after its last
        // separator.
        String apkName = apkPath.substring(
                apkPath.lastIndexOf(File.separator) + 1, apkPath.lastIndexOf(".apk"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();

            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);

            if (!sSessionCallbackRegistered) {
                sSessionCallbackRegistered = true;
                packageInstaller.registerSessionCallback(new PackageInstaller.SessionCallback() {
                    @Override
                    public void onCreated(int i) {

                    }

                    @Override
                    public void onBadgingChanged(int i) {

                    }

                    @Override
                    public void onActiveChanged(int i, boolean b) {

                    }

                    @Override
                    public void onProgressChanged(int i, float v) {
                        Log.e(TAG, "install onProgressChanged: " + v);
                    }

                    @Override
                    public void onFinished(int i, boolean b) {
                        Log.e(TAG, "install onFinished: " + b);
                    }
                });
            }
            int sessionId = 0;
            OutputStream out = null;
            InputStream in = null;
            PackageInstaller.Session session = null;
            try {
                sessionId = packageInstaller.createSession(params);
                session = packageInstaller.openSession(sessionId);
                // Offset 0 and length -1 leave the total size unknown to the session.
                out = session.openWrite(apkName, 0, -1);
                in = new FileInputStream(apkFile);
                int c;
                byte[] buffer = new byte[1024 * 4];
                // Copies in 4 KiB chunks until read reports end of stream.
                while ((c = in.read(buffer)) > 0) {
                    out.write(buffer, 0, c);
                }
                // Streams are closed and nulled before commit, so the finally block has nothing
                // left to close on the success path.
                in.close();
                in = null;
                out.flush();
                out.close();
                out = null;

                Intent intent = new Intent(BROADCAST_ACTION_INSTALL);
                intent.setPackage(context.getPackageName());
                // Using the session id as request code gives each install its own PendingIntent,
                // so FLAG_UPDATE_CURRENT does not fold concurrent installs into one.
                PendingIntent callbackIntent = PendingIntent.getBroadcast(
                        context, sessionId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                session.commit(callbackIntent.getIntentSender());
                return true;
            } catch (IOException e) {
                // Abandoning drops the partly written session. A failure in createSession leaves
                // session null, with nothing to abandon.
                if (session != null) {
                    session.abandon();
                }
                if (listener != null) {
                    listener.onInstallComplete(false, -1002, e.getMessage());
                }
                return false;
            } catch (RuntimeException e) {
                if (session != null) {
                    session.abandon();
                }
                if (listener != null) {
                    listener.onInstallComplete(false, -1003, e.getMessage());
                }
                return false;
            } finally {
                // Runs on every path. After a failure, a close error here reports a second result,
                // -1004, to the same listener.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onInstallComplete(false, -1004, e.getMessage());
                    }
                }
            }
        }
        // Reached only below Lollipop, with no listener call.
        return false;
    }
}
