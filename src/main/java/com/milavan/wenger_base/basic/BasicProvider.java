package com.milavan.wenger_base.basic;

/**
 * Where WBasic gets the device identity from: the id and secret the device was given when it was
 * registered, and the product it belongs to.
 */
public interface BasicProvider {
    String getUniqueId();

    /**
     * The key requests are signed with; empty while the device is not registered.
     */
    String getUniqueSecret();

    String getProductCode();
}
