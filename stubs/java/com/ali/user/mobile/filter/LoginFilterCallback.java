// Stand-in for the Havana login SDK's login-filter callback (outside SDK, not served).
package com.ali.user.mobile.filter;

import java.util.Map;

public interface LoginFilterCallback {
    void onSuccess();

    void onFail(int code, Map<String, String> ext);
}
