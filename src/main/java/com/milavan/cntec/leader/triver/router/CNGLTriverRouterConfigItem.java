/*
 * Describes one routing rule: a key compared with URLs by the match type, and the action and
 * redirect URL used on a match. Defaults are ALL_MATCH and NONE, so a rule with only a key set
 * matches an exact URL but performs no action.
 */
package com.milavan.cntec.leader.triver.router;

public class CNGLTriverRouterConfigItem {
    public CNGLTriverRouterConfigItem() {
    }

    public CNGLTriverRouterConfigItem(String matchKey, String redirectUrl, TriverRouterType routerType, TriverMatchType matchType) {
        this.matchKey = matchKey;
        this.redirectUrl = redirectUrl;
        this.routerType = routerType;
        this.matchType = matchType;
    }

    /**
     * 匹配key
     */
    private String matchKey = null;

    /**
     * 重定向url
     */
    private String redirectUrl = null;


    /**
     * router type
     */
    private TriverRouterType routerType = TriverRouterType.NONE;

    /**
     * match type
     */
    private TriverMatchType matchType = TriverMatchType.ALL_MATCH;


    /**
     * The router reads this key as the whole URL ignoring case, a substring, or a regex that must
     * match the full URL, depending on matchType.
     */
    public String getMatchKey() {
        return matchKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public TriverRouterType getRouterType() {
        return routerType;
    }

    public TriverMatchType getMatchType() {
        return matchType;
    }


    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setRouterType(TriverRouterType routerType) {
        this.routerType = routerType;
    }

    public void setMatchType(TriverMatchType matchType) {
        this.matchType = matchType;
    }
}
