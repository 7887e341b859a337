package com.milavan.wenger_init;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Device registration. HttpHelper adds deviceId (empty before the first registration) and
 * productCode; deviceInfo and bizInfo are the app's maps as JSON.
 */
@Mtop(apiName = "mtop.milavan.wenger.device.autoregister", apiVersion = "1.0")
public class RegisterDeviceRequest implements IMTOPDataObject {
    public String productKey;
    public String deviceInfo;
    public String bizInfo;
}
