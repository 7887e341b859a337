/*
 * Holds the command text carried by a received broadcast.
 */
package com.milavan.cntec.leader.module.accs;

/**
 * 广播内容
 */
public class LeaderAccsEvent {

    public String command;
}
