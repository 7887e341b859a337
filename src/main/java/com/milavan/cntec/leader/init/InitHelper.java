/*
 * Builds the startup flow the init scheduler runs, stored under the APP_INIT_ACTION key. Each job
 * is added with a level, a name, a job instance and a process selector. The level 1 jobs (mtop,
 * login, fresco) and level 2 jobs (orange, update) all use MAIN_PRO_SELECTOR, so they run only in
 * the process whose name equals the main process name. The remaining selectors test for the
 * channel, alpha and beta process names the same way.
 */
package com.milavan.cntec.leader.init;

import android.util.ArrayMap;

import com.alibaba.android.initscheduler.IProcessSelector;
import com.alibaba.android.initscheduler.InitFlow;
import com.milavan.cntec.leader.config.AppConfigration;

import java.util.Map;

public class InitHelper {
    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;
    private static final int LEVEL_3 = 3;
    private static final int LEVEL_4 = 4;
    private static final int LEVEL_5 = 5;

    public final static String APP_INIT_ACTION = "app_init_action";

    // 在此处定义组中所有的初始化事件
    public static Map<String, InitFlow> createInitFlow() {
        Map<String, InitFlow> groupFlowMap = new ArrayMap<String, InitFlow>();
        InitFlow appInitFlow = new InitFlow();
        // 主进程初始化
        appInitFlow.addInitJob(LEVEL_1, "mtop", new MtopInitJob(), MAIN_PRO_SELECTOR, true, 0);
        appInitFlow.addInitJob(LEVEL_1, "login", new TBLoginJob(),MAIN_PRO_SELECTOR, true, 0);
        appInitFlow.addInitJob(LEVEL_1, "fresco", new FrescoInitJob(),MAIN_PRO_SELECTOR, true, 0);

        appInitFlow.addInitJob(LEVEL_2, "orange", new OrangeInitJob(), MAIN_PRO_SELECTOR, true, 0);
        appInitFlow.addInitJob(LEVEL_2, "update", new AppUpdateInitJob(), MAIN_PRO_SELECTOR, true, 0);
        
        // Callers look the flow up by APP_INIT_ACTION; a second flow would need its own key here.
        groupFlowMap.put(APP_INIT_ACTION, appInitFlow);
        return groupFlowMap;
    }
    
    /**
     * Static fields are set when the class loads, so this selector exists before createInitFlow
     * can run even though it is declared below it.
     */
    private static IProcessSelector MAIN_PRO_SELECTOR = new IProcessSelector() {
        @Override
        public boolean isSelectedProcess(final String processName) {
            // Exact equality means suffixed processes such as ":channel" or ":wml" never match the
            // main name.
            return AppConfigration.MAIN_PROCESS.equals(processName);
        }
    };

    private static IProcessSelector CHANNEL_SELECTOR = new IProcessSelector() {
        @Override
        public boolean isSelectedProcess(final String processName) {
            return AppConfigration.CHANNEL_PROCESS.equals(processName);
        }
    };

    private static IProcessSelector ALPHA_SELECTOR = new IProcessSelector() {
        @Override
        public boolean isSelectedProcess(final String processName) {
            return AppConfigration.ALPHA_PROCESS.equals(processName);
        }
    };

    private static IProcessSelector BETA_SELECTOR = new IProcessSelector() {
        @Override
        public boolean isSelectedProcess(final String processName) {
            return AppConfigration.BETA_PROCESS.equals(processName);
        }
    };
}
