/*
 * Writes the chosen language as the cn_account_lang cookie on the session's domains. A null
 * language writes nothing and leaves any earlier cookie in place.
 */
package com.milavan.cnloginsdk.utils;

import com.milavan.cnloginsdk.config.CNSessionManager;

/**
 * Cookies the SDK puts into H5 pages.
 */
public class CookieUtil {
    public static final String LANGUAGE_COOKIE = "cn_account_lang";

    public static void injectMultiLanguageCookie(String lang) {
        if (lang == null) {
            return;
        }
        CNSessionManager.getInstance().writeCookieToSessionDomains(LANGUAGE_COOKIE, lang);
    }
}
