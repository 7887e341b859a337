/*
 * Hosts the keyboard's item browser: a tab bar above a ViewPager that holds one
 * IMEGoodListBaseView page per tab, plus a button that opens a fuller item page in the app.
 * onCreate calls initView, which asks IMEItemManager for the tab list. On success or error it
 * installs the returned tabs or a built-in set of four, then refreshes the pager. The adapter
 * counts pages from keyboardTabItemList and looks up each page's tab code there too. Tab taps move
 * the pager, and each resume checks the float-window state and may show a dialog.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milavan.btlibrary.util.CollectionUtils;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.application.Env;
import com.milavan.cntec.leader.keyboard.KeyboardPermissionActivity;
import com.milavan.cntec.leader.keyboard.service.ControlService;
import com.milavan.cntec.leader.keyboard.service.WDIMEService;
import com.milavan.cntec.leader.keyboard.view.tabbar.GoodListTabBar;
import com.milavan.cntec.leader.module.cache.keyboard.ITabListPreferences;
import com.milavan.cntec.leader.module.input.floatwindow.FloatWindowManager;
import com.milavan.cntec.leader.module.item.KeyboardTabItem;
import com.milavan.cntec.leader.module.keyboard.IMEGoodListViewPagerData;
import com.milavan.cntec.leader.module.keyboard.IMEItemManager;
import com.milavan.cntec.leader.module.keyboard.IMEShareSpmHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class IMEGoodListContainerView extends KeyboardBaseView implements View.OnClickListener, ControlService.PopControl {
    private static final int WINDOW_ELEVATION_EMPTY = 0x01;
    private ViewPager containerView;
    private GoodListTabBar goodListTabBar;

    private SubViewPagerAdapter pagerAdapter;
    private ITabListPreferences tabListPreferences;
    /**
     * Stays null until queryTabList answers, so until then getCount returns 0 and the pager shows
     * no pages.
     */
    private List<KeyboardTabItem> keyboardTabItemList;
    private IMEItemManager itemManager;
    private GoodListTabCompleteListener tabCompleteListener;

    private void initView() {
        inflate(getContext(), R.layout.keyboard_good_list_container, this);

        ImageView moreGoodsView = findViewById(R.id.more_goods_action);

        itemManager = new IMEItemManager();
        // Both callbacks use pagerAdapter and containerView, which are assigned further down in
        // initView, so they rely on the answer arriving after initView has returned.
        itemManager.queryTabList(new IMEItemManager.TabListListener() {
            @Override
            public void onSuccess(List<KeyboardTabItem> keyboardTabItems) {
                goodListTabBar = findViewById(R.id.good_list_tab);

                keyboardTabItemList = keyboardTabItems;

                // A null or empty answer falls back to the four default tabs. Only a non-empty
                // answer is reported to tracking.
                if (CollectionUtils.isEmpty(keyboardTabItemList)) {
                    keyboardTabItemList = getDefaultKeyboardTabItemList();
                } else {
                    Map<String, String> good_tab_list = new HashMap<>();
                    // Records the codes as a single string. For example, codes [a, b] print as
                    // "[a, b]" and become "[a; b]" once commas are replaced with semicolons.
                    good_tab_list.put("tabCodeList", keyboardTabItemList.stream().map(KeyboardTabItem::getCode).collect(Collectors.toList()).toString().replace(",", ";"));
                    IMEShareSpmHelper.utSpm("cngl_keyboard_homepage", "get_good_tab_list_info", good_tab_list);
                    IMEShareSpmHelper.shareUTSpm("cngl_keyboard_homepage", "get_good_tab_list_info", good_tab_list);
                }

                goodListTabBar.setTabList(keyboardTabItemList);
                pagerAdapter.notifyDataSetChanged();
                // Keeps every other page alive off screen. With four tabs the limit is 3, so no
                // page is destroyed and re-created while swiping. Re-creating a page would run its
                // onCreate again and reload it.
                containerView.setOffscreenPageLimit(keyboardTabItemList.size() - 1);
            }

            @Override
            public void onError(String message) {
                // The error path installs the same four defaults but reports nothing to tracking.
                keyboardTabItemList = getDefaultKeyboardTabItemList();
                goodListTabBar.setTabList(keyboardTabItemList);
                pagerAdapter.notifyDataSetChanged();
                containerView.setOffscreenPageLimit(keyboardTabItemList.size() - 1);
            }
        });

        this.pagerAdapter = new SubViewPagerAdapter();
        this.containerView = (ViewPager) findViewById(R.id.good_list_container_view);
        this.containerView.setAdapter(pagerAdapter);

        this.goodListTabBar = (GoodListTabBar) findViewById(R.id.good_list_tab);
        this.goodListTabBar.setChangeListener(new GoodListTabBar.GoodListTabItemChangeListener() {
            @Override
            public void tabItemChange(Integer position) {
                // Tab bar selection drives the pager by position. This relies on tab order
                // matching page order, which holds because both read keyboardTabItemList.
                containerView.setCurrentItem(position);
            }
        });

        moreGoodsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoreGoods();
            }
        });
    }

    public IMEGoodListContainerView(Context context) {
        super(context);
    }


    /**
     * Builds a new list of four tabs with indexes 0 to 3 on every call.
     */
    private List<KeyboardTabItem> getDefaultKeyboardTabItemList() {
        List<KeyboardTabItem> keyboardTabItemList = new ArrayList<>();

        KeyboardTabItem keyboardTabItem1 = new KeyboardTabItem();
        keyboardTabItem1.setIndex(0);
        keyboardTabItem1.setCode("cnSelected");
        keyboardTabItem1.setName("本团精选");

        KeyboardTabItem keyboardTabItem2 = new KeyboardTabItem();
        keyboardTabItem2.setIndex(1);
        keyboardTabItem2.setCode("limitSecKill");
        keyboardTabItem2.setName("限时秒杀");

        KeyboardTabItem keyboardTabItem3 = new KeyboardTabItem();
        keyboardTabItem3.setIndex(2);
        keyboardTabItem3.setCode("tabHMNew");
        keyboardTabItem3.setName("上新");

        KeyboardTabItem keyboardTabItem4 = new KeyboardTabItem();
        keyboardTabItem4.setIndex(3);
        keyboardTabItem4.setCode("salesRanking");
        keyboardTabItem4.setName("销量排行");

        keyboardTabItemList.add(keyboardTabItem1);
        keyboardTabItemList.add(keyboardTabItem2);
        keyboardTabItemList.add(keyboardTabItem3);
        keyboardTabItemList.add(keyboardTabItem4);
        return keyboardTabItemList;
    }

    /**
     * Required by View.OnClickListener. The more-goods button uses its own anonymous listener from
     * initView instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Reads page count and tab codes from the outer keyboardTabItemList, so pages only appear
     * after that list is set and notifyDataSetChanged runs.
     */
    private class SubViewPagerAdapter extends PagerAdapter {

        private List<IMEGoodListViewPagerData> goodListViewPagerDataList;

        public SubViewPagerAdapter() {
        }

        @Override
        public int getCount() {
            return CollectionUtils.isEmpty(keyboardTabItemList) ? 0 : keyboardTabItemList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the page view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(((View) object));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new view built on the IME service context with this position's tab
            // code. onCreate runs at once, which registers the page on EventBus and starts its
            // login check and first load.
            IMEGoodListBaseView childView = new IMEGoodListBaseView(WDIMEService.getService(), getTabCodeByPosition(position));
            childView.onCreate();

            container.removeView(childView);
            container.addView(childView);

            return childView;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        this.checkFloatService();
    }

    /**
     * Returns an empty string when there are no tabs, which the page treats as blank and so skips
     * loading. The position has to be below the list size, which holds while getCount reads the
     * same list.
     */
    private String getTabCodeByPosition(int position) {

        if (CollectionUtils.isEmpty(keyboardTabItemList)) {
            return "";
        }

        return keyboardTabItemList.get(position).getCode();
    }


    /**
     * Picks a deep link by build type and environment. Debug builds branch on env index 0, 1 or
     * any other value. Release builds always use the same link as index 0.
     */
    private void openMoreGoods() {
        String url = "";
        Env env = AppInfo.INSTANCE.getEnv();

        if (AppInfo.INSTANCE.isDebug()) {
            if (env.getIndex() == 0) {
                url = "leader://go/web?hiddenNavBar=1&replaceHome=1&url=https%3A%2F%2Fpage.shop.example%2Fcommerce-h5%2Fgroup-leader%2Findex.html%2F%3FhiddenNavBar%3D1%23%2F%3FpageAnchor%3DNewGoodsBlock%26lv1TabCode%3DmmcItemV3%26lv2TabCode%3DcnSelected";
            } else if (env.getIndex() == 1) {
                url = "leader://go/web?hiddenNavBar=1&replaceHome=1&url=https%3A%2F%2Fpage-pre.shop.example%2Fcommerce-h5%2Fgroup-leader%2Findex.html%2F%3FhiddenNavBar%3D1%23%2F%3FpageAnchor%3DNewGoodsBlock%26lv1TabCode%3DmmcItemV3%26lv2TabCode%3DcnSelected";
            } else {
                url = "leader://go/web?hiddenNavBar=1&replaceHome=1&url=https%3A%2F%2Fpage-daily.shop.example%2Fcommerce-h5%2Fgroup-leader%2Findex.html%2F%3FhiddenNavBar%3D1%23%2F%3FpageAnchor%3DNewGoodsBlock%26lv1TabCode%3DmmcItemV3%26lv2TabCode%3DcnSelected";
            }
        } else {
            url = "leader://go/web?hiddenNavBar=1&replaceHome=1&url=https%3A%2F%2Fpage.shop.example%2Fcommerce-h5%2Fgroup-leader%2Findex.html%2F%3FhiddenNavBar%3D1%23%2F%3FpageAnchor%3DNewGoodsBlock%26lv1TabCode%3DmmcItemV3%26lv2TabCode%3DcnSelected";
        }

        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The activity is started from the service context rather than an activity, which Android
        // only allows with FLAG_ACTIVITY_NEW_TASK.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WDIMEService.getService().startActivity(myIntent);
    }


    private void checkFloatService() {
        // The dialog appears only when the float window is not showing but its switch is on.
        if (!FloatWindowManager.getInstance().isShow() && FloatWindowManager.getInstance().isShowSwitchOn()) {

            WDIMEDialogView.showDialog("您的键盘切换悬浮球末打开", "点击【悬浮球】可以实现在打字输入法与驿站商业输入法之间切换，请您【授权系统权限后开启悬浮球】 再使用分享输入法", "切换到打字键盘", "去打开", this, new WDIMEDialogView.OnSelectListener() {
                @Override
                public void rightButtonClick(WDIMEDialogView dialogView) {
                    // Each button removes the dialog from this view before acting on the choice.
                    removeView(dialogView);
                    FloatWindowManager.getInstance().showFloatWindow();
                }

                @Override
                public void leftButtonClick(WDIMEDialogView dialogView) {
                    removeView(dialogView);
                    if (ActivityInfoProvider.getInstance() != null) {
                        ActivityInfoProvider.getInstance().popAll();
                    }
                    // Posts to a Handler on the current thread's looper, so the permission screen
                    // starts 200 ms after popAll returns. It is launched from the application
                    // context, so it also needs FLAG_ACTIVITY_NEW_TASK.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MainApplication.getInstance(), KeyboardPermissionActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainApplication.getInstance().startActivity(intent);
                        }
                    }, 200);

                }
            });

        }
    }

    public GoodListTabCompleteListener getTabCompleteListener() {
        return tabCompleteListener;
    }

    public void setTabCompleteListener(GoodListTabCompleteListener tabCompleteListener) {
        this.tabCompleteListener = tabCompleteListener;
    }

    /**
     * Callback type that receives the final tab list. An instance is held in tabCompleteListener.
     */
    public interface GoodListTabCompleteListener {
        void tabComplete(List<KeyboardTabItem> keyboardTabItemList);
    }

    public interface QueryGroupLeaderListener {
        void onSuccess(String siteId);

        void onError(String message);
    }

    @Override
    public boolean canPop() {
        // Always answers false to ControlService's PopControl query.
        return false;
    }

}
