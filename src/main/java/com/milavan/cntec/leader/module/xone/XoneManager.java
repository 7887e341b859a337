/*
 * Sets up the Wenger SDK and keeps its device registration in step with the logged-in leader.
 * Construction builds the SDK config from AppInfo and sends SDK logging into LeaderLog. It then
 * registers the device with role and region data, schedules upgrade setup 12 seconds later and
 * subscribes to EventBus. Each later leader_user_info_change event rebuilds both info maps from
 * the current user and registers again.
 */
package com.milavan.cntec.leader.module.xone;

import android.os.Build;
import android.os.Handler;
import android.support.v4.content.PermissionChecker;

import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.init.WengerInitJob;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.login.LeaderRole;
import com.milavan.cntec.leader.module.login.LeaderUserInfo;
import com.milavan.wenger_base.log.LogProvider;
import com.milavan.wenger_core.InitializerConfig;
import com.milavan.wenger_core.WengerInitializer;
import com.milavan.wenger_init.WengerInit;
import com.milavan.wenger_init.manager.OnRegisterListener;
import com.milavan.wenger_upgrade.WengerUpgrade;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class XoneManager {


    /**
     * Lazily created singleton; volatile lets the double-checked lock in getInstance publish a
     * fully built instance to other threads.
     */
    private static volatile XoneManager instance;
    private static final String TAG = WengerInitJob.class.getSimpleName();
    /**
     * Three hours in milliseconds: 1000 × 60 × 60 × 3 = 10,800,000, used as the periodic
     * upgrade-check interval.
     */
    private static final long INTERVAL_TIME = 1000 * 60 * 60 * 3;

    public static XoneManager getInstance() {
        // The inner check stops two racing callers from both running the constructor, which would
        // register the device and the EventBus subscriber twice.
        if (instance == null) {
            synchronized (XoneManager.class) {
                if (instance == null) {
                    instance = new XoneManager();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化Wenger，并延迟初始化OTA
     */
    public XoneManager() {

        // Env mode, product code and product key are read from AppInfo each time an instance is
        // constructed.
        InitializerConfig initializerConfig = new InitializerConfig();
        initializerConfig.mtopEnvMode = AppInfo.INSTANCE.getEnv().getMtopEnv().getEnvMode();
        initializerConfig.defaultProductCode = AppInfo.INSTANCE.getXoneProductCode();
        initializerConfig.defaultProductKey = AppInfo.INSTANCE.getXoneProductKey();

        initializerConfig.selfUpgradeAppId = "cnmd_ec_android";

        WengerInitializer.init(MainApplication.getInstance(), initializerConfig);
        WengerInitializer.setLogProvider(new LogProvider() {
            @Override
            public void v(String tag, String msg) {
                LeaderLog.v(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                LeaderLog.d(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                LeaderLog.i(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                LeaderLog.w(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                LeaderLog.e(tag, msg);
            }
        });

        updateDeviceAndBizInfo();

        // new Handler() binds to the calling thread's Looper, so construction must happen on a
        // Looper thread; initOTA then runs 12000 ms later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initOTA();
            }
        }, 12000);

        EventBus.getDefault().register(this);

    }

    /**
     * Builds deviceInfo and bizInfo from the current leader and passes them to
     * autoUpdateWengerInfo; with no user or no roles, the space code stays empty and all four
     * region codes stay 0.
     */
    private void updateDeviceAndBizInfo() {
        //吊牌ID等信息
        LeaderUserInfo userInfo = CNGLLoginManager.getInstance().getLeaderUser();
        String digitalSpaceCOde = "";
        Long provCode = 0L;  //省
        Long cityCode = 0L;  //市
        Long areaCode = 0L;  //区
        Long townCode = 0L;  //街道

        if (userInfo != null) {
            List<LeaderRole> roles = userInfo.roleTargetDTOList;
            if (roles != null && !roles.isEmpty()) {
                Iterator it = roles.listIterator();
                // Only the first role is used and any further roles are ignored; a null first role
                // keeps the defaults.
                LeaderRole role = (LeaderRole) it.next();

                if (role != null) {
                    digitalSpaceCOde = String.valueOf(role.getTargetId());
                    provCode = role.getProvCode();
                    cityCode = role.getCityCode();
                    areaCode = role.getAreaCode();
                    townCode = role.getTownCode();
                }

            }

        }

        Map<String, Object> deviceInfo = new HashMap<>(5);
        if (AppInfo.INSTANCE.isDebug()) {
            deviceInfo.put("supplier", "CNMD_EC_PHONE_TS");
        } else {
            deviceInfo.put("supplier", "CNMD_EC_PHONE");
        }
        deviceInfo.put("innerDigitalSpaceCode", digitalSpaceCOde);
        deviceInfo.put("innerOutDeviceId", AppInfo.INSTANCE.getDeviceId());
        deviceInfo.put("osVersion", Build.VERSION.SDK_INT);
        deviceInfo.put("snCode", "");

        // Region IDs go in bizInfo as Long, e.g. a role with provCode 11 and cityCode 1101 gives
        // provinceId 11 and cityId 1101.
        Map<String, Object> bizInfo = new HashMap<>(5);
        bizInfo.put("provinceId", provCode);        //省
        bizInfo.put("cityId", cityCode);       //市
        bizInfo.put("districtId", areaCode);       //区
        bizInfo.put("townId", townCode);         //街道

        autoUpdateWengerInfo(bizInfo, deviceInfo);
    }

    private void autoUpdateWengerInfo(Map<String, Object> bizInfo, Map<String, Object> deviceInfo) {
        // The result is only logged: neither the returned device id and auth token nor the error
        // text is kept or written out.
        WengerInit.autoRegisterDevice(MainApplication.getInstance(), bizInfo, deviceInfo, new OnRegisterListener() {
            @Override
            public void onSuccess(String deviceId, String authToken) {
                LeaderLog.i(TAG, "WengerInit.autoRegisterDevice onSuccess");
            }

            @Override
            public void onError(String errorMsg) {
                LeaderLog.i(TAG, "WengerInit.autoRegisterDevice onError");
            }
        });
    }

    private void initOTA() {
        // Upgrade setup is skipped when WRITE_EXTERNAL_STORAGE is not granted at the moment this
        // delayed task runs, and nothing in this class schedules it again.
        if (PermissionChecker.checkSelfPermission(MainApplication.getInstance(), "android.permission.WRITE_EXTERNAL_STORAGE") != PermissionChecker.PERMISSION_GRANTED) {
            return;
        }
        WengerUpgrade.init(MainApplication.getInstance(), AppInfo.INSTANCE.getAppId());

        WengerUpgrade.initCheck();

        WengerUpgrade.startCheck(false);

        WengerUpgrade.setShowUpgradeDialog(ActivityInfoProvider.getInstance().topActivityOrNull(), true);

        // 开启定时检查，参数2为轮询间隔毫秒数
        WengerUpgrade.startTimingCheck(null, INTERVAL_TIME);
    }


    @Subscribe
    public void subEvent(LeaderEvent event) {
        // Every other LeaderEvent is ignored; only a user-info change re-runs the full info build
        // and registration.
        if (!"leader_user_info_change".equals(event.eventName)) {
            return;
        }
        updateDeviceAndBizInfo();
    }


}
