package com.milavan.wenger_base.model;

/**
 * An operations report. OperationHttpHelper sends every declared field in the request body, so
 * the class holds exactly the report's fields.
 */
public class ReportRequest {
    public String requestId;
    public String reportCode;
    public String apiName;
    public String apiVersion;
    public String reportTime;
    public String reportDesc;
    public String partCode;
    public String deviceId;
}
