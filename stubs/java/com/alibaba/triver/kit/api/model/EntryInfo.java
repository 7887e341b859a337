// Stand-in for the Triver SDK's loading-screen entry info (outside SDK).
package com.alibaba.triver.kit.api.model;

public class EntryInfo {
    public String appLogo;
    public String appName;
}
