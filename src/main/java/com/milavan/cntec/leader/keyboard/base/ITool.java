/*
 * Gives a tool entry its type code and badge text.
 */
package com.milavan.cntec.leader.keyboard.base;

public interface ITool {
    int getType();

    String getBadge();
}
