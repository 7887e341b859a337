/*
 * Static entry points that drop null or empty text and pass the rest to the running WDIMEService.
 * The goods, useful-word and order-detail variants differ only in name, and all of them end in
 * sendMessage.
 */
package com.milavan.cntec.leader.keyboard.util;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.cntec.leader.keyboard.service.WDIMEService;

public class SendManager {

    public static void sendGoods(final Context context,final String cnCode) {
        if (TextUtils.isEmpty(cnCode)){
            return;
        }
        sendMessage(cnCode);
    }

    public static void sendUsefulWord(Context context, final String url) {
        if (TextUtils.isEmpty(url)){
            return;
        }
        sendMessage(url);
    }

    public static void sendOrderDetail(Context context, final String url) {
        if (TextUtils.isEmpty(url)){
            return;
        }
        sendMessage(url);
    }

    /**
     * Relies on WDIMEService.getService() being non-null, which holds only between the service's
     * onCreate and onDestroy.
     */
    public static void sendMessage(String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        WDIMEService.getService().sendMessage(msg);
    }

    public static void performSendAction(){
        WDIMEService.getService().performSendAction();
    }

}
