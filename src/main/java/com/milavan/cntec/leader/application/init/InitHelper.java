/*
 * Builds the app's startup plan: four InitFlow objects, each filled with init jobs grouped by
 * level number, returned in a map under the keys APP_ZERO_JOB, APP_FIRST_JOB, APP_THIRD_JOB and
 * APP_FIVE_JOB for a scheduler to run. Each job is registered with its simple class name as its
 * id, a fresh job instance, and either the main-process selector or null. The selectors are static
 * anonymous IProcessSelector instances, and each matches one exact process name.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IProcessSelector;
import com.alibaba.android.initscheduler.InitFlow;
import com.milavan.cntec.leader.init.WengerInitJob;

import java.util.HashMap;
import java.util.Map;

public class InitHelper {
    public static final String APP_INIT_ACTION = "app_init_action";

    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;
    private static final int LEVEL_3 = 3;
    private static final int LEVEL_4 = 4;
    private static final int LEVEL_5 = 5;

    /**
     * Creates new InitFlow and job objects on every call, so two calls never share job instances.
     * The result is a HashMap, so iterating it gives no fixed order of the four flows, and callers
     * should fetch a flow by its key.
     */
    public static Map<String, InitFlow> createInitFlow() {
        Map<String, InitFlow> initFlowMap = new HashMap<>();
        InitFlow zeroJob = new InitFlow();

        // Every job in this flow passes true as the fifth argument; MtopInitJob alone passes null
        // instead of MAIN_PRO_SELECTOR.
        zeroJob.addInitJob(LEVEL_1, AppKeyJob.class.getSimpleName(), new AppKeyJob(), MAIN_PRO_SELECTOR, true, 0);
        zeroJob.addInitJob(LEVEL_1, BusinessInitJob.class.getSimpleName(), new BusinessInitJob(), MAIN_PRO_SELECTOR, true, 0);
        zeroJob.addInitJob(LEVEL_1, MtopInitJob.class.getSimpleName(), new MtopInitJob(), null, true, 0);
        zeroJob.addInitJob(LEVEL_1, SecurityInitJob.class.getSimpleName(), new SecurityInitJob(), MAIN_PRO_SELECTOR, true, 0);
        zeroJob.addInitJob(LEVEL_1, PreferencesInitJob.class.getSimpleName(), new PreferencesInitJob(), MAIN_PRO_SELECTOR, true, 0);


        InitFlow firstJob = new InitFlow();

        // CNLoginInitJob is the only level-1 job of this flow; the level-2 jobs below mix null and
        // main-process selectors, and true and false flags.
        firstJob.addInitJob(LEVEL_1, CNLoginInitJob.class.getSimpleName(), new CNLoginInitJob(), MAIN_PRO_SELECTOR, true, 0);


        firstJob.addInitJob(LEVEL_2, AccsInitJob.class.getSimpleName(), new AccsInitJob(), null, false, 0);

        firstJob.addInitJob(LEVEL_2, AgooInitJob.class.getSimpleName(), new AgooInitJob(), null, false, 0);
        firstJob.addInitJob(LEVEL_2, WindVaneInitJob.class.getSimpleName(), new WindVaneInitJob(), null, true, 0);
        firstJob.addInitJob(LEVEL_2, CNWVLocationJob.class.getSimpleName(), new CNWVLocationJob(), MAIN_PRO_SELECTOR, false, 0);

        InitFlow thirdJob = new InitFlow();

        thirdJob.addInitJob(LEVEL_1, UTInitJob.class.getSimpleName(), new UTInitJob(), MAIN_PRO_SELECTOR, false, 0);
        thirdJob.addInitJob(LEVEL_1, FrescoInitJob.class.getSimpleName(), new FrescoInitJob(), MAIN_PRO_SELECTOR, false, 0);
        thirdJob.addInitJob(LEVEL_1, OrangeInitJob.class.getSimpleName(), new OrangeInitJob(), MAIN_PRO_SELECTOR, false, 0);

        thirdJob.addInitJob(LEVEL_2, ApmInitJob.class.getSimpleName(), new ApmInitJob(), MAIN_PRO_SELECTOR, false, 0);
        thirdJob.addInitJob(LEVEL_2, TriverInitJob.class.getSimpleName(), new TriverInitJob(), null, true, 0);
        thirdJob.addInitJob(LEVEL_2, WeexInitJob.class.getSimpleName(), new WeexInitJob(), MAIN_PRO_SELECTOR, false, 0);

        thirdJob.addInitJob(LEVEL_2, RouterInitJob.class.getSimpleName(), new RouterInitJob(), MAIN_PRO_SELECTOR, false, 0);

        InitFlow fiveJob = new InitFlow();
        fiveJob.addInitJob(LEVEL_1, TLogInitJob.class.getSimpleName(), new TLogInitJob(), MAIN_PRO_SELECTOR, false, 0);
        fiveJob.addInitJob(LEVEL_1, PhenixImageInitJob.class.getSimpleName(), new PhenixImageInitJob(), MAIN_PRO_SELECTOR, false, 0);//图片下载
        fiveJob.addInitJob(LEVEL_1, DownloaderInitJob.class.getSimpleName(), new DownloaderInitJob(), MAIN_PRO_SELECTOR, false, 0);
        fiveJob.addInitJob(LEVEL_2, TtsPlayerInitJob.class.getSimpleName(), new TtsPlayerInitJob(), MAIN_PRO_SELECTOR, false, 0);

        fiveJob.addInitJob(LEVEL_2, WengerInitJob.class.getSimpleName(), new WengerInitJob(), MAIN_PRO_SELECTOR, false, 0);


        fiveJob.addInitJob(LEVEL_2, UploaderInitJob.class.getSimpleName(), new UploaderInitJob(), MAIN_PRO_SELECTOR, false, 0);
        fiveJob.addInitJob(LEVEL_2, FloatWindowInitJob.class.getSimpleName(), new FloatWindowInitJob(), MAIN_PRO_SELECTOR, false, 0);
        // The only addInitJob call whose last argument is not 0; every other job passes 0 there.
        fiveJob.addInitJob(LEVEL_2, SplashInitJob.class.getSimpleName(), new SplashInitJob(), MAIN_PRO_SELECTOR, false, 5000L);

        // These key strings are the only way callers reach each flow, so renaming one here
        // requires the same change wherever the map is read.
        initFlowMap.put("APP_ZERO_JOB", zeroJob);
        initFlowMap.put("APP_FIRST_JOB", firstJob);
        initFlowMap.put("APP_THIRD_JOB", thirdJob);
        initFlowMap.put("APP_FIVE_JOB", fiveJob);
        return initFlowMap;
    }

    /**
     * Initialized when the class loads, before createInitFlow can run, so the jobs above get this
     * selector even though the field is declared after the method.
     */
    private static IProcessSelector MAIN_PRO_SELECTOR = new IProcessSelector() {
        @Override
        public boolean isSelectedProcess(String processName) {
            // Matches only the exact main process name; a sub-process name with a colon suffix
            // returns false, and so does a null name, because equals is called on the literal.
            return "com.milavan.cntec.leader".equals(processName);
        }
    };
    /**
     * Same exact-match rule as MAIN_PRO_SELECTOR, for the ":channel" sub-process name.
     */
    private static IProcessSelector CHANNEL_SELECTOR = new IProcessSelector() {
        @Override
        public boolean isSelectedProcess(String processName) {
            return "com.milavan.cntec.leader:channel".equals(processName);
        }
    };

    private static IProcessSelector ALPHA_SELECTOR = new IProcessSelector() {
        @Override
        public boolean isSelectedProcess(String processName) {
            return "com.milavan.cntec.leader:alpha".equals(processName);
        }
    };

    private static IProcessSelector BETA_SELECTOR = new IProcessSelector() {
        @Override
        public boolean isSelectedProcess(String processName) {
            return "com.milavan.cntec.leader:beta".equals(processName);
        }
    };
}
