package com.milavan.cntec.leader.keyboard.util;

/**
 * Quantity selector; only its state-change callback is used by the keyboard.
 */
public class NumberSelectView {

    public interface OnOnStateChangeListener {
        void onClick(boolean state);
    }
}
