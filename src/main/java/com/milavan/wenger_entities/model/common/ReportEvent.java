package com.milavan.wenger_entities.model.common;

import com.milavan.wenger_entities.IoT.IotReport;
import com.milavan.wenger_entities.code.ReportCode;

public class ReportEvent {
    public String reportCode;
    public String partCode;

    public ReportEvent(String reportCode) {
        this.reportCode = reportCode;
    }

    public ReportEvent(String reportCode, String partCode) {
        this.reportCode = reportCode;
        this.partCode = partCode;
    }

    /**
     * The catalogue entry of the event's code, or null for a code outside the catalogue.
     */
    public static IotReport reportEvent2IotReport(ReportEvent reportEvent) {
        return reportEvent == null ? null : ReportCode.getReport(reportEvent.reportCode);
    }
}
