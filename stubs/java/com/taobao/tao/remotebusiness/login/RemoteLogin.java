/* Stand-in for the mtop business layer's login registry, one login hook per Mtop instance (the real SDK is not served). */
package com.taobao.tao.remotebusiness.login;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

public class RemoteLogin {

    private static final Map<String, IRemoteLogin> LOGIN_IMPLS = new HashMap<>();

    /** Installs the login hook of the instance; null removes it. */
    public static synchronized void setLoginImpl(Mtop mtop, IRemoteLogin loginImpl) {
        if (mtop == null) {
            return;
        }
        if (loginImpl == null) {
            LOGIN_IMPLS.remove(mtop.getInstanceId());
        } else {
            LOGIN_IMPLS.put(mtop.getInstanceId(), loginImpl);
        }
    }

    public static synchronized IRemoteLogin getLogin(Mtop mtop) {
        return mtop == null ? null : LOGIN_IMPLS.get(mtop.getInstanceId());
    }
}
