/*
 * Measures a page's startup time. saveStartTime marks the start, saveEndTimeAndUpload marks the
 * end, and beginIgnore/endIgnore pairs mark pauses whose lengths are subtracted. The net time is
 * checked, turned into a query string with app, device, channel and environment fields, and queued
 * on the shared upload executor. All state lives in the singleton's fields, so only one
 * measurement can run at a time.
 */
package com.milavan.trace;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;
import okhttp3.Response;

public class StartupTimeUtil {

    private static StartupTimeUtil instance;

    private long startTime = 0;
    private long endTime = 0;

    private String code = "";

    /**
     * Start of the current ignored interval, or 0 when none is open.
     */
    private long beginStartTime = 0;
    /**
     * Lengths in ms of the finished ignored intervals; their sum is subtracted from the total.
     */
    private List<Long> list = new CopyOnWriteArrayList<>();

    private StartupTimeUtil(){

    }

    public static synchronized StartupTimeUtil getInstance(){
        if (instance == null){
            instance = new StartupTimeUtil();
        }
        return instance;
    }

    public void saveStartTime(){
        this.startTime = System.currentTimeMillis();
    }

    public void saveEndTimeAndUpload(String pageName, Map<String, String> extra){
        if (startTime == 0){
            return;
        }
        endTime = System.currentTimeMillis();
        if (endTime == 0){
            return;
        }
        code = "18";
        upload(pageName, extra);
    }

    public void beginIgnore(){
        beginStartTime = System.currentTimeMillis();
    }

    public void endIgnore(){
        // endIgnore without a prior beginIgnore does nothing; a second beginIgnore before
        // endIgnore restarts the interval.
        if (beginStartTime == 0){
            return;
        }
        long endIgnoreTime = System.currentTimeMillis();
        long time = endIgnoreTime - beginStartTime;
        list.add(time);
        beginStartTime = 0;
    }

    private void upload(final String pageName, final Map<String, String> extra){
        if (theTimeIsNotOk()){
            return;
        }

        ExecutorService executorService = UploadThread.getInstance().getExecutorService();
        if (executorService != null){
            final GlobalData globalData = Trace.getGlobalData();
            if (globalData == null){
                return;
            }
            // Built before the fields are reset below, since getCostUrl reads startTime, endTime
            // and list.
            final String costUrl = getCostUrl(globalData.getContext(), pageName, extra);
            startTime = 0;
            endTime = 0;
            // Ignored intervals and startTime are cleared only once an upload is queued. A
            // rejected measurement keeps them for the next attempt.
            list.clear();
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        Request request = new Request.Builder()
                                .url(Util.getArmsUrl()
                                + costUrl)
                                .get()
                                .build();
                        Response response = Util.generateClient().newCall(request).execute();
                        response.close();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns true to reject. Net time is end − start − sum of ignored intervals; e.g. start 1000,
     * end 9000, ignored [2000, 500] gives 5500, which passes, while anything above 10000 or at
     * most 0 fails.
     */
    private boolean theTimeIsNotOk(){
        long costTime;
        if (list != null && list.size() > 0){
            long cutTime = 0;
            for (long time : list){
                cutTime += time;
            }
            costTime = endTime - startTime - cutTime;
        }else {
            costTime = endTime - startTime;
        }
        return costTime > 10 * 1000 || costTime <=0;
    }

    private String getCostUrl(Context context, String pageName, Map<String, String> extra){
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
        if (list != null && list.size() > 0){
            long cutTime = 0;
            for (long time : list){
                cutTime += time;
            }
            // Same net time as theTimeIsNotOk computes, so the reported c5 is the value that
            // passed the check.
            reportFields.put("c5",String.valueOf(endTime - startTime - cutTime));
        }else {
            reportFields.put("c5",String.valueOf(endTime - startTime));
        }
        // c6 is the local wall-clock time when the report is built, as yyyy-MM-dd HH:mm:ss.
        reportFields.put("c6", Util.getTime());
        reportFields.put("c7", pageName);
        reportFields.put("c8", globalData.getChannel());
        reportFields.put("c9", globalData.getEnv());
        reportFields.put("pid",globalData.getPid());
        reportFields.put("code",code);
        reportFields.put("msg","耗时统计");
        return Util.map2Json(reportFields);
    }
}
