/*
 * Reports network connectivity through one public flag, false by default.
 */
package com.milavan.cntec.leader.mw.eventbus;

public class NetworkChangeEvent {
    public boolean isConnect = false;
}
