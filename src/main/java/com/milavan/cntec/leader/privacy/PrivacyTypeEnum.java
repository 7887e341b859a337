/*
 * Lists five permission kinds, each with a numeric code and a Chinese label, and looks them up by
 * code.
 */
package com.milavan.cntec.leader.privacy;

public enum PrivacyTypeEnum {
    CAMERA(1,"相机权限"),
    WRITE_EXTERNAL_STORAGE(2,"读写权限"),
    RECORD_AUDIO(3,"麦克风权限"),
    ACCESS_FINE_LOCATION(4,"定位权限"),
    NOTIFICATION(5,"通知权限");

    private int value;
    private String description;

    private PrivacyTypeEnum(int value, String description) {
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
     * Parses the text as a decimal code, so "4" gives ACCESS_FINE_LOCATION; null or an unknown
     * code gives null, and non-numeric text throws NumberFormatException.
     */
    public static PrivacyTypeEnum getTypeByValue(String value) {
        if(value != null) {
            int valueKey = Integer.parseInt(value);
            for(PrivacyTypeEnum pte : PrivacyTypeEnum.values()){
                if(pte.getValue() == valueKey) {
                    return pte;
                }
            }
            return null;
        } else {
            return null;
        }
    }
    

    /**
     * An unmatched code such as 6 gives an empty string rather than null.
     */
    public static String getDescByValue(int value) {          
        for(PrivacyTypeEnum enums : values()) {         
            if(enums.getValue() == value) {         
                return enums.getDescription();          
            }       
        }           
        return "";        
    }
}
