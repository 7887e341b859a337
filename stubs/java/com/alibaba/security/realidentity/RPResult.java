// Stand-in for the real-person verification SDK's outcome (outside SDK, not served).
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
}
