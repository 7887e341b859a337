/*
 * Lists the ways a rule's key is compared with a URL; each constant carries a fixed int code,
 * returned by getEnvMode.
 */
package com.milavan.cntec.leader.triver.router;

public enum TriverMatchType {
    ALL_MATCH(0),
    CONTAIN_STRING(1),
    REGEX(2);
    private final int triverMatchType;

    public int getEnvMode() {
        return triverMatchType;
    }

    TriverMatchType(int envMode) {
        this.triverMatchType = envMode;
    }
}
