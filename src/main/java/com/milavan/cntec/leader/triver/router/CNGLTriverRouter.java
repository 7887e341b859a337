/*
 * Decides whether a navigation URL is taken over and, for a matching rule, performs that rule's
 * activity-stack action itself. updateConfig replaces the shared configuration as a whole. handle
 * checks the tab flag, takes the first matching rule in list order and runs its router type. A
 * true result reports that the URL was handled.
 */
package com.milavan.cntec.leader.triver.router;

import com.milavan.cntec.leader.activitymanager.ActivityInfoProvider;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.windvane.WebActivity;

import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CNGLTriverRouter {

    private static CNGLTriverRouter sInstance = null;

    public static CNGLTriverRouter getInstance() {

        // The lock is taken only while the instance is still null; the inner check stops two
        // threads that both saw null from each building a router.
        if (sInstance == null) {
            synchronized (CNGLTriverRouter.class) {
                if (sInstance == null) {
                    sInstance = new CNGLTriverRouter();
                }
            }
        }
        return sInstance;
    }

    private CNGLTriverRouter() {
    }


    private CNGLTriverConfigration configration = new CNGLTriverConfigration();


    /**
     * A null argument is ignored, so the current configuration is kept rather than cleared.
     */
    public void updateConfig(CNGLTriverConfigration configration) {
        if (configration != null) {
            this.configration = configration;
        }
    }

    public boolean handle(String url) {
        return handle(url, false);
    }




    public boolean handle(String url, boolean isTab) {
        boolean res = false;
        // The tab flag alone can give true, but matchUrl still runs afterwards, so a matching rule
        // acts even on a tab switch that is already claimed. Example: isTab true, flag true, no
        // rule matches: result true and no navigation.
        if (isTab && configration.isHandleAllTabSwitch()) {
            res = true;
        }

        if (matchUrl(url)) {
            res = true;
        }

        return res;
    }

    private boolean matchUrl(String url) {
        boolean matched = false;
        if (StringUtils.isBlank(url)) {
            return matched;
        }

        List<CNGLTriverRouterConfigItem> itemList = configration.getConfigItems();
        CNGLTriverRouterConfigItem targetItem = null;
        if (itemList != null) {
            for (CNGLTriverRouterConfigItem item : itemList) {
                if (matchConfigItemWithUrl(item, url)) {
                    targetItem = item;
                    break;
                }
            }
        }
        if (targetItem != null) {
            // A rule that matches but has type NONE leaves matched false, so the URL is reported
            // as not handled.
            matched = routerWithConfig(targetItem);
        }

        return matched;
    }


    private boolean routerWithConfig(CNGLTriverRouterConfigItem targetItem) {
        boolean res = false;
        if (targetItem == null) {
            return res;
        }

        switch (targetItem.getRouterType()) {
            case NONE:
                break;
            case PUSH:
                WebActivity.goUrl(targetItem.getRedirectUrl(), ActivityInfoProvider.getInstance().topActivityOrNull(), false);
                res = true;
                break;
            case POP_TO_ROOT_RELOAD:
                // The top activity is read only after the pop, so goUrl receives whatever remains
                // on top.
                ActivityInfoProvider.getInstance().popAll();
                WebActivity.goUrl(targetItem.getRedirectUrl(), ActivityInfoProvider.getInstance().topActivityOrNull(), false);
                res = true;
                break;
            case POP_TO_ROOT:
                ActivityInfoProvider.getInstance().popToRoot();
                res = true;
                break;
            default:
                break;
        }

        return res;
    }


    private boolean matchConfigItemWithUrl(CNGLTriverRouterConfigItem item, String url) {
        boolean res = false;
        if (item == null) {
            return res;
        }
        switch (item.getMatchType()) {
            case ALL_MATCH:
                res = url.equalsIgnoreCase(item.getMatchKey());
                break;
            case CONTAIN_STRING:
                res = url.contains(item.getMatchKey());
                break;
            case REGEX:
                try {
                    res = Pattern.matches(item.getMatchKey(), url);
                } catch (PatternSyntaxException e) {
                    // an invalid pattern counts as no match
                }
                break;
            default:
                break;
        }

        return res;
    }
}
