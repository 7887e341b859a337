package com.milavan.cnloginsdk.customer.sdk.enums;

/**
 * Environment of the member login SDK.
 */
public enum CnmcEnvEnum {
    ONLINE, PRE, DEV
}
