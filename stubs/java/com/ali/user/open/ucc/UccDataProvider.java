// Stand-in for the account-binding (UCC) SDK's user-token provider contract (outside SDK, not served).
package com.ali.user.open.ucc;

import com.ali.user.open.core.callback.MemberCallback;

public interface UccDataProvider {
    void getUserToken(String site, MemberCallback<String> callback);
}
