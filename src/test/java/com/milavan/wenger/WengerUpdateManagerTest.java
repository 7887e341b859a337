/*
 * Exercises the update path under Robolectric. setUp grants INSTALL_PACKAGES, wires
 * UpdateManager's install and uninstall listeners into the shared results list and initialises
 * AndroidOInstaller with the application. Each test drives AndroidOInstaller or UpdateManager and
 * lets the package installer or the download broadcast answer. It then drains the main looper so
 * queued callbacks run, and checks the recorded strings or the service and activity that were
 * started.
 */
package com.milavan.wenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import com.milavan.android.updatemanager.AndroidOInstaller;
import com.milavan.android.updatemanager.UpdateManager;
import com.milavan.android.updatemanager.UpdatePreference;
import com.milavan.android.updatemanager.UpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Silent install and uninstall through the package installer, a finished download. */
@RunWith(RobolectricTestRunner.class)
public class WengerUpdateManagerTest {
    /**
     * Extra key under which the uninstall test puts the legacy status when it fires the status
     * receiver itself.
     */
    private static final String EXTRA_LEGACY_STATUS = "android.content.pm.extra.LEGACY_STATUS";
    private Application app;
    /**
     * Each listener call appends one entry, so an exact expected list also proves the callback
     * fired once and only once.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INSTALL_PACKAGES);
        // The lambdas drop the numeric code and record only ok and msg, giving entries such as
        // "install true INSTALL_SUCCEEDED".
        UpdateManager.getInstance().setOnInstallCompleteListener((ok, code, msg) -> results.add("install " + ok + " " + msg));
        UpdateManager.getInstance().setOnUninstallCompleteListener((ok, code, msg) -> results.add("uninstall " + ok + " " + msg));
        AndroidOInstaller.getInstance().init(app);
    }

    @Test
    public void silentInstallWritesTheApkIntoASessionAndReportsTheResult() throws Exception {
        File apk = new File(app.getFilesDir(), "leader-1.1.0.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("apk bytes".getBytes());
        }

        // The call must report success and leave exactly one installer session, checked next.
        assertTrue(AndroidOInstaller.install(app, apk.getPath()));

        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        List<PackageInstaller.SessionInfo> sessions = installer.getAllSessions();
        assertEquals(1, sessions.size());
        // The installer (Robolectric's) answers the commit through the result intent the code gave it.
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above is what delivers the result to the listener; asserting before it would
        // see an empty list.
        assertEquals("[install true INSTALL_SUCCEEDED]", results.toString());
    }

    @Test
    public void silentUninstallReportsTheResult() throws Exception {
        assertTrue(AndroidOInstaller.uninstall(app, "com.example.old"));

        // Robolectric keeps the status IntentSender passed for each uninstalled package; the test
        // fires it by hand to play the system's answer.
        IntentSender receiver = shadowOf(app.getPackageManager().getPackageInstaller()).getLastUninstalledStatusReceiver("com.example.old");
        receiver.sendIntent(app, 0, new Intent().putExtra(EXTRA_LEGACY_STATUS, -1), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Legacy status -1 is expected to reach the listener as ok false with the message
        // DELETE_FAILED_INTERNAL_ERROR.
        assertEquals("[uninstall false DELETE_FAILED_INTERNAL_ERROR]", results.toString());
    }

    @Test
    public void finishedDownloadIsHandedToTheUpdateServiceForInstall() throws Exception {
        // The returned id is put on the completion broadcast below, which ties that broadcast to
        // this download.
        long id = UpdateManager.getInstance().download(app, "http://127.0.0.1:9/leader-1.1.0.apk", "团长 1.1.0", null);

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("extra_install_file_path").endsWith("leader-1.1.0.apk"));
        assertEquals("团长 1.1.0", service.getStringExtra("extra_install_file_title"));
        // After the hand-off the stored "download" + id entry is expected to be gone, so the
        // default "" comes back.
        assertEquals("", UpdatePreference.getInstance(app).getSharedPreferences().getString("download" + id, ""));
        // The service is started against a real file, so an empty one is created at the path the
        // intent names.
        assertTrue(new File(service.getStringExtra("extra_install_file_path")).createNewFile());
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // Starting the service is expected to launch an activity whose data URI carries the app's
        // upgrade authority.
        assertEquals("com.milavan.cntec.leader.wenger.upgrade", shadowOf(app).getNextStartedActivity().getData().getAuthority());
    }
}
