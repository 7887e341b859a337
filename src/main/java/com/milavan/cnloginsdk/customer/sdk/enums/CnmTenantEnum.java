package com.milavan.cnloginsdk.customer.sdk.enums;

/**
 * Tenants of the member SDK. The tenant name is also the id of the Mtop instance the SDK puts its
 * session on, so for MILAVAN_B it is "milavan", the instance the app sends its requests on.
 */
public enum CnmTenantEnum {
    MILAVAN_B(3, "milavan", CnmTenantCategoryEnum.B),
    MILAVAN_C(4, "milavan_c", CnmTenantCategoryEnum.C);

    private final int tenantId;
    private final String tenantName;
    private final CnmTenantCategoryEnum category;

    CnmTenantEnum(int tenantId, String tenantName, CnmTenantCategoryEnum category) {
        this.tenantId = tenantId;
        this.tenantName = tenantName;
        this.category = category;
    }

    public int getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public CnmTenantCategoryEnum getCategory() {
        return category;
    }
}
