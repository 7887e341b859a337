/*
 * Holds process names, login and logging switches, and default page addresses for the app. It also
 * persists the chosen server stage in shared preferences under "wx_current_env". currentState
 * reads that stored string, falling back to the ONLINE stage's value when nothing is saved, and
 * maps it to a Stage. updateState writes it back. The init jobs read currentState each time they
 * execute, so a stage change affects only jobs that run afterwards.
 */
package com.milavan.cntec.leader.config;

import com.milavan.cntec.leader.Stage;
import com.milavan.cntec.leader.utils.SharePreferenceUtil;

import mtopsdk.common.util.TBSdkLog;

public class AppConfigration {

    /**
     * APP的包名
     */
    public static final String PackageName = "com.milavan.cntec.leader";

    /**
     * APP的主进程名字
     */
    public static final String MAIN_PROCESS = "com.milavan.cntec.leader";

    /**
     * InitHelper's selectors compare these names to the running process name by exact string
     * equality, so each must match it character for character.
     */
    public static final String CHANNEL_PROCESS = "com.milavan.cntec.leader:channel";

    /**
     * The main name plus a colon suffix names a separate process, so code selected for the main
     * process does not run there.
     */
    public static final String MINI_APP_PROCESS = "com.milavan.cntec.leader:wml";

    // 特别注意：因为自动化无法控制第二进程打开顺序，除第二进程外，增加第三进程测试组。因为alpha拨测无法确定哪个进程打开，下面代码无需关注
    public static final String ALPHA_PROCESS = "com.milavan.cntec.leader:alpha";

    public static final String BETA_PROCESS = "com.milavan.cntec.leader:beta";

    /**
     * 登录类型
     */
    public static final int LoginType = 2;

    /**
     * 强制使用微信授权
     */
    public static final boolean ForceWeiXinLogin = false;

    /**
     * 阿里的sdk log
     * 如需打开sdk log，需要阿里非prod api发布appkey，且密钥为android平台签名；然后修改 TBSdkLog.LogEnable
     *
     * @包括：windvane log、device log、tbsdk log
     */
    public final static TBSdkLog.LogEnable TBSDKLogEnable = TBSdkLog.LogEnable.NoneEnable;

    /**
     * 是否开启wv log
     */
    public final static boolean WindVaneLogOpen = false;

    /**
     * 是否开启device log
     */
    public final static boolean DeviceLogOpen = false;

    /**
     * 是否开启ut统计日志
     */
    public final static boolean UTLogOpened = false;

    /**
     * 线上-微信服务协议
     */
    public final static String Default_CustomerServerProtocol = "https://page.app.example/station-commercialize-components/static-site/groupapp-aggrement.html";

    /**
     * 线上-客服电话
     */
    public final static String Default_Customer_Server_Phone = "4000000000";

    /**
     * 线上，组长收益入口
     */
    public final static String Default_Not_Leader_Online = "https://page.station.example/station-retail/groupleader-apply/index.html#/";

    /**
     * 测试，线上，组长收益入口
     */
    public final static String Default_Not_Leader_Pre = "https://page-pre.station.example/station-retail/groupleader-apply/index.html#/";

    /**
     * 线上，主页
     */
    public final static String Default_Home_Page_Online = "https://page.app.example/mcn/station-retail-post-office/index.html?hiddenNavBar=1";

    /**
     * 日常，主页
     */
    public final static String Default_Home_Page_Pre = "https://page-pre.app.example/mcn/station-retail-post-office/index.html?hiddenNavBar=1";;

    /**
     * 是否打开测试入口
     */
    public static final boolean OpenTestEntry = false;

    /**
     * Used only as the fallback when no stage has been saved yet.
     */
    private static final Stage defaultState = Stage.ONLINE;

    //获取当前的环境
    public static Stage currentState() {
        // The stored value is the Stage's string value, not its enum name, and must round-trip
        // through Stage.get below.
        String env = SharePreferenceUtil.getString("wx_current_env", defaultState.getValue());
        return Stage.get(env);
    }

    //更新当前的环境
    public static void updateState(Stage newState) {
        // Overwrites the saved stage; nothing is re-initialized here, and later currentState calls
        // see the new value.
        SharePreferenceUtil.saveString("wx_current_env", newState.getValue());
    }
}
