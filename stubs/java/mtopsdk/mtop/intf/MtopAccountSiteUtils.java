/* Stand-in for the mtop gateway SDK's instance/account-site binding (the real SDK is not served). */
package mtopsdk.mtop.intf;

import java.util.HashMap;
import java.util.Map;

public class MtopAccountSiteUtils {

    private static final Map<String, String> SITE_BY_INSTANCE = new HashMap<>();

    public static synchronized void bindInstanceId(String instanceId, String accountSite) {
        if (instanceId != null && accountSite != null) {
            SITE_BY_INSTANCE.put(instanceId, accountSite);
        }
    }

    public static synchronized String getAccountSiteByInstanceId(String instanceId) {
        return SITE_BY_INSTANCE.get(instanceId);
    }

    public static synchronized String getInstanceId(String accountSite) {
        for (Map.Entry<String, String> entry : SITE_BY_INSTANCE.entrySet()) {
            if (entry.getValue().equals(accountSite)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
