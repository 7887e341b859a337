/*
 * Plain holder of four String values for one group period: the period value, its start time, end
 * time and date. It has no logic or validation, and serves as the model of the current group
 * period response data.
 */
package com.milavan.cntec.leader.module.mtop.querygroupperiod;

public class GroupPeriod {
    /**
     * All four fields start null and accept any string, so callers must handle unset values.
     */
    private String groupPeriod;
    private String groupPeriodStartTime;
    private String groupPeriodEndTime;
    private String groupPeriodDate;



    public String getGroupPeriod() {
        return groupPeriod;
    }

    public void setGroupPeriod(String groupPeriod) {
        this.groupPeriod = groupPeriod;
    }

    public String getGroupPeriodStartTime() {
        return groupPeriodStartTime;
    }

    public void setGroupPeriodStartTime(String groupPeriodStartTime) {
        this.groupPeriodStartTime = groupPeriodStartTime;
    }

    public String getGroupPeriodEndTime() {
        return groupPeriodEndTime;
    }

    public void setGroupPeriodEndTime(String groupPeriodEndTime) {
        this.groupPeriodEndTime = groupPeriodEndTime;
    }

    public String getGroupPeriodDate() {
        return groupPeriodDate;
    }

    public void setGroupPeriodDate(String groupPeriodDate) {
        this.groupPeriodDate = groupPeriodDate;
    }
}
