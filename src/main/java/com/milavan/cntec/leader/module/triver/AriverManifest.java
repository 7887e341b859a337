/*
 * Extends the Triver manifest with the app's own service implementations, JS bridge extensions and
 * extension registrations. getProxies appends lazy entries, each pairing a proxy interface with a
 * getter that builds the implementation, such as CnglTriverAppFactory for RVAppFactory.
 * getBridgeExtensions copies the parent's bridge list into a new list and appends library and app
 * bridges, with three extra DSL entries on the app login bridge. getExtensions appends two
 * extension registrations under the ariver name. getProxies and getExtensions add to the list
 * object the parent returns, whereas getBridgeExtensions builds a fresh list.
 */
package com.milavan.cntec.leader.module.triver;

import com.alibaba.ariver.app.api.mtop.IMtopProxy;
import com.alibaba.ariver.app.api.point.app.PushWindowPoint;
import com.alibaba.ariver.app.proxy.RVAppFactory;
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
import com.alibaba.triver.appinfo.storage.TriverDBProxy;
import com.alibaba.triver.basic.api.TRFileBridgeExtension;
import com.alibaba.triver.image.TRImageBridgeExtension;
import com.alibaba.triver.inside.impl.DefDBProxy;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IExecutorProxy;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.alibaba.triver.kit.api.proxy.impl.DefaultExecutorProxyImpl;
import com.milavan.cntec.leader.module.triver.extension.ClipboardBridgeExtension;
import com.milavan.cntec.leader.module.triver.extension.CnglAppLifecycleExtension;
import com.milavan.cntec.leader.module.triver.extension.CnglLoginBridgeExtension;
import com.milavan.cntec.leader.module.triver.extension.MakePhoneCallBridgeExtension;
import com.milavan.cntec.leader.module.triver.extension.TbLoginBridgeExtension;
import com.milavan.cntec.leader.module.triver.proxy.CNGLINetworkProxyImpl;
import com.milavan.cntec.leader.module.triver.proxy.CNGLMtopProxyImpl;
import com.milavan.cntec.leader.module.triver.proxy.CnglAppLoadProxyImpl;
import com.milavan.cntec.leader.module.triver.proxy.CnglPageLoadProxyImpl;
import com.milavan.cntec.leader.module.triver.proxy.ConfigProxyImpl;
import com.milavan.cntec.leader.module.triver.proxy.FeedbackProxyImpl;
import com.milavan.cntec.leader.module.triver.proxy.RouterProxyImpl;
import com.milavan.cntec.leader.module.triver.proxy.ShareProxyImpl;
import com.milavan.cntec.leader.module.triver.proxy.UserInfoProxyImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AriverManifest extends TriverManifest {
    @Override
    public List<RVManifest.IProxyManifest> getProxies() {
        // The app's entries are appended after the parent's, in the same list object that super
        // returns.
        List<RVManifest.IProxyManifest> proxyManifestList = super.getProxies();
        // Each LazyGetter builds its implementation only when its get is called; this method
        // itself calls none of them.
        proxyManifestList.add(new RVManifest.LazyProxyManifest(IShareProxy.class, new RVProxy.LazyGetter<IShareProxy>() {
            @Override
            public IShareProxy get() {
                return new ShareProxyImpl();
            }
        }));
        proxyManifestList.add(new RVManifest.LazyProxyManifest(IRouterProxy.class, new RVProxy.LazyGetter<IRouterProxy>() {
            @Override
            public IRouterProxy get() {
                return new RouterProxyImpl();
            }
        }));
        proxyManifestList.add(new RVManifest.LazyProxyManifest(IFeedbackProxy.class, new RVProxy.LazyGetter<IFeedbackProxy>() {
            @Override
            public IFeedbackProxy get() {
                return new FeedbackProxyImpl();
            }
        }));
        proxyManifestList.add(new RVManifest.LazyProxyManifest(IPageLoadProxy.class, new RVProxy.LazyGetter<IPageLoadProxy>() {
            @Override
            public IPageLoadProxy get() {
                return new CnglPageLoadProxyImpl();
            }
        }));
        proxyManifestList.add(new RVManifest.LazyProxyManifest(IAppLoadProxy.class, new RVProxy.LazyGetter<IAppLoadProxy>() {
            @Override
            public IAppLoadProxy get() {
                return new CnglAppLoadProxyImpl();
            }
        }));
        // The app factory plugs in CnglTriverAppFactory, whose app nodes offer relaunch URLs to
        // the app router before the default relaunch.
        proxyManifestList.add(new RVManifest.LazyProxyManifest(RVAppFactory.class, new RVProxy.LazyGetter<RVAppFactory>() {
            @Override
            public RVAppFactory get() {
                return new CnglTriverAppFactory();
            }
        }));
        proxyManifestList.add(new RVManifest.LazyProxyManifest(IMtopProxy.class, new RVProxy.LazyGetter<IMtopProxy>() {
            @Override
            public IMtopProxy get() {
                return new CNGLMtopProxyImpl();
            }
        }));
        proxyManifestList.add(new RVManifest.LazyProxyManifest(INetworkProxy.class, new RVProxy.LazyGetter<INetworkProxy>() {
            @Override
            public INetworkProxy get() {
                return new CNGLINetworkProxyImpl();
            }
        }));
        // Database and executor use library defaults, DefDBProxy and DefaultExecutorProxyImpl,
        // rather than app classes.
        proxyManifestList.add(new RVManifest.LazyProxyManifest(TriverDBProxy.class, new RVProxy.LazyGetter<TriverDBProxy>() {
            @Override
            public TriverDBProxy get() {
                return new DefDBProxy();
            }
        }));
        proxyManifestList.add(new RVManifest.LazyProxyManifest(IExecutorProxy.class, new RVProxy.LazyGetter<IExecutorProxy>() {
            // The getter is typed on the interface while get declares the concrete class, which
            // Java accepts as a covariant return.
            @Override
            public DefaultExecutorProxyImpl get() {
                return new DefaultExecutorProxyImpl();
            }
        }));
        // Adding another proxy means one more entry of this same form before the return.
        proxyManifestList.add(new RVManifest.LazyProxyManifest(IConfigProxy.class, new RVProxy.LazyGetter<IConfigProxy>() {
            @Override
            public IConfigProxy get() {
                return new ConfigProxyImpl();
            }
        }));
        return proxyManifestList;
    }

    @Override
    public List<RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        // A new ArrayList receives the parent's bridges first, so the app's additions come after
        // them and the parent's list is not changed by this method.
        List<RVManifest.BridgeExtensionManifest> bridgeExtensionManifestList=new ArrayList<>();
        bridgeExtensionManifestList.addAll(super.getBridgeExtensions());
        bridgeExtensionManifestList.add(BridgeExtensionManifest.make(ProTradePayBridgeExtension.class));
        bridgeExtensionManifestList.add(BridgeExtensionManifest.make(MtopBridgeExtention.class));
        bridgeExtensionManifestList.add(BridgeExtensionManifest.make(ClipboardBridgeExtension.class));
        bridgeExtensionManifestList.add(BridgeExtensionManifest.make(TRImageBridgeExtension.class));
        bridgeExtensionManifestList.add(BridgeExtensionManifest.make(TRFileBridgeExtension.class));
        bridgeExtensionManifestList.add(BridgeExtensionManifest.make(ResourceJsApiBridgeExtension.class));
        bridgeExtensionManifestList.add(BridgeExtensionManifest.make(AlibabaSnapshotExtension.class));
        bridgeExtensionManifestList.add(BridgeExtensionManifest.make(InternalApiBridgeExtension.class));
        bridgeExtensionManifestList.add(BridgeExtensionManifest.make(ToastBridgeExtension.class));
        bridgeExtensionManifestList.add(BridgeExtensionManifest.make(LoadingBridgeExtension.class));

        // TbLoginBridgeExtension is added as made, while CnglLoginBridgeExtension's manifest gets
        // extra DSL entries before it joins the list.
        bridgeExtensionManifestList.add(BridgeExtensionManifest.make(TbLoginBridgeExtension.class));
        BridgeExtensionManifest cnglLoginBridgeExtensionManifest =  BridgeExtensionManifest.make(CnglLoginBridgeExtension.class);
        // Three BridgeDSL entries, logout, login and isInstall, are attached to this manifest;
        // each repeats its name as the first two arguments and shares the last two. The same
        // manifest object is added to the list below, so these entries travel with it.
        cnglLoginBridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("logout","logout", "mmc","invoke"));
        cnglLoginBridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("login","login", "mmc","invoke"));
        cnglLoginBridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("isInstall","isInstall", "mmc","invoke"));

        bridgeExtensionManifestList.add(cnglLoginBridgeExtensionManifest);
        bridgeExtensionManifestList.add(BridgeExtensionManifest.make(MakePhoneCallBridgeExtension.class));
        return bridgeExtensionManifestList;
    }
    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        // Both entries use the ariver name and a one-element list naming what they serve:
        // UserInfoProxyImpl for IUserInfoExtension and CnglAppLifecycleExtension for
        // PushWindowPoint. The names come from class literals through getName, so a renamed class
        // breaks the build here.
        List<ExtensionMetaInfo> extensionMetaInfoList = super.getExtensions();
        extensionMetaInfoList.add(new ExtensionMetaInfo("ariver", UserInfoProxyImpl.class.getName(), Collections.singletonList(IUserInfoExtension.class.getName())));
        extensionMetaInfoList.add(new ExtensionMetaInfo("ariver", CnglAppLifecycleExtension.class.getName(), Collections.singletonList(PushWindowPoint.class.getName())));
        return extensionMetaInfoList;
    }

}
