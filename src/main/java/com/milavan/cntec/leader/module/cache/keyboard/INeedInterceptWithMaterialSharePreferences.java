/*
 * Contract for a single cached Boolean telling whether material sharing should be intercepted.
 */
package com.milavan.cntec.leader.module.cache.keyboard;

public interface INeedInterceptWithMaterialSharePreferences {
    /**
     * 获取素材分享是否需要拦截的缓存
     */
    Boolean getNeedInterceptWithMaterialShare();

    /**
     * 存储素材分享是否需要拦截的缓存
     */
    void saveNeedInterceptWithMaterialShare(Boolean result);

    /**
     * 删除素材分享是否需要拦截的缓存
     */
    void removeNeedInterceptWithMaterialShare();
}
