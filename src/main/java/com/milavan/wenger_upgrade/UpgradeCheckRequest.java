package com.milavan.wenger_upgrade;

import com.milavan.wenger_base.network.Mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks whether a newer version of the app than the installed one is published.
 */
@Mtop(apiName = "mtop.milavan.wenger.app.upgrade.check", apiVersion = "1.0")
public class UpgradeCheckRequest implements IMTOPDataObject {
    public String appId;
    public String versionName;
    public String platform = "android";
}
