/*
 * Call description for the employee switch. It has a fixed name, version 1.0, no ecode and a
 * required session, with employeeId as the one parameter.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.domain.employee;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of mtop.milavan.cnmember.xbroker.switchEmployee4Login (1.0).
 */
public class MtopMilavanCnmemberXbrokerSwitchEmployee4LoginRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.cnmember.xbroker.switchEmployee4Login";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
     * Boxed Long, so it is null until setEmployeeId runs and may stay null; nothing here rejects
     * that.
     */
    private Long employeeId;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }
}
