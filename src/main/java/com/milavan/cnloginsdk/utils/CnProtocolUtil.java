/*
 * Supplies the service and privacy agreement URLs and a ProtocolModel for the login screen's
 * agreement line. The title text embeds each agreement name in 《》 brackets, and protocolItems maps
 * those exact bracketed names to their URLs in one link colour.
 */
package com.milavan.cnloginsdk.utils;

import android.content.Context;
import android.graphics.Color;

import com.ali.user.mobile.register.ProtocolModel;
import com.milavan.cnloginsdk.R;

import java.util.HashMap;

/**
 * The service agreement and privacy policy shown with the legacy login screens.
 */
public class CnProtocolUtil {
    private static final String SERVICE_PROTOCOL = "https://protocol.example/docs/service";
    private static final String PRIVACY_PROTOCOL = "https://protocol.example/docs/privacy";

    public static String getServiceProtocol() {
        return SERVICE_PROTOCOL;
    }

    public static String getPrivacyProtocol() {
        return PRIVACY_PROTOCOL;
    }

    public static ProtocolModel generateProtocolModel(Context context) {
        // The brackets belong to the key itself, so the same bracketed string goes into both the
        // title and the map.
        String service = "《" + context.getString(R.string.cnloginsdk_milavan_service_agreement) + "》";
        String privacy = "《" + context.getString(R.string.cnloginsdk_privacy_policy) + "》";
        ProtocolModel model = new ProtocolModel();
        model.protocolTitle = "已阅读并同意" + service + privacy;
        model.protocolItemColor = Color.parseColor("#1973F4");
        model.protocolItems = new HashMap<>();
        // These keys are the same strings embedded in protocolTitle, so each bracketed name in the
        // title has a URL entry.
        model.protocolItems.put(service, SERVICE_PROTOCOL);
        model.protocolItems.put(privacy, PRIVACY_PROTOCOL);
        return model;
    }
}
