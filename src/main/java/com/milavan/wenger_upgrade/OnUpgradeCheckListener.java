package com.milavan.wenger_upgrade;

/**
 * Told after each check: whether a newer version is ready (downloaded and verified) and which.
 */
public interface OnUpgradeCheckListener {
    void onCheckResult(boolean hasUpgrade, String versionName);
}
