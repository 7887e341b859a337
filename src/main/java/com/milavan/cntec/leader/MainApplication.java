/*
 * Starts the app process. onCreate records trace and start timing, initialises AppInfo, and
 * returns there until the user has agreed to the privacy policy; after that it starts monitoring,
 * runs initJob and, in the main process, stores and reports startup timing. initJob registers
 * activity and network observers in the main process, installs a service proxy, registers init
 * flows, runs four named job phases in order with timing, then sets up the icon manager. INSTANCE
 * is set in attachBaseContext, so the static helpers reach the application through getInstance.
 */
package com.milavan.cntec.leader;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.initscheduler.InitFlow;
import com.alibaba.android.initscheduler.InitScheduler;
import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.AliHaConfig;
import com.alibaba.ha.adapter.Plugin;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.application.AppInfoUtils;
import com.milavan.cntec.leader.application.NetworkChangeReceiver;
import com.milavan.cntec.leader.application.init.InitHelper;
import com.milavan.cntec.leader.application.init.impl.SelfServiceProxy;
import com.milavan.cntec.leader.keyboard.base.IconConfiguration;
import com.milavan.cntec.leader.keyboard.base.IconManager;
import com.milavan.cntec.leader.keyboard.base.WDIMEIconMigration;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.shake.InitShakeTask;
import com.milavan.cntec.leader.module.sharepreference.SharedPreUtils;
import com.milavan.cntec.leader.module.usertrack.UTHelper;
import com.milavan.cntec.leader.utils.SharePreferenceUtil;
import com.milavan.trace.StartupTimeUtil;
import com.milavan.trace.Trace;

import java.util.Map;

public class MainApplication extends Application {

