package com.milavan.cntec.leader.mw.accs;

/**
 * Class desc: 收到消息后的事件通知
 */
public class LeaderAccsEvent {
    /**
     * Public field with no accessor. It stays null unless the sender assigns it.
     */
    public String command;
}
