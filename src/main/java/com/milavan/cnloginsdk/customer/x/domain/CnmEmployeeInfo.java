package com.milavan.cnloginsdk.customer.x.domain;

/**
 * One employee identity of the logged-in account (an enterprise it works for).
 */
public class CnmEmployeeInfo {
    private Long employeeId;
    private String enterpriseName;

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
}