    /**
     * Set in attachBaseContext, which runs before onCreate, so getInstance is non-null for all of
     * onCreate and initJob.
     */
    private static MainApplication INSTANCE;
    private static final String TAG = "MainApplication";
    private static final String APP_START_TIME = "APP_START_TIME";
    /**
     * Starts true; nothing in this class changes it.
     */
    public static boolean isColdLaunch = true;  //是否是冷启动后第一次

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        INSTANCE = this;
    }

    public void onCreate() {
        // Tracing and the start timestamp are recorded before super.onCreate, so measured startup
        // time includes the framework's own onCreate work.
        Trace.initTrace(this, "cn_cone_group_leader_android", AppInfo.INSTANCE.getEnv().getTraceEnv(), null);
        StartupTimeUtil.getInstance().saveStartTime();
        LeaderLog.i("TimeTest__" + "MainApplication_onCreate:", String.valueOf(System.currentTimeMillis()));
        // start is the baseline for every later interval and is the value persisted and reported
        // in the main process.
        long start = System.currentTimeMillis();
        super.onCreate();
        AppInfo.INSTANCE.init(this);

        long end1 = System.currentTimeMillis();
        LeaderLog.i("TimeTest__" + "initAliHa：", String.valueOf((end1 - start)));

        LeaderLog.i("TimeTest__" + "MainProcess：", String.valueOf((System.currentTimeMillis() - start)));

        // Without privacy consent onCreate returns here, so monitoring, initJob and startup
        // reporting are all skipped for this launch.
        if (!SharedPreUtils.hasPrivacyAgreed()) {
            return;
        }
        initAliHa();

        initJob();
        // The start time is saved and the three appStart events are sent only from the main
        // process; e.g. start 1000 and current 1450 give intervalTime 450 on secondLibFinish.
        if (AppInfoUtils.isInMainProcess(this)) {
            SharePreferenceUtil.saveLong(APP_START_TIME, start);

            long current = System.currentTimeMillis();
            UTHelper.commit("appStart", "start", "currentTime", start, "threadName", AppInfoUtils.getCurrentProcessName(), "appApRecord", "appApRecord");
            UTHelper.commit("appStart", "secondLibStart", "currentTime", start, "threadName", AppInfoUtils.getCurrentProcessName(), "appApRecord", "appApRecord");
            UTHelper.commit("appStart", "secondLibFinish", "currentTime", current, "threadName", AppInfoUtils.getCurrentProcessName(), "intervalTime", current - start, "appApRecord", "appApRecord");
            LeaderLog.i("TimeTest__" + "secondLibFinish：", String.valueOf(current - start));
        }
    }

    public static MainApplication getInstance() {
        return INSTANCE;
    }

    public static void initJob() {
        // Lifecycle callbacks and the connectivity receiver are registered only in the main
        // process, so other processes get neither; the shake task also runs only in debug builds.
        if (AppInfoUtils.isInMainProcess(getInstance())) {
            getInstance().registerActivityLifecycleCallbacks(ActivityInfoProvider.getInstance());
            getInstance().registerNetworkReceiver();
            if (AppInfo.INSTANCE.isDebug()) {
                new InitShakeTask().run();
            }
        }
        initAliHa();
        // The proxy is registered with ServiceProxyFactory before any init flow is registered or
        // executed.
        ServiceProxy SelfServiceProxy = new SelfServiceProxy(null);
        SelfServiceProxy.setApplicationContext(getInstance());
        ServiceProxyFactory.registerProxy(SelfServiceProxy);

        // Flows must be registered before execute is called with their names; the four phases are
        // started in the order shown and each is timed on its own.
        Map<String, InitFlow> initFlowMap = InitHelper.createInitFlow();
        long registerInit = System.currentTimeMillis();
        InitScheduler.registerInitFlow(initFlowMap);
        long endRegister = System.currentTimeMillis();
        LeaderLog.i("TimeTest__" + "InitScheduler.registerInitFlow：", String.valueOf((endRegister - registerInit)));

        long ZeroJob = System.currentTimeMillis();
        InitScheduler.execute("APP_ZERO_JOB");
        long endZeroJob = System.currentTimeMillis();
        LeaderLog.i("TimeTest__" + "APP_ZERO_JOB：", String.valueOf((endZeroJob - ZeroJob)));

        long FirstJob = System.currentTimeMillis();
        InitScheduler.execute("APP_FIRST_JOB");
        long endFirstJob = System.currentTimeMillis();
        LeaderLog.i("TimeTest__" + "APP_FIRST_JOB：", String.valueOf((endFirstJob - FirstJob)));

        long SecondJob = System.currentTimeMillis();
        InitScheduler.execute("APP_THIRD_JOB");
        long endSecondJob = System.currentTimeMillis();
        LeaderLog.i("TimeTest__" + "APP_TWO_JOB：", String.valueOf((endSecondJob - SecondJob)));

        long ThirdlyJob = System.currentTimeMillis();
        InitScheduler.execute("APP_FIVE_JOB");
        long endThirdlyJob = System.currentTimeMillis();
        LeaderLog.i("TimeTest__" + "APP_THREE_JOB：", String.valueOf((endThirdlyJob - ThirdlyJob)));
        // The total spans flow registration plus all four phases, measured from registerInit.
        LeaderLog.i("TimeTest__" + "InitScheduler.execute：", String.valueOf((endThirdlyJob - registerInit)));
        initIconManager();
    }

    /**
     * Built from the application instance, so it must run after INSTANCE is set; the file name,
     * version and migration are fixed values.
     */
    private static void initIconManager() {
        IconManager.init(IconConfiguration.Builder.newBuilder(MainApplication.getInstance())
                .fileName("ime_icon_config").version(7L).migration(new WDIMEIconMigration()).build());
    }

    /**
     * The receiver is a shared instance registered on the application, and this class never
     * unregisters it.
     */
    public void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(NetworkChangeReceiver.getInstance(), intentFilter);
    }

    /**
     * Starts the tlog and crashreporter plugins, then removes those two and four more plugins,
     * then starts the adapter; each step builds a fresh AliHaConfig.
     */
    private static void initAliHa() {
        AliHaAdapter.getInstance().startWithPlugin(buildAliHaConfig(), Plugin.tlog);
        AliHaAdapter.getInstance().startWithPlugin(buildAliHaConfig(), Plugin.crashreporter);

        AliHaAdapter.getInstance().removePugin(Plugin.crashreporter);
        AliHaAdapter.getInstance().removePugin(Plugin.telescope);
        AliHaAdapter.getInstance().removePugin(Plugin.ut);
        AliHaAdapter.getInstance().removePugin(Plugin.tlog);
        AliHaAdapter.getInstance().removePugin(Plugin.watch);

        AliHaAdapter.getInstance().removePugin(Plugin.onlineMonitor);
        AliHaAdapter.getInstance().start(buildAliHaConfig());
    }

    /**
     * Each call returns a new config filled from AppInfo and the application instance, with an
     * empty user nick; it needs INSTANCE set.
     */
    public static AliHaConfig buildAliHaConfig() {
        AliHaConfig aliHaConfig = new AliHaConfig();
        aliHaConfig.isAliyunos = false;
        aliHaConfig.appKey = AppInfo.INSTANCE.getAppKey();
        aliHaConfig.userNick = "";
        aliHaConfig.channel = AppInfo.INSTANCE.getTtid();
        aliHaConfig.appVersion = AppInfo.INSTANCE.getAppVersion();
        aliHaConfig.application = MainApplication.getInstance();
        aliHaConfig.context = MainApplication.getInstance();

        return aliHaConfig;
    }

}
