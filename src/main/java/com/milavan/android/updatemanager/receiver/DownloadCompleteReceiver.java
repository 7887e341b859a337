/*
 * Handles the system download-complete broadcast for downloads this library started, recognised by
 * a preference entry keyed "download" plus the id. For such a download it stores the file path and
 * queries DownloadManager for the final status. It reports that status to the global and
 * per-download completion listeners, then starts UpdateService with the file path, title and
 * package name, and clears UpdateManager. After the check passes, the listener and the preference
 * entry are removed whatever happens. The preferences and both listeners sit in fields so the
 * helper methods can share them.
 */
package com.milavan.android.updatemanager.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyFactory;
import com.milavan.android.updatemanager.UpdateActionType;
import com.milavan.android.updatemanager.UpdateManager;
import com.milavan.android.updatemanager.UpdatePreference;
import com.milavan.android.updatemanager.UpdateService;
import com.milavan.android.updatemanager.UpdateUtils;
import com.milavan.android.updatemanager.constant.ErrorReason;

public class DownloadCompleteReceiver extends BroadcastReceiver{
    private static final String TAG = "DownloadCompleteReceiver";
    private static final String EXTRA_PACKAGE_NAME = "extra_package_name";
    /**
     * Assigned at the start of each download-complete broadcast; downloadTaskCheck and
     * checkDownloadStatus read it, so they must only run after onReceive sets it.
     */
    private SharedPreferences sp;

    /**
     * Looked up in checkDownloadStatus and called by handleListener; a null listener is skipped.
     */
    UpdateManager.OnDownloadCompleteListener globalListener;
    UpdateManager.OnDownloadCompleteListener listener;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (context == null)
            return;

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent
                .getAction())) {
            try {

                sp = UpdatePreference.getInstance(context)
                        .getSharedPreferences();

                sp.getLong("update_preference_download_id", -1);
                // The id defaults to -1 when the extra is missing, and -1 then passes the check
                // only if a "download-1" entry exists.
                long myDwonloadID = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Downloads with no "download<id>" entry are ignored entirely, including the
                // cleanup in finally.
                if (downloadTaskCheck(myDwonloadID)) {
                    try {
                        String filePath = UpdateUtils.getInstallApkPathById(
                                context, myDwonloadID);

                        // The path is committed before the status check, so it is stored even if a
                        // listener or the service start throws afterwards.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(
                                "update_preference_downloaded_file_path",
                                filePath);
                        editor.commit();
                        // 检查是否下载成功
                        checkDownloadStatus(context, myDwonloadID, filePath);

                        // 通知升级服务下载完成
                        String packageName = sp.getString(EXTRA_PACKAGE_NAME, "");
                        String extraInstallTitle = UpdateUtils.getDownloadTitleById(
                                context, myDwonloadID);
                        Intent serviceIntent = new Intent(context,
                                UpdateService.class);
                        serviceIntent.setAction(UpdateActionType.ACTION_DOWNLOAD_COMLETE
                                .toString());
                        serviceIntent.putExtra("extra_install_file_path",
                                filePath);
                        serviceIntent.putExtra(
                                "extra_install_file_title", extraInstallTitle);
                        serviceIntent.putExtra(EXTRA_PACKAGE_NAME,
                                packageName);
                        context.startService(serviceIntent);
                        UpdateManager.getInstance().clear(context);
                    } finally {
                        // 移除下载完成回调
                        String downloadListenerKey = sp.getString("download" + myDwonloadID, "");
                        UpdateManager.getInstance().removeDownloadCompleteListener(downloadListenerKey);

                        // 删除sharedPreference 中该次下载参数
                        sp.edit().remove("download" + myDwonloadID).commit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * True for a non-empty value under "download" plus the id; for example, id 42 reads the key
     * "download42".
     */
    private boolean downloadTaskCheck(long downloadId) {

        String downloadedFileNamePath = sp.getString("download" + downloadId, "");
        if (!TextUtils.isEmpty(downloadedFileNamePath)){
            return true;
        }
        return false;
    }

    /**
     * Logging is skipped when the proxy or its "common_logger" service is absent.
     */
    private void checkDownloadStatus(Context context, long downloadId, String filePath) {
        DownloadManager downloadManager;
        ILogger logger = null;
        ServiceProxy serviceProxy = ServiceProxyFactory.getProxy();
        if (serviceProxy != null){
            logger = (ILogger) serviceProxy.getService("common_logger");
        }
        globalListener = UpdateManager.getInstance().getOnDownloadCompleteListener();
        String downloadListenerKey = sp.getString("download" + downloadId, "");
        if (!TextUtils.isEmpty(downloadListenerKey)) {
            listener = UpdateManager.getInstance().getDownloadCompleteListener(downloadListenerKey);
        }
        if (logger != null) {
            logger.logi(TAG, "checkDownloadStatus");
        }
        downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            // The query filters by id, so at most one row is used; an empty cursor is reported as
            // STATUS_FAILED with "not found cursor".
            if (c.moveToFirst()) {
                int columnIndex = c
                        .getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);
                int reasonIndex = c
                        .getColumnIndex(DownloadManager.COLUMN_REASON);
                // The reason column is read whatever the status, so the ErrorReason text is passed
                // along even when the download succeeded.
                String message = ErrorReason.getReason(c.getInt(reasonIndex));
                // Listeners get the raw DownloadManager status because the switch only logs. For
                // example, STATUS_SUCCESSFUL takes the default branch and is passed on unchanged.
                int whichError = status;
                switch (status) {
                    case DownloadManager.STATUS_RUNNING:
                        if (logger != null) {
                            logger.logi(TAG, "\u6b63\u5728\u4e0b\u8f7d.....");
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        if (logger != null) {
                            logger.logi(TAG, "\u4e0b\u8f7d\u5931\u8d25.....");
                        }
                        // 可以在此处下载失败做统计
                        break;
                    default:
                        break;
                }
                handleListener(filePath, whichError, message, downloadId);
            } else {
                handleListener(filePath, DownloadManager.STATUS_FAILED, "not found cursor", downloadId);
            }
        } catch (Exception e) {
            // Any exception in the query or the cursor reads is reported as STATUS_FAILED carrying
            // the exception's message.
            handleListener(filePath, DownloadManager.STATUS_FAILED, e.getMessage(), downloadId);
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    /**
     * Calls the global listener first, then the per-download one, with the same path, code,
     * message and id.
     */
    private void handleListener(String filePath, int downloadCode, String failedMessage, long downloadId){
        if (globalListener != null) {
            globalListener.onDownloadComplete(filePath, downloadCode, failedMessage, downloadId);
        }
        if (listener != null) {
            listener.onDownloadComplete(filePath, downloadCode, failedMessage, downloadId);
        }
    }
}
