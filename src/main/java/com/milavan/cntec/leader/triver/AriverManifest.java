/*
 * Extends the Triver runtime configuration with app-specific parts. getProxies adds lazily built
 * proxies for sharing, routing, feedback, page loading, app loading and app creation.
 * getBridgeExtensions adds the JS bridge extensions that mini apps can call, and getExtensions
 * registers two extensions. Each method starts from the superclass result, so the base
 * registrations stay in place and these entries come after them.
 */
package com.milavan.cntec.leader.triver;

import com.alibaba.ariver.app.api.point.app.PushWindowPoint;
import com.alibaba.ariver.app.proxy.RVAppFactory;
import com.alibaba.ariver.commonability.device.jsapi.clipboard.ClipboardBridgeExtension;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.jsapi.LoadingBridgeExtension;
import com.alibaba.ariver.jsapi.internalapi.InternalApiBridgeExtension;
import com.alibaba.ariver.jsapi.mtop.MtopBridgeExtention;
import com.alibaba.ariver.jsapi.resource.ResourceJsApiBridgeExtension;
import com.alibaba.ariver.jsapi.toast.ToastBridgeExtension;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.pay.ProTradePayBridgeExtension;
import com.alibaba.triver.TriverManifest;
import com.alibaba.triver.alibaba.api.AlibabaSnapshotExtension;
import com.alibaba.triver.basic.api.TRFileBridgeExtension;
import com.alibaba.triver.image.TRImageBridgeExtension;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.milavan.cntec.leader.triver.extension.CnglAppLifecycleExtension;
import com.milavan.cntec.leader.triver.extension.CnglLoginBridgeExtension;
import com.milavan.cntec.leader.triver.extension.MakePhoneCallBridgeExtension;
import com.milavan.cntec.leader.triver.extension.TbLoginBridgeExtension;
import com.milavan.cntec.leader.triver.proxy.CnglAppLoadProxyImpl;
import com.milavan.cntec.leader.triver.proxy.CnglPageLoadProxyImpl;
import com.milavan.cntec.leader.triver.proxy.FeedbackProxyImpl;
import com.milavan.cntec.leader.triver.proxy.RouterProxyImpl;
import com.milavan.cntec.leader.triver.proxy.ShareProxyImpl;
import com.milavan.cntec.leader.triver.proxy.UserInfoProxyImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AriverManifest extends TriverManifest {

    @Override
    public List<RVManifest.IProxyManifest> getProxies() {
        // Entries are appended directly to the list the superclass returns, so that list must
        // accept add.
        List<RVManifest.IProxyManifest> proxyManifests = super.getProxies();

        // get() is not called here; the runtime calls it when it needs the proxy, and each call
        // builds a new instance.
        proxyManifests.add(new RVManifest.LazyProxyManifest(IShareProxy.class, new RVProxy.LazyGetter<IShareProxy>() {
            @Override
            public IShareProxy get() {
                return new ShareProxyImpl();
            }
        }));
        proxyManifests.add(new RVManifest.LazyProxyManifest(IRouterProxy.class, new RVProxy.LazyGetter<IRouterProxy>() {
            @Override
            public IRouterProxy get() {
                return new RouterProxyImpl();
            }
        }));
        proxyManifests.add(new RVManifest.LazyProxyManifest(IFeedbackProxy.class, new RVProxy.LazyGetter<IFeedbackProxy>() {
            @Override
            public IFeedbackProxy get() {
                return new FeedbackProxyImpl();
            }
        }));
        proxyManifests.add(new RVManifest.LazyProxyManifest(IPageLoadProxy.class, new RVProxy.LazyGetter<IPageLoadProxy>() {
            @Override
            public IPageLoadProxy get() {
                return new CnglPageLoadProxyImpl();
            }
        }));
        proxyManifests.add(new RVManifest.LazyProxyManifest(IAppLoadProxy.class, new RVProxy.LazyGetter<IAppLoadProxy>() {
            @Override
            public IAppLoadProxy get() {
                return new CnglAppLoadProxyImpl();
            }
        }));
        // Registering RVAppFactory puts CnglTriverAppFactory in place, so the app nodes the
        // runtime creates first offer relaunch URLs to the app's own router.
        proxyManifests.add(new RVManifest.LazyProxyManifest(RVAppFactory.class, new RVProxy.LazyGetter<RVAppFactory>() {
            @Override
            public RVAppFactory get() {
                return new CnglTriverAppFactory();
            }
        }));

        return proxyManifests;
    }

    @Override
    public List<RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        // The superclass entries are copied into a new list, so the superclass list is left
        // unchanged by the additions below.
        List<RVManifest.BridgeExtensionManifest> bridgeExtensionManifests = new ArrayList<>();
        bridgeExtensionManifests.addAll(super.getBridgeExtensions());

        // Library extensions come first: payment, mtop, clipboard, images, files, resources,
        // snapshots, internal APIs, toasts and loading indicators. The app's own login and
        // phone-call extensions follow.
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.make(ProTradePayBridgeExtension.class));
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.make(MtopBridgeExtention.class));
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.make(ClipboardBridgeExtension.class));
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.make(TRImageBridgeExtension.class));
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.make(TRFileBridgeExtension.class));
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.make(ResourceJsApiBridgeExtension.class));
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.make(AlibabaSnapshotExtension.class));
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.make(InternalApiBridgeExtension.class));
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.make(ToastBridgeExtension.class));
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.make(LoadingBridgeExtension.class));
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.make(TbLoginBridgeExtension.class));

        // This extension also gets BridgeDSL entries that bind the logout, login and isInstall
        // calls to it. Each entry passes the API name twice, followed by the same two strings
        // "mmc" and "invoke".
        RVManifest.BridgeExtensionManifest loginBridgeExtension = RVManifest.BridgeExtensionManifest.make(CnglLoginBridgeExtension.class);
        loginBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("logout", "logout", "mmc", "invoke"));
        loginBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("login", "login", "mmc", "invoke"));
        loginBridgeExtension.addBridgeExtensionDSL(new BridgeDSL("isInstall", "isInstall", "mmc", "invoke"));
        bridgeExtensionManifests.add(loginBridgeExtension);
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.make(MakePhoneCallBridgeExtension.class));

        return bridgeExtensionManifests;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        // As in getProxies, the entries are appended to the superclass list in place.
        List<ExtensionMetaInfo> extensionMetaInfos = super.getExtensions();
        // Both entries take "ariver" as their first argument. The implementation class and the
        // interface it serves are given as class names, not class objects.
        extensionMetaInfos.add(new ExtensionMetaInfo("ariver", UserInfoProxyImpl.class.getName(), Collections.singletonList(IUserInfoExtension.class.getName())));
        extensionMetaInfos.add(new ExtensionMetaInfo("ariver", CnglAppLifecycleExtension.class.getName(), Collections.singletonList(PushWindowPoint.class.getName())));
        return extensionMetaInfos;
    }
}
