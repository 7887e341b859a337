package com.milavan.cnloginsdk.customer.x.config;

import android.content.Context;

import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantCategoryEnum;

/**
 * Process-wide settings of the SDK's server layer, filled by CnmcConfig.init.
 */
public class Config {
    public static CnmTenantCategoryEnum category;
    public static Context context;
    public static String cnMtopInstanceId;

    /**
     * Customer (C) tenants get the route headers on every request.
     */
    public static boolean isCustomerCategory() {
        return category == CnmTenantCategoryEnum.C;
    }
}
