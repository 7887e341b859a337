/*
 * Decides whether a URL is taken over by native navigation. handle scans the configured items in
 * order, stops at the first one whose match rule fits the URL, and carries out that item's routing
 * action through ARouter or ActivityInfoProvider. The process-wide instance keeps the current
 * CNGLTriverConfigration, which updateConfig replaces. When no routing action runs, tab-switch
 * calls can still report handled if the config flag allows it.
 */
package com.milavan.cntec.leader.module.triver.router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.ariver.app.api.Page;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.utils.StringUtils;

import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CNGLTriverRouter {
    private static CNGLTriverRouter sInstance;
    /**
     * Starts with defaults (no items, flag true), so until updateConfig runs no URL matches.
     */
    private CNGLTriverConfigration configration = new CNGLTriverConfigration();

    public static CNGLTriverRouter getInstance() {
        if (sInstance == null) {
            synchronized(CNGLTriverRouter.class) {
                if (sInstance == null) {
                    sInstance = new CNGLTriverRouter();
                }
            }
        }
        return sInstance;
    }

    private CNGLTriverRouter() {

    }

    /**
     * A null argument is ignored and the previous config stays in force.
     */
    public void updateConfig(CNGLTriverConfigration configration) {
        if (configration == null) {
            return;
        }
        this.configration = configration;
    }

    public boolean handle(String url, Page page) {
        return handle(url, false, page);
    }

    public boolean handle(String url, boolean isFromHandleAllTabSwitch) {
        return handle(url, isFromHandleAllTabSwitch, null);
    }

    /**
     * Returns true when a matched item performed an action; otherwise it returns true only if the
     * call comes from a tab switch and the config flag is on. Example: a URL matching an item of
     * type NONE routes nothing, so with isFromHandleAllTabSwitch true and the flag true the result
     * is still true.
     */
    public boolean handle(String url, boolean isFromHandleAllTabSwitch, Page page) {
        boolean handleAll = isFromHandleAllTabSwitch && configration.isHandleAllTabSwitch();
        if (matchUrl(url, page)) {
            return true;
        } else {
            return handleAll;
        }
    }

    private boolean matchUrl(String url, Page page) {
        if (StringUtils.isBlank(url)) {
            return false;
        }

        CNGLTriverRouterConfigItem matchItem = null;
        List<CNGLTriverRouterConfigItem> configItems = configration.getConfigItems();
        if (configItems == null) {
            return false;
        }
        // The first matching item wins; later items are not tried even if the winner's router type
        // is NONE.
        for (CNGLTriverRouterConfigItem item : configItems) {
            if (matchConfigItemWithUrl(item, url)) {
                matchItem = item;
                break;
            }
        }

        if (matchItem == null) {
            return false;
        } else {
            return routerWithConfig(matchItem, page);
        }
    }

    private boolean routerWithConfig(CNGLTriverRouterConfigItem item, Page page) {
        if (item == null) {
            return false;
        }

        boolean handled = true;
        switch (item.getRouterType()) {
            case NONE:
                handled = false;
                break;
            case PUSH:
                ARouter.getInstance()
                        .build("/go/web")
                        .withString("url", item.getRedirectUrl())
                        .withBoolean("showBack", true)
                        .navigation(ActivityInfoProvider.getInstance().topActivityOrNull());
                break;
            case POP_TO_ROOT_RELOAD:
                // This literal is compared case-sensitively against the item's matchKey, not the
                // URL. Such an item only goes back one page, through the given Page when there is
                // one, and opens nothing.
                if ("cnglpoptoroot/index".equals(item.getMatchKey())) {
                    if (page == null) {
                        ActivityInfoProvider.getInstance().popCurrent();
                    } else {
                        page.backPressed();
                    }
                } else {
                    // Clears the activity stack first, then opens the redirect URL with showBack
                    // false from whichever activity is on top afterwards.
                    ActivityInfoProvider.getInstance().popAll();
                    ARouter.getInstance()
                            .build("/go/web")
                            .withString("url", item.getRedirectUrl())
                            .withBoolean("showBack", false)
                            .navigation(ActivityInfoProvider.getInstance().topActivityOrNull());
                }
                break;
            case POP_TO_ROOT:
                ActivityInfoProvider.getInstance().popToRoot();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private boolean matchConfigItemWithUrl(CNGLTriverRouterConfigItem item, String url) {
        if (item == null) {
            return false;
        }

        boolean matched = false;
        switch (item.getMatchType()) {
            case ALL_MATCH:
                // Whole-URL comparison, ignoring case.
                matched = url.equalsIgnoreCase(item.getMatchKey());
                break;
            case CONTAIN_STRING:
                // Substring test; unlike ALL_MATCH it is case-sensitive.
                matched = url.contains(item.getMatchKey());
                break;
            case REGEX:
                try {
                    // Pattern.matches needs the whole URL to match, so "abc" does not match
                    // "xabc". An invalid pattern leaves matched false.
                    matched = Pattern.matches(item.getMatchKey(), url);
                } catch (PatternSyntaxException e) {

                }
                break;
            default:
                break;
        }
        return matched;
    }
}
