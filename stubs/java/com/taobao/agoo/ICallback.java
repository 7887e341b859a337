/* Stand-in for the Agoo push SDK (not served): the alias callback. */
package com.taobao.agoo;

public abstract class ICallback {
    public abstract void onSuccess();

    public abstract void onFailure(String errorCode, String errorMessage);
}
