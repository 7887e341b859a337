// Stand-in for the account-binding (UCC) SDK's result callback (outside SDK, not served).
package com.ali.user.open.core.callback;

public interface MemberCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
