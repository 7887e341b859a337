/* Stand-in for the mtop gateway SDK's log (the real SDK is not served); writes to android.util.Log. */
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {

    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    private static LogEnable logEnable = LogEnable.DebugEnable;
    private static boolean printLog = true;

    public static void setLogEnable(LogEnable enable) {
        if (enable != null) {
            logEnable = enable;
        }
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    private static boolean enabled(LogEnable level) {
        return printLog && level.ordinal() >= logEnable.ordinal();
    }

    public static void d(String tag, String msg) {
        if (enabled(LogEnable.DebugEnable)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled(LogEnable.ErrorEnable)) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled(LogEnable.ErrorEnable)) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }
}
