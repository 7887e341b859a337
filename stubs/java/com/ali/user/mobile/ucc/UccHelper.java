// Stand-in for the Havana login SDK's third-party (UCC) login helper contract (outside SDK, not served).
package com.ali.user.mobile.ucc;

import android.app.Activity;

import java.util.Map;

public interface UccHelper {
    void uccOAuthLogin(Activity activity, String site, Map<String, String> params);
}
