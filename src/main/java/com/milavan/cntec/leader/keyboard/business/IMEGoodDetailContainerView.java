/*
 * Keyboard page with a two-page pager, for goods detail and material sharing, under a tab bar. It
 * tracks whether the current item has been shared in each form. onCreate reads the cached
 * preferences, registers on the EventBus, builds the views and parses the item from
 * paramJsonString. Share flags are looked up by item id and group period, and the period is
 * fetched first when none is cached. Share-success events set the flags and persist them. canPop
 * can block leaving until material is shared, and onResume asks the user to enable the floating
 * switch ball.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.keyboard.KeyboardPermissionActivity;
import com.milavan.cntec.leader.keyboard.service.ControlService;
import com.milavan.cntec.leader.keyboard.service.WDIMEService;
import com.milavan.cntec.leader.keyboard.view.tabbar.ItemTabBar;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.cache.keyboard.IGroupPeriodPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.IItemShareResultPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.IMaterialShareResultPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.INeedInterceptWithMaterialSharePreferences;
import com.milavan.cntec.leader.module.eventbus.KeyboardEvent;
import com.milavan.cntec.leader.module.input.floatwindow.FloatWindowManager;
import com.milavan.cntec.leader.module.keyboard.IMEItemManager;
import com.milavan.cntec.leader.module.keyboard.IMEShareSpmHelper;
import com.milavan.cntec.leader.module.keyboard.ItemShareListDetail;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情&素材分享tab切换的容器
 */
public class IMEGoodDetailContainerView extends KeyboardBaseView implements View.OnClickListener, ControlService.PopControl {

    private SubViewPagerAdapter pagerAdapter;

    private ViewPager containerView;

    /**
     * Stays null until looked up. Every reader treats both null and FALSE as not shared.
     */
    private Boolean materialSharedFlag;

    private Boolean goodSharedFlag;

    private IMaterialShareResultPreferences materialShareResultPreferences;

    private IItemShareResultPreferences itemShareResultPreferences;

    private IGroupPeriodPreferences groupPeriodPreferences;

    /**
     * Parsed once in onCreate; the canPop dialogs read its id.
     */
    private ItemShareListDetail itemShareListDetail;

    private ItemTabBar itemTabBar;

    /**
     * Holds the setting that decides whether canPop may block leaving.
     */
    private INeedInterceptWithMaterialSharePreferences needInterceptWithMaterialSharePreferences;

    private IMEItemManager itemManager;

    public IMEGoodDetailContainerView(final Context context) {
        super(context);
    }

