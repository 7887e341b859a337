package com.milavan.cnloginsdk.customer.sdk.enums;

/**
 * B = enterprise tenants, C = customer tenants (their requests carry the route headers).
 */
public enum CnmTenantCategoryEnum {
    B, C
}
