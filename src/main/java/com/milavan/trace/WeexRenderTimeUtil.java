package com.milavan.trace;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a Weex render time measured by the caller. Unlike RenderTimeUtil, it keeps no timing
 * state.
 */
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
        // time is in ms. Values over 5000 or not positive are dropped.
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
                        if (response.isSuccessful()){
                            response.body().close();
                        }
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
        String result = "";
        GlobalData globalData = Trace.getGlobalData();
        if (globalData == null){
            return result;
        }
        Map<String, String> map1 = new HashMap<>();
        if (extra != null){
            map1.putAll(extra);
        }
        map1.put("c1", Util.getVersionCode(context));
        map1.put("c2",Build.VERSION.RELEASE);
        map1.put("c3","android");
        map1.put("c4", Build.MODEL);
        // c5 and spm_a both hold the total. c6 is fixed at "0" because no separate init phase is
        // measured. A double prints with a decimal, e.g. 1234 becomes "1234.0".
        map1.put("c5",String.valueOf(time));
        map1.put("c6","0");
        map1.put("c7",url);
        map1.put("c8",title);
        // "weex" separates these records from RenderTimeUtil's "windvane" under the same code 19.
        map1.put("c9","weex");
        map1.put("c10",String.valueOf(isSuccess));
        map1.put("spm_a", String.valueOf(time));
        map1.put("spm_b", desc);
        if (!TextUtils.isEmpty(globalData.getExtra())){
            map1.put("spm_c",globalData.getExtra());
            map1.put("username",globalData.getExtra().split(":")[0]);
        }
        map1.put("pid",globalData.getPid());
        map1.put("code","19");
        map1.put("msg","Weex渲染耗时统计");
        result = Util.map2Json(map1);
        return result;
    }
}