    /**
     * Registration and initView must come before the share lookup, because both the cached path
     * and the callbacks write to itemTabBar, which initView assigns.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        materialShareResultPreferences = PreferenceManager.getInstance().getMaterialShareResultPreferences();
        groupPeriodPreferences = PreferenceManager.getInstance().getGroupPeriodPreferences();
        itemShareResultPreferences = PreferenceManager.getInstance().getItemShareResultPreferences();
        needInterceptWithMaterialSharePreferences = PreferenceManager.getInstance().getNeedInterceptWithMaterialSharePreferences();
        itemManager = new IMEItemManager();

        EventBus.getDefault().register(this);

        initView();

        // paramJsonString must already be set when onCreate runs; the parsed item id keys both
        // share caches, together with the group period.
        itemShareListDetail = JSON.toJavaObject(JSON.parseObject(paramJsonString), ItemShareListDetail.class);
        //查询当前商品之前是否分享过，并设置tab的分享标示
        if (StringUtils.isNotBlank(groupPeriodPreferences.getGroupPeriod())) {
            // Example: item 42 in cached period P looks up the entries stored under "42" and P in
            // both caches. A missing entry returns null, which is shown as not shared.
            materialSharedFlag = materialShareResultPreferences.getItemShareResult(String.valueOf(itemShareListDetail.getItemId()), groupPeriodPreferences.getGroupPeriod());

            goodSharedFlag = itemShareResultPreferences.getItemShareResult(String.valueOf(itemShareListDetail.getItemId()), groupPeriodPreferences.getGroupPeriod());
            this.itemTabBar.setGoodTabItemShared(goodSharedFlag == null ? Boolean.FALSE : goodSharedFlag);
            this.itemTabBar.setMaterialTabItemShared(materialSharedFlag == null ? Boolean.FALSE : materialSharedFlag);
        } else {
            // When no period is cached, it is queried and saved first, so later lookups take the
            // cached branch. The tab marks are not set until the callback runs. On error, only a
            // toast appears.
            itemManager.queryItemGroupPeriod(new IMEItemManager.ItemGroupPeriodListener() {
                @Override
                public void onSuccess(String result) {
                    groupPeriodPreferences.saveGroupPeriod(result);
                    materialSharedFlag = materialShareResultPreferences.getItemShareResult(String.valueOf(itemShareListDetail.getItemId()), result);

                    goodSharedFlag = itemShareResultPreferences.getItemShareResult(String.valueOf(itemShareListDetail.getItemId()), result);

                    itemTabBar.setGoodTabItemShared(Boolean.TRUE.equals(goodSharedFlag));
                    itemTabBar.setMaterialTabItemShared(Boolean.TRUE.equals(materialSharedFlag));

                }

                @Override
                public void onError(String msg) {
                    UIUtils.showToast(StringUtils.isNotBlank(msg) ? msg : "查询商品信息异常");
                }
            });
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Inflates the container layout into this view; the pager and the tab bar are looked up
        // from it afterwards.
        inflate(getContext(), R.layout.keyboard_good_detail_container, this);

        this.pagerAdapter = new SubViewPagerAdapter();


        containerView = (ViewPager) findViewById(R.id.container_view);
        containerView.setAdapter(pagerAdapter);
        itemTabBar = (ItemTabBar) findViewById(R.id.item_tab_bar);
        itemTabBar.setChangeListener(new ItemTabBar.TabItemChangeListener() {
            @Override
            public void tabItemChange(final ItemTabBar.ItemTabBarTypeEnum tabType) {
                // The goods tab maps to page 0 with a blue pager background, and the material tab
                // maps to page 1 with a red one.
                switch (tabType) {
                    case GOODS_SHARE:
                        containerView.setBackgroundColor(Color.parseColor("#007AFF"));
                        containerView.setCurrentItem(0);
                        break;
                    case MATERIAL_SHARE:
                        containerView.setCurrentItem(1);
                        containerView.setBackgroundColor(Color.parseColor("#EE3225"));
                        break;
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the prompt can appear again each time the page returns.
        checkFloatService();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent teardown, so no further share events reach this view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 监听分享完成，设置分享标示
     */
    @Subscribe
    public void subEvent(KeyboardEvent keyboardEvent) {
        // Parses the item again from paramJsonString on each event, to compare its id with the one
        // the event carries.
        ItemShareListDetail currentItemDetail = JSON.toJavaObject(JSON.parseObject(paramJsonString), ItemShareListDetail.class);

        if ("keyboard_item_share_success".equals(keyboardEvent.getEventName())) {
            // The event's first argument is cast to Long. The tab mark changes only when that id
            // matches this page's item, but the result is persisted for any id.
            Long itemId = (Long) keyboardEvent.getArg1();
            if (itemId.equals(currentItemDetail.getItemId())) {
                itemTabBar.setGoodTabItemShared(true);
                goodSharedFlag = true;
            }

            // Follows the same cached-or-fetch period path as onCreate, so the record is written
            // only after a period is known.
            if (StringUtils.isNotBlank(groupPeriodPreferences.getGroupPeriod())) {
                itemShareResultPreferences.saveItemShareResult(String.valueOf(itemId), groupPeriodPreferences.getGroupPeriod(), true);
            } else {
                itemManager.queryItemGroupPeriod(new IMEItemManager.ItemGroupPeriodListener() {
                    @Override
                    public void onSuccess(String result) {
                        groupPeriodPreferences.saveGroupPeriod(result);
                        // Reads the period back from the preferences just after saving it, so the
                        // value stored is the one fetched.
                        itemShareResultPreferences.saveItemShareResult(String.valueOf(itemId), groupPeriodPreferences.getGroupPeriod(), true);
                    }

                    @Override
                    public void onError(String msg) {
                        UIUtils.showToast(StringUtils.isNotBlank(msg) ? msg : "查询商品信息异常");
                    }
                });
            }
        }

        // Mirrors the goods branch for material shares, writing to the material cache instead.
        if ("keyboard_materials_share_success".equals(keyboardEvent.getEventName())) {
            Long itemId = (Long) keyboardEvent.getArg1();
            if (itemId.equals(currentItemDetail.getItemId())) {
                itemTabBar.setMaterialTabItemShared(true);
                materialSharedFlag = true;
            }

            if (StringUtils.isNotBlank(groupPeriodPreferences.getGroupPeriod())) {
                materialShareResultPreferences.saveItemShareResult(String.valueOf(itemId), groupPeriodPreferences.getGroupPeriod(), true);
            } else {
                itemManager.queryItemGroupPeriod(new IMEItemManager.ItemGroupPeriodListener() {
                    @Override
                    public void onSuccess(String result) {
                        groupPeriodPreferences.saveGroupPeriod(result);
                        materialShareResultPreferences.saveItemShareResult(String.valueOf(itemId), groupPeriodPreferences.getGroupPeriod(), true);

                    }

                    @Override
                    public void onError(String msg) {
                        UIUtils.showToast(StringUtils.isNotBlank(msg) ? msg : "查询商品信息异常");
                    }
                });
            }
        }
    }

