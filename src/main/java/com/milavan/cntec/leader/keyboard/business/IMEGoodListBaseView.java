/*
 * Shows one tab's item details as a three-column pull-to-refresh grid inside the keyboard, loading
 * pages through IMEItemManager for the tab code given at construction and the site id taken from
 * the leader's roles. onCreate must run before anything else: it fetches the preference and login
 * singletons, registers on the default EventBus, builds the adapter and layout, then checks login
 * and, when valid, starts the first refresh. A refresh replaces the backing list, a load-more
 * appends to it, and both re-check login afterwards. Share-success events mark matching items in
 * that same list as completed.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.milavan.btlibrary.util.CollectionUtils;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.keyboard.service.WDIMEService;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.cache.keyboard.IGoodListResultPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.IGroupPeriodPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.IItemShareResultPreferences;
import com.milavan.cntec.leader.module.eventbus.KeyboardEvent;
import com.milavan.cntec.leader.module.keyboard.IMEItemManager;
import com.milavan.cntec.leader.module.keyboard.IMEShareSpmHelper;
import com.milavan.cntec.leader.module.keyboard.ItemShareDetailAdapter;
import com.milavan.cntec.leader.module.keyboard.ItemShareListDetail;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.login.CNGLonLoginListener;
import com.milavan.cntec.leader.module.login.LeaderRole;
import com.milavan.cntec.leader.module.login.LeaderUserInfo;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.UIUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IMEGoodListBaseView extends KeyboardBaseView {

    /**
     * Passed as the second argument of every toggleEmpty call, and as the first one when the
     * loaded list is empty.
     */
    private static final int WINDOW_ELEVATION_EMPTY = 0x01;
    /**
     * Passed as the second argument of every toggleLogin call in this view.
     */
    private static final int WINDOW_ELEVATION_LOGIN = 0x05;
    private PullLoadMoreRecyclerView recyclerView;
    private ItemShareDetailAdapter adapter;
    private IMEItemManager itemManager;
    /**
     * Backing list shared with the adapter. A refresh replaces it, load-more appends to it and
     * subEvent edits it in place. It starts empty, so an event that arrives before the first load
     * loops over nothing.
     */
    private List<ItemShareListDetail> itemShareListDetails = new ArrayList<>();
    private IGoodListResultPreferences goodListResultPreferences;
    private IItemShareResultPreferences itemShareResultPreferences;

    private IGroupPeriodPreferences groupPeriodPreferences;
    /**
     * Left null by the one-argument constructor, in which case both loaders return at once and
     * nothing is queried.
     */
    private String tabCode;
    /**
     * Filled by getMMCSiteIdByLeaderUserInfo and passed to every query as it is, null included
     * when no matching role exists.
     */
    private Long siteId;
    private LeaderUserInfo leaderUserInfo;

    public IMEGoodListBaseView(Context context) {
        super(context);
    }

    public IMEGoodListBaseView(Context context, String tabCode) {
        super(context);
        this.tabCode = tabCode;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        this.groupPeriodPreferences = PreferenceManager.getInstance().getGroupPeriodPreferences();
        this.itemShareResultPreferences = PreferenceManager.getInstance().getItemShareResultPreferences();
        this.goodListResultPreferences = PreferenceManager.getInstance().getGoodListResultPreferences();
        this.leaderUserInfo = CNGLLoginManager.getInstance().getLeaderUserInfo();
        // Registration lets subEvent receive KeyboardEvent posts, so it has to happen before any
        // share can be reported.
        EventBus.getDefault().register(this);
        // Reads leaderUserInfo, so it has to follow the assignment just above.
        this.getMMCSiteIdByLeaderUserInfo();
        this.itemManager = new IMEItemManager();
        this.adapter = new ItemShareDetailAdapter();
        this.adapter.setOnItemClickLitener(new ItemShareDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Serializes the tapped item to JSON and hands it to the IME service's pushView
                // together with the fixed code 13.
                String jsonString = JSON.toJSONString(itemShareListDetails.get(position));
                WDIMEService.getService().pushView(13, jsonString);
            }
        });
        // initView attaches the adapter built just above, and the login callbacks below use
        // recyclerView, so this call has to sit between them.
        this.initView();
        this.initEvent();
        CNGLLoginManager.getInstance().isValidLogin(new CNGLonLoginListener() {
            // 已经登陆
            @Override
            public void onLoginSuccess() {
                // Shows the spinner and fires the onRefresh listener set in initView, which runs
                // loadFirstPage.
                recyclerView.setRefreshing(true);
                recyclerView.refresh();
                toggleLogin(false, IMEGoodListBaseView.WINDOW_ELEVATION_LOGIN);
            }

            // 没有登陆
            @Override
            public void onLoginFailed() {
                toggleLogin(true, IMEGoodListBaseView.WINDOW_ELEVATION_LOGIN);
            }
        });
    }

    private void initEvent() {
    }

    private void initView() {
        // Inflates the layout with this view as its parent, so findViewById below searches that
        // layout.
        inflate(getContext(), R.layout.keyboard_good_list_base_view, this);
        this.recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setGridLayout(3);
        recyclerView.setAdapter(adapter);
        // 首次加载
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                LeaderLog.i("WDIMEGoodsView", "onRefresh");
                loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                LeaderLog.i("WDIMEGoodsView", "onRefresh");
                loadMorePage();
            }
        });
        // Gives every cell 15 px on each side and 10 px below. These are raw pixel values, not
        // scaled by screen density.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 15;
                outRect.right = 15;
                outRect.bottom = 10;
            }
        });
    }

    /**
     * Loads the first page for tabCode and siteId. A blank tabCode returns before any query is
     * sent.
     */
    private void loadFirstPage() {

        if (StringUtils.isBlank(tabCode)) {
            return;
        }

        this.itemManager.queryFirstPageDataByTabCodeAndSiteId(tabCode, siteId, new IMEItemManager.ItemCardListener() {
            @Override
            public void onSuccess(List<ItemShareListDetail> itemShareListDetailList, boolean hasMore) {
                // Stops the refresh or load spinner first, then passes on whether another page
                // exists.
                recyclerView.setPullLoadMoreCompleted();
                recyclerView.setHasMore(hasMore);

                // Adopts the returned list itself as the backing list, so later appends in
                // loadMorePage and flags set in subEvent act on that same object.
                itemShareListDetails = itemShareListDetailList;
                adapter.setData(itemShareListDetails);
                adapter.notifyDataSetChanged();

                // Reports one open event to both tracking helpers on each successful first-page
                // load.
                Map<String, String> openCngl = new HashMap<>();
                openCngl.put("moduleName", "cngl_keyboard_homepage");
                IMEShareSpmHelper.utSpm("cngl_keyboard_homepage", "open_cngl_keyboard", openCngl);
                IMEShareSpmHelper.shareUTSpm("cngl_keyboard_homepage", "open_cngl_keyboard", openCngl);

                // For 0 items this calls toggleEmpty(1, 1). For 12 items it calls
                // toggleEmpty(null, 1).
                if (itemShareListDetails.size() == 0) {
                    toggleEmpty(WINDOW_ELEVATION_EMPTY, WINDOW_ELEVATION_EMPTY);
                } else {
                    toggleEmpty(null, WINDOW_ELEVATION_EMPTY);
                }
                checkLogin();


            }

            @Override
            public void onError(String message) {
                // Falls back to a fixed message when the error text is blank. It still ends the
                // spinner, so the list can be pulled again.
                UIUtils.showToast(StringUtils.isNotBlank(message) ? message : "查询商品信息异常");
                recyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    /**
     * The view passes no page number, so which page comes back is decided by itemManager.
     */
    private void loadMorePage() {
        if (StringUtils.isBlank(tabCode)) {
            return;
        }

        this.itemManager.queryModeDataByTabCodeAndSiteId(tabCode, siteId, new IMEItemManager.ItemCardListener() {
            @Override
            public void onSuccess(List<ItemShareListDetail> itemShareListDetailList, boolean hasMore) {
                recyclerView.setPullLoadMoreCompleted();
                recyclerView.setHasMore(hasMore);
                // Appends to the current list without removing duplicates, so an item that comes
                // back twice is shown twice.
                itemShareListDetails.addAll(itemShareListDetailList);
                adapter.setData(itemShareListDetails);
                adapter.notifyDataSetChanged();
                checkLogin();
            }

            @Override
            public void onError(String message) {
                UIUtils.showToast(StringUtils.isNotBlank(message) ? message : "查询商品信息异常");
                recyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    /**
     * Scans every role and keeps the target id of the last one named mmcGroupLeader. For roles
     * [mmcGroupLeader→5, other→9, mmcGroupLeader→7], siteId ends up as 7. A null user or an empty
     * role list leaves siteId unchanged.
     */
    private void getMMCSiteIdByLeaderUserInfo() {

        if (this.leaderUserInfo == null || CollectionUtils.isEmpty(leaderUserInfo.getRoleTargetDTOList())) {
            return;
        }

        for (LeaderRole role : this.leaderUserInfo.getRoleTargetDTOList()) {
            if ("mmcGroupLeader".equals(role.getRole())) {
                this.siteId = role.getRoleTargetId();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks login again on each resume, so a login made while the view was paused changes the
        // overlay.
        checkLogin();
    }

    /**
     * Only toggles the login state. It never reloads data.
     */
    private void checkLogin() {
        CNGLLoginManager.getInstance().isValidLogin(new CNGLonLoginListener() {
            // 已经登陆
            @Override
            public void onLoginSuccess() {
                toggleLogin(false, IMEGoodListBaseView.WINDOW_ELEVATION_LOGIN);
            }

            // 没有登陆
            @Override
            public void onLoginFailed() {
                toggleLogin(true, IMEGoodListBaseView.WINDOW_ELEVATION_LOGIN);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any refresh or load indicator still running when the keyboard pauses.
        recyclerView.setPullLoadMoreCompleted();
    }

    @Override
    protected void onUserChanged(boolean login) {
        super.onUserChanged(login);
    }

    @Override
    protected void onSuggestRefresh() {
        super.onSuggestRefresh();
    }

    /**
     * Sets activityCompleted on every loaded item whose id equals the event's arg1, matched with
     * equals so Long identity does not matter. arg1 must be a Long, or the cast throws
     * ClassCastException.
     */
    @Subscribe
    public void subEvent(KeyboardEvent keyboardEvent) {
        // 一个成功了 都成功了
        if ("keyboard_item_share_success".equals(keyboardEvent.getEventName())) {
            Long itemId = (Long) keyboardEvent.getArg1();
            for (ItemShareListDetail detail : this.itemShareListDetails) {
                if (detail.getItemId().equals(itemId)) {
                    detail.setActivityCompleted(Boolean.TRUE);
                }
            }
        }
    }
}
