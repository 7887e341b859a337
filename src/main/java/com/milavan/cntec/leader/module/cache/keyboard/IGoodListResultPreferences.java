/*
 * Contract for a per-shop string cache of the group-buy creation list, where the same id keys
 * every call.
 */
package com.milavan.cntec.leader.module.cache.keyboard;

public interface IGoodListResultPreferences {
    /**
     * 获取创建团购列表缓存
     */
    String getGoodListResult(String sellerId);

    /**
     * 存储创建团购列表缓存
     */
    void saveGoodListResult(String result, String shopId);

    /**
     * 删除创建团购列表缓存
     */
    void removeGoodListResult(String shopId);
}
