/*
 * Writes one info line per gateway answer under the cnm_mtop tag, with api, version, retCode and
 * retMsg joined by "|". A null response gets a fixed note instead.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.utils;

import android.util.Log;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopLogUtil {
    private static final String TAG = "cnm_mtop";

    public static void logMtopResponse(MtopResponse mtopResponse) {
        if (mtopResponse == null) {
            Log.i(TAG, "mtopResponse is null");
            return;
        }
        Log.i(TAG, "api=" + mtopResponse.getApi() + "|v=" + mtopResponse.getV() + "|retCode="
                + mtopResponse.getRetCode() + "|retMsg=" + mtopResponse.getRetMsg());
    }
}
