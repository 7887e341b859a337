/*
 * Pairs a page index with the item share details for that page. Both fields are nullable
 * references with plain accessors and no other logic.
 */
package com.milavan.cntec.leader.module.keyboard;

import java.util.List;

public class IMEGoodListViewPagerData {
    private Integer index;
    private List<ItemShareListDetail> itemShareListDetailList;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public List<ItemShareListDetail> getItemShareListDetailList() {
        return itemShareListDetailList;
    }

    public void setItemShareListDetailList(List<ItemShareListDetail> itemShareListDetailList) {
        this.itemShareListDetailList = itemShareListDetailList;
    }
}
