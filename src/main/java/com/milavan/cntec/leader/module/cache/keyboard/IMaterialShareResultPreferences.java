/*
 * Contract for material share results cached per shop and item pair, reusing the item-share method
 * names.
 */
package com.milavan.cntec.leader.module.cache.keyboard;

public interface IMaterialShareResultPreferences {
    /**
     * 获取素材分享结果缓存
     */
    Boolean getItemShareResult(String shopId, String itemId);

    /**
     * 存储素材分享结果缓存
     */
    void saveItemShareResult(String shopId, String itemId, Boolean result);

    /**
     * 删除素材分享结果缓存
     */
    void removeItemShareResult(String shopId, String itemId);
}
