/*
 * Copies session cookies from a login's ext map into the WebView CookieManager and records the
 * domain and name of each one written. clear can then expire exactly those cookies, and
 * writeCookieToSessionDomains can add one more cookie to the same domains. The single shared
 * instance guards its list and token through synchronized methods. writeCookie also stores the
 * cnToken string, and clear drops it.
 */
package com.milavan.cnloginsdk.config;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Puts the session's cookies into the WebView cookie store, so H5 pages share the login. The
 * session ext carries them under "cookies" (list of {"domain", "name", "value"}) and the token
 * for the legacy generation under "cnToken".
 */
public class CNSessionManager {
    public static final String EXT_COOKIES = "cookies";
    public static final String EXT_CN_TOKEN = "cnToken";

    private static final CNSessionManager INSTANCE = new CNSessionManager();

    /**
     * Each entry is {domain, name} as written. writeCookie appends without checking, so the same
     * pair can appear more than once across calls.
     */
    private final List<String[]> writtenCookies = new ArrayList<>();
    private String cnToken;

    public static CNSessionManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public synchronized void writeCookie(Map<String, Object> ext, Context context) {
        if (ext == null) {
            return;
        }
        Object token = ext.get(EXT_CN_TOKEN);
        // Runs before the cookies check, so an ext with a token but no cookie collection still
        // updates it. A missing token resets it to null.
        cnToken = token == null ? null : token.toString();
        Object cookies = ext.get(EXT_COOKIES);
        // Anything but a Collection under cookies ends here, including null, an array or a map.
        if (!(cookies instanceof Collection)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (Object item : (Collection<?>) cookies) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<?, ?> cookie = (Map<?, ?>) item;
            Object domain = cookie.get("domain");
            Object name = cookie.get("name");
            Object value = cookie.get("value");
            // Entries without a domain or a name are skipped; a null value is written as an empty
            // value.
            if (domain == null || name == null) {
                continue;
            }
            // A domain with a leading dot is set against the https URL of the host without the
            // dot, while the Domain attribute keeps the dot.
            cookieManager.setCookie(url(domain.toString()), name + "=" + (value == null ? "" : value)
                    + "; Domain=" + domain + "; Path=/");
            writtenCookies.add(new String[]{domain.toString(), name.toString()});
        }
        // Flushes so the written cookies reach persistent storage.
        cookieManager.flush();
    }

    /**
     * Writes one cookie on every domain the session's cookies went to.
     */
    public synchronized void writeCookieToSessionDomains(String name, String value) {
        CookieManager cookieManager = CookieManager.getInstance();
        List<String> domains = new ArrayList<>();
        // Gathers distinct domains in first-written order, so each domain gets the cookie once
        // even when several session cookies went to it.
        for (String[] written : writtenCookies) {
            if (!domains.contains(written[0])) {
                domains.add(written[0]);
            }
        }
        for (String domain : domains) {
            // This cookie is not added to writtenCookies, so clear leaves it in place; no flush
            // follows.
            cookieManager.setCookie(url(domain), name + "=" + value + "; Domain=" + domain + "; Path=/");
        }
    }

    public String getCnToken() {
        return cnToken;
    }

    /**
     * Expires the cookies written for the session.
     */
    public synchronized void clear() {
        cnToken = null;
        // With nothing recorded, it returns after dropping the token and skips the flush.
        if (writtenCookies.isEmpty()) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (String[] written : writtenCookies) {
            // Each recorded cookie is rewritten empty with an Expires date in the past, which
            // makes the store discard it.
            cookieManager.setCookie(url(written[0]), written[1]
                    + "=; Domain=" + written[0] + "; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
        }
        writtenCookies.clear();
        cookieManager.flush();
    }

    private static String url(String domain) {
        // Strips one leading dot, and only for the URL host.
        String host = domain.startsWith(".") ? domain.substring(1) : domain;
        return "https://" + host;
    }
}
