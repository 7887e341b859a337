/*
 * Process-wide singleton over the "userdata" preferences file, adding a check for whether the
 * privacy agreement flag is set. getInstance is synchronized and also double-checks a volatile
 * field under a class lock, so one instance is created.
 */
package com.milavan.cntec.leader.utils.sharepreference;

public class SharedPreUtils extends SharedPreSupport {

    public static final String PRIVACY_PROTECT_SP = "privacy_protect";

    private static volatile SharedPreUtils instance;

    public static synchronized SharedPreUtils getInstance() {
        if (instance == null) {
            synchronized (SharedPreUtils.class) {
                if (instance == null) {
                    instance = new SharedPreUtils();
                }
            }
        }
        return instance;
    }

    private SharedPreUtils() {
        super("userdata");
    }


    public static boolean hasPrivacyAgreed() {
        // False when the flag was never stored.
        return getInstance().getBooleanStorage(PRIVACY_PROTECT_SP, false);
    }
}
