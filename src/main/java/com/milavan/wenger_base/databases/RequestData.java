/*
 * Holds one request report as six string fields, settable directly or through the accessors;
 * RequestDataDao maps it to the REQUEST_DATA table with requestId as primary key, and
 * RequestDataService copies it to and from ReportRequest.
 */
package com.milavan.wenger_base.databases;

public class RequestData {

    public String requestId;
    public String reportCode;
    public String apiName;
    public String reportTime;
    public String reportDesc;
    public String partCode;

    public RequestData(String requestId, String reportCode, String apiName, String reportTime, String reportDesc, String partCode) {
        this.requestId = requestId;
        this.reportCode = reportCode;
        this.apiName = apiName;
        this.reportTime = reportTime;
        this.reportDesc = reportDesc;
        this.partCode = partCode;
    }

    /**
     * Leaves all six fields null; reportCode must be set before the object is stored, because the
     * DAO binds it without a null check.
     */
    public RequestData() {
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getReportDesc() {
        return reportDesc;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    public String getPartCode() {
        return partCode;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }
}
