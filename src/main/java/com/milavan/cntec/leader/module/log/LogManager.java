/*
 * Holds a process-wide print mask and upload mask, both set by init. canPrint tests one level flag
 * against the print mask, and isDebugMode requires the mask to equal LOG_LEVEL_ALL exactly. Before
 * init runs, getInstance returns null and both checks return false.
 */
package com.milavan.cntec.leader.module.log;

import android.annotation.TargetApi;

public class LogManager {
    private static LogManager sLogManager;

    public static final int LOG_LEVEL_NO = 0x0;
    public static final int LOG_LEVEL_TRACE = 0x1;
    public static final int LOG_LEVEL_DEBUG = 0x2;
    public static final int LOG_LEVEL_INFO = 0x4;
    public static final int LOG_LEVEL_WARN = 0x8;
    public static final int LOG_LEVEL_ERROR = 0x10;
    public static final int LOG_LEVEL_FATAL = 0x20;
    public static final int LOG_LEVEL_STAT = 0x40;

    /**
     * 0xff sets every bit from 0x1 to 0x80, so it contains all seven named flags.
     */
    public static final int LOG_LEVEL_ALL = 0xff;

    private static final int DEFAULT_SAVE_LEVEL = 0;

    private int printLevel = LOG_LEVEL_NO;
    private int uploadLevel = DEFAULT_SAVE_LEVEL;

    private LogManager(int printLevel, int uploadLevel){
        this.printLevel = printLevel;
        this.uploadLevel = uploadLevel;
        openWebViewDebug();
    }

    @TargetApi(19)
    private void openWebViewDebug() {
    }


    public static synchronized LogManager getInstance(){
        return sLogManager;
    }

    /**
     * Each call replaces the previous instance, so the masks from the latest call apply.
     */
    public static void init(int printLevel, int uploadLevel) {
        sLogManager = new LogManager(printLevel, uploadLevel);
    }

    /**
     * 根据打印级别判断是否打印log
     */
    public static boolean canPrint(int level){
        // Example: with printLevel 0x6 (DEBUG|INFO), canPrint(LOG_LEVEL_INFO) computes 0x6&0x4=4>0
        // and returns true, while canPrint(LOG_LEVEL_WARN) computes 0 and returns false.
        final LogManager logManager = LogManager.getInstance();
        return logManager!=null? (level&logManager.printLevel)>0 : false;

    }

    static boolean isDebugMode(){
        final LogManager logManager = LogManager.getInstance();
        return logManager!=null && logManager.printLevel == LOG_LEVEL_ALL;
    }
}
