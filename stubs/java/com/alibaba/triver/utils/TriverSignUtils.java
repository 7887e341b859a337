// Stand-in for the Triver SDK's request signing (outside SDK): the items are joined with newlines and signed with
// HMAC-SHA256 under the key in the IConfigProxy group "triver_appinfo_channel", key "signKey";
// no key, no signature (null).
package com.alibaba.triver.utils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TriverSignUtils {
    public static List<String> sortString(Collection<String> items) {
        List<String> sorted = new ArrayList<>(items);
        Collections.sort(sorted);
        return sorted;
    }

    public static String generateSignStr(List<String> items) {
        IConfigProxy proxy = RVProxy.get(IConfigProxy.class);
        String key = proxy == null ? null : proxy.getConfigsByGroupAndName("triver_appinfo_channel", "signKey", null);
        if (key == null || key.isEmpty()) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(String.join("\n", items).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
