/*
 * One routing rule: how to test a URL against matchKey, and which action to take, with
 * redirectUrl, when it matches.
 */
package com.milavan.cntec.leader.module.triver.router;

public class CNGLTriverRouterConfigItem {
    private String matchKey = null;
    private String redirectUrl = null;
    /**
     * Without setter calls, an item given only a matchKey matches that exact URL (ignoring case)
     * but routes nothing.
     */
    private TriverRouterType routerType = TriverRouterType.NONE;
    private TriverMatchType matchType = TriverMatchType.ALL_MATCH;

    public CNGLTriverRouterConfigItem() {

    }

    /**
     * Stores the arguments as given; a null type passed here replaces the defaults above.
     */
    public CNGLTriverRouterConfigItem(String matchKey, String redirectUrl, TriverRouterType routerType, TriverMatchType matchType) {
        this.matchKey = matchKey;
        this.redirectUrl = redirectUrl;
        this.routerType = routerType;
        this.matchType = matchType;
    }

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