    /**
     * Allows leaving when the interception setting is off or material is already shared. Otherwise
     * it shows a dialog and returns false. The right button switches to the material tab. The left
     * button forces the pop through the service. Both buttons send a tracking event with the item
     * id and a module name for the choice made.
     */
    @Override
    public boolean canPop() {
        if (!this.needInterceptWithMaterialShare()) {
            return true;
        }

        if (Boolean.TRUE.equals(materialSharedFlag)) {//已分享素材则放行
            return true;
        }
        WDIMEDialogView.showDialog("您还有素材未分享", "分享素材后，邻居们下单意愿提升2倍，更容易成交哦！快分享~", "残忍拒绝", "分享素材", this, new WDIMEDialogView.OnSelectListener() {
            @Override
            public void rightButtonClick(final WDIMEDialogView dialogView) {
                //切换到素材tab
                removeView(dialogView);
                itemTabBar.changeToTab(ItemTabBar.ItemTabBarTypeEnum.MATERIAL_SHARE);
                final Map<String, String> map = new HashMap<>();
                map.put("moduleName", "share_material");
                map.put("itemId", String.valueOf(itemShareListDetail.getItemId()));
                IMEShareSpmHelper.utSpm("cngl_keyboard_itemmaterial", "return_home", map);
                IMEShareSpmHelper.shareUTSpm("cngl_keyboard_itemmaterial", "return_home", map);
            }

            @Override
            public void leftButtonClick(final WDIMEDialogView dialogView) {
                removeView(dialogView);
                WDIMEService.getService().forcePopView();
                final Map<String, String> map = new HashMap<>();
                map.put("moduleName", "refuse_to_share");
                map.put("itemId", String.valueOf(itemShareListDetail.getItemId()));
                IMEShareSpmHelper.utSpm("cngl_keyboard_itemmaterial", "return_home", map);
                IMEShareSpmHelper.shareUTSpm("cngl_keyboard_itemmaterial", "return_home", map);
            }
        });
        return false;
    }

    /**
     * 是否需要开启离开商品分享前强制分享素材的策略
     */
    private boolean needInterceptWithMaterialShare() {

        // A stored null counts as off, which avoids unboxing a null Boolean.
        if (needInterceptWithMaterialSharePreferences.getNeedInterceptWithMaterialShare() == null) {
            return false;
        }
        return needInterceptWithMaterialSharePreferences.getNeedInterceptWithMaterialShare();

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 商品详情与素材两个页面的Adapter
     */
    private class SubViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count is fixed at 2, so only positions 0 and 1 are ever built.
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page view is its own key object, so a view matches only itself.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
            // Each page is created fresh with the service as its context, receives this view's
            // paramJsonString and runs onCreate before it is added to the container.
            if (position == 0) {
                IMEGoodDetailView goodView = new IMEGoodDetailView(WDIMEService.getService());
                goodView.paramJsonString = paramJsonString;
                goodView.onCreate();
                container.addView(goodView);
                return goodView;
            } else if (position == 1) {
                IMEMaterialsDetailView materialsView = new IMEMaterialsDetailView(WDIMEService.getService());
                materialsView.paramJsonString = paramJsonString;
                materialsView.onCreate();
                container.addView(materialsView);
                return materialsView;
            }
            // Positions other than 0 and 1 fall back to the base adapter, which the fixed count
            // keeps from being reached.
            return super.instantiateItem(container, position);
        }
    }

    /**
     * Returns quietly if the floating ball is already showing or its switch is off; otherwise it
     * asks the user. The right button shows the ball directly. The left button closes all tracked
     * activities and then, after 200 ms, opens the permission screen.
     */
    private void checkFloatService() {
        if (FloatWindowManager.getInstance().isShow() || !FloatWindowManager.getInstance().isShowSwitchOn()) {
            //悬浮球已显示或开关未开启
            return;
        }

        WDIMEDialogView.showDialog("您的键盘切换悬浮球末打开", "点击【悬浮球】可以实现在打字输入法与驿站商业输入法之间切换，请您【授权系统权限后开启悬浮球】 再使用分享输入法", "切换到打字键盘", "去打开", this, new WDIMEDialogView.OnSelectListener() {
            @Override
            public void rightButtonClick(final WDIMEDialogView dialogView) {
                //关闭对话框，显示悬浮球
                removeView(dialogView);
                FloatWindowManager.getInstance().showFloatWindow();
            }

            @Override
            public void leftButtonClick(final WDIMEDialogView dialogView) {
                removeView(dialogView);
                if (ActivityInfoProvider.getInstance() != null) {
                    ActivityInfoProvider.getInstance().popAll();
                }
                //关闭键盘后，去添加悬浮球权限
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainApplication.getInstance(), KeyboardPermissionActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainApplication.getInstance().startActivity(intent);
                    }
                }, 200);
            }
        });
    }

    /**
     * Callback pair for a group leader lookup: onSuccess receives the name and onError receives a
     * message.
     */
    public interface QueryGroupLeaderListener {
        void onSuccess(String groupLeaderName);

        void onError(String msg);
    }

}
