/* Stand-in for the mtop gateway SDK's global helpers (the real SDK is not served). */
package mtopsdk.mtop.global;

import mtopsdk.mtop.intf.MtopSetting;

public class SDKUtils {

    /** Sets the ttid of the default ("INNER") instance. */
    public static void registerTtid(String ttid) {
        MtopSetting.getMtopConfigByID(null).ttid = ttid;
    }
}
