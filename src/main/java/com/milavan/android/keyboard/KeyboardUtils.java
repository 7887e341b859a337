package com.milavan.android.keyboard;

import android.inputmethodservice.Keyboard;

public class KeyboardUtils {

    /**
     * The key whose first code is keyCode, or null.
     */
    public static Keyboard.Key getKeyByKeyCode(Keyboard keyboard, int keyCode) {
        if (keyboard == null) {
            return null;
        }
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes != null && key.codes.length > 0 && key.codes[0] == keyCode) {
                return key;
            }
        }
        return null;
    }
}
