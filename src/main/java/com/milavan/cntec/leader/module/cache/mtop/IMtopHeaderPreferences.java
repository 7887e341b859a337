/*
 * Contract for the current user's mtop request headers, exchanged as a string-to-string map.
 */
package com.milavan.cntec.leader.module.cache.mtop;

import java.util.Map;

public interface IMtopHeaderPreferences {
    /**
     * 获取当前用户的mtop请求Header缓存
     */
    Map<String, String> getMtopHeader();

    /**
     * 存储当前用户的mtop请求Header缓存
     */
    void saveMtopHeader(Map<String, String> mtopHeaderMap);

    /**
     * 删除当前用户的mtop请求Header缓存
     */
    void removeMtopHeader();
}
