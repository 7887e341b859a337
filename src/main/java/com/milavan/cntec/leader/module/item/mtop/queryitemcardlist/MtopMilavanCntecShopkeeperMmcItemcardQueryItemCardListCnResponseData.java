/*
 * Holds one page of the query result. model keeps the payload as a String, and hasNextPage and
 * nextQueryId carry the paging state.
 */
package com.milavan.cntec.leader.module.item.mtop.queryitemcardlist;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnResponseData implements IMTOPDataObject {

    private String model;
    /**
     * A primitive, so an absent flag reads as false. A missing value then looks the same as the
     * last page.
     */
    private boolean hasNextPage;
    private String nextQueryId;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public String getNextQueryId() {
        return nextQueryId;
    }

    public void setNextQueryId(String nextQueryId) {
        this.nextQueryId = nextQueryId;
    }
}
