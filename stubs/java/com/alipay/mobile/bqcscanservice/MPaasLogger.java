/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.bqcscanservice;

public class MPaasLogger {

    public interface BqcLogger {
        void i(String tag, String msg);
        void d(String tag, String msg);
        void v(String tag, String msg);
        void w(String tag, String msg);
        void e(String tag, String msg);
        void e(String tag, String msg, Throwable throwable);
        boolean isDebuggable();
    }

    private static BqcLogger logger;

    public static void registerBqcLogger(BqcLogger bqcLogger) {
        logger = bqcLogger;
    }

    static void d(String tag, String msg) {
        if (logger != null) {
            logger.d(tag, msg);
        }
    }
}
