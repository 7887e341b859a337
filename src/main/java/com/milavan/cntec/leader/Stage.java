/*
 * Names three deployment stages and maps their lowercase string values back to the constants.
 */
package com.milavan.cntec.leader;

public enum Stage {
    TEST("test"), PRE("pre"), ONLINE("online");

    private String value;

    Stage(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The match is case-sensitive, so "Online" or null returns null.
     */
    public static Stage get(String value) {
        for (Stage s : Stage.values()) {
            if (s.value.equals(value)) {
                return s;
            }
        }
        return null;
    }

}
