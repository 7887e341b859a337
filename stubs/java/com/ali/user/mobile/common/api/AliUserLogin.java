// Stand-in for the Havana login SDK's configuration entry (outside SDK, not served): keeps the
// login filter per site and the login-screen customisation.
package com.ali.user.mobile.common.api;

import com.ali.user.mobile.filter.LoginFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AliUserLogin {
    private static final Map<Integer, LoginFilter> FILTERS = new ConcurrentHashMap<>();
    private static volatile LoginApprearanceExtensions appreanceExtensions;

    public static void setLoginFilter(int site, LoginFilter filter) {
        if (filter == null) {
            FILTERS.remove(site);
        } else {
            FILTERS.put(site, filter);
        }
    }

    public static LoginFilter getLoginFilter(int site) {
        return FILTERS.get(site);
    }

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        appreanceExtensions = extensions;
    }

    public static LoginApprearanceExtensions getLoginAppreanceExtions() {
        return appreanceExtensions;
    }
}
