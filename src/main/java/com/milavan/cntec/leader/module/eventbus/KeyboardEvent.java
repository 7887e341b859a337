package com.milavan.cntec.leader.module.eventbus;

/**
 * Keyboard events, e.g. "keyboard_item_share_success" with the shared item's id as arg1.
 */
public class KeyboardEvent {

    private final String eventName;

    private Object arg1;

    public KeyboardEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public Object getArg1() {
        return arg1;
    }

    public void setArg1(Object arg1) {
        this.arg1 = arg1;
    }
}
