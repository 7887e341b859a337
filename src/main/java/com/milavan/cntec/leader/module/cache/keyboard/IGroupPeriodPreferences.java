/*
 * Contract for reading, writing and clearing one cached group-period string.
 */
package com.milavan.cntec.leader.module.cache.keyboard;

public interface IGroupPeriodPreferences {
    /**
     * 获取团购周期缓存
     */
    String getGroupPeriod();

    /**
     * 存储团购周期缓存
     */
    void saveGroupPeriod(String count);

    /**
     * 删除团购周期缓存
     */
    void removeGroupPeriod();
}
