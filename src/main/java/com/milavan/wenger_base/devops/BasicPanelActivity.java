/*
 * Shows a read-only device operations screen. After the base layout, header and on-screen log are
 * set up, it writes the device's network identity and activation state into that log. It then
 * writes server time versus device time, fixed database details, the app version, the environment
 * and the carrier. Any exception while gathering these stops the remaining lines and is only
 * written to WLog.
 */
package com.milavan.wenger_base.devops;

import android.os.Bundle;

import com.milavan.wenger_base.R;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.activity.BaseActivity;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_base.utils.TelephonyUtils;

import java.util.Date;

/**
 * @desc 展示运维信息
 */

public class BasicPanelActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenger_base_activity_basic_panel);
        setupHeader("运维信息", false);
        setupScreenLog();
        try {
            log.log("###IoT设备入网信息###");
            log.log("UniqueId: " + WBasic.getUniqueId());
            log.log("UniqueSecret: " + WBasic.getUniqueSecret());
            log.log("ProductCode: " + WBasic.getProductCode());
            log.log("激活状态：" + (WBasic.isActivated() ? "已激活" : "未激活"));
            log.log(System.getProperty("line.separator"));
            log.log("###IoT设备基础信息###");
            // Server time comes from TimeService and device time from the system clock, so any gap
            // between the two printed values shows how far they differ.
            log.log("服务器时间: " + TimeService.currentTimeMillis() + " " + DateUtils.getParseDateToStr(new Date(TimeService.currentTimeMillis())));
            log.log("设备时间: " + System.currentTimeMillis() + " " + DateUtils.getCurrentDateStr());
            // Database version and name are printed as fixed literals, not read from a database.
            log.log("数据库版本: " + "1");
            log.log("数据库名字: " + "wenger-data.db");
            log.log("运维版本: " + IOTAppConfig.getVersionName());
            log.log("当前环境: " + IOTAppConfig.getCurrentEnvDes());
            log.log("运营商：" + TelephonyUtils.getOperatorNameV2());
            log.log(System.getProperty("line.separator"));
        } catch (Exception e) {
            WLog.e("BasicPanelActivity", "e: " + e.getMessage());
        }
    }
}
