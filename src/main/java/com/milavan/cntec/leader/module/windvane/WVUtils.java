/*
 * Decides whether a host is in a fixed list of login hosts. The check compares the whole host
 * case-insensitively rather than testing a prefix, and a null host gives false.
 */
package com.milavan.cntec.leader.module.windvane;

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

    public static boolean isLoginUrl(String host){
        for(String url : HOST_PREFIX_LIST){
            if(url.equalsIgnoreCase(host)){
                return true;
            }
        }
        return false;
    }
}
