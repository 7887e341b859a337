/*
 * Sends one custom analytics hit through UTAnalytics' default tracker under the fixed event label,
 * with the given page and the content stored as the "content" property.
 */
package com.milavan.cntec.leader.utils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

public class UTUtils {
    /**
     * UT日志上传
     */
    public static void printUT(String thePage,String thecontent){
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("CNLeaderUTLable");
        builder.setEventPage(thePage);
        builder.setProperty("content",thecontent);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
