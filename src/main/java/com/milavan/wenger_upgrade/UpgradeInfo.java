package com.milavan.wenger_upgrade;

/**
 * The answer of the upgrade check: whether a newer version is offered, and its package.
 */
public class UpgradeInfo {
    public boolean hasUpgrade;
    public String versionName;
    public String description;
    public String downloadUrl;
    public String md5;
    public long size;
}
