package com.milavan.cnloginsdk.config;

/**
 * Region whose agreements the legacy registration shows.
 */
public enum CNProtocolRegionEnum {
    CHINA_MAINLAND, HONGKONG_MACAO_TAIWAN, OVERSEAS
}
