/*
 * Measures network call durations. saveStartTime records a timestamp keyed by URL, and
 * saveEndTimeAndUpload looks it up, computes the elapsed milliseconds and queues a report on the
 * shared upload executor. Reports carry app version, OS release, device model, duration, URL,
 * success flag, params and body. The start entry is removed only in the upload task, so an end
 * call with no matching start, or with an out-of-range duration, sends nothing and leaves the map
 * as it was.
 */
package com.milavan.trace;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;
import okhttp3.Response;

public class InterfaceTimeUtil {

    private static InterfaceTimeUtil instance;

    /**
     * Set to "20" by every end call and read when the report is built on the upload thread, so it
     * is shared by all pending reports.
     */
    private String code = "";

    /**
     * Keyed by URL, so two overlapping calls to the same URL share one slot, and the later
     * saveStartTime wins.
     */
    private ConcurrentHashMap<String,Long> map = new ConcurrentHashMap<>(8);

    private InterfaceTimeUtil(){

    }

    public static synchronized InterfaceTimeUtil getInstance(){
        if (instance == null){
            instance = new InterfaceTimeUtil();
        }
        return instance;
    }

    public void saveStartTime(String url){
        if (map == null){
            map = new ConcurrentHashMap<>(8);
        }
        map.put(url,System.currentTimeMillis());
    }

    public void saveEndTimeAndUpload(String url, boolean isSuccess, String params, String body, Map<String, String> extra){
        code = "20";
        // A URL never passed to saveStartTime gives null here, and the call is dropped.
        Long startTime = map != null ? map.get(url) : null;
        if (startTime != null){
            long endTime = System.currentTimeMillis();
            upload(isSuccess, url,endTime - startTime, params, body, extra);
        }
    }

    private void upload(final boolean isSuccess,
                        final String url,
                        final long time,
                        final String params,
                        final String body,
                        final Map<String, String> extra){
        // Durations above 10000 ms, or at most 0, are discarded without removing the start entry;
        // e.g. start 1000, end 12000 gives 11000, which is dropped, and a later end call for that
        // URL still measures from 1000.
        if (time > 10 * 1000 ){
            return;
        }
        if (time <= 0){
            return;
        }
        ExecutorService executorService = UploadThread.getInstance().getExecutorService();
        if (executorService != null){
            final GlobalData globalData = Trace.getGlobalData();
            if (globalData == null){
                return;
            }
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        Request request = new Request.Builder()
                                .url(Util.getArmsUrl() + getInterfaceUrl(globalData.getContext(),isSuccess,url,time,params,body,extra))
                                .get()
                                .build();
                        Response response = Util.generateClient().newCall(request).execute();
                        response.close();
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        // Runs after the request; a newer saveStartTime for the same URL made
                        // before this point is removed too.
                        if (map != null && map.containsKey(url)){
                            map.remove(url);
                        }
                    }
                }
            });
        }
    }

    private String getInterfaceUrl(Context context,
                                   boolean isSuccess,
                                   String url,
                                   long time,
                                   String params,
                                   String body,
                                   Map<String, String> extra){
        GlobalData globalData = Trace.getGlobalData();
        if (globalData == null){
            return "";
        }
        Map<String, String> reportFields = new HashMap<>();
        if (extra != null){
            reportFields.putAll(extra);
        }
        reportFields.put("c1", Util.getVersionCode(context));
        reportFields.put("c2",Build.VERSION.RELEASE);
        reportFields.put("c3","android");
        reportFields.put("c4", Build.MODEL);
        reportFields.put("c5",String.valueOf(time));
        reportFields.put("c6", url);
        reportFields.put("c7",String.valueOf(isSuccess));
        reportFields.put("c8", params);
        reportFields.put("c9", body);
        if (!TextUtils.isEmpty(globalData.getExtra())){
            reportFields.put("c10",globalData.getExtra());
            // username is the text before the first ':' of extra, e.g. "u1:w2" gives "u1"; extra
            // with no ':' is used whole.
            reportFields.put("username",globalData.getExtra().split(":")[0]);
        }
        reportFields.put("pid",globalData.getPid());
        reportFields.put("code",code);
        reportFields.put("msg","接口耗时统计");
        return Util.map2Json(reportFields);
    }
}
