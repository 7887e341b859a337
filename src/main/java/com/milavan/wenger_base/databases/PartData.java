/*
 * Plain record of one part's code, fault flag and last update time, with a full constructor and a
 * getter and setter for each field.
 */
package com.milavan.wenger_base.databases;

public class PartData {
    public String partCode;
    /**
     * A boxed Boolean, so the fault state can be unknown (null) as well as true or false.
     */
    public Boolean fault;
    public Long updateTime;
    public PartData(String partCode, Boolean fault, Long updateTime) {
        this.partCode = partCode;
        this.fault = fault;
        this.updateTime = updateTime;
    }
    public PartData() {
    }
    public String getPartCode() {
        return this.partCode;
    }
    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }
    public Boolean getFault() {
        return this.fault;
    }
    public void setFault(Boolean fault) {
        this.fault = fault;
    }
    public Long getUpdateTime() {
        return this.updateTime;
    }
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

}
