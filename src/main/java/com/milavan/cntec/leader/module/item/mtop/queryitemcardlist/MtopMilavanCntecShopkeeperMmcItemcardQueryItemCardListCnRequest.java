/*
 * Carries the parameters for one page of the item card list query, along with the API name,
 * version, ECODE flag and session flag in fields of its own. Every member is a plain field with a
 * getter and setter and no checks. String parameters start as null and long parameters start as 0.
 * It implements the mtop SDK's IMTOPDataObject interface.
 */
package com.milavan.cntec.leader.module.item.mtop.queryitemcardlist;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 拓展商品列表查询 request
 **/
public class MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnRequest implements IMTOPDataObject {
    /**
     * An instance field with a setter, not a constant. Each request object can be given another
     * API name or VERSION after it is created.
     */
    private String API_NAME = "mtop.milavan.cntec.shopkeeper.mmc.itemcard.queryItemCardList.cn";
    private String VERSION = "1.0";
    // NeedEcode
    private boolean NEED_ECODE = true;
    /**
     * Both flags default to true and belong to this instance. Setting either to false affects only
     * this request object.
     */
    private boolean NEED_SESSION = true;

    private String bizType = null;
    /**
     * pageSize and pageIndex are primitives that default to 0. A request built without setting
     * them carries 0, which cannot be told apart from an explicit 0.
     */
    private long pageSize = 0;
    private String categoryName = null;
    private String commanderRole = null;
    /**
     * Set independently of pageSize. No check keeps it non-negative or within any range.
     */
    private long pageIndex = 0;
    private String sourceClientType = null;
    private String feedRn = null;
    /**
     * siteId and shopId likewise default to 0 rather than being absent when never set.
     */
    private long siteId = 0;
    private long shopId = 0;
    private String tabCode = null;
    private String keyword = null;
    /**
     * A long that defaults to 0. It is stored without any check on its value.
     */
    private long nodeTime = 0;
    /**
     * Like the other String parameters, it stays null unless set, and nothing here restricts its
     * values.
     */
    private String order = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCommanderRole() {
        return commanderRole;
    }

    public void setCommanderRole(String commanderRole) {
        this.commanderRole = commanderRole;
    }

    public long getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getSourceClientType() {
        return sourceClientType;
    }

    public void setSourceClientType(String sourceClientType) {
        this.sourceClientType = sourceClientType;
    }

    public String getFeedRn() {
        return feedRn;
    }

    public void setFeedRn(String feedRn) {
        this.feedRn = feedRn;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getTabCode() {
        return tabCode;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getNodeTime() {
        return nodeTime;
    }

    public void setNodeTime(long nodeTime) {
        this.nodeTime = nodeTime;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
