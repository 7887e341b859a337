// Stand-in for the account-binding (UCC) SDK's init callback (outside SDK, not served).
package com.ali.user.open.core.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
