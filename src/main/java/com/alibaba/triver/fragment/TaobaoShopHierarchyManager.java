/*
 * Keeps one process-wide record of the shop page's state: the seller id, whether the index page is
 * showing, and whether quick chat may be pushed. Each setter checks shopIsShow at the moment it is
 * called, so setShopIsShow must run first. While shopIsShow is false, the stored value is reset to
 * null or false. changeSellerId and changeCanPushQuickChat work out new values from the app URL
 * and a remote switch, and pass them through those same setters.
 */
package com.alibaba.triver.fragment;

import com.alibaba.ariver.app.api.App;
import com.alibaba.triver.kit.api.orange.TBShopOrangeController;
import com.alibaba.triver.kit.api.utils.TRiverUrlUtils;

import java.io.Serializable;

public class TaobaoShopHierarchyManager implements Serializable {

    //店铺id
    private volatile String shopSellerId;

    //是否允许推送快聊
    private volatile boolean canPushQuickChat = false;

    //是否在店铺首页
    private volatile boolean inShopIndex = false;

    //店铺是否展示
    private volatile boolean shopIsShow = false;

    /**
     * This only affects later setter calls; values already stored stay as they are when the flag
     * changes.
     */
    public void setShopIsShow(boolean shopIsShow) {
        this.shopIsShow = shopIsShow;
    }

    private static volatile TaobaoShopHierarchyManager sInstance;

    private TaobaoShopHierarchyManager() {
    }

    /**
     * Creates the single shared instance lazily on the first call; the method lock and the inner
     * null check make sure only one instance is built.
     */
    public synchronized static TaobaoShopHierarchyManager getInstance() {
        if (sInstance == null) {
            synchronized (TaobaoShopHierarchyManager.class) {
                if (sInstance == null) {
                    sInstance = new TaobaoShopHierarchyManager();
                }
            }
        }
        return sInstance;
    }

    public String getShopSellerId() {
        return shopSellerId;
    }

    public void setShopSellerId(String shopSellerId) {
        // When the shop is hidden, the id passed in is dropped and null is stored instead.
        if (shopIsShow) {
            this.shopSellerId = shopSellerId;
        }else {
            this.shopSellerId = null;
        }
    }

    public boolean isCanPushQuickChat() {
        return canPushQuickChat;
    }

    /**
     * 设置是否可以推送快聊（店铺未展示时始终为false）
     */
    public void setCanPushQuickChat(boolean canPushQuickChat) {
        if (shopIsShow){
            this.canPushQuickChat = canPushQuickChat;
        }else {
            this.canPushQuickChat = false;
        }
    }

    public boolean isInShopIndex() {
        return inShopIndex;
    }

    public void setInShopIndex(boolean inShopIndex) {
        if (shopIsShow) {
            this.inShopIndex = inShopIndex;
        } else {
            this.inShopIndex = false;
        }
    }

    /**
     * 跳转的店铺id改变
     */
    public void changeSellerId(App app) {
        // Reads the sellerId query parameter from the app's URL; if the shop is hidden, null is
        // still stored.
        String seller = TRiverUrlUtils.getUrlParamByKey(app, "sellerId");
        this.setShopSellerId(seller);
    }


    /**
     * 根据是否在店铺首页及开关更新是否可推送快聊
     */
    public void changeCanPushQuickChat() {
        // Pushing is allowed only when the singleton is on the shop index and the remote switch is
        // on; for example, on the index with the switch off, false is stored. The setter still
        // forces false while the shop is hidden.
        if (TaobaoShopHierarchyManager.getInstance().isInShopIndex()
                && TBShopOrangeController.changeCanPushQuickChat()){
            this.setCanPushQuickChat(true);
        }else {
            this.setCanPushQuickChat(false);
        }
    }
}
