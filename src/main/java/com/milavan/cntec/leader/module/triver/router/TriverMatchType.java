/*
 * URL match modes for router rules; each int value equals its declaration position.
 */
package com.milavan.cntec.leader.module.triver.router;

public enum TriverMatchType {
    ALL_MATCH(0),
    CONTAIN_STRING(1),
    REGEX(2);

    private final int value;

    public int getEnvMode() {
        return value;
    }

    TriverMatchType(int value) {
        this.value = value;
    }
}
