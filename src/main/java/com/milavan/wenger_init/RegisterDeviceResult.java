package com.milavan.wenger_init;

/**
 * The server's answer to a registration: the device's id and the secret it signs requests with.
 */
public class RegisterDeviceResult {
    public String deviceId;
    public String deviceSecret;
}
