package com.milavan.wenger_entities.IoT;

/**
 * One occurrence of a report on a part, as recorded locally and reported to the cloud.
 */
public class IotEvent {
    /**
     * The device the event belongs to; set by whoever hands the event on.
     */
    public String deviceId;
    public String module;
    public String reportCode;
    public String desc;
    public String errorValue;
    public String partCode;
    public String errorReason;
    public boolean isFault;
    public long eventTime;

    public IotEvent(IotReport report, String errorValue, String partCode, String errorReason) {
        this.module = report.partType;
        this.reportCode = report.reportCode;
        this.desc = report.desc;
        this.isFault = report.isFault;
        this.errorValue = errorValue;
        this.partCode = partCode;
        this.errorReason = errorReason;
        this.eventTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "IotEvent{" +
                "deviceId='" + deviceId + '\'' +
                ", module='" + module + '\'' +
                ", reportCode='" + reportCode + '\'' +
                ", desc='" + desc + '\'' +
                ", errorValue='" + errorValue + '\'' +
                ", partCode='" + partCode + '\'' +
                ", errorReason='" + errorReason + '\'' +
                ", isFault=" + isFault +
                ", eventTime=" + eventTime +
                '}';
    }
}
