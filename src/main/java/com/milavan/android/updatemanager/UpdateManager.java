package com.milavan.android.updatemanager;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.milavan.android.updatemanager.config.UpdateConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the update flow's settings and listeners, and starts downloads through DownloadManager;
 * DownloadCompleteReceiver, UpdateService, InstallReceiver and AndroidOInstaller report to the
 * listeners kept here.
 */
public class UpdateManager {
    private static final String KEY_DOWNLOAD_ID = "update_preference_download_id";
    private static final String KEY_DOWNLOADED_FILE_PATH = "update_preference_downloaded_file_path";
    private static final String KEY_PACKAGE_NAME = "extra_package_name";
    private static UpdateManager instance;

    private UpdateConfig updateConfig = UpdateConfig.getDefaultConfig();
    private OnInstallCompleteListener onInstallCompleteListener;
    private OnUninstallCompleteListener onUninstallCompleteListener;
    private OnDownloadCompleteListener onDownloadCompleteListener;
    private final Map<String, OnDownloadCompleteListener> downloadCompleteListeners = new HashMap<>();

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    public void setUpdateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
    }

    public OnInstallCompleteListener getOnInstallCompleteListener() {
        return onInstallCompleteListener;
    }

    public void setOnInstallCompleteListener(OnInstallCompleteListener listener) {
        this.onInstallCompleteListener = listener;
    }

    public OnUninstallCompleteListener getOnUninstallCompleteListener() {
        return onUninstallCompleteListener;
    }

    public void setOnUninstallCompleteListener(OnUninstallCompleteListener listener) {
        this.onUninstallCompleteListener = listener;
    }

    public OnDownloadCompleteListener getOnDownloadCompleteListener() {
        return onDownloadCompleteListener;
    }

    public void setOnDownloadCompleteListener(OnDownloadCompleteListener listener) {
        this.onDownloadCompleteListener = listener;
    }

    public synchronized OnDownloadCompleteListener getDownloadCompleteListener(String key) {
        return downloadCompleteListeners.get(key);
    }

    public synchronized void removeDownloadCompleteListener(String key) {
        downloadCompleteListeners.remove(key);
    }

    /**
     * Downloads url through DownloadManager into OTAResource/package of the app's external files (the folder the upgrade
     * FileProvider shares with the installer) and records it, so that DownloadCompleteReceiver
     * handles its completion and calls listener (may be null). Returns the download id.
     */
    public long download(Context context, String url, String title, OnDownloadCompleteListener listener) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDestinationInExternalFilesDir(context, "OTAResource/package", Uri.parse(url).getLastPathSegment());
        long downloadId = downloadManager.enqueue(request);
        String key = "listener" + downloadId;
        synchronized (this) {
            if (listener != null) {
                downloadCompleteListeners.put(key, listener);
            }
        }
        String packageName = updateConfig == null ? "" : updateConfig.getPackageName();
        UpdatePreference.getInstance(context).getSharedPreferences().edit()
                .putLong(KEY_DOWNLOAD_ID, downloadId)
                .putString(KEY_PACKAGE_NAME, packageName == null ? "" : packageName)
                .putString("download" + downloadId, key)
                .commit();
        return downloadId;
    }

    /**
     * Forgets the current download's id and file. The "download" + id entries stay: the
     * receiver reads and removes them itself.
     */
    public void clear(Context context) {
        UpdatePreference.getInstance(context).getSharedPreferences().edit()
                .remove(KEY_DOWNLOAD_ID)
                .remove(KEY_DOWNLOADED_FILE_PATH)
                .commit();
    }

    public interface OnInstallCompleteListener {
        void onInstallComplete(boolean success, int code, String message);
    }

    public interface OnUninstallCompleteListener {
        void onUninstallComplete(boolean success, int code, String message);
    }

    public interface OnDownloadCompleteListener {
        void onDownloadComplete(String filePath, int status, String msg, long downloadId);
    }
}
