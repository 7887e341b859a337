/*
 * Sends ad-hoc tracking events. saveArmsData builds a query string from the caller's extra fields
 * plus pid and code, and queues a GET for it on the shared single-thread upload executor. Until
 * Trace.initTrace has set the global data, calls are dropped silently.
 */
package com.milavan.trace;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;
import okhttp3.Response;

public class CustomUtil {

    private static CustomUtil instance;

    private CustomUtil(){

    }

    public static synchronized CustomUtil getInstance(){
        if (instance == null){
            instance = new CustomUtil();
        }
        return instance;
    }

    /**
     * The code argument overwrites any "code" key in extra, and the global pid likewise overwrites
     * "pid", because both are put after the copy.
     */
    public void saveArmsData(String code, Map<String, String> extra) {
        upload(code, extra);
    }

    private void upload(final String code, final Map<String, String> extra){
        ExecutorService executorService = UploadThread.getInstance().getExecutorService();
        if (executorService != null){
            final GlobalData globalData = Trace.getGlobalData();
            if (globalData == null){
                return;
            }
            // The request runs off the caller's thread; the response is closed unread, and network
            // errors are only printed.
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        Request request = new Request.Builder()
                                .url(Util.getArmsUrl() + getRenderUrl(code, extra))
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

    private String getRenderUrl(String code, Map<String, String> extra){
        final GlobalData globalData = Trace.getGlobalData();
        if (globalData == null){
            return "";
        }
        Map<String, String> reportFields = new HashMap<>();
        if (extra != null){
            reportFields.putAll(extra);
        }
        reportFields.put("pid",globalData.getPid());
        reportFields.put("code",code);
        // Example: extra {a: "1"} with code "7" gives a=1, pid=… and code=7 joined by '&', in
        // HashMap order, which is not fixed.
        return Util.map2Json(reportFields);
    }
}
