package com.milavan.cntec.leader.module.splash.model;

import android.text.TextUtils;

import com.milavan.cntec.leader.utils.DateUtil;

import java.util.Date;

/**
 * One splash advert as the splash query returns it and as it is cached: times are
 * "yyyy-MM-dd HH:mm:ss" strings, priority and splashTime (seconds shown) are numbers as text.
 */
public class RenderData {
    public String imgUrl;
    public String startTime;
    public String endTime;
    public String priority;
    public String targetUrl;
    public String splashTime;

    public String getSplashTime() {
        return splashTime;
    }

    public void setSplashTime(String splashTime) {
        this.splashTime = splashTime;
    }

    /**
     * True when now lies between startTime and endTime; a missing or unreadable bound does not
     * limit that side.
     */
    public boolean isInEffectiveTime() {
        long now = System.currentTimeMillis();
        Date start = TextUtils.isEmpty(startTime) ? null : DateUtil.strToDateLong(startTime);
        Date end = TextUtils.isEmpty(endTime) ? null : DateUtil.strToDateLong(endTime);
        return (start == null || start.getTime() <= now) && (end == null || now <= end.getTime());
    }
}
