/*
 * Gives PocketLayouts its own type and passes the context straight through.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.content.Context;

public class WDIMELayouts extends PocketLayouts {
    public WDIMELayouts(final Context context) {
        super(context);
    }
}
