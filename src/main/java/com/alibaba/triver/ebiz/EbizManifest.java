/*
 * Declares to the Ariver container what this e-commerce module contributes: three bridge
 * extensions with the JS API names each one serves, and one permission-setting extension. The
 * container reads these getters when it loads the manifest. Most of them contribute nothing and
 * return either an empty list or null, so callers must cope with both. getBridgeExtensions builds
 * a new list on every call, and no state is kept between calls.
 */
package com.alibaba.triver.ebiz;

import android.support.annotation.Nullable;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.permission.api.extension.PermissionSettingPoint;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.triver.ebiz.api.AddressBridgeExtension;
import com.alibaba.triver.ebiz.api.EBizCapabilityBridgeExtension;
import com.alibaba.triver.ebiz.api.SKUBridgeExtension;
import com.alibaba.triver.extensions.PermissionSettingPointImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EbizManifest implements RVManifest, Serializable {
    private static final String TAG = "EbizManifest";

    @Override
    public List<IProxyManifest> getProxies() {
        // No proxies are contributed, and the method returns an empty list rather than null, so
        // callers can iterate without a null check.
        return new ArrayList<IProxyManifest>();
    }

    @Override
    public List<BridgeExtensionManifest> getBridgeExtensions() {
        // Each BridgeExtensionManifest binds one extension class to the API names it serves. Every
        // BridgeDSL here repeats the API name in its first two arguments, followed by "tb" and
        // "invoke". A new API is added by following the same pattern on the manifest of the class
        // that implements it.
        List<BridgeExtensionManifest> bridgeExtensions = new ArrayList<BridgeExtensionManifest> ();
        BridgeExtensionManifest skuBridgeManifest = BridgeExtensionManifest.make(SKUBridgeExtension.class);
        skuBridgeManifest.addBridgeExtensionDSL(new BridgeDSL("showSku", "showSku", "tb", "invoke"));
        skuBridgeManifest.addBridgeExtensionDSL(new BridgeDSL("hideSku", "hideSku", "tb", "invoke"));
        bridgeExtensions.add(skuBridgeManifest);
        // The shop, favorites, cart, detail, message, subscription, order and page-navigation APIs
        // are all served by EBizCapabilityBridgeExtension.
        BridgeExtensionManifest eBizManifest = BridgeExtensionManifest.make(EBizCapabilityBridgeExtension.class);
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("favorShop", "favorShop", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("addToCart", "addToCart", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("unFavorShop", "unFavorShop", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("openDetail", "openDetail", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("openMessage", "openMessage", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("collectGoods", "collectGoods", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("checkShopFavoredStatus", "checkShopFavoredStatus", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("checkGoodsCollectedStatus", "checkGoodsCollectedStatus", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("unCollectGoods", "unCollectGoods", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("openCart", "openCart", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("openDetail", "openDetail", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("subscribeMessage", "subscribeMessage", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("subscribe", "subscribe", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("confirmOrder", "confirmOrder", "tb", "invoke"));
        eBizManifest.addBridgeExtensionDSL(new BridgeDSL("navigateToTaobaoPage", "navigateToTaobaoPage", "tb", "invoke"));
        bridgeExtensions.add(eBizManifest);
        // chooseAddress is the only API on AddressBridgeExtension. Its implementation runs an
        // authorization check before it calls the host proxy.
        BridgeExtensionManifest addressBridge = BridgeExtensionManifest.make(AddressBridgeExtension.class);
        addressBridge.addBridgeExtensionDSL(new BridgeDSL("chooseAddress", "chooseAddress", "tb", "invoke"));
        bridgeExtensions.add(addressBridge);
        return bridgeExtensions;
    }

    @Nullable
    @Override
    public Map<String, EmbedViewMetaInfo> getEmbedViews() {
        // The method is @Nullable, so null here stands for no embedded views.
        return null;
    }

    @Override
    public List<AppUpdaterFactory.Rule> getAppUpdaterRules() {
        // Returns null rather than an empty list, as getBridgeDSLs, getAccessController and
        // getRemoteController also do.
        return null;
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        // The API-name bindings are attached to each BridgeExtensionManifest in
        // getBridgeExtensions, so no standalone DSL list is given here.
        return null;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        List<ExtensionMetaInfo> extensionMetaInfoList = new ArrayList<ExtensionMetaInfo>();
        // Registers PermissionSettingPointImpl under the "ariver" key as the implementation of the
        // PermissionSettingPoint extension point. The interface names are passed as a one-element
        // list.
        extensionMetaInfoList.add(new ExtensionMetaInfo("ariver", PermissionSettingPointImpl.class.getName(), Collections.singletonList(PermissionSettingPoint.class.getName())));
        return extensionMetaInfoList;
    }

    @Override
    public List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
        // No service beans are supplied, and the method returns an empty list rather than null.
        return new ArrayList<ServiceBeanManifest>();
    }

    @Nullable
    @Override
    public AccessController getAccessController() {
        return null;
    }

    @Nullable
    @Override
    public RemoteController getRemoteController() {
        return null;
    }
}
