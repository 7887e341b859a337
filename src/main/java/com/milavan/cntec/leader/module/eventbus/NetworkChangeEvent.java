/*
 * Event carrying a single connectivity flag.
 */
package com.milavan.cntec.leader.module.eventbus;

public class NetworkChangeEvent {
    /**
     * Defaults to false until the sender sets it.
     */
    public boolean isConnect = false;
}
