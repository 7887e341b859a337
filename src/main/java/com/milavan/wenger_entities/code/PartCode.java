package com.milavan.wenger_entities.code;

/**
 * A part's code is its type and its index within the type, e.g. "scanner-0", the same form the
 * lock controllers take with their group ("grid_lock_controller-A").
 */
public class PartCode {
    public static String partType2partCode(String partType, int index) {
        return partType + "-" + index;
    }
}
