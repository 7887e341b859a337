/* Stand-in for the network layer's (awcn) runtime info (the real SDK is not served). */
package anet.channel;

import java.util.UUID;

public class GlobalAppRuntimeInfo {

    private static volatile String ttid;
    private static volatile String currentProcess;
    private static volatile String utdid;

    public static void setTtid(String value) {
        ttid = value;
    }

    public static String getTtid() {
        return ttid;
    }

    public static void setCurrentProcess(String process) {
        currentProcess = process;
    }

    public static String getCurrentProcess() {
        return currentProcess;
    }

    /** The device id of this run, made once. */
    public static synchronized String getUtdid() {
        if (utdid == null) {
            utdid = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        }
        return utdid;
    }
}
