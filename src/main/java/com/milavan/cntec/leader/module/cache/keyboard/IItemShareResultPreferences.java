/*
 * Contract for a Boolean share result cached per shop and item pair, where each call takes both
 * ids.
 */
package com.milavan.cntec.leader.module.cache.keyboard;

public interface IItemShareResultPreferences {
    /**
     * 获取商品分享结果缓存
     */
    Boolean getItemShareResult(String shopId, String itemId);

    /**
     * 存储商品分享结果缓存
     */
    void saveItemShareResult(String shopId, String itemId, Boolean result);

    /**
     * 删除商品分享结果缓存
     */
    void removeItemShareResult(String shopId, String itemId);
}
