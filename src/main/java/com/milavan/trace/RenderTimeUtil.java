/*
 * Times a web page render using one shared measurement. saveStartTime marks the start,
 * saveWebKitInitFinishTime marks the web engine's init, and savePageRenderFinishTime marks the end
 * and queues a report. The query string is built on the caller's thread from the current fields
 * and then sent on the shared upload executor. Calls should follow the order start, webkit,
 * finish; a finish with no start since the last reset is ignored.
 */
package com.milavan.trace;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;
import okhttp3.Response;

public class RenderTimeUtil {

    private static RenderTimeUtil instance;

    /**
     * startTime 0 means no measurement is pending; it and endTime are reset only after an upload
     * task finishes.
     */
    private long startTime = 0;
    private long endTime = 0;

    private String code = "";
    private long webkitTime = 0;

    private RenderTimeUtil(){

    }

    public static synchronized RenderTimeUtil getInstance(){
        if (instance == null){
            instance = new RenderTimeUtil();
        }
        return instance;
    }

    public void saveStartTime(){
        this.startTime = System.currentTimeMillis();
    }

    public void saveWebKitInitFinishTime(){
        this.webkitTime = System.currentTimeMillis();
    }

    public void savePageRenderFinishTime(String url, boolean isSuccess, String title, String desc, Map<String, String> extra){
        if (startTime == 0){
            return;
        }
        endTime = System.currentTimeMillis();
        if (endTime == 0){
            return;
        }
        code = "19";
        upload(isSuccess, title, url, desc, extra);
    }

    private void upload(final boolean isSuccess, final String title, final String url, final String desc, final Map<String, String> extra){
        // Only totals in (0, 5000] ms are sent; e.g. start 1000, end 7000 gives 6000 and is
        // dropped. A dropped measurement is not reset, so a later finish call still measures from
        // the old start.
        if (endTime - startTime > 5 * 1000){
            return;
        }
        if (endTime - startTime <= 0){
            return;
        }
        ExecutorService executorService = UploadThread.getInstance().getExecutorService();
        if (executorService != null){
            final GlobalData globalData = Trace.getGlobalData();
            if (globalData == null){
                return;
            }
            // Records which start this report belongs to; the finally below resets the fields only
            // if no new saveStartTime has replaced it meanwhile, so a page started during the
            // upload keeps its timing.
            final long start = startTime;
            // Built here rather than inside the task, so the report uses startTime and endTime as
            // they are now, before a later call can change them.
            final String renderUrl = getRenderUrl(globalData.getContext(),isSuccess,url,title,desc,extra);
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        Request request = new Request.Builder()
                                .url(Util.getArmsUrl()
                                        + renderUrl)
                                .get()
                                .build();
                        Response response = Util.generateClient().newCall(request).execute();
                        response.close();
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        if (startTime == start){
                            startTime = 0;
                            endTime = 0;
                        }
                    }
                }
            });
        }
    }

    private String getRenderUrl(Context context, boolean isSuccess, String url, String title, String desc, Map<String, String> extra){
        GlobalData globalData = Trace.getGlobalData();
        if (globalData == null){
            return "";
        }
        Map<String, String> reportFields = new HashMap<>();
        if (extra != null){
            reportFields.putAll(extra);
        }
        reportFields.put("c1", Util.getVersionCode(context));
        reportFields.put("c2", Build.VERSION.RELEASE);
        reportFields.put("c3", "android");
        reportFields.put("c4", Build.MODEL);
        // These read the shared fields when the report is built. For example, start 1000, webkit 1300,
        // end 2500 gives c6 300, c5 1200, spm_a 1500. webkitTime is never reset, so without a
        // fresh saveWebKitInitFinishTime these use the previous value, or 0.
        reportFields.put("c5", String.valueOf(endTime - webkitTime));
        reportFields.put("c6", String.valueOf(webkitTime - startTime));
        reportFields.put("c7", url);
        reportFields.put("c8", title);
        reportFields.put("c9", "windvane");
        reportFields.put("c10",String.valueOf(isSuccess));
        reportFields.put("spm_a",String.valueOf(endTime - startTime));
        reportFields.put("spm_b", desc);
        if (!TextUtils.isEmpty(globalData.getExtra())){
            reportFields.put("spm_c",globalData.getExtra());
            reportFields.put("username",globalData.getExtra().split(":")[0]);
        }
        reportFields.put("pid",globalData.getPid());
        reportFields.put("code",code);
        reportFields.put("msg","html渲染耗时统计");
        return Util.map2Json(reportFields);
    }

}
