/*
 * Extends the Mtop bridge plugin to rewrite "send" requests before the standard handling runs.
 * When the account entrance switch is on and the requested api has an entry in the entrance map,
 * it swaps in the mapped api and tags the request with accountSite "milavan". Page-supplied extra
 * headers are merged with the app's common headers. isSupportAccountSite reports success only for
 * that account site while the rebuild switch is on.
 */
package com.milavan.cntec.leader.module.windvane.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cntec.leader.module.cnlogin.MilavanAccountSupport;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.mtop.MtopHeaderUtils;
import com.taobao.mtop.wvplugin.MtopWVPlugin;

public class CNGLMtopWVPlugin extends MtopWVPlugin {
    public static final String TAG = "MtopWVPlugin";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        if (action != null && action.equals("send")) {
            JSONObject jp = JSONObject.parseObject(params);
            String mtopApi = jp.getString("api");
            // Example: if the map holds "a" to "b" and the switch is on, api "a" is sent as "b"
            // with accountSite "milavan"; apis missing from the map stay unchanged.
            if ((MilavanAccountSupport.getInstance().issAccountEntranceSwitchToNew())
                    && (MilavanAccountSupport.getInstance().getEntranceMtopMap().containsKey(mtopApi))) {
                String newMtopApi = MilavanAccountSupport.getInstance().getEntranceMtopMap().get(mtopApi);
                jp.put("accountSite", "milavan");
                jp.put("api", newMtopApi);
            }

            String ext = jp.getString("ext_headers");
            // Headers are merged only when ext_headers is a non-blank string. putAll lets a common
            // header replace a page header with the same name, and a request without ext_headers
            // gets no common headers.
            if (StringUtils.isNotBlank(ext)) {
                JSONObject extObj = JSON.parseObject(ext);
                extObj.putAll(MtopHeaderUtils.getHeader());

                jp.put("ext_headers", extObj);
            }

            // The edited object is serialized back so the parent sees the rewritten request; other
            // actions pass through untouched.
            params = jp.toJSONString();
        }
        return super.execute(action, params, callback);
    }

    @Override
    public void isSupportAccountSite(WVCallBackContext callback, String params) {
        JSONObject dataJson = JSON.parseObject(params);
        if (dataJson.containsKey("accountSite")
                && "milavan".equals(dataJson.getString("accountSite"))
                && MilavanAccountSupport.getInstance().issAccountRebuildSwitchToNew()) {
            //开关打开+参数包含cainiao身份标识
            callback.success();
            return;
        }
        // Any other account site, or the switch being off, is answered with an error.
        callback.error();
    }

}
