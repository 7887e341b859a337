package com.milavan.wenger_entities.model.cabinet;

/**
 * One sub-cabinet of a cabinet: its box group letter and how many boxes the group has.
 */
public class SubCabinetInfo {
    private String boxGroupNo;
    private int boxGroupCount;

    public String getBoxGroupNo() {
        return boxGroupNo;
    }

    public void setBoxGroupNo(String boxGroupNo) {
        this.boxGroupNo = boxGroupNo;
    }

    public int getBoxGroupCount() {
        return boxGroupCount;
    }

    public void setBoxGroupCount(int boxGroupCount) {
        this.boxGroupCount = boxGroupCount;
    }
}
