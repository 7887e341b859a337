package com.milavan.cnloginsdk.customer.x.domain;

/**
 * Result of a real-person verification as the server judged it.
 */
public class CnmRpAuthResult {
    private Boolean passed;
    private String status;

    public Boolean getPassed() {
        return passed;
    }

    public void setPassed(Boolean passed) {
        this.passed = passed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
