/*
 * Adapters wrapping another adapter expose it and map positions into it.
 */
package com.milavan.cntec.leader.keyboard.view;

public interface Wrapper {

    public static final int NO_POSITION = -1;

    public Object getChild();

    public int toChildPosition(int wrapperPosition);
}
