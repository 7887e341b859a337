package com.milavan.android.updatemanager;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.milavan.android.updatemanager.config.UpdateConfig;

import java.io.File;

/**
 * Installs a package whose download completed (action ACTION_DOWNLOAD_COMLETE from
 * DownloadCompleteReceiver): silently through AndroidOInstaller when the config says so, else
 * through the system installer.
 */
public class UpdateService extends Service {
    private static boolean installerReady;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && UpdateActionType.ACTION_DOWNLOAD_COMLETE.toString().equals(intent.getAction())) {
            final String filePath = intent.getStringExtra("extra_install_file_path");
            if (!TextUtils.isEmpty(filePath) && new File(filePath).isFile()) {
                UpdateConfig config = UpdateManager.getInstance().getUpdateConfig();
                if (config != null && config.isSilentInstall()) {
                    synchronized (UpdateService.class) {
                        if (!installerReady) {
                            AndroidOInstaller.getInstance().init(getApplicationContext());
                            installerReady = true;
                        }
                    }
                    AndroidOInstaller.install(getApplicationContext(), filePath);
                } else {
                    startSystemInstaller(new File(filePath));
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void startSystemInstaller(File file) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".wenger.upgrade", file)
                : Uri.fromFile(file);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
