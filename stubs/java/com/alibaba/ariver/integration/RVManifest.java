// Stand-in for the Ariver container's manifest interface (outside SDK): what a manifest given to
// Triver.init contributes (proxies, JS-API extensions, extensions, embed views).
package com.alibaba.ariver.integration;

import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface RVManifest {
    List<IProxyManifest> getProxies();

    List<BridgeExtensionManifest> getBridgeExtensions();

    Map<String, EmbedViewMetaInfo> getEmbedViews();

    List<AppUpdaterFactory.Rule> getAppUpdaterRules();

    List<BridgeDSL> getBridgeDSLs();

    List<ExtensionMetaInfo> getExtensions();

    List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager);

    AccessController getAccessController();

    RemoteController getRemoteController();

    interface IProxyManifest {
        /** Hands the proxy to RVProxy under its interface. */
        void register();
    }

    class LazyProxyManifest<T> implements IProxyManifest {
        private final Class<T> proxyInterface;
        private final RVProxy.LazyGetter<T> getter;

        public LazyProxyManifest(Class<T> proxyInterface, RVProxy.LazyGetter<T> getter) {
            this.proxyInterface = proxyInterface;
            this.getter = getter;
        }

        @Override
        public void register() {
            RVProxy.setLazy(proxyInterface, getter);
        }
    }

    class BridgeExtensionManifest {
        public final Class<? extends BridgeExtension> extensionClass;
        public final List<BridgeDSL> bridgeDSLs = new ArrayList<>();

        private BridgeExtensionManifest(Class<? extends BridgeExtension> extensionClass) {
            this.extensionClass = extensionClass;
        }

        public static BridgeExtensionManifest make(Class<? extends BridgeExtension> extensionClass) {
            return new BridgeExtensionManifest(extensionClass);
        }

        public void addBridgeExtensionDSL(BridgeDSL bridgeDSL) {
            bridgeDSLs.add(bridgeDSL);
        }
    }

    class ServiceBeanManifest {
    }
}
