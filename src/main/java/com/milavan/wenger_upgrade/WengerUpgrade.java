/*
 * All checks run on one background thread. initCheck, startCheck and the repeating timer from
 * startTimingCheck submit check, which calls the upgrade API, saves the answer, downloads and
 * verifies the package, and then posts promptInstall to the main thread. Results reach the single
 * listener on the main thread through notifyResult. The allow flag, the dialog activity and the
 * install mode are static state that the public methods set. The saved answer and the package path
 * stay in the DataKeeper between runs, so a later prompt can offer a package from an earlier
 * check. init must come first: initCheck and startCheck only log and return while no context is
 * set.
 */
package com.milavan.wenger_upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.updatemanager.AndroidOInstaller;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.databases.Constants;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.utils.DataKeeper;
import com.milavan.wenger_base.utils.LifeCricleHelper;
import com.milavan.wenger_base.utils.StorageUtil;
import com.milavan.wenger_base.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Self-upgrade of the app: asks the upgrade API whether a newer version is published, downloads
 * its package into OTAResource/package (under the app's external files), checks the MD5, and
 * offers to install it on the screen in front once the prompt is allowed. Installs through a
 * FileProvider and the system installer, or silently through the package installer
 * (useFileProviderInstall(false)). State is kept under the Constants.KEY_APP_* keys.
 */
public class WengerUpgrade {
    private static final String TAG = "WengerUpgrade";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    /**
     * Holds the application context when one is available, so this static field does not keep a
     * screen alive.
     */
    private static volatile Context sContext;
    private static volatile String sAppId = "";
    /**
     * True installs through the FileProvider URI and the system installer; false installs through
     * AndroidOInstaller.
     */
    private static volatile boolean sUseFileProviderInstall = true;
    /**
     * The prompt stays off until setShowUpgradeDialog is called with true; promptInstall checks
     * this before anything else.
     */
    private static volatile boolean sShowUpgradeDialog = false;
    /**
     * Weak, so a closed screen can still be collected. It starts empty, so promptInstall falls
     * back to the top activity.
     */
    private static volatile WeakReference<Activity> sDialogActivity = new WeakReference<>(null);
    /**
     * Only one listener at a time; each startTimingCheck call replaces it.
     */
    private static volatile OnUpgradeCheckListener sCheckListener;
    /**
     * Set in startCheck and cleared in the task's finally block, so two checks never overlap.
     */
    private static final AtomicBoolean sChecking = new AtomicBoolean(false);
    /**
     * A single thread means the cleanup that initCheck submits finishes before the check it
     * submits next, and downloads never run at the same time.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and replaced only under the class lock, so at most one timer stays scheduled.
     */
    private static Runnable sTimingTask;
    private static boolean sInstallerReady;
    /**
     * Used only on the main thread; while it is showing, promptInstall builds no second dialog.
     */
    private static AlertDialog sDialog;

    /**
     * May be called again: the later non-empty app id replaces the earlier one.
     */
    public static synchronized void init(Context context, String appId) {
        // Falls back to the given context when getApplicationContext returns null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A null or empty id keeps the earlier one, so a later call without an id does not erase
        // it.
        if (!StringUtil.isNull(appId)) {
            sAppId = appId;
        }
    }

    public static void useFileProviderInstall(boolean use) {
        sUseFileProviderInstall = use;
    }

    /**
     * Drops a package kept from an upgrade that is installed by now, then starts a check.
     */
    public static void initCheck() {
        if (sContext == null) {
            WLog.e(TAG, "initCheck before init");
            return;
        }
        // This is submitted before startCheck's task, and the executor has one thread, so the
        // cleanup always finishes first.
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                UpgradeInfo saved = savedInfo();
                // Clears the package only when the saved version is not newer than the installed
                // one. For example, saved "2.1.0" against installed "2.1.0" compares to 0, so the
                // package is removed.
                if (saved != null && compareVersion(saved.versionName, IOTAppConfig.getVersionName()) <= 0) {
                    WLog.i(TAG, "version " + saved.versionName + " is installed; package removed");
                    clearPackage();
                }
            }
        });
        startCheck(false);
    }

    /**
     * Starts a check in the background unless one is running. showLatestTip: say so on screen
     * when the app is up to date.
     */
    public static void startCheck(final boolean showLatestTip) {
        if (sContext == null) {
            WLog.e(TAG, "startCheck before init");
            return;
        }
        // A second call while a check runs returns at once, and its showLatestTip is dropped.
        if (!sChecking.compareAndSet(false, true)) {
            WLog.i(TAG, "a check is running");
            return;
        }
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception, such as an IOException from the HTTP call or the download, is
                    // reported to the listener as "no upgrade".
                    check(showLatestTip);
                } catch (Exception e) {
                    WLog.e(TAG, "check e: " + e.getMessage());
                    notifyResult(false, null);
                } finally {
                    sChecking.set(false);
                }
            }
        });
    }

    /**
     * Allows (or not) the install prompt, on this activity or, when it is gone, on the one in
     * front. A package already downloaded is offered at once.
     */
    public static void setShowUpgradeDialog(Activity activity, boolean show) {
        // The activity is replaced even when show is false, and the flag then blocks any later
        // prompt.
        sDialogActivity = new WeakReference<>(activity);
        sShowUpgradeDialog = show;
        if (show) {
            // Posted so the dialog is built on the main thread, whatever thread the caller is on.
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    promptInstall();
                }
            });
        }
    }

    /**
     * Checks again every intervalMs; the listener (may be null) hears each result.
     */
    public static void startTimingCheck(OnUpgradeCheckListener listener, final long intervalMs) {
        sCheckListener = listener;
        synchronized (WengerUpgrade.class) {
            // Removes the earlier timer, so calling this again restarts the schedule with the new
            // interval.
            if (sTimingTask != null) {
                sMainHandler.removeCallbacks(sTimingTask);
            }
            sTimingTask = new Runnable() {
                @Override
                public void run() {
                    // The first check comes one full interval after the call. The timer keeps
                    // going even when startCheck skips because a check is running.
                    startCheck(false);
                    sMainHandler.postDelayed(this, intervalMs);
                }
            };
            sMainHandler.postDelayed(sTimingTask, intervalMs);
        }
    }

    private static void check(boolean showLatestTip) throws IOException {
        UpgradeCheckRequest request = new UpgradeCheckRequest();
        request.appId = sAppId;
        request.versionName = IOTAppConfig.getVersionName();
        // Blocks on the executor thread until the API answers.
        HttpResponse<UpgradeInfo> response = HttpHelper.syncRequest(request, UpgradeInfo.class);
        if (!response.isSuccess) {
            WLog.e(TAG, "check failed: " + response.code + " " + response.msg);
            notifyResult(false, null);
            return;
        }
        UpgradeInfo info = response.data;
        // With no upgrade on offer, the kept package and its keys are cleared, so a stale package
        // is not offered later.
        if (info == null || !info.hasUpgrade || StringUtil.isNull(info.downloadUrl)) {
            WLog.i(TAG, "no upgrade for " + request.versionName);
            clearPackage();
            notifyResult(false, null);
            if (showLatestTip) toast("已是最新版本");
            return;
        }
        DataKeeper keeper = StorageUtil.getInstance().getDataKeeper();
        // The answer is saved before downloading, so promptInstall can show its version and
        // description and initCheck can compare versions.
        keeper.put(Constants.KEY_APP_UPDATE_CONFIG_INFO, JSON.toJSONString(info));
        keeper.put(Constants.KEY_APP_UPGRADE_URL, info.downloadUrl);

        // The name comes from the app id and the version. For example, app id "a1" with version
        // "2.1.0" gives "a1_2.1.0.apk".
        File apk = new File(packageDir(), sAppId + "_" + info.versionName + ".apk");
        // A file already there whose MD5 matches is reused, so a repeated check does not download
        // it again.
        if (!(apk.isFile() && md5Matches(apk, info.md5))) {
            download(info.downloadUrl, apk);
            if (!md5Matches(apk, info.md5)) {
                WLog.e(TAG, "package md5 differs from " + info.md5 + "; deleted");
                apk.delete();
                notifyResult(false, null);
                return;
            }
        }
        // The path is recorded only after the MD5 matches, and promptInstall offers only this
        // path.
        keeper.put(Constants.KEY_APP_FILE_PATH, apk.getAbsolutePath());
        notifyResult(true, info.versionName);
        // promptInstall decides on the main thread whether the prompt is allowed now. If it is
        // not, setShowUpgradeDialog offers the package later.
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                promptInstall();
            }
        });
    }

    private static void download(String url, File target) throws IOException {
        DataKeeper keeper = StorageUtil.getInstance().getDataKeeper();
        JSONObject task = new JSONObject();
        task.put("url", url);
        task.put("filePath", target.getAbsolutePath());
        task.put("state", "downloading");
        // The task record goes from "downloading" to "done". When an exception is thrown, it stays
        // at "downloading".
        keeper.put(Constants.KEY_APP_OSS_TASK_INFO, task.toJSONString());

        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        // The body is written to a ".part" file and renamed only after it is fully written, so the
        // .apk name appears only for a complete file.
        File part = new File(target.getAbsolutePath() + ".part");
        // A new client for each download, with a 15 s connect timeout and a 60 s read timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download answered " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            }
        }
        // renameTo reports failure by returning false, so this turns that result into an
        // exception.
        if (!part.renameTo(target)) {
            throw new IOException("cannot move package to " + target);
        }
        task.put("state", "done");
        keeper.put(Constants.KEY_APP_OSS_TASK_INFO, task.toJSONString());
    }

    private static void promptInstall() {
        final String path = StorageUtil.getInstance().getDataKeeper().get(Constants.KEY_APP_FILE_PATH, "");
        // Returns quietly when the prompt is not allowed, no path is saved, or the file is gone.
        if (!sShowUpgradeDialog || StringUtil.isNull(path) || !new File(path).isFile()) return;
        if (sDialog != null && sDialog.isShowing()) return;
        Activity activity = sDialogActivity.get();
        // When the chosen screen is gone or finishing, the activity in front is used instead.
        if (activity == null || activity.isFinishing()) {
            activity = LifeCricleHelper.getTopActivity();
        }
        if (activity == null) {
            WLog.i(TAG, "no screen to offer the upgrade on");
            return;
        }
        UpgradeInfo info = savedInfo();
        String version = info == null ? "" : info.versionName;
        // Without a saved description, a default "install now?" message is shown.
        String description = info == null || StringUtil.isNull(info.description) ? "是否立即安装？" : info.description;
        sDialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version)
                .setMessage(description)
                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Installs the path read when the dialog was built.
                        install(path);
                    }
                })
                .setNegativeButton("以后再说", null)
                .create();
        sDialog.show();
    }

    private static void install(String path) {
        // The application context is not an activity, so the install intent below needs
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = sContext;
        WLog.i(TAG, Constants.START_INSTALL_APP + ": " + path);
        if (sUseFileProviderInstall) {
            File file = new File(path);
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".wenger.upgrade", file)
                    : Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APK_MIME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } else {
            synchronized (WengerUpgrade.class) {
                // AndroidOInstaller is initialised once, under the class lock, on its first use.
                if (!sInstallerReady) {
                    AndroidOInstaller.getInstance().init(context);
                    sInstallerReady = true;
                }
            }
            AndroidOInstaller.install(context, path);
        }
    }

    private static void notifyResult(final boolean hasUpgrade, final String versionName) {
        // Read once into a local, so the posted call uses the listener that was set when the
        // result was produced.
        final OnUpgradeCheckListener listener = sCheckListener;
        if (listener == null) return;
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCheckResult(hasUpgrade, versionName);
            }
        });
    }

    private static void toast(final String text) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static UpgradeInfo savedInfo() {
        // Returns null when nothing is saved or the saved JSON cannot be parsed.
        String saved = StorageUtil.getInstance().getDataKeeper().get(Constants.KEY_APP_UPDATE_CONFIG_INFO, "");
        if (StringUtil.isNull(saved)) return null;
        try {
            return JSON.parseObject(saved, UpgradeInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes the file and removes all four upgrade keys, so the next check starts fresh.
     */
    private static void clearPackage() {
        DataKeeper keeper = StorageUtil.getInstance().getDataKeeper();
        String path = keeper.get(Constants.KEY_APP_FILE_PATH, "");
        if (!StringUtil.isNull(path)) {
            new File(path).delete();
        }
        keeper.remove(Constants.KEY_APP_FILE_PATH);
        keeper.remove(Constants.KEY_APP_UPDATE_CONFIG_INFO);
        keeper.remove(Constants.KEY_APP_UPGRADE_URL);
        keeper.remove(Constants.KEY_APP_OSS_TASK_INFO);
    }

    private static File packageDir() {
        // getExternalFilesDir returns null when external storage is unavailable, so the package
        // then goes under the internal files dir.
        File base = sContext.getExternalFilesDir(null);
        if (base == null) base = sContext.getFilesDir();
        return new File(base, Constants.ROOT_PATH);
    }

    private static boolean md5Matches(File file, String expected) {
        String actual = md5(file);
        // A missing or unreadable file gives null and counts as a mismatch, so check downloads the
        // package again.
        if (actual == null) {
            WLog.e(TAG, Constants.ERROR_GENERATE_MD5);
            return false;
        }
        // Case-insensitive, because md5 returns lowercase hex and the server's hash may be
        // uppercase.
        return actual.equalsIgnoreCase(expected);
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff keeps negative bytes to two digits; for example, byte -1
                // becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compares dotted versions number by number ("1.10.0" is newer than "1.9.2").
     */
    static int compareVersion(String a, String b) {
        // Null counts as "" and its part parses to 0. Missing parts also count as 0, so "2.1"
        // equals "2.1.0". Example: "1.10.0" against "1.9.2" gives 1 = 1, then 10 > 9, so the
        // result is 1.
        String[] left = (a == null ? "" : a).split("\\.");
        String[] right = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parse(left[i]) : 0;
            int r = i < right.length ? parse(right[i]) : 0;
            if (l != r) return l < r ? -1 : 1;
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            // Non-digits are stripped first, so "3-beta" gives 3. An empty part, or one too large
            // for int, gives 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
