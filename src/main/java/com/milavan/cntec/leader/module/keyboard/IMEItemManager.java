/*
 * Fetches product cards, keyboard tabs and the current group period through the mtop gateway, and
 * turns raw item DTOs into ItemShareListDetail objects for display. Paging state lives in
 * pageIndex and nextQueryFeedRn. The first-page methods reset pageIndex to 1. The more-data
 * methods advance it and wrap the listener so that a failed page is requested again. Each request
 * builds its parameters and hands them to MtopUtils.request with a callback, which parses the raw
 * response bytes with fastjson before calling the caller's listener.
 */
package com.milavan.cntec.leader.module.keyboard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.btlibrary.util.CollectionUtils;
import com.milavan.cntec.leader.module.item.KeyboardTabItem;
import com.milavan.cntec.leader.module.item.MmcItemDTO;
import com.milavan.cntec.leader.module.item.mtop.queryitemcardlist.MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnRequest;
import com.milavan.cntec.leader.module.item.mtop.queryitemcardlist.MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnResponse;
import com.milavan.cntec.leader.module.item.mtop.queryitemcardlist.MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnResponseData;
import com.milavan.cntec.leader.module.item.mtop.querymmctablist.MtopMilavanCntecShopkeeperMmcTabListCnRequest;
import com.milavan.cntec.leader.module.item.mtop.querymmctablist.MtopMilavanCntecShopkeeperMmcTabListCnResponse;
import com.milavan.cntec.leader.module.mtop.querygroupperiod.GroupPeriod;
import com.milavan.cntec.leader.module.mtop.querygroupperiod.MtopMilavanCntecShopkeeperGroupPeriodCurrentRequest;
import com.milavan.cntec.leader.module.mtop.querygroupperiod.MtopMilavanCntecShopkeeperGroupPeriodCurrentResponse;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.mtop.MtopUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class IMEItemManager {

    /**
     * A single counter shared by the default and the tab-based card queries; it starts at 1, and
     * any first-page call resets it.
     */
    private long pageIndex = 1L;
    /**
     * Every card request asks for 16 items per page.
     */
    private long pageSize = 16L;
    /**
     * Converted list from the latest successful card reply of either query; each success replaces
     * it rather than appending to it.
     */
    private List<ItemShareListDetail> shareListDetailList;

    public List<ItemShareListDetail> getShareListDetailList() {
        return shareListDetailList;
    }

    /**
     * Each of these holds the handle from the latest request of its kind, and the next such
     * request overwrites it.
     */
    private MtopBusiness itemCardRequestMtopBusiness;
    private MtopBusiness periodCurrentRequestMtopBusiness;
    private MtopBusiness tabListRequestMtopBusiness;
    /**
     * Cursor taken from nextQueryId of the last card reply that had a listener; it is sent as
     * feedRn only for the tabHMNew tab.
     */
    private String nextQueryFeedRn;

    /**
     * Copies the display fields, normalises the main picture URL, turns the four flag tags into
     * booleans, and reads the benefit count, text and pictures from tagInfos. A null tagInfos
     * gives false flags, a benefit count of "0", empty text and only the DTO's own pictures.
     */
    private ItemShareListDetail convertMmcItemToShareDetail(MmcItemDTO mmcItemDto) {
        ItemShareListDetail detail = new ItemShareListDetail();
        detail.setTitle(mmcItemDto.getTitle());
        detail.setItemId(mmcItemDto.getItemId());
        detail.setMainPicUrl(convertPictureUrl(mmcItemDto.getMainPicUrl()));
        detail.setQualityStr(mmcItemDto.getMonthSellQuantityStr());
        detail.setShareProfit(mmcItemDto.getShareProfit());
        detail.setOriginPrice(mmcItemDto.getOriginPrice());

        Map<String, Object> tagInfos = mmcItemDto.getTagInfos();

        detail.setHighCommission(convertTagInfo(tagInfos, "isHighCommission"));
        detail.setNewItem(convertTagInfo(tagInfos, "isNewItem"));
        detail.setThousandPeopleGroup(convertTagInfo(tagInfos, "isThousandPeopleGroup"));
        detail.setTimeLimitSeckill(convertTagInfo(tagInfos, "isTimeLimitSeckill"));
        // Any non-null value is kept through toString, so a numeric 3 becomes "3"; a missing
        // tagInfos or key falls back to "0".
        if (tagInfos != null && tagInfos.get("activityBenefitNum") != null) {
            detail.setActivityBenefitNum(tagInfos.get("activityBenefitNum").toString());
        } else {
            detail.setActivityBenefitNum("0");
        }

        detail.setSpreadTexts(getMaterialText(mmcItemDto));
        detail.setMaterialPicUrlList(getMaterialPicUrls(mmcItemDto));

        // A missing tagInfos or key gives false; a present value is cast to Boolean, so the tag
        // has to arrive as a JSON boolean.
        detail.setActivityCompleted(
                tagInfos == null || tagInfos.get("isActivityCompleted") == null ? false
                        : (Boolean) tagInfos.get("isActivityCompleted"));

        return detail;
    }

    private String convertPictureUrl(String pictureUrl) {
        if (StringUtils.isBlank(pictureUrl)) {
            return "";
        }
        if (pictureUrl.startsWith("//")) {
            return "https:" + pictureUrl;
        }
        return pictureUrl;
    }

    /**
     * Maps each URL through convertPictureUrl and keeps the input order; callers pass only
     * non-empty lists.
     */
    private List<String> batchConvertPictureUrl(List<String> pictureUrlList) {
        List<String> result = new ArrayList<String>();
        for (String url : pictureUrlList) {
            result.add(convertPictureUrl(url));
        }
        return result;
    }

    /**
     * Builds the pictures in a fixed order: spread item pictures, then single posters, then the
     * DTO's own picUrls, each one normalised. Duplicates across these sources are kept.
     */
    private List<String> getMaterialPicUrls(MmcItemDTO mmcItemDto) {
        List<String> spreadPics = new ArrayList<String>();
        Map<String, Object> tagInfos = mmcItemDto.getTagInfos();
        if (tagInfos != null && tagInfos.get("spreadItemPics") != null) {
            // The tag value is cast to a fastjson JSONArray, so this key must hold an array; the
            // array is serialised and parsed back as a list of strings.
            String spreadItemPics = ((JSONArray)tagInfos.get("spreadItemPics")).toJSONString();
            List<String> picUrls = JSONObject.parseArray(spreadItemPics, String.class);
            if (!CollectionUtils.isEmpty(picUrls)) {
                spreadPics.addAll(batchConvertPictureUrl(picUrls));
            }
        }
        if (tagInfos != null && tagInfos.get("spreadSinglePosters") != null) {
            String spreadItemPics = ((JSONArray)tagInfos.get("spreadSinglePosters")).toJSONString();
            List<String> picUrls = JSONObject.parseArray(spreadItemPics, String.class);
            if (!CollectionUtils.isEmpty(picUrls)) {
                spreadPics.addAll(batchConvertPictureUrl(picUrls));
            }
        }
        if (!CollectionUtils.isEmpty(mmcItemDto.getPicUrls())) {
            spreadPics.addAll(batchConvertPictureUrl(mmcItemDto.getPicUrls()));
        }
        return spreadPics;
    }

    /**
     * Prefers the spreadTexts tag, falls back to qualityStr, and returns "" when neither tag is
     * present.
     */
    private String getMaterialText(MmcItemDTO mmcItemDto) {
        Map<String, Object> tagInfos = mmcItemDto.getTagInfos();
        if (tagInfos != null && tagInfos.get("spreadTexts") != null) {
            // A non-string spreadTexts makes the cast throw; the exception is swallowed, so the
            // method falls through to qualityStr.
            try {
                return (String)tagInfos.get("spreadTexts");
            } catch (Exception e) {
                // do nothing
            }
        }

        if (tagInfos != null && tagInfos.get("qualityStr") != null) {
            try {
                return (String)tagInfos.get("qualityStr");
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Converts the DTOs in input order, one detail for each.
     */
    private List<ItemShareListDetail> covertItemShareList(List<MmcItemDTO> mmcItemDTOList) {
        List<ItemShareListDetail> shareListDetails = new ArrayList<ItemShareListDetail>();
        for (MmcItemDTO mmcItemDTO : mmcItemDTOList) {
            ItemShareListDetail shareListDetail = convertMmcItemToShareDetail(mmcItemDTO);
            shareListDetails.add(shareListDetail);
        }
        return shareListDetails;
    }

    /**
     * Only the exact String "1" counts as true; a missing key, any other string, or a numeric 1
     * all give false.
     */
    private Boolean convertTagInfo(Map<String, Object> tagInfo, String key) {
        boolean booleanValue = false;
        if (tagInfo != null && tagInfo.containsKey(key)) {
            if ("1".equals(tagInfo.get(key))) {
                booleanValue = true;
            }
        }
        return booleanValue;
    }

    /**
     * Fetches page 1 of the cnSelected tab with the caller's listener unwrapped, so a failure here
     * leaves pageIndex at 1.
     */
    public void queryFirstPageData(ItemCardListener listener) {
        pageIndex = 1;
        queryItemCardList(listener, pageIndex, pageSize);
    }

    /**
     * Advances the page before sending, for example from 1 to 2; if page 2 fails, the wrapper
     * rolls the counter back to 1, so the next call asks for page 2 again.
     */
    public void queryModeData(ItemCardListener listener) {
        pageIndex += 1;
        queryItemCardList(retryingFailedPage(listener), pageIndex, pageSize);
    }

    /**
     * Hands the answer on; after a failure the same page is requested again on the next call.
     * Without a listener there is nothing to hand on, and the reply keeps the old cursor.
     */
    private ItemCardListener retryingFailedPage(final ItemCardListener listener) {
        if (listener == null) {
            return null;
        }
        // Captured so that onError can tell whether another call has moved pageIndex in the
        // meantime; only an unchanged counter is rolled back.
        final long requestedPageIndex = pageIndex;
        return new ItemCardListener() {
            @Override
            public void onSuccess(List<ItemShareListDetail> shareListDetailList, boolean hasNextPage) {
                listener.onSuccess(shareListDetailList, hasNextPage);
            }

            @Override
            public void onError(String errorMsg) {
                // Trace: a request for page 3 fails while pageIndex is still 3, so pageIndex drops
                // to 2 and the next more-data call asks for 3 again. If a first-page call has
                // reset the counter to 1 in the meantime, it is left alone.
                if (pageIndex == requestedPageIndex) {
                    pageIndex = requestedPageIndex - 1;
                }
                listener.onError(errorMsg);
            }
        };
    }

    /**
     * Starts the tab at page 1 and passes a null cursor, so a tabHMNew request carries no feedRn
     * from an earlier session.
     */
    public void queryFirstPageDataByTabCodeAndSiteId(String tabCode, Long siteId, ItemCardListener listener) {
        pageIndex = 1;
        queryItemCardListByTabCodeAndSiteId(listener, pageIndex, pageSize, tabCode, siteId, null);
    }

    /**
     * Passes the cursor from the previous card reply; queryItemCardListByTabCodeAndSiteId sends it
     * only when the tab is tabHMNew.
     */
    public void queryModeDataByTabCodeAndSiteId(String tabCode, Long siteId, ItemCardListener listener) {
        pageIndex += 1;
        queryItemCardListByTabCodeAndSiteId(retryingFailedPage(listener), pageIndex, pageSize, tabCode, siteId, nextQueryFeedRn);
    }



    /**
     * Requests the tab list; both failure callbacks pass null as the message, and success parses
     * the model JSON string into KeyboardTabItem objects.
     */
    public void queryTabList(final TabListListener listener) {
        MtopMilavanCntecShopkeeperMmcTabListCnRequest request = new MtopMilavanCntecShopkeeperMmcTabListCnRequest();
        request.setNEED_SESSION(true);
        tabListRequestMtopBusiness = MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onError(null);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Parses the raw reply bytes instead of using baseOutDo; new String decodes them
                // with the platform default charset.
                String string = new String(mtopResponse.getBytedata());
                MtopMilavanCntecShopkeeperMmcTabListCnResponse response =
                        JSON.parseObject(string, MtopMilavanCntecShopkeeperMmcTabListCnResponse.class);

                // getData() has to be non-null here; the listener is reached only after parsing
                // succeeds.
                List<KeyboardTabItem> list = JSON.parseArray(
                        response.getData().getModel(),
                        KeyboardTabItem.class);
                if (listener != null) {
                    listener.onSuccess(list);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onError(null);
                }
            }
        });
    }

    /**
     * Builds a card request for the given tab. siteId is set only when it is non-null, and the
     * feed cursor only for tabHMNew. The pageIndex and nextQueryFeedRn parameters shadow the
     * fields, so the callback names IMEItemManager.this to write the field.
     */
    public void queryItemCardListByTabCodeAndSiteId(final ItemCardListener listener, long pageIndex, long pageSize,
                                                    String tabCode, Long siteId, String nextQueryFeedRn) {
        MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnRequest request = new MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnRequest();
        request.setBizType("mmc_community_group");
        request.setTabCode(tabCode);
        request.setCommanderRole("AGENT");
        request.setSourceClientType("GROUP_LEADER_APP");
        request.setPageIndex(pageIndex);
        request.setPageSize(pageSize);
        if (siteId != null) {
            request.setSiteId(siteId);
        }

        if ("tabHMNew".equals(tabCode)) {
            request.setFeedRn(nextQueryFeedRn);
        }

        request.setNEED_SESSION(true);
        itemCardRequestMtopBusiness = MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onError(null);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                String string = new String(mtopResponse.getBytedata());
                MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnResponse response =
                        JSON.parseObject(string, MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnResponse.class);

                MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnResponseData responseData = response.getData();

                List<MmcItemDTO> list = JSON.parseArray(
                        responseData.getModel(),
                        MmcItemDTO.class);
                // The shared list is replaced even when no listener is given, so
                // getShareListDetailList reflects this reply either way.
                shareListDetailList = covertItemShareList(list);

                if (listener != null) {
                    // The cursor is stored only when a listener exists; hasNextPage is passed on
                    // exactly as the reply gives it.
                    IMEItemManager.this.nextQueryFeedRn = responseData.getNextQueryId();
                    listener.onSuccess(shareListDetailList, responseData.isHasNextPage());
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onError(null);
                }
            }

        });
    }

    /**
     * Follows the same flow as the tab-based query, but with the fixed cnSelected tab, no siteId
     * and no feed cursor; its reply still overwrites nextQueryFeedRn.
     */
    public void queryItemCardList(final ItemCardListener listener, long pageIndex, long pageSize) {
        MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnRequest request = new MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnRequest();
        request.setBizType("mmc_community_group");
        request.setTabCode("cnSelected");
        request.setCommanderRole("AGENT");
        request.setSourceClientType("GROUP_LEADER_APP");
        request.setPageIndex(pageIndex);
        request.setPageSize(pageSize);
        request.setNEED_SESSION(true);
        itemCardRequestMtopBusiness = MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onError(null);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                String string = new String(mtopResponse.getBytedata());
                MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnResponse response =
                        JSON.parseObject(string, MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnResponse.class);

                MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnResponseData responseData = response.getData();

                List<MmcItemDTO> list = JSON.parseArray(
                        responseData.getModel(),
                        MmcItemDTO.class);
                shareListDetailList = covertItemShareList(list);

                if (listener != null) {
                    IMEItemManager.this.nextQueryFeedRn = responseData.getNextQueryId();
                    listener.onSuccess(shareListDetailList, responseData.isHasNextPage());
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onError(null);
                }
            }
        });
    }

    /**
     * Fetches the current group period. The listener is called only when the reply carries a
     * model, so a missing model triggers neither success nor error.
     */
    public void queryItemGroupPeriod(final ItemGroupPeriodListener listener) {
        MtopMilavanCntecShopkeeperGroupPeriodCurrentRequest itemGroupPeriodCurrentRequest =
                new MtopMilavanCntecShopkeeperGroupPeriodCurrentRequest();
        itemGroupPeriodCurrentRequest.setNEED_SESSION(true);
        itemGroupPeriodCurrentRequest.setBizType("mmc_community_group");
        itemGroupPeriodCurrentRequest.setSourceClientType("GROUP_LEADER_APP");
        periodCurrentRequestMtopBusiness = MtopUtils.request(itemGroupPeriodCurrentRequest, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onError(null);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                String string = new String(mtopResponse.getBytedata());
                MtopMilavanCntecShopkeeperGroupPeriodCurrentResponse response =
                        JSON.parseObject(string, MtopMilavanCntecShopkeeperGroupPeriodCurrentResponse.class);

                GroupPeriod groupPeriod = response.getData().getModel();
                if (listener != null && groupPeriod != null) {
                    listener.onSuccess(groupPeriod.getGroupPeriod());
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onError(null);
                }
            }
        });
    }


    /**
     * The requests in this class report failures with a null errorMsg, and the retrying wrapper
     * passes it on unchanged.
     */
    public interface ItemCardListener {
        void onSuccess(List<ItemShareListDetail> shareListDetailList, boolean hasNextPage);

        void onError(String errorMsg);
    }

    public interface ItemGroupPeriodListener {
        void onSuccess(String groupPeriod);

        void onError(String errorMsg);
    }

    public interface TabListListener {
        void onSuccess(List<KeyboardTabItem> tabList);
        void onError(String errorMsg);
    }
}
