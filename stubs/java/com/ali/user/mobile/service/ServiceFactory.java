// Stand-in for the Havana login SDK's service registry (outside SDK, not served): hands out the
// services registered for an interface; none is registered without the carrier SDK.
package com.ali.user.mobile.service;

public class ServiceFactory {

    public static <T> T getService(Class<T> type) {
        return null;
    }
}
