package com.milavan.android.updatemanager;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads a DownloadManager download's file and title.
 */
public class UpdateUtils {
    /**
     * The local path of the download's file, or null when the download is unknown.
     */
    public static String getInstallApkPathById(Context context, long downloadId) {
        String uri = column(context, downloadId, DownloadManager.COLUMN_LOCAL_URI);
        if (uri == null) return null;
        Uri parsed = Uri.parse(uri);
        return "file".equals(parsed.getScheme()) ? parsed.getPath() : uri;
    }

    public static String getDownloadTitleById(Context context, long downloadId) {
        return column(context, downloadId, DownloadManager.COLUMN_TITLE);
    }

    private static String column(Context context, long downloadId, String column) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) return null;
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) return null;
        try {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index < 0 ? null : cursor.getString(index);
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
