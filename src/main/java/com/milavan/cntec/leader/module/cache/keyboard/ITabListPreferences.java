/*
 * Contract for the cached seller tab list, stored as one string.
 */
package com.milavan.cntec.leader.module.cache.keyboard;

public interface ITabListPreferences {
    /**
     * 获取创建团购的卖家列表缓存
     */
    String getTabList();

    /**
     * 存储创建团购的卖家列表缓存
     */
    void saveTabList(String shopList);

    /**
     * 删除创建团购的卖家列表缓存
     */
    void removeTabList();
}
