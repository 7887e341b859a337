/*
 * Holds one shared item's display data as plain fields with getters and setters and no logic. The
 * adapter in this package reads the main picture, original price, share profit, item id and the
 * thousand-people-group and time-limit-seckill flags. Both money fields are shown after dividing
 * by 100, so they are held in hundredths. The Boolean fields are wrappers that may be null, and
 * the adapter treats null as false. Getters for fields named isX drop the "is" prefix, such as
 * getThousandPeopleGroup.
 */
package com.milavan.cntec.leader.module.keyboard;

import java.math.BigDecimal;
import java.util.List;

public class ItemShareListDetail {

    private Boolean isActivityCompleted;    //活动是否完成

    private String activityBenefitNum;      //活动商品的收益

    private Integer index;                  //item索引

    /**
     * The getter returns this same list reference.
     */
    private List<String> materialPicUrlList;   //组装的图片，可能是多张

    private String spreadTexts;             //推荐语内容

    private String title;                   //标题

    private String itemDesc;                //商品短标题

    /**
     * Divided by 100 with half-up rounding to two places for display, e.g. 999 -> "￥9.99".
     */
    private BigDecimal shareProfit;             //商品的推广收益

    /**
     * Read as a long and divided by 100 for display; null leaves the price text empty.
     */
    private Long originPrice;               //商品原价

    private String mainPicUrl;              //商品主图

    /**
     * Turned into a string as the key for the stored share result and compared with equals against
     * ids from share-success events.
     */
    private Long itemId;                    //商品ID

    private String monthSellQuantityStr;        //月销量

    private String qualityStr;                  //商品质量

    private Boolean isHighCommission;               //是否高收益

    private Boolean isNewItem;                      //是否新品

    /**
     * Null hides the badge, the same as false.
     */
    private Boolean isThousandPeopleGroup;          //是否千人团

    /**
     * Null hides the badge, the same as false.
     */
    private Boolean isTimeLimitSeckill;             //是否限时秒杀

    public String getActivityBenefitNum() {
        return activityBenefitNum;
    }

    public void setActivityBenefitNum(String activityBenefitNum) {
        this.activityBenefitNum = activityBenefitNum;
    }

    public Boolean getActivityCompleted() {
        return isActivityCompleted;
    }

    public void setActivityCompleted(Boolean activityCompleted) {
        isActivityCompleted = activityCompleted;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public List<String> getMaterialPicUrlList() {
        return materialPicUrlList;
    }

    public void setMaterialPicUrlList(List<String> materialPicUrlList) {
        this.materialPicUrlList = materialPicUrlList;
    }

    public String getSpreadTexts() {
        return spreadTexts;
    }

    public void setSpreadTexts(String spreadTexts) {
        this.spreadTexts = spreadTexts;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public Long getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(Long originPrice) {
        this.originPrice = originPrice;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getMonthSellQuantityStr() {
        return monthSellQuantityStr;
    }

    public void setMonthSellQuantityStr(String monthSellQuantityStr) {
        this.monthSellQuantityStr = monthSellQuantityStr;
    }

    public String getQualityStr() {
        return qualityStr;
    }

    public void setQualityStr(String qualityStr) {
        this.qualityStr = qualityStr;
    }

    public Boolean getHighCommission() {
        return isHighCommission;
    }

    public void setHighCommission(Boolean highCommission) {
        isHighCommission = highCommission;
    }

    public Boolean getNewItem() {
        return isNewItem;
    }

    public void setNewItem(Boolean newItem) {
        isNewItem = newItem;
    }

    public Boolean getThousandPeopleGroup() {
        return isThousandPeopleGroup;
    }

    public void setThousandPeopleGroup(Boolean thousandPeopleGroup) {
        isThousandPeopleGroup = thousandPeopleGroup;
    }

    public Boolean getTimeLimitSeckill() {
        return isTimeLimitSeckill;
    }

    public void setTimeLimitSeckill(Boolean timeLimitSeckill) {
        isTimeLimitSeckill = timeLimitSeckill;
    }

    public BigDecimal getShareProfit() {
        return shareProfit;
    }

    public void setShareProfit(BigDecimal shareProfit) {
        this.shareProfit = shareProfit;
    }
}
