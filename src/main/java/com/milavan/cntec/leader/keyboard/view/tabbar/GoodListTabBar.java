/*
 * Shows a horizontally scrolling row of tabs built from a list of KeyboardTabItem and turns taps
 * into tab-change callbacks. Every constructor runs initView, which inflates the layout, connects
 * the RecyclerView to an IMEGoodListTabItemAdapter and installs the tap handler. Callers supply
 * data with setTabList and register a GoodListTabItemChangeListener with setChangeListener. A tap
 * calls changeToTab, which passes the index to the listener, and then reports the tab's code and
 * name through IMEShareSpmHelper.
 */
package com.milavan.cntec.leader.keyboard.view.tabbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.btlibrary.util.CollectionUtils;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.cache.keyboard.ITabListPreferences;
import com.milavan.cntec.leader.module.item.KeyboardTabItem;
import com.milavan.cntec.leader.module.keyboard.IMEGoodListTabItemAdapter;
import com.milavan.cntec.leader.module.keyboard.IMEItemManager;
import com.milavan.cntec.leader.module.keyboard.IMEShareSpmHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodListTabBar extends LinearLayout {

    private RecyclerView tabItemRecycleView;
    private IMEGoodListTabItemAdapter itemAdapter;
    private IMEItemManager itemManager;
    private ITabListPreferences tabListPreferences;
    /**
     * Same list that is handed to the adapter; the click handler looks items up in it by adapter
     * position, so it must stay in step with what the adapter shows.
     */
    private List<KeyboardTabItem> keyboardTabItems;
    GoodListTabItemChangeListener changeListener;

    public GoodListTabBar(Context context) {
        super(context);
        initView();
    }

    public GoodListTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodListTabBar(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GoodListTabBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.keyboard_good_list_tabbar, this);
        tabListPreferences = PreferenceManager.getInstance().getTabListPreferences();
        tabItemRecycleView = (RecyclerView) findViewById(R.id.good_list_recycle_view);
        // A horizontal LinearLayoutManager lays the tabs out side by side in one scrollable row
        // instead of a vertical list.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabItemRecycleView.setLayoutManager(manager);
        itemAdapter = new IMEGoodListTabItemAdapter();
        tabItemRecycleView.setAdapter(itemAdapter);
        itemAdapter.setOnTabItemClickListener(new IMEGoodListTabItemAdapter.OnTabItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The listener is notified first, so the tab switch happens even when the
                // reporting below is skipped.
                changeToTab(position);

                // Reporting runs only when a list has been set, is not empty and has a non-null
                // item at the tapped position; for example, a tap before setTabList only notifies
                // the listener.
                if(!CollectionUtils.isEmpty(keyboardTabItems)&&keyboardTabItems.get(position)!=null){
                    // Both report calls share this one map holding the tapped tab's code and name.
                    Map<String,String> commons = new HashMap<>();
                    commons.put("tabCode",keyboardTabItems.get(position).getCode());
                    commons.put("tabName",keyboardTabItems.get(position).getName());
                    IMEShareSpmHelper.utSpm("cngl_keyboard_homepage", "change_good_tab",commons);
                    IMEShareSpmHelper.shareUTSpm("cngl_keyboard_homepage", "change_good_tab", commons);
                }
            }
        });
    }

    /**
     * Hands the list to the adapter, keeps the same reference for the click handler, then calls
     * notifyDataSetChanged so the row redraws with the new items.
     */
    public void setTabList(List<KeyboardTabItem> keyboardTabItems){
        itemAdapter.setKeyboardTabItemList(keyboardTabItems);
        this.keyboardTabItems = keyboardTabItems;
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Only forwards the index and changes nothing in this view itself; with no listener set the
     * call has no effect. It can also be called from code to select a tab without a tap.
     */
    public void changeToTab(Integer tabIndex){
        if(changeListener!=null){
            changeListener.tabItemChange(tabIndex);
        }
    }

    public void setChangeListener(GoodListTabItemChangeListener changeListener){
        this.changeListener = changeListener;
    }

    public interface GoodListTabItemChangeListener{
        void tabItemChange(Integer tabIndex);
    }
}
