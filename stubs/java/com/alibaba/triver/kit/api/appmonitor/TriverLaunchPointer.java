// Stand-in for the Triver SDK's launch record for the app monitor (outside SDK).
package com.alibaba.triver.kit.api.appmonitor;

public class TriverLaunchPointer {
    public String appId;
    public String version;
    public String developerVersion;
    public String templateId;
    public String stage;
    public double status;
    public String errorCode;
    public String errorMsg;

    public static Builder build() {
        return new Builder();
    }

    public static class Builder {
        private final TriverLaunchPointer pointer = new TriverLaunchPointer();

        public Builder setAppId(String appId) { pointer.appId = appId; return this; }
        public Builder setVersion(String version) { pointer.version = version; return this; }
        public Builder setDeveloperVersion(String developerVersion) { pointer.developerVersion = developerVersion; return this; }
        public Builder setTemplateId(String templateId) { pointer.templateId = templateId; return this; }
        public Builder setStage(String stage) { pointer.stage = stage; return this; }
        public Builder setStatus(double status) { pointer.status = status; return this; }
        public Builder setErrorCode(String errorCode) { pointer.errorCode = errorCode; return this; }
        public Builder setErrorMsg(String errorMsg) { pointer.errorMsg = errorMsg; return this; }

        public TriverLaunchPointer create() {
            return pointer;
        }
    }
}
