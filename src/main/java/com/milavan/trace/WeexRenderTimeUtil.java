/*
 * Reports a render time that the caller has already measured: upload checks the time and queues a
 * request on the shared upload executor. Unlike RenderTimeUtil, it keeps no timing state, so
 * separate calls do not interfere. The query string is built on the upload thread, from the global
 * data current at that moment.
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

public class WeexRenderTimeUtil {

    private static WeexRenderTimeUtil instance;

    private WeexRenderTimeUtil(){

    }

    public static synchronized WeexRenderTimeUtil getInstance(){
        if (instance == null){
            instance = new WeexRenderTimeUtil();
        }
        return instance;
    }

    public void upload(final String url,
                       final String title,
                       final double time,
                       final boolean isSuccess,
                       final String desc,
                       final Map<String, String> extra){
        // Only times in (0, 5000] are sent; e.g. 5000.0 is sent, while 5000.5 and 0 are dropped.
        if (time > 5 * 1000){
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
                                .url(Util.getArmsUrl()
                                        + getRenderUrl(globalData.getContext(),isSuccess,url,title,time,desc,extra))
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


    private String getRenderUrl(Context context,
                                boolean isSuccess,
                                String url,
                                String title,
                                double time,
                                String desc,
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
        // String.valueOf(double) keeps a decimal point, so a time of 1200 is sent as "1200.0" in
        // both c5 and spm_a.
        reportFields.put("c5",String.valueOf(time));
        // Always "0" here, whereas RenderTimeUtil fills c6 with webkit init minus start.
        reportFields.put("c6","0");
        reportFields.put("c7",url);
        reportFields.put("c8",title);
        reportFields.put("c9","weex");
        reportFields.put("c10",String.valueOf(isSuccess));
        reportFields.put("spm_a", String.valueOf(time));
        reportFields.put("spm_b", desc);
        if (!TextUtils.isEmpty(globalData.getExtra())){
            reportFields.put("spm_c",globalData.getExtra());
            // username is the text before the first ':' of extra, or the whole extra if it has
            // none.
            reportFields.put("username",globalData.getExtra().split(":")[0]);
        }
        reportFields.put("pid",globalData.getPid());
        // Same code that RenderTimeUtil sets; c9 ("weex" versus "windvane") tells the two report
        // kinds apart.
        reportFields.put("code","19");
        reportFields.put("msg","Weex渲染耗时统计");
        return Util.map2Json(reportFields);
    }
}
