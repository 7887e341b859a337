/*
 * Plain holder for four Alipay open-platform values: app key, pid, sign type and target id. Each
 * starts null and is set and read only through its accessors, with no checks on the values.
 */
package com.milavan.cnloginsdk.customer.sdk.config;

/**
 * Alipay open-platform credentials for authorisation and Alipay login.
 */
public class CnmAlipayInitInfo {
    private String appKey;
    private String pid;
    private String signType;
    private String targetId;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
