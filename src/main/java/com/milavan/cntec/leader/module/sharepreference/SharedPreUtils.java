/*
 * Process-wide singleton over the "userdata" preferences file, with static helpers for two boolean
 * flags that read false when unset.
 */
package com.milavan.cntec.leader.module.sharepreference;

public class SharedPreUtils extends SharedPreSupport{

    private volatile static SharedPreUtils instance;

    public static final String PRIVACY_PROTECT_SP = "privacy_protect";
    public static final String LAUNDRY_ROLE_CHECK_SP = "laundry_role_check";


    /**
     * Creates the instance lazily on the first call. The method is synchronized on the class, so
     * every call takes that lock, as well as using the inner double check.
     */
    public synchronized static SharedPreUtils getInstance(){
        if (null == instance){
            synchronized (SharedPreUtils.class){
                if (null == instance){
                    instance = new SharedPreUtils();
                }
            }
        }
        return instance;
    }

    private SharedPreUtils() {
        super("userdata");
    }

    public static boolean hasPrivacyAgreed(){
        return getInstance().getBooleanStorage(PRIVACY_PROTECT_SP, false);
    }

    public static boolean needLaundryRoleCheck() {
        return getInstance().getBooleanStorage(LAUNDRY_ROLE_CHECK_SP, false);
    }

    public static void setNeedLaundryRoleCheck(boolean needLaundryRoleCheck) {
        // Persisted through apply(), so later reads in this process see the new value at once.
        getInstance().saveStorage(LAUNDRY_ROLE_CHECK_SP, needLaundryRoleCheck);
    }

}
