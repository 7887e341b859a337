/*
 * Holds the process-wide locale for the SDK: setLanguage pushes it to the gateway config and the
 * web cookie, and getCurrentLocale reads it back, giving Locale.CHINA until the first set.
 */
package com.milavan.cnloginsdk.config;

import com.milavan.cnloginsdk.broadcast.SendBroadcastHelper;
import com.milavan.cnloginsdk.utils.CookieUtil;

import java.util.Locale;

public class CnmLangService
{
    private static Locale currentLocale;
    /**
     * 设置MTOP网关语言环境,html 语言环境
     * @param locale Locale对象
     */
    public static void setLanguage( Locale locale )
    {
        //设置mtop 网关
        CNSDKConfig.setUILanguage( locale );
        //设置h5 注入cookie
        CookieUtil.injectMultiLanguageCookie( locale.getLanguage() );
        if( currentLocale != null )
        {
            // The field is assigned before the broadcast, so receivers that call getCurrentLocale
            // already see the new value.
            currentLocale = locale;
            //非首次设置时发送语言变更广播
            SendBroadcastHelper.getInstance().sendChangeLanguageBroadcast();
        }
        else
        {
            currentLocale = locale;
        }
    }

    /**
     * 获取当前语言环境
     *
     * @return Locale对象
     */
    public static Locale getCurrentLocale()
    {
        return currentLocale == null?Locale.CHINA:currentLocale;
    }
}
