/*
 * Plain record for one stored event row, which EventDataDao maps field by field to the EVENT_DATA
 * table in the order of the full constructor. eventId stays null until insert, when the DAO writes
 * back the generated row id. The no-argument constructor lets an empty object be filled through
 * setters.
 */
package com.milavan.wenger_base.databases;

public class EventData {
    /**
     * Null before insert so SQLite assigns an autoincrement key; set from the row id afterwards.
     */
    public Long eventId;
    public String module;
    /**
     * Must be non-null when inserted, because its column is NOT NULL and the DAO binds it without
     * a null check.
     */
    public String reportCode;
    public String desc;
    public String errorValue;
    public String deviceId;
    public String errorReason;
    /**
     * A null value is matched by neither the greater-than nor the less-than time filter in
     * EventDataService.
     */
    public Long eventTime;

    public EventData(Long eventId, String module, String reportCode,
            String desc, String errorValue, String deviceId, String errorReason,
            Long eventTime) {
        this.eventId = eventId;
        this.module = module;
        this.reportCode = reportCode;
        this.desc = desc;
        this.errorValue = errorValue;
        this.deviceId = deviceId;
        this.errorReason = errorReason;
        this.eventTime = eventTime;
    }

    public EventData() {
    }
    public Long getEventId() {
        return this.eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getModule() {
        return this.module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getReportCode() {
        return this.reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getErrorValue() {
        return this.errorValue;
    }

    public void setErrorValue(String errorValue) {
        this.errorValue = errorValue;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getErrorReason() {
        return this.errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public Long getEventTime() {
        return this.eventTime;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }


}
