// Stand-in for the account-binding (UCC) SDK's flow callback (outside SDK, not served).
package com.ali.user.open.ucc;

import java.util.Map;

public interface UccCallback {
    void onSuccess(String site, Map<String, Object> result);

    void onFail(String site, int code, String message);
}
