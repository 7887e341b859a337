/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.ma;

public class MaLogger {

    public interface MaEngineLogger {
        void v(String tag, String msg);
        void d(String tag, String msg);
        void i(String tag, String msg);
        void w(String tag, String msg);
        void e(String tag, String msg);
        void e(String tag, String msg, Throwable throwable);
    }

    private static MaEngineLogger logger;

    public static void registerLogger(MaEngineLogger engineLogger) {
        logger = engineLogger;
    }

    public static void unRegisterLogger() {
        logger = null;
    }
}
