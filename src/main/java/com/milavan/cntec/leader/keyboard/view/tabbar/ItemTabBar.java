/*
 * Two-tab bar that switches between a goods-detail tab and a material tab and shows whether each
 * has been shared. initView inflates the layout, loads each ItemTabBarItem with its fixed title,
 * highlights the goods-detail tab and makes a tap on either tab call changeToTab with its enum
 * constant. changeToTab moves the highlight and then notifies the TabItemChangeListener set
 * through setChangeListener. setGoodTabItemShared and setMaterialTabItemShared only redraw one
 * tab's shared badge.
 */
package com.milavan.cntec.leader.keyboard.view.tabbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.cntec.leader.R;

public class ItemTabBar extends LinearLayout{

    ItemTabBarItem goodsDetailItem;
    ItemTabBarItem goodsMaterialItem;
    TabItemChangeListener changeListener;

    public ItemTabBar(Context context) {
        super(context);
        initView();
    }

    public ItemTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemTabBar(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ItemTabBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.keyboard_good_detail_tabbar, this);
        goodsDetailItem = (ItemTabBarItem) findViewById(R.id.good_detail_tab);
        goodsMaterialItem = (ItemTabBarItem) findViewById(R.id.good_material_tab);

        // A new DO has shared set to false, so both tabs start with the unshared badge.
        ItemTabBarItem.ItemTabBarItemDO goodsDetailItemDO = new ItemTabBarItem.ItemTabBarItemDO("商品详情");
        ItemTabBarItem.ItemTabBarItemDO materialItemDO = new ItemTabBarItem.ItemTabBarItemDO("素材详情");
        goodsDetailItem.loadData(goodsDetailItemDO);
        goodsMaterialItem.loadData(materialItemDO);

        // Starting state: goods detail selected and material not, matching no listener call yet.
        goodsDetailItem.setHighlight(true);
        goodsMaterialItem.setHighlight(false);
        goodsDetailItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToTab(ItemTabBarTypeEnum.GOODS_SHARE);
            }
        });
        goodsMaterialItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToTab(ItemTabBarTypeEnum.MATERIAL_SHARE);
            }
        });
    }

    /**
     * Builds a fresh DO with the same title used in initView, because loadData rewrites the title
     * as well as the badge; the current highlight is left as it is.
     */
    public void setGoodTabItemShared(boolean isShared){
        ItemTabBarItem.ItemTabBarItemDO goodsDetailItemDO = new ItemTabBarItem.ItemTabBarItemDO("商品详情");
        goodsDetailItemDO.setShared(isShared);
        goodsDetailItem.loadData(goodsDetailItemDO);
    }

    /**
     * Counterpart of setGoodTabItemShared for the material tab; the title must match the one in
     * initView, or the tab would show a different name after this call.
     */
    public void setMaterialTabItemShared(boolean isShared){
        ItemTabBarItem.ItemTabBarItemDO materialItemDO = new ItemTabBarItem.ItemTabBarItemDO("素材详情");
        materialItemDO.setShared(isShared);
        goodsMaterialItem.loadData(materialItemDO);
    }

    public void changeToTab(ItemTabBarTypeEnum tabBarTypeEnum){
        // After either case exactly one tab is highlighted. The highlight is changed before the
        // listener runs.
        switch (tabBarTypeEnum){
            case GOODS_SHARE:goodsDetailItem.setHighlight(true);
                goodsMaterialItem.setHighlight(false);
                break;
            case MATERIAL_SHARE:goodsDetailItem.setHighlight(false);
                goodsMaterialItem.setHighlight(true);
                break;
            default:break;
        }
        // Fires on every call, including re-selecting the tab that is already highlighted and
        // calls made from code rather than taps.
        if(changeListener!=null){
            changeListener.tabItemChange(tabBarTypeEnum);
        }
    }

    public void setChangeListener(TabItemChangeListener changeListener){
        this.changeListener = changeListener;
    }

    public interface TabItemChangeListener{
        void tabItemChange(ItemTabBarTypeEnum itemTabBarTypeEnum);
    }

    /**
     * Each tab's click listener passes one of these two constants to changeToTab.
     */
    public enum ItemTabBarTypeEnum{
        GOODS_SHARE(0),MATERIAL_SHARE(1);
        private Integer value;

        ItemTabBarTypeEnum(Integer value) {
            this.value = value;
        }
    }

}
