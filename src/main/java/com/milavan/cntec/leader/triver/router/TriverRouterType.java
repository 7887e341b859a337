/*
 * Lists the actions a matched rule can take; each constant carries a fixed int code from 0 to 3,
 * returned by getEnvMode.
 */
package com.milavan.cntec.leader.triver.router;

public enum TriverRouterType {
    NONE(0),
    PUSH(1),
    POP_TO_ROOT_RELOAD(2),
    POP_TO_ROOT(3);
    private final int TriverRouterType;

    public int getEnvMode() {
        return TriverRouterType;
    }

    TriverRouterType(int envMode) {
        this.TriverRouterType = envMode;
    }
}
