/*
 * Enums naming keyboard layouts and editor action kinds for the keyboard.
 */
package com.milavan.cntec.leader.keyboard.view;

public class WDIMEKeyboardView {

    public enum KeyboardType {
        number,
        english,
        chinese
    }

    public enum KeyboardAction {
        none,
        go,
        search,
        send,
        next,
        done,
        previous
    }
}
