// Stand-in for the face-liveness SDK's liveness session state (outside SDK): retries so far and the last failure type.
package com.alibaba.security.biometrics.face.auth;

public class FaceLivenessConfig {
    private static final FaceLivenessConfig INSTANCE = new FaceLivenessConfig();
    private int retryCount;
    private int detectFailedType;

    public static FaceLivenessConfig getInstance() {
        return INSTANCE;
    }

    public int getRetryCount() { return retryCount; }
    public void setRetryCount(int retryCount) { this.retryCount = retryCount; }
    public int getDetectFailedType() { return detectFailedType; }
    public void setDetectFailedType(int detectFailedType) { this.detectFailedType = detectFailedType; }
}
