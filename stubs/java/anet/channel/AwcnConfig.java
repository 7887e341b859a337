/* Stand-in for the network layer's (awcn) switches (the real SDK is not served). */
package anet.channel;

public class AwcnConfig {

    private static volatile boolean networkDetectEnable;

    public static void setNetworkDetectEnable(boolean enable) {
        networkDetectEnable = enable;
    }

    public static boolean isNetworkDetectEnable() {
        return networkDetectEnable;
    }
}
