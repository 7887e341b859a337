/*
 * Exposes an ISharePreferences store together with key removal, clearing and committing.
 */
package com.milavan.cntec.leader.module.cache;

/**
 * Description : 保存信息的接口，特殊要求需要调用commit()
 */

public interface IPreference {
    ISharePreferences getPreferences();

    void remove(String key);

    void clear();

    void commit();
}
