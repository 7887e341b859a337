package com.milavan.cntec.leader.module.item;

import java.io.Serializable;

/**
 * One goods tab of the keyboard: its position, the code the item query is sent with and the name
 * shown on the tab.
 */
public class KeyboardTabItem implements Serializable {

    private Integer index;
    private String code;
    private String name;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
