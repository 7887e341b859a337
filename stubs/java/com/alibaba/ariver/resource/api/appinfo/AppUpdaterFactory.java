// Stand-in for the Ariver container's app-updater factory (outside SDK).
package com.alibaba.ariver.resource.api.appinfo;

public class AppUpdaterFactory {
    public static class Rule {
    }
}
