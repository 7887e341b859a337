package com.milavan.wenger_entities.IoT;

/**
 * The definition behind a report code: the part type it concerns (null for none), whether it is a
 * fault, and its description.
 */
public class IotReport {
    public String reportCode;
    public String partType;
    public boolean isFault;
    public String desc;

    public IotReport(String reportCode, String partType, boolean isFault, String desc) {
        this.reportCode = reportCode;
        this.partType = partType;
        this.isFault = isFault;
        this.desc = desc;
    }
}
