/*
 * Holds one item card's data: ids, pictures, texts, prices, sales counts, commission figures,
 * stock, storage flags and share material. Nested types cover per-group channels, commission
 * entries, factor strings and share tags. There is no logic: each getter returns the stored
 * reference and each setter replaces it without checks. Lists and maps are therefore shared with
 * whoever set them. Every field is a reference type that stays null until set, so unboxing a
 * missing value throws NullPointerException.
 */
package com.milavan.cntec.leader.module.item;

import com.milavan.cntec.leader.module.keyboard.ShareMaterialDTO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class MmcItemDTO {

    /**
     * 商品id
     */
    private Long itemId;
    /**
     * 主图
     */
    private String mainPicUrl;
    /**
     * 轮播图
     */
    private List<String> picUrls;
    /**
     * 标题
     */
    private String title;
    /**
     * 副标题
     */
    private String subTitle;
    /**
     * 商品详情描述
     */
    private String itemDesc;
    /**
     * 日常吊牌价
     */
    private Long originPrice;
    /**
     * 日常折扣价
     */
    private Long activityPrice;
    /**
     * 标签信息
     */
    private Map<String, Object> tagInfos;
    /**
     * 微信分享佣金比例
     */
    private Double wxCommissionRatio;
    /**
     *
     * group分享佣金比例
     */
    private String commissionRatio;
    /**
     * 近30天销量
     */
    private Long monthSellQuantity;
    /**
     * Kept beside the Long monthSellQuantity with no link between them. Setting one never updates
     * the other, so the two can disagree.
     */
    private String monthSellQuantityStr;
    /**
     * 累计销量
     */
    private Long allSellQuantity;
    /**
     * 分享赚
     */
    private BigDecimal shareProfit;
    /**
     * 赚钱群信息
     */
    private List<Channel> channels;
    /**
     * 展示的库存数量
     */
    private Double sellableInventory;
    /**
     * 商品类型
     */
    private Integer type;
    /**
     * 是否冻品商品
     */
    private Boolean freeze;
    /**
     * 是否冷鲜商品
     */
    private Boolean coldStorage;
    /**
     * scm参数
     */
    private String scm;
    /**
     * scp参数
     */
    private String scp;


    /**
     * Carries its own itemId. Nothing here ties it to the outer itemId, so the two can differ.
     */
    private AgentItemFactorDTO agentItemFactorDTO;
    /**
     * Set and returned as given. It stays null when the source data has no share material.
     */
    private ShareMaterialDTO shareMaterial;

    /**
     * Declared without private. Code in the same package can read or replace this list directly,
     * not only through its getter and setter.
     */
    List<CommissionInfoResDTO> commissionInfoResDTOList;
    /**
     * Stored apart from shareProfit. Nothing in this class adds or compares them, so any combined
     * figure has to be computed by the caller.
     */
    private BigDecimal taskStimulateShareProfit;
    /**
     * A BigDecimal, while wxCommissionRatio is a Double and commissionRatio is a String. Code that
     * compares these ratios must first convert them to one type.
     */
    private BigDecimal taskEarnCommissionRatio;

    /**
     * Reaching a tag passes two nullable levels, this wrapper and then its tagList. Each step
     * needs a null check.
     */
    private AgentItemShareTagInfoDTO agentItemShareTagInfoDTO;

    /**
     * Stored as a String, so any arithmetic on it needs parsing first.
     */
    private String promoterShareAddRatioText;

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    /**
     * Returns the live list. Nothing here makes mainPicUrl one of these entries or keeps the two
     * in step.
     */
    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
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

    public Long getActivityPrice() {
        return activityPrice;
    }

    /**
     * Stored independently of originPrice. No check keeps activityPrice at or below originPrice.
     */
    public void setActivityPrice(Long activityPrice) {
        this.activityPrice = activityPrice;
    }

    /**
     * Values are typed Object, so callers cast per key. A wrong cast throws ClassCastException.
     */
    public Map<String, Object> getTagInfos() {
        return tagInfos;
    }

    public void setTagInfos(Map<String, Object> tagInfos) {
        this.tagInfos = tagInfos;
    }

    public Double getWxCommissionRatio() {
        return wxCommissionRatio;
    }

    public void setWxCommissionRatio(Double wxCommissionRatio) {
        this.wxCommissionRatio = wxCommissionRatio;
    }

    public String getCommissionRatio() {
        return commissionRatio;
    }

    public void setCommissionRatio(String commissionRatio) {
        this.commissionRatio = commissionRatio;
    }

    public Long getMonthSellQuantity() {
        return monthSellQuantity;
    }

    public void setMonthSellQuantity(Long monthSellQuantity) {
        this.monthSellQuantity = monthSellQuantity;
    }

    public String getMonthSellQuantityStr() {
        return monthSellQuantityStr;
    }

    public void setMonthSellQuantityStr(String monthSellQuantityStr) {
        this.monthSellQuantityStr = monthSellQuantityStr;
    }

    public Long getAllSellQuantity() {
        return allSellQuantity;
    }

    public void setAllSellQuantity(Long allSellQuantity) {
        this.allSellQuantity = allSellQuantity;
    }

    public BigDecimal getShareProfit() {
        return shareProfit;
    }

    public void setShareProfit(BigDecimal shareProfit) {
        this.shareProfit = shareProfit;
    }

    /**
     * Returns the stored list itself. Entries a caller adds or removes are visible to every other
     * holder of this DTO.
     */
    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public Double getSellableInventory() {
        return sellableInventory;
    }

    public void setSellableInventory(Double sellableInventory) {
        this.sellableInventory = sellableInventory;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Returns a Boolean, so writing if (dto.getFreeze()) throws NullPointerException when unset.
     * Comparing with Boolean.TRUE.equals treats null as false.
     */
    public Boolean getFreeze() {
        return freeze;
    }

    public void setFreeze(Boolean freeze) {
        this.freeze = freeze;
    }

    public Boolean getColdStorage() {
        return coldStorage;
    }

    public void setColdStorage(Boolean coldStorage) {
        this.coldStorage = coldStorage;
    }

    public String getScm() {
        return scm;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    public String getScp() {
        return scp;
    }

    public void setScp(String scp) {
        this.scp = scp;
    }


    public AgentItemFactorDTO getAgentItemFactorDTO() {
        return agentItemFactorDTO;
    }

    public void setAgentItemFactorDTO(AgentItemFactorDTO agentItemFactorDTO) {
        this.agentItemFactorDTO = agentItemFactorDTO;
    }

    public List<CommissionInfoResDTO> getCommissionInfoResDTOList() {
        return commissionInfoResDTOList;
    }

    public void setCommissionInfoResDTOList(List<CommissionInfoResDTO> commissionInfoResDTOList) {
        this.commissionInfoResDTOList = commissionInfoResDTOList;
    }

    public ShareMaterialDTO getShareMaterial() {
        return shareMaterial;
    }

    public void setShareMaterial(ShareMaterialDTO shareMaterial) {
        this.shareMaterial = shareMaterial;
    }

    public AgentItemShareTagInfoDTO getAgentItemShareTagInfoDTO() {
        return agentItemShareTagInfoDTO;
    }

    public void setAgentItemShareTagInfoDTO(AgentItemShareTagInfoDTO agentItemShareTagInfoDTO) {
        this.agentItemShareTagInfoDTO = agentItemShareTagInfoDTO;
    }

    public BigDecimal getTaskStimulateShareProfit() {
        return taskStimulateShareProfit;
    }

    public void setTaskStimulateShareProfit(BigDecimal taskStimulateShareProfit) {
        this.taskStimulateShareProfit = taskStimulateShareProfit;
    }

    public BigDecimal getTaskEarnCommissionRatio() {
        return taskEarnCommissionRatio;
    }

    public void setTaskEarnCommissionRatio(BigDecimal taskEarnCommissionRatio) {
        this.taskEarnCommissionRatio = taskEarnCommissionRatio;
    }

    public String getPromoterShareAddRatioText() {
        return promoterShareAddRatioText;
    }

    public void setPromoterShareAddRatioText(String promoterShareAddRatioText) {
        this.promoterShareAddRatioText = promoterShareAddRatioText;
    }


    /**
     * Groups three factor strings under an item id. All four fields are stored and returned
     * without parsing or checks.
     */
    public static class AgentItemFactorDTO {
        private Long itemId;
        private String itemFactor;
        private String tuanFactor;
        private String itemTagFactor;

        public Long getItemId() {
            return itemId;
        }

        public void setItemId(Long itemId) {
            this.itemId = itemId;
        }

        public String getItemFactor() {
            return itemFactor;
        }

        public void setItemFactor(String itemFactor) {
            this.itemFactor = itemFactor;
        }

        public String getTuanFactor() {
            return tuanFactor;
        }

        public void setTuanFactor(String tuanFactor) {
            this.tuanFactor = tuanFactor;
        }

        public String getItemTagFactor() {
            return itemTagFactor;
        }

        public void setItemTagFactor(String itemTagFactor) {
            this.itemTagFactor = itemTagFactor;
        }
    }


    /**
     * One commission entry: a String type, a BigDecimal value and a Double ratio, each independent
     * and possibly null.
     */
    public static class CommissionInfoResDTO {
        private String commissionType;
        private BigDecimal commissionValue;
        /**
         * A Double, unlike the BigDecimal commissionValue. The getter and setter keep this exact
         * spelling, so JavaBeans-style property mapping uses the name sommissionRatio.
         */
        private Double sommissionRatio;

        public String getCommissionType() {
            return commissionType;
        }

        public void setCommissionType(String commissionType) {
            this.commissionType = commissionType;
        }

        public BigDecimal getCommissionValue() {
            return commissionValue;
        }

        public void setCommissionValue(BigDecimal commissionValue) {
            this.commissionValue = commissionValue;
        }

        public Double getSommissionRatio() {
            return sommissionRatio;
        }

        public void setSommissionRatio(Double sommissionRatio) {
            this.sommissionRatio = sommissionRatio;
        }
    }

    /**
     * One entry of the outer channels list. The code is a boxed Integer, so comparing two codes
     * with == compares references and can be false for equal values outside the small cached
     * range.
     */
    public static class Channel {
        /**
         * 群聊标识
         */
        private Integer code;
        /**
         * 群名称
         */
        private String name;
        /**
         * 群佣金比例
         */
        private Double commissionRatio;
        /**
         * A Double kept independently of commissionRatio. No value in this class is derived from
         * it.
         */
        private Double inc;
        /**
         * 分享赚
         */
        private BigDecimal shareProfit;

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Double getCommissionRatio() {
            return commissionRatio;
        }

        public void setCommissionRatio(Double commissionRatio) {
            this.commissionRatio = commissionRatio;
        }

        public Double getInc() {
            return inc;
        }

        public void setInc(Double inc) {
            this.inc = inc;
        }

        public BigDecimal getShareProfit() {
            return shareProfit;
        }

        /**
         * Separate from the item-level shareProfit. Nothing here sums channel values or keeps them
         * consistent with that field.
         */
        public void setShareProfit(BigDecimal shareProfit) {
            this.shareProfit = shareProfit;
        }
    }


    /**
     * Holds only the tag list. A full read is getAgentItemShareTagInfoDTO().getTagList().get(i),
     * with null or size checks at each step.
     */
    public static class AgentItemShareTagInfoDTO {

        private List<ItemSimpleTagDTO> tagList;

        public List<ItemSimpleTagDTO> getTagList() {
            return tagList;
        }

        public void setTagList(List<ItemSimpleTagDTO> tagList) {
            this.tagList = tagList;
        }
    }

    /**
     * Pairs a tag name with a text. Both are plain Strings set and returned unchanged.
     */
    public static class ItemSimpleTagDTO {

        private String tagName;
        private String tagShareText;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagShareText() {
            return tagShareText;
        }

        public void setTagShareText(String tagShareText) {
            this.tagShareText = tagShareText;
        }
    }
}
