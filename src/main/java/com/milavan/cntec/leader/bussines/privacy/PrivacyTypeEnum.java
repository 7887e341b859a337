/*
 * Numbers five privacy types from 1 to 5 with a display label each, and looks them up by that
 * number.
 */
package com.milavan.cntec.leader.bussines.privacy;

public enum PrivacyTypeEnum {
    CAMERA(1, "相机权限"),
    WRITE_EXTERNAL_STORAGE(2, "读写权限"),
    RECORD_AUDIO(3, "麦克风权限"),
    ACCESS_FINE_LOCATION(4, "定位权限"),
    NOTIFICATION(5, "通知权限")
    ;

    private int value;
    private String description;

    PrivacyTypeEnum(int value, String description) {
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
     * Null returns null; "4" gives ACCESS_FINE_LOCATION; an unmatched number gives null, and
     * non-numeric text throws NumberFormatException.
     */
    public static PrivacyTypeEnum getTypeByValue(String value) {
        if(value == null) return null;
        int realV = Integer.parseInt(value);
        for (PrivacyTypeEnum typeEnum : PrivacyTypeEnum.values()) {
            if (typeEnum.getValue() == realV) {
                return typeEnum;
            }
        }
        return null;
    }

    /**
     * Unknown values give an empty string rather than null.
     */
    public static String getDescByValue(int value) {
        for (PrivacyTypeEnum typeEnum : PrivacyTypeEnum.values()) {
            if (typeEnum.getValue() == value) {
                return typeEnum.getDescription();
            }
        }
        return "";
    }
}
