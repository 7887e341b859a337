/*
 * Defines the integer codes for keyboard content types and toolbar actions, and maps each code to
 * a grid drawable, a toolbar drawable and a display label. Codes 0 to 14 name content panels.
 * Codes -1 to -6 name keyboard setting and feedback actions. The three lookup methods are
 * independent switches with no shared state. A code without a case gets 0 from the drawable
 * lookups and "" from the label lookup, so callers must treat 0 and "" as "nothing to show".
 */
package com.milavan.cntec.leader.keyboard.util;

import android.support.annotation.DrawableRes;

import com.milavan.cntec.leader.R;

public class TypeConstant {

    // 键盘输入
    public static final int INPUT_TYPE_KEYBOARD      = 0;

    // 收藏
    public static final int INPUT_TYPE_COLLECTION    = 1;
    // 商店
    public static final int INPUT_TYPE_SHOP          = 2;
    // 商品
    public static final int INPUT_TYPE_GOODS         = 3;
    // 常用语
    public static final int INPUT_TYPE_USEFUL_WORD   = 4;
    // 相册
    public static final int INPUT_TYPE_ALBUM         = 5;
    // 搜索
    public static final int INPUT_TYPE_SEARCH        = 6;
    // 消息
    public static final int INPUT_TYPE_MESSAGE       = 7;
    // 快速结算
    public static final int INPUT_TYPE_PACK_ORDERS   = 8;
    // 订单
    public static final int INPUT_TYPE_ORDER         = 9;
    // 营销工具
    public static final int INPUT_TYPE_ACTIVITY      = 10;
    // 货源
    public static final int INPUT_TYPE_SUPPLY        = 11;
    // 收货地址
    public static final int INPUT_TYPE_ADDRESS       = 12;
    // 商品详情
    public static final int INPUT_TYPE_GOODS_DETAIL  = 13;
	/**
	 * None of the three lookups has a case for this code, so it resolves to 0, 0 and "".
	 */
	public static final int INPUT_TYPE_TEST          = 14;

    // 键盘切换
    public static final int INPUT_TYPE_SWITCH_KEYBOARD   = -1;
    // 键盘高度
    public static final int INPUT_TYPE_ADJUST_HEIGHT = -2;
    // 按键反馈
    public static final int INPUT_TYPE_ADJUST_SOUND  = -3;
    // 意见反馈
    public static final int INPUT_TYPE_FEEDBACK      = -4;
    // 我要推荐
    public static final int INPUT_TYPE_RECOMMEND     = -5;
    // 定制工具栏
    public static final int INPUT_TYPE_OPINION       = -6;

    /**
     * Returns 0 for COLLECTION, KEYBOARD, GOODS_DETAIL, TEST and any unknown code; every other
     * defined code maps to its own grid drawable.
     */
    @DrawableRes public static int getGridImageByType(int type) {
        switch (type) {
        case INPUT_TYPE_COLLECTION:
            // Returns the same 0 as the default branch, so COLLECTION has no grid image.
            return 0;
        case INPUT_TYPE_SHOP:
            return R.drawable.grid_shop_category;
        case INPUT_TYPE_GOODS:
            return R.drawable.grid_goods;
        case INPUT_TYPE_USEFUL_WORD:
            return R.drawable.grid_useful_word;
        case INPUT_TYPE_ALBUM:
            return R.drawable.grid_album;
        case INPUT_TYPE_SEARCH:
            return R.drawable.grid_search;
        case INPUT_TYPE_MESSAGE:
            return R.drawable.grid_message;
        case INPUT_TYPE_PACK_ORDERS:
            return R.drawable.grid_fast_order;
        case INPUT_TYPE_ORDER:
            return R.drawable.grid_order;
        case INPUT_TYPE_ACTIVITY:
            return R.drawable.grid_activity;
        case INPUT_TYPE_SUPPLY:
            return R.drawable.grid_supply;
        case INPUT_TYPE_ADDRESS:
            return R.drawable.grid_address;
        case INPUT_TYPE_SWITCH_KEYBOARD:
            return R.drawable.grid_keyboard;
        case INPUT_TYPE_ADJUST_HEIGHT:
            return R.drawable.grid_adjust_height;
        case INPUT_TYPE_ADJUST_SOUND:
            return R.drawable.grid_adjust_sound;
        case INPUT_TYPE_FEEDBACK:
            return R.drawable.grid_feedback;
        case INPUT_TYPE_RECOMMEND:
            return R.drawable.grid_recommend;
        case INPUT_TYPE_OPINION:
            return R.drawable.grid_setting;
        default:
            return 0;
        }
    }

    /**
     * Covers codes 1 to 12 plus SWITCH_KEYBOARD. The other negative codes fall to the default 0,
     * so for example getToolbarImageByType(-2) is 0.
     */
    @DrawableRes public static int getToolbarImageByType(int type) {
        switch (type) {
        case INPUT_TYPE_COLLECTION:
            return 0;
        case INPUT_TYPE_SHOP:
            return R.drawable.toolbar_shop_category;
        case INPUT_TYPE_GOODS:
            return R.drawable.toolbar_goods;
        case INPUT_TYPE_USEFUL_WORD:
            return R.drawable.toolbar_useful_word;
        case INPUT_TYPE_ALBUM:
            return R.drawable.toolbar_album;
        case INPUT_TYPE_SEARCH:
            return R.drawable.toolbar_search;
        case INPUT_TYPE_MESSAGE:
            return R.drawable.toolbar_message;
        case INPUT_TYPE_PACK_ORDERS:
            return R.drawable.toolbar_fast_order;
        case INPUT_TYPE_ORDER:
            return R.drawable.toolbar_order;
        case INPUT_TYPE_ACTIVITY:
            return R.drawable.toolbar_activity;
        case INPUT_TYPE_SUPPLY:
            return R.drawable.toolbar_supply;
        case INPUT_TYPE_ADDRESS:
            return R.drawable.toolbar_address;
        case INPUT_TYPE_SWITCH_KEYBOARD:
            return R.drawable.toolbar_keyboard;
        default:
            return 0;
        }
    }

    /**
     * Never returns null; COLLECTION, KEYBOARD, GOODS_DETAIL, TEST and unknown codes all yield "".
     */
    public static String getTextByType(int type) {
        switch (type) {
        case INPUT_TYPE_COLLECTION:
            return "";
        case INPUT_TYPE_SHOP:
            return "微店";
        case INPUT_TYPE_GOODS:
            return "商品";
        case INPUT_TYPE_USEFUL_WORD:
            return "常用语";
        case INPUT_TYPE_ALBUM:
            return "云相册";
        case INPUT_TYPE_SEARCH:
            return "搜索";
        case INPUT_TYPE_MESSAGE:
            return "消息";
        case INPUT_TYPE_PACK_ORDERS:
            return "快速结算";
        case INPUT_TYPE_ORDER:
            return "订单";
        case INPUT_TYPE_ACTIVITY:
            return "营销工具";
        case INPUT_TYPE_SUPPLY:
            return "货源";
        case INPUT_TYPE_ADDRESS:
            return "添加地址";
        case INPUT_TYPE_OPINION:
            return "定制工具栏";
        case INPUT_TYPE_RECOMMEND:
            return "我要推荐";
        case INPUT_TYPE_FEEDBACK:
            return "意见反馈";
        case INPUT_TYPE_ADJUST_SOUND:
            return "按键反馈";
        case INPUT_TYPE_ADJUST_HEIGHT:
            return "键盘高度";
        case INPUT_TYPE_SWITCH_KEYBOARD:
            return "键盘设置";
        default:
            return "";
        }
    }
}
