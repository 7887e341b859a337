package com.milavan.cnloginsdk.config;

/**
 * Environments of the legacy SDK generation.
 */
public enum CNEvnEnum {
    ONLINE, PRE, DAILY
}
