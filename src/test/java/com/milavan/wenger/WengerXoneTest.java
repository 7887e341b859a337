/*
 * Drives the Wenger bootstrap that WengerInitJob starts, against BackendStandIn, which records
 * requests and keeps device and app data reachable through WengerApis. setUp starts and clears the
 * backend and drops the cached XoneManager, so each test repeats the bootstrap from scratch;
 * tearDown stops the backend. Background work is awaited with waitUntil, which idles the main
 * looper between polls. The tests cover registration before and after a leader signs in, including
 * the request signature. They also cover the upgrade check, both when a newer version is offered
 * and when nothing newer is served.
 */
package com.milavan.wenger;

import static com.milavan.wenger.WengerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cntec.leader.init.WengerInitJob;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.login.LeaderUserInfo;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.WengerApis;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.databases.Constants;
import com.milavan.wenger_base.devops.BasicPanelActivity;
import com.milavan.wenger_base.utils.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The Wenger bootstrap run by WengerInitJob: registration and self-upgrade. */
@RunWith(RobolectricTestRunner.class)
public class WengerXoneTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        WengerTestSupport.resetXone();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /**
     * Keeps only the recorded calls whose api equals the given one; the tests then pick requests
     * by position, for example get(1) as the second registration.
     */
    private static List<BackendStandIn.Call> calls(String api) {
        List<BackendStandIn.Call> calls = BackendStandIn.calls();
        calls.removeIf(call -> !api.equals(call.api));
        return calls;
    }

    @Test
    public void deviceRegistersOnceThenAgainWithTheLeadersRegionSigned() throws Exception {
        // The first registration runs in the background, so the test waits for
        // WBasic.isActivated() before reading the device record.
        new WengerInitJob().execute("APP_FIVE_JOB");
        waitUntil(() -> WBasic.isActivated());
        String deviceId = WBasic.getUniqueId();
        JSONObject device = (JSONObject) WengerApis.devices().get(deviceId);
        // Before any sign-in there is no leader region, so the first registration carries
        // provinceId 0 and no X-Cabinet-Sign header.
        assertEquals(0L, device.getJSONObject("bizInfo").getLongValue("provinceId"));
        assertNull("not activated yet: unsigned", calls(WengerApis.REGISTER).get(0).header("X-Cabinet-Sign"));

        // The test expects signing a leader in on the backend and then querying the leader's info
        // to trigger a second registration, awaited below.
        BackendStandIn.signIn("13800000001");
        CNGLLoginManager.getInstance().queryLeaderUserInfo(false, false, new CNGLLoginManager.LeaderUserListener() {
            @Override
            public void onSuccess(boolean isGroupLeader, LeaderUserInfo userInfo) {
            }

            @Override
            public void onError(String message) {
            }
        });
        // Polls the device record fetched earlier; the test relies on the backend updating that
        // record in place.
        waitUntil(() -> device.getIntValue("registrations") == 2);

        // Re-registering must update the existing device rather than add one, and the unique id
        // must not change.
        assertEquals(1, WengerApis.devices().size());
        assertEquals(deviceId, WBasic.getUniqueId());
        assertEquals(330000L, device.getJSONObject("bizInfo").getLongValue("provinceId"));
        assertEquals("3100001", device.getJSONObject("deviceInfo").getString("innerDigitalSpaceCode"));
        BackendStandIn.Call signed = calls(WengerApis.REGISTER).get(1);
        // Recomputes the expected signature: HMAC-SHA256 keyed with the device secret over the
        // params' JSON text followed by the X-Cabinet-Time header, as lowercase hex.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(device.getString("deviceSecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder expected = new StringBuilder();
        for (byte b : mac.doFinal((signed.params.toJSONString() + signed.header("X-Cabinet-Time")).getBytes(StandardCharsets.UTF_8))) {
            // b & 0xff turns the signed byte into 0..255 so %02x always gives two digits; byte -1
            // becomes "ff", not a sign-extended value.
            expected.append(String.format("%02x", b & 0xff));
        }
        assertEquals(expected.toString(), signed.header("X-Cabinet-Sign"));
        assertEquals(deviceId, signed.header("X-Cabinet-Device"));
    }

    @Test
    public void offeredUpgradeIsDownloadedAndPromptedThenInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new WengerInitJob().execute("APP_FIVE_JOB");
        // A BasicPanelActivity is set up, then 12 seconds of main-looper time are run so posted
        // and delayed bootstrap tasks fire without real waiting.
        Robolectric.buildActivity(BasicPanelActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));

        // The prompt can appear only after the download has finished, so the test polls for it, up
        // to waitUntil's 15 seconds.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getTitle().toString().contains("1.1.0"));
        // The downloaded file's path is read back from the data keeper; its bytes must equal the
        // package text served for version 1.1.0.
        File apk = new File(StorageUtil.getInstance().getDataKeeper().get(Constants.KEY_APP_FILE_PATH, ""));
        assertEquals("stand-in package of group_leader 1.1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // The first upgrade check must name the app as group_leader.
        assertEquals("group_leader", calls(WengerApis.UPGRADE_CHECK).get(0).param("appId"));

        // Confirming the dialog is expected to start an ACTION_VIEW for the package-archive MIME
        // type, on a URI under the app's upgrade authority.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.milavan.cntec.leader.wenger.upgrade", install.getData().getAuthority());
    }

    @Test
    public void noUpgradeIsOfferedWhenTheVersionIsCurrent() throws Exception {
        // Serves version 1.0.0 for group_leader, which this test treats as the version already
        // installed.
        WengerApis.data().getJSONObject("apps").getJSONObject("group_leader").put("versionName", "1.0.0");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // an earlier offer's link, which the check's "no upgrade" answer drops
        app.getSharedPreferences("wenger_data_keeper", 0).edit().putString(Constants.KEY_APP_UPGRADE_URL, "old").commit();
        // The link is seeded before the job runs, so the empty value awaited below can come only
        // from the check's answer.
        new WengerInitJob().execute("APP_FIVE_JOB");
        Robolectric.buildActivity(BasicPanelActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));

        waitUntil(() -> StorageUtil.getInstance().getDataKeeper().get(Constants.KEY_APP_UPGRADE_URL, "").isEmpty());
        // No dialog, together with at least one recorded upgrade check, shows that the check ran
        // and offered nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(calls(WengerApis.UPGRADE_CHECK).isEmpty());
    }
}
