/*
 * Shows one shareable item inside the keyboard and runs its share flow. onCreate parses the item
 * JSON passed to the view, fills in the title, price, sales text, image, tags and promo text, and
 * shows exactly one of four share buttons, chosen by two flags: high commission, and an unfinished
 * bean activity. Tapping a share button starts a chain of asynchronous calls: create a share id,
 * fetch leader info to build a mini-program path, turn that path into a schema, then record the
 * share, post a keyboard event, open the schema through the JS bridge and send tracking.
 * itemShareId, fullUrlString and mmcGroupLeaderInfo are written by earlier callbacks and read by
 * later ones, so the steps depend on that order. The button choice is recomputed on each lifecycle
 * hook and again one second after a share marks the activity completed.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.keyboard.util.NumberSelectView;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.cache.keyboard.IGroupPeriodPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.IItemShareResultPreferences;
import com.milavan.cntec.leader.module.eventbus.KeyboardEvent;
import com.milavan.cntec.leader.module.keyboard.IMEItemManager;
import com.milavan.cntec.leader.module.keyboard.IMEShareManager;
import com.milavan.cntec.leader.module.keyboard.IMEShareSpmHelper;
import com.milavan.cntec.leader.module.keyboard.ItemShareListDetail;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.login.LeaderRole;
import com.milavan.cntec.leader.module.login.LeaderUserInfo;
import com.milavan.cntec.leader.module.login.MmcGroupLeaderInfo;
import com.milavan.cntec.leader.module.windvane.jsbridge.RouterJSBridgeManager;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.UIUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Keyboard page for a single item; it handles clicks on its four share buttons and also receives
 * NumberSelectView state changes.
 */
public class IMEGoodDetailView extends KeyboardBaseView implements View.OnClickListener, NumberSelectView.OnOnStateChangeListener {

    private WVUCWebView mWebView;
    private IMEItemManager itemManager;
    private IGroupPeriodPreferences groupPeriodPreferences;
    private IItemShareResultPreferences itemShareResultPreferences;
    private TextView mTitle;
    private TextView mOriginPrice;
    private TextView mSpreadTexts;
    private TextView mMonthSellQuantityStr;
    private SimpleDraweeView mImg;
    private ImageView keyboardSeckill;
    private ImageView keyboardThousands;
    private ImageView mTitleTagImg;
    /**
     * Parsed once in onCreate. All display and share steps read it, and a successful share sets
     * its activityCompleted to true, which turns beanFlag off on the next loadShareButton.
     */
    private ItemShareListDetail itemShareListDetail;
    /**
     * Set by the createShareId callback before concatFulUrlParam runs, because the h= parameter of
     * the built path reads this field.
     */
    private String itemShareId;
    /**
     * Holds the schema returned by getSchema for the latest share.
     */
    private String itemWxSchema;
    private LinearLayout mShareGoodHighAndBean;
    private LinearLayout mShareGoodHighAndNoBean;
    private LinearLayout mShareGoodNoHighAndBean;
    private LinearLayout mShareGoodNoHighAndNoBean;
    private TextView mShareMayEarnAmountHighAndBean;
    private TextView mShareMayEarnAmountHighAndNoBean;
    private TextView mShareMayEarnAmountNoHighAndBean;
    private TextView mShareMayEarnAmountNoHighAndNoBean;
    private TextView mBenefitNumHigh;
    private TextView mBenefitNumNoHigh;
    /**
     * Recomputed by every loadShareButton call; together with beanFlag it picks which one of the
     * four buttons is visible.
     */
    private Boolean highCommissionFlag;
    private Boolean beanFlag;
    private RelativeLayout keyboardHighCommission;
    private LeaderUserInfo leaderUserInfo;
    /**
     * Rebuilt from scratch in each leader-info success callback, so a second share does not append
     * to the first path.
     */
    private StringBuilder fullUrlString;
    /**
     * Taken from the last role whose name equals "mmcGroupLeader". If no role matches, it keeps
     * its earlier value, which is null before any match.
     */
    private MmcGroupLeaderInfo mmcGroupLeaderInfo;


