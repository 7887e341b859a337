/*
 * Names the operator of the inserted SIM for display, falling back to the SIM's own name and then
 * to the unknown label.
 */
package com.milavan.wenger_base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.milavan.wenger_base.WBasic;

public class TelephonyUtils {
    /**
     * The SIM's operator, named from its MCC+MNC for the Chinese operators, else as the SIM gives
     * it; "未知" without a SIM.
     */
    public static String getOperatorNameV2() {
        Context context = WBasic.getContext();
        // Without a context or a telephony service, the method returns the unknown label instead
        // of failing.
        if (context == null) return "未知";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) return "未知";
        String operator = manager.getSimOperator();
        if (operator != null) {
            // The SIM operator is MCC plus MNC, so "46001" yields 中国联通; any code not listed, or a
            // null operator, falls through to the SIM's own name.
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return "中国移动";
                case "46001":
                case "46006":
                case "46009":
                    return "中国联通";
                case "46003":
                case "46005":
                case "46011":
                    return "中国电信";
                case "46015":
                    return "中国广电";
                default:
                    break;
            }
        }
        String name = manager.getSimOperatorName();
        // StringUtil.isNull also treats the text "null" as missing, so a SIM that reports that
        // text still yields 未知.
        return StringUtil.isNull(name) ? "未知" : name;
    }
}
