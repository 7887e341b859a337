/*
 * Three login outcomes, each with a numeric code and a display label, plus lookups from a code
 * back to the constant or its label.
 */
package com.milavan.cntec.leader.module.login;

public enum LoginStatusTypeEnum {

    INVALID_LOGIN(0, "非法登录状态"),


    GROUP_LEADER (1, "团长"),


    NO_GROUP_LEADER (2, "非团长");



    private int value;

    private String description;

    LoginStatusTypeEnum(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The string is parsed as an int, so null gives null, a non-numeric string throws
     * NumberFormatException, and an unknown number such as "5" gives null.
     */
    public static LoginStatusTypeEnum getTypeByValue(String value) {
        if (value == null) {
            return null;
        }

        int orderType = Integer.parseInt(value);

        for (LoginStatusTypeEnum type : LoginStatusTypeEnum.values()) {
            if (type.getValue() == orderType) {
                return type;
            }
        }

        return null;
    }

    /**
     * Unknown codes return an empty string rather than null.
     */
    public static String getDescByValue(int value) {
        for (LoginStatusTypeEnum type : LoginStatusTypeEnum.values()) {
            if (type.getValue() == value) {
                return type.getDescription();
            }
        }

        return "";
    }
}
