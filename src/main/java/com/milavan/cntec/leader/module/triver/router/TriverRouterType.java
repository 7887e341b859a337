/*
 * Router actions for a matched rule; each int value equals its declaration position.
 */
package com.milavan.cntec.leader.module.triver.router;

public enum TriverRouterType {
    NONE(0),
    PUSH(1),
    POP_TO_ROOT_RELOAD(2),
    POP_TO_ROOT(3);

    private final int value;

    public int getEnvMode() {
        return value;
    }

    TriverRouterType(int value) {
        this.value = value;
    }
}