    public IMEGoodDetailView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences and the item manager are needed later by the click chain, and the item must
        // be parsed before initView so that the setText calls below have both data and views.
        groupPeriodPreferences = PreferenceManager.getInstance().getGroupPeriodPreferences();
        itemShareResultPreferences = PreferenceManager.getInstance().getItemShareResultPreferences();
        itemManager = new IMEItemManager();
        // paramJsonString comes from the base view. A missing field parses to null, which later
        // getters return as-is.
        itemShareListDetail = JSON.toJavaObject(JSON.parseObject(paramJsonString), ItemShareListDetail.class);
        // initView must run before any setText call, because every view field is null until the
        // layout is inflated.
        initView();
        mTitle.setText(itemShareListDetail.getTitle());
        mMonthSellQuantityStr.setText(itemShareListDetail.getQualityStr());
        // Price arrives as a whole number in hundredths. For example, 1999 gives 19.99, and scale
        // 2 keeps trailing zeros, so 1500 shows as 15.00.
        BigDecimal originPrice = new BigDecimal(itemShareListDetail.getOriginPrice().longValue()).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        mOriginPrice.setText(originPrice.toString());
        // Both bean-bearing buttons get the same label. For example, a benefit number of 5 reads
        // "+5豆".
        mBenefitNumNoHigh.setText("+" + itemShareListDetail.getActivityBenefitNum() + "豆");
        mBenefitNumHigh.setText("+" + itemShareListDetail.getActivityBenefitNum() + "豆");
        // Picks the visible button now. The amounts below are written to all four buttons, so the
        // order of these two steps does not matter.
        loadShareButton();
        // Profit is a BigDecimal in hundredths, rounded half-up to two places. For example, 1234
        // gives 12.34 and 1235.5 gives 12.36 (12.355 rounded up).
        BigDecimal shareMayEarnAmount = itemShareListDetail.getShareProfit().divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        mShareMayEarnAmountHighAndBean.setText(shareMayEarnAmount.toString());
        mShareMayEarnAmountNoHighAndBean.setText(shareMayEarnAmount.toString());
        mShareMayEarnAmountHighAndNoBean.setText(shareMayEarnAmount.toString());
        mShareMayEarnAmountNoHighAndNoBean.setText(shareMayEarnAmount.toString());
        // Only delegates to the Fresco base listener; it is the hook point for reacting when the
        // final image is set.
        BaseControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(
                    String id,
                    Object imageInfo,
                    Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
            }
        };
        // Fresco loads the main picture by URI, and auto-play starts any animated image once it is
        // decoded.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(itemShareListDetail.getMainPicUrl()).setControllerListener(controllerListener)
                .setAutoPlayAnimations(true).build();
        mImg.setController(controller);
        keyboardThousands.setVisibility(itemShareListDetail.getThousandPeopleGroup() ? View.VISIBLE : View.GONE);
        keyboardSeckill.setVisibility(itemShareListDetail.getTimeLimitSeckill() ? View.VISIBLE : View.GONE);
        mTitleTagImg.setVisibility(itemShareListDetail.getNewItem() ? View.VISIBLE : View.GONE);
        // When the new-item tag is shown, the title is shifted 110 pixels from its start edge so
        // the two do not overlap; otherwise the margin is reset to 0.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
        lp.setMarginStart(itemShareListDetail.getNewItem() ? 110 : 0);
        mSpreadTexts.setText(itemShareListDetail.getSpreadTexts());
    }

    private void initView() {
        // Inflates the detail layout and attaches it to this view, so the findViewById calls below
        // search this view's own children.
        inflate(getContext(), R.layout.keyboard_good_detail, this);
        mTitle = findViewById(R.id.keyboard_share_good_detail_title);
        mOriginPrice = findViewById(R.id.keyboard_share_good_detail_price);
        mSpreadTexts = findViewById(R.id.keyboard_share_good_detail_spread_texts);
        mMonthSellQuantityStr = findViewById(R.id.keyboard_share_good_detail_month_sell_quantity);
        mImg = findViewById(R.id.keyboard_share_good_detail_image);
        mShareGoodHighAndBean = findViewById(R.id.keyboard_share_good_button_high_and_bean);
        mShareGoodHighAndNoBean = findViewById(R.id.keyboard_share_good_button_high_and_nobean);
        mShareGoodNoHighAndBean = findViewById(R.id.keyboard_share_good_button_nohigh_and_bean);
        mShareGoodNoHighAndNoBean = findViewById(R.id.keyboard_share_good_button_nohigh_and_nobean);
        // All four buttons share this instance as their listener; onClick tells them apart by view
        // id and runs the same share chain for each.
        mShareGoodHighAndBean.setOnClickListener(this);
        mShareGoodHighAndNoBean.setOnClickListener(this);
        mShareGoodNoHighAndBean.setOnClickListener(this);
        mShareGoodNoHighAndNoBean.setOnClickListener(this);
        // The web view is used only to build the WVCallBackContext when the share schema is
        // opened.
        mWebView = findViewById(R.id.web_web);
        keyboardSeckill = findViewById(R.id.keyboard_seckill_tag);
        keyboardThousands = findViewById(R.id.keyboard_thousands_of_people_tag);
        keyboardHighCommission = findViewById(R.id.keyboard_is_high_commission_tag);
        mShareMayEarnAmountHighAndBean = findViewById(R.id.keyboard_share_may_earn_amount_high_and_bean);
        mShareMayEarnAmountNoHighAndBean = findViewById(R.id.keyboard_share_may_earn_amount_nohigh_and_bean);
        mShareMayEarnAmountHighAndNoBean = findViewById(R.id.keyboard_share_may_earn_amount_high_and_nobean);
        mShareMayEarnAmountNoHighAndNoBean = findViewById(R.id.keyboard_share_may_earn_amount_nohigh_and_nobean);
        mBenefitNumHigh = findViewById(R.id.keyboard_share_good_button_white_number_high_and_bean);
        mBenefitNumNoHigh = findViewById(R.id.keyboard_share_good_button_white_number_nohigh_and_bean);
        mTitleTagImg = findViewById(R.id.keyboard_new_product_tag);
        //滚动条必须
        mSpreadTexts.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 加载分享按钮 并根据活动权益和高佣状态 加载不同的按钮样式
     */
    private void loadShareButton() {
        // 如果有高佣金权限
        highCommissionFlag = itemShareListDetail.getHighCommission();
        //如果活动未完成且（有赠豆）
        beanFlag = itemShareListDetail.getActivityCompleted() != null && !itemShareListDetail.getActivityCompleted()
                && itemShareListDetail.getActivityBenefitNum() != null;
        //如果有高佣 且 有赠豆
        if (highCommissionFlag && beanFlag) {
            // beanFlag needs activityCompleted to be non-null and false and a benefit number to be
            // present, so a null completion state counts as no bean. Example: high commission
            // true, activity not completed, 5 beans → only the high-and-bean button shows.
            mShareGoodHighAndBean.setVisibility(VISIBLE);
            mShareGoodNoHighAndBean.setVisibility(GONE);
            mShareGoodHighAndNoBean.setVisibility(GONE);
            mShareGoodNoHighAndNoBean.setVisibility(GONE);
        } else if (!highCommissionFlag && beanFlag) {
            mShareGoodHighAndBean.setVisibility(GONE);
            mShareGoodNoHighAndBean.setVisibility(VISIBLE);
            mShareGoodHighAndNoBean.setVisibility(GONE);
            mShareGoodNoHighAndNoBean.setVisibility(GONE);
        } else if (highCommissionFlag && !beanFlag) {
            mShareGoodHighAndBean.setVisibility(GONE);
            mShareGoodNoHighAndBean.setVisibility(GONE);
            mShareGoodHighAndNoBean.setVisibility(VISIBLE);
            mShareGoodNoHighAndNoBean.setVisibility(GONE);
        } else {
            // Fallback for no high commission and no bean. For example, it applies to a non-high
            // item after a share has set activityCompleted to true.
            mShareGoodHighAndBean.setVisibility(GONE);
            mShareGoodNoHighAndBean.setVisibility(GONE);
            mShareGoodHighAndNoBean.setVisibility(GONE);
            mShareGoodNoHighAndNoBean.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Re-evaluates the button before the base resume logic, so a share completed while the
        // page was away shows its updated style.
        loadShareButton();
        super.onResume();
    }

    @Override
    protected void onSuggestRefresh() {
        // Refreshes the button choice each time the base view asks for a refresh.
        loadShareButton();
        super.onSuggestRefresh();
    }

    @Override
    public void onPause() {
        // Also re-evaluated on pause, so the flags match the item's current completion state.
        loadShareButton();
        super.onPause();
    }

    @Override
    public void onClick(boolean b) {

    }

    /**
     * Callback for building the mini-program path: onSuccess receives the full path and onError a
     * message.
     */
    public interface QueryGroupLeaderListener {

        void onSuccess(String fullShareUrl);

        void onError(String message);
    }

    @Override
    public void onClick(View v) {
        // The four ids below are the share buttons registered in initView; clicks on any other
        // view are ignored.
        int i = v.getId();
        if (i == R.id.keyboard_share_good_button_high_and_bean || i == R.id.keyboard_share_good_button_nohigh_and_bean || i == R.id.keyboard_share_good_button_high_and_nobean
                || i == R.id.keyboard_share_good_button_nohigh_and_nobean) {
            // First step of the chain: each later step starts only from the previous step's
            // success callback.
            IMEShareManager.getInstance().createShareId(itemShareListDetail.getItemId(), new IMEShareManager.CreateShareIdListener() {
                @Override
                public void onSuccess(String shareId) {
                    // Stored before the path is built, because concatFulUrlParam appends this
                    // field as the h= value.
                    itemShareId = shareId;
                    concatFulUrlParam(new QueryGroupLeaderListener() {
                        @Override
                        public void onSuccess(String fullShareUrl) {
                            // Turns the built path into a schema that openOuterUrl can launch.
                            IMEShareManager.getInstance().getSchema(fullShareUrl, new IMEShareManager.GetSchemaListener() {
                                @Override
                                public void onSuccess(String schema) {
                                    itemWxSchema = schema;
                                    // Computed once and used twice: to save the share result right
                                    // away, and at the end to decide whether success tracking is
                                    // sent here or from the period query callback.
                                    final boolean periodCached = StringUtils.isNotBlank(groupPeriodPreferences.getGroupPeriod());
                                    if(periodCached){
                                        itemShareResultPreferences.saveItemShareResult(String.valueOf(itemShareListDetail.getItemId()), groupPeriodPreferences.getGroupPeriod(), true);
                                    }else {
                                        // This query is asynchronous. The event, the schema launch
                                        // and the button refresh below run without waiting for it.
                                        itemManager.queryItemGroupPeriod(new IMEItemManager.ItemGroupPeriodListener() {
                                                                                           @Override
                                                                                           public void onSuccess(String period) {
                                                                                               groupPeriodPreferences.saveGroupPeriod(period);
                                                                                               sendShareSuccessSpm(period);
                                                                                               // Reads the period back from preferences just after
                                                                                               // saving it, so the stored share result uses the
                                                                                               // same value that was saved.
                                                                                               itemShareResultPreferences.saveItemShareResult(String.valueOf(itemShareListDetail.getItemId()), groupPeriodPreferences.getGroupPeriod(), true);
                                                                                           }

                                                                                           @Override
                                                                                           public void onError(String message) {
                                                                                               // On failure the group_period sent is whatever
                                                                                               // preferences hold, which was blank when this branch
                                                                                               // was taken.
                                                                                               Map<String, String> shareRequestError = new HashMap<>();
                                                                                               shareRequestError.put("moduleName", "sharebutton");
                                                                                               shareRequestError.put("itemId", String.valueOf(itemShareListDetail.getItemId()));
                                                                                               shareRequestError.put("group_period", groupPeriodPreferences.getGroupPeriod());
                                                                                               IMEShareSpmHelper.utSpm("cngl_keyboard_itemdetail", "share_fail", shareRequestError);
                                                                                               IMEShareSpmHelper.shareUTSpm("cngl_keyboard_itemdetail", "share_fail", shareRequestError);
                                                                                               UIUtils.showToast(StringUtils.isNotBlank(message) ? message : "查询商品信息异常");
                                                                                           }
                                                                                       }
                                        );
                                    }
                                    // Tells event-bus subscribers which item was shared; arg1
                                    // carries the item id.
                                    KeyboardEvent keyboardEvent = new KeyboardEvent("keyboard_item_share_success");
                                    keyboardEvent.setArg1(itemShareListDetail.getItemId());
                                    EventBus.getDefault().post(keyboardEvent);
                                    // The JS bridge expects a JSON string, here {"url": schema},
                                    // and the web view context for its callback.
                                    JSONObject object = new JSONObject();
                                    object.put("url", schema);
                                    RouterJSBridgeManager.openOuterUrl(object.toJSONString(), new WVCallBackContext(mWebView));

                                    //分享完成业务
                                    itemShareListDetail.setActivityCompleted(true);
                                    // A no-argument Handler binds to the calling thread's looper.
                                    // After 1000 ms it re-runs loadShareButton, which now sees
                                    // activityCompleted true and hides the bean variants.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadShareButton();
                                        }
                                    }, 1000);
                                    //分享spm请求
                                    IMEShareSpmHelper.shareSpmRequest("cngl_keyboard_itemdetail", String.valueOf(itemShareListDetail.getItemId()), shareId, schema);
                                    // Success tracking for the cached-period case only; the
                                    // uncached case sends it from the period callback, once the
                                    // period is known.
                                    if (periodCached) {
                                        sendShareSuccessSpm(groupPeriodPreferences.getGroupPeriod());
                                    }
                                }

                                @Override
                                public void onError(String message) {
                                    // Schema lookup failed. The failure is logged to both tracking
                                    // channels, then the server message is shown, or a default
                                    // text if the message is blank.
                                    Map<String, String> shareRequestError = new HashMap<>();
                                    shareRequestError.put("moduleName", "sharebutton");
                                    shareRequestError.put("itemId", String.valueOf(itemShareListDetail.getItemId()));
                                    shareRequestError.put("group_period", groupPeriodPreferences.getGroupPeriod());
                                    IMEShareSpmHelper.utSpm("cngl_keyboard_itemdetail", "share_fail", shareRequestError);
                                    IMEShareSpmHelper.shareUTSpm("cngl_keyboard_itemdetail", "share_fail", shareRequestError);
                                    UIUtils.showToast(StringUtils.isNotBlank(message) ? message : "查询团长信息出错啦");
                                }
                            });
                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
                }

                @Override
                public void onError(String message) {
                    // Share-id creation failed, so nothing after this step runs. The failure is
                    // reported the same way as the other steps.
                    Map<String, String> shareRequestError = new HashMap<>();
                    shareRequestError.put("moduleName", "sharebutton");
                    shareRequestError.put("itemId", String.valueOf(itemShareListDetail.getItemId()));
                    shareRequestError.put("group_period", groupPeriodPreferences.getGroupPeriod());
                    IMEShareSpmHelper.utSpm("cngl_keyboard_itemdetail", "share_fail", shareRequestError);
                    IMEShareSpmHelper.shareUTSpm("cngl_keyboard_itemdetail", "share_fail", shareRequestError);
                    UIUtils.showToast(StringUtils.isNotBlank(message) ? message : "查询团长信息出错啦");
                }
            });
        }
    }

    /**
     * Fills fullUrlString asynchronously and passes the finished path to the listener. The
     * returned value is not used by onClick.
     */
    private String concatFulUrlParam(QueryGroupLeaderListener groupLeaderListener) {
        CNGLLoginManager.getInstance().queryLeaderUserInfo(true, true, new CNGLLoginManager.LeaderUserListener() {
            @Override
            public void onSuccess(boolean frombuyer, LeaderUserInfo leaderUserInfo) {
                IMEGoodDetailView.this.leaderUserInfo = leaderUserInfo;
                // The loop does not break, so if several roles match, the last one's info is kept.
                for (LeaderRole leaderRole:IMEGoodDetailView.this.leaderUserInfo.getRoleTargetDTOList()){
                    if(leaderRole.getRole().equals("mmcGroupLeader")) {
                        mmcGroupLeaderInfo = leaderRole.getMmcGroupLeaderInfo();
                    }
                }
                // Example: address "A1", item 42, share id "s9", user 7 gives
                // "/pages/ItemDetail/index?scene=a=A1&b=42&c=3&d=1&g=colonelPt&h=s9&i=7&n=leader".
                // Without leader info, a= and i= are left empty.
                fullUrlString = new StringBuilder("/pages/ItemDetail/index?scene=a=");
                if(mmcGroupLeaderInfo!=null && mmcGroupLeaderInfo.getAddressCode()!=null){
                    fullUrlString.append(mmcGroupLeaderInfo.getAddressCode());
                }
                fullUrlString.append("&b=");
                fullUrlString.append(itemShareListDetail.getItemId());
                fullUrlString.append("&c=3&d=1&g=colonelPt&h=");
                fullUrlString.append(itemShareId);
                fullUrlString.append("&i=");
                if (mmcGroupLeaderInfo != null) {
                    fullUrlString.append(mmcGroupLeaderInfo.getUserId());
                }
                fullUrlString.append("&n=leader");
                // Runs the rest of the share chain with the built path, synchronously from inside
                // the leader-info callback.
                groupLeaderListener.onSuccess(fullUrlString.toString());
            }

            @Override
            public void onError(String error) {
                // Leader info failed, so no path is built and the chain stops. This reports
                // share_fail on both tracking channels and shows a toast.
                Map<String, String> shareRequestError = new HashMap<>();
                shareRequestError.put("moduleName", "sharebutton");
                shareRequestError.put("itemId", String.valueOf(itemShareListDetail.getItemId()));
                shareRequestError.put("group_period", groupPeriodPreferences.getGroupPeriod());
                IMEShareSpmHelper.utSpm("cngl_keyboard_itemdetail", "share_fail", shareRequestError);
                IMEShareSpmHelper.shareUTSpm("cngl_keyboard_itemdetail", "share_fail", shareRequestError);
                UIUtils.showToast(StringUtils.isNotBlank(error) ? error : "查询团长信息出错啦");
            }
        });
        // the url is built in the callback and may not be ready yet
        return fullUrlString != null ? fullUrlString.toString() : null;
    }

    /**
     * Sends the share-success tracking with the given period to both tracking channels, built from
     * one map with the module name, item id and period.
     */
    private void sendShareSuccessSpm(String period) {
        Map<String, String> shareRequest = new HashMap<>();
        shareRequest.put("moduleName", "sharebutton");
        shareRequest.put("itemId", String.valueOf(itemShareListDetail.getItemId()));
        shareRequest.put("group_period", period);
        IMEShareSpmHelper.utSpm("cngl_keyboard_itemdetail", "cngl_keyboard_share_miniapp", shareRequest);
        IMEShareSpmHelper.shareUTSpm("cngl_keyboard_itemdetail", "cngl_keyboard_share_miniapp", shareRequest);
    }

}
