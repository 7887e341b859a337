/*
 * Keeps a fixed list of login hosts and reports whether a given host equals one of them, ignoring
 * case.
 */
package com.milavan.cntec.leader.windvane;

import java.util.ArrayList;
import java.util.List;

public class WVUtils {
    private static final List<String> HOST_PREFIX_LIST = new ArrayList<>();

    static {
        HOST_PREFIX_LIST.add("login.taobao.com");
        HOST_PREFIX_LIST.add("login.daily.taobao.net");
        HOST_PREFIX_LIST.add("login.m.taobao.com");
        HOST_PREFIX_LIST.add("login.waptest.taobao.com");
        HOST_PREFIX_LIST.add("login.wapa.taobao.com");

    }

    /**
     * 判断host是否为登录页面的host（忽略大小写）
     */

    public static boolean isLoginUrl(final String host) {
        boolean isLoginUrl = false;
        for (String url : HOST_PREFIX_LIST) {
            // Matching is on the whole host, not a prefix: a null host or a subdomain such as
            // a.login.taobao.com returns false.
            if (url.equalsIgnoreCase(host)) {
                isLoginUrl = true;
                break;
            }
        }
        return isLoginUrl;
    }
}
