// Stand-in for the Ariver container's TRVOpenAuthHelper (outside SDK): nothing in this host
// grants scene-code scopes.
package com.alibaba.ariver.permission.extension.auth;

public class TRVOpenAuthHelper {
    /** Nothing in this host grants scene-code scopes, so there is none to clear. */
    public static void clearSceneCodeScope(String appId) {
    }
}
