package com.milavan.wenger;

import static com.milavan.wenger.WengerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.WengerApis;
import com.milavan.wenger_base.R;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.WengerBase;
import com.milavan.wenger_base.basic.AutoRegisterProvider;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.databases.EventData;
import com.milavan.wenger_base.databases.EventDataService;
import com.milavan.wenger_base.devops.BasicPanelActivity;
import com.milavan.wenger_base.devops.ChangeEnvPanelActivity;
import com.milavan.wenger_base.network.MTopHelper;
import com.milavan.wenger_core.WengerCore;
import com.milavan.wenger_core.reporter.EventsReporter;
import com.milavan.wenger_entities.code.ReportCode;
import com.milavan.wenger_init.WengerInit;
import com.milavan.wenger_init.manager.OnRegisterListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

/** Old-event cleanup at init, event reports through the operations API, the devops panels. */
@RunWith(RobolectricTestRunner.class)
public class WengerBaseTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WBasic.init(app);
        // Index 0 is the environment the panel tests expect as current; envPanel then moves it to
        // 1.
        IOTAppConfig.setDefaultEnvIndex(0);
    }

    @Test
    public void eventsOlderThanAMonthAreDeletedAtInit() throws Exception {
        EventDataService events = EventDataService.getInstance();
        long now = System.currentTimeMillis();
        // Counts relative to the earlier total, so rows already in the store do not affect the
        // check.
        long before = events.totalCount();
        // 31L forces long arithmetic. 31 days is 2,678,400,000 ms, above Integer.MAX_VALUE
        // (2,147,483,647), so int math would overflow; the 29-day row at 2,505,600,000 ms needs
        // the same.
        events.add(new EventData(null, "disk", "DISK_SPACE_LOW", "old", "", "WD1", "", now - 31L * 24 * 3600 * 1000));
        events.add(new EventData(null, "disk", "DISK_SPACE_LOW", "recent", "", "WD1", "", now - 29L * 24 * 3600 * 1000));
        assertEquals(before + 2, events.totalCount());

        WengerCore.init(app, false);
        // Cleanup may finish after init returns, so the test waits until the 31-day row is gone
        // and then checks that the 29-day row is kept.
        waitUntil(() -> events.reportCount("DISK_SPACE_LOW", "old") == 0);
        assertEquals(1, events.reportCount("DISK_SPACE_LOW", "recent"));
    }

    @Test
    public void basicPanelShowsTheRegisteredDevice() {
        // The panel must show the saved id, the activated state and the online environment chosen
        // in setUp.
        AutoRegisterProvider.saveRegisterInfo("WD100009", "secret-9");
        WBasic.setBasicProvider(new AutoRegisterProvider());
        BasicPanelActivity panel = Robolectric.buildActivity(BasicPanelActivity.class).setup().get();
        String text = ((TextView) panel.findViewById(R.id.content)).getText().toString();
        assertTrue(text, text.contains("UniqueId: WD100009"));
        assertTrue(text, text.contains("激活状态：已激活"));
        assertTrue(text, text.contains("当前环境: 线上"));
    }

    @Test
    public void envPanelSwitchesTheEnvironment() {
        ChangeEnvPanelActivity panel = Robolectric.buildActivity(ChangeEnvPanelActivity.class).setup().get();
        assertEquals("当前环境： 线上", ((TextView) panel.findViewById(R.id.currentEnv)).getText().toString());

        // Clicking pre sets index 1, switches the mtop mode to PREPARE and closes the panel.
        panel.findViewById(R.id.pre).performClick();

        assertEquals(1, IOTAppConfig.getCurrentEnvIndex());
        assertEquals(EnvModeEnum.PREPARE, MTopHelper.getMtopEnvMode());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void faultIsRecordedAndReportedOnceWithinTheIntervalOtherCodesGoStraightOut() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        try {
            // Product info and the auto-register provider are set before the device registers; its
            // id later keys the stored report count.
            WengerBase.setProductInfo("group_leader", "YOUR_XONE_PRODUCT_KEY");
            WBasic.setBasicProvider(new AutoRegisterProvider());
            Map<String, Object> deviceInfo = new HashMap<>();
            deviceInfo.put("innerOutDeviceId", "utdid-base-test");
            String[] registered = new String[1];
            // The listener fills the one-slot array on success or error, so the wait ends either
            // way, with an error visible as text.
            WengerInit.autoRegisterDevice(app, new HashMap<>(), deviceInfo, new OnRegisterListener() {
                @Override
                public void onSuccess(String deviceId, String authToken) {
                    registered[0] = deviceId;
                }

                @Override
                public void onError(String errorMsg) {
                    registered[0] = "error " + errorMsg;
                }
            });
            waitUntil(() -> registered[0] != null);
            // Starts the window one second back for the stored-report count below.
            long since = System.currentTimeMillis() - 1000;

            // The first DISK_SPACE_LOW goes out. The second, within the interval, is held back
            // while BIZ_PICKUP_TIMEOUT is sent directly. So the backend ends with two reports: the
            // disk one first with partCode disk-0, then the business code.
            EventsReporter.mainDeviceReportEvent(ReportCode.DISK_SPACE_LOW);
            waitUntil(() -> WengerApis.reports().size() == 1);
            EventsReporter.mainDeviceReportEvent(ReportCode.DISK_SPACE_LOW);
            WengerCore.reportEvent("BIZ_PICKUP_TIMEOUT");
            waitUntil(() -> WengerApis.reports().size() == 2);

            assertEquals(ReportCode.DISK_SPACE_LOW, WengerApis.reports().get(0).getString("reportCode"));
            assertEquals("disk-0", WengerApis.reports().get(0).getString("partCode"));
            assertEquals("BIZ_PICKUP_TIMEOUT", WengerApis.reports().get(1).getString("reportCode"));
            // Only one DISK_SPACE_LOW row is recorded for the device since the window start.
            assertEquals(1, EventDataService.getInstance().reportCount(ReportCode.DISK_SPACE_LOW, registered[0], since));

            // a report for another device the server knows is filed under that device
            WengerApis.devices().put("WD999999", WengerApis.devices().get(registered[0]));
            EventsReporter.reportEvent("WD999999", "BIZ_PICKUP_TIMEOUT");
            waitUntil(() -> WengerApis.reports().size() == 3);
            assertEquals("WD999999", WengerApis.reports().get(2).getString("deviceId"));
        } finally {
            BackendStandIn.stop();
        }
    }
}
