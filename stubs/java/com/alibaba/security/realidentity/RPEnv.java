/* Stand-in for the real-person verification SDK's environment enum (the real SDK is not served). */
package com.alibaba.security.realidentity;

public enum RPEnv {
    ONLINE, PRE, DAILY
}
