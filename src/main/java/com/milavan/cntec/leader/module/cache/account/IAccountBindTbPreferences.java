/*
 * Contract for reading, writing and clearing the cached Taobao-binding flag of the current user.
 */
package com.milavan.cntec.leader.module.cache.account;

public interface IAccountBindTbPreferences {
    /**
     * 获取用户是否绑定了淘宝账户
     */
    Boolean getHasBindTb();

    /**
     * 存储用户是否绑定了淘宝账户
     */
    void saveHasBindTb(Boolean hasBindTb);

    /**
     * 删除用户是否绑定了淘宝账户
     */
    void removeHasBindTb();
}
