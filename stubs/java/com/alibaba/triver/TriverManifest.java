// Stand-in for the Triver SDK's own manifest (outside SDK): the parts the Triver SDK brings
// itself — its engines (TriverEngineImpl, or MixEngine for mixed-page apps, through the engine
// factory), the environment and
// resource proxies, the <map> and <canvas> embedded views, the data-prefetch and template
// snapshot extensions and the preload jobs. They are named by class, so a part left out of the
// build is simply not there.
package com.alibaba.triver;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.engine.api.EngineFactory;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.impl.TriverDefaultMonitor;
import com.alibaba.triver.impl.TriverDefaultResources;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.triver.preload.IDynamicPluginParam;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.proxy.IDeviceInfoProxy;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.IPrefetchResultProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.triver.map.wrap.IMapService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TriverManifest implements RVManifest {
    public static final String ENGINE_CLASS = "com.alibaba.triver.engine.TriverEngineImpl";
    /** Engine of apps whose info declares mixed (Weex/H5/PHA) pages: extendInfos.mixPage. */
    public static final String MIX_ENGINE_CLASS = "com.alibaba.triver.pha_engine.mix.engine.MixEngine";

    @Override
    public List<IProxyManifest> getProxies() {
        List<IProxyManifest> proxies = new ArrayList<>();
        proxies.add(new LazyProxyManifest<>(EngineFactory.class, new RVProxy.LazyGetter<EngineFactory>() {
            @Override
            public EngineFactory get() {
                return new EngineFactory() {
                    @Override
                    public RVEngine createEngine(String appId, Node node) {
                        AppModel appModel = node instanceof DataNode ? ((DataNode) node).getData(AppModel.class) : null;
                        boolean mix = appModel != null && appModel.getExtendInfos() != null
                                && appModel.getExtendInfos().containsKey("mixPage");
                        try {
                            return (RVEngine) Class.forName(mix ? MIX_ENGINE_CLASS : ENGINE_CLASS)
                                    .getConstructor(String.class, Node.class).newInstance(appId, node);
                        } catch (Exception e) {
                            throw new IllegalStateException("engine not available", e);
                        }
                    }
                };
            }
        }));
        final TriverDefaultMonitor monitor = new TriverDefaultMonitor();
        proxies.add(fixed(IPerformanceAndErrorTracker.class, monitor));
        proxies.add(fixed(ITriverMonitorProxy.class, monitor));
        proxies.add(fixed(ITriverAppMonitorProxy.class, monitor));
        proxies.add(fixed(RVMonitor.class, monitor));
        proxies.add(fixed(IEnvProxy.class, monitor));
        proxies.add(fixed(IDeviceInfoProxy.class, monitor));
        proxies.add(fixed(IPrefetchResultProxy.class, monitor));
        proxies.add(fixed(RVTransportService.class, new RVTransportService()));
        proxies.add(fixed(RVAccountService.class, new RVAccountService()));
        proxies.add(fixed(KVStorageProxy.class, new KVStorageProxy()));
        final TriverDefaultResources resources = new TriverDefaultResources();
        proxies.add(fixed(IZCacheProxy.class, resources));
        proxies.add(fixed(RVPluginResourceManager.class, resources));
        proxies.add(fixed(IDynamicPluginParam.class, resources));
        proxies.add(byName(RVEnvironmentService.class, "com.alibaba.triver.impl.TriverEnvProxy"));
        proxies.add(byName(IMapService.class, "com.alibaba.triver.map.AMapServiceImpl"));
        proxies.add(byName(RVResourceManager.class, "com.alibaba.triver.kit.zcache.resource.TriverResourceManager"));
        return proxies;
    }

    private static <T> LazyProxyManifest<T> fixed(Class<T> proxyInterface, final T impl) {
        return new LazyProxyManifest<>(proxyInterface, new RVProxy.LazyGetter<T>() {
            @Override
            public T get() {
                return impl;
            }
        });
    }

    private static <T> LazyProxyManifest<T> byName(final Class<T> proxyInterface, final String className) {
        return new LazyProxyManifest<>(proxyInterface, new RVProxy.LazyGetter<T>() {
            @Override
            public T get() {
                try {
                    return proxyInterface.cast(Class.forName(className).getDeclaredConstructor().newInstance());
                } catch (Exception e) {
                    return null;
                }
            }
        });
    }

    @Override
    public List<BridgeExtensionManifest> getBridgeExtensions() {
        return new ArrayList<>();
    }

    @Override
    public Map<String, EmbedViewMetaInfo> getEmbedViews() {
        Map<String, EmbedViewMetaInfo> embedViews = new HashMap<>();
        embedViews.put("map", new EmbedViewMetaInfo("triver", "com.alibaba.triver.map.wrap.EmbedMapViewWrap", new String[]{"map"}));
        embedViews.put("canvas", new EmbedViewMetaInfo("triver", "com.alibaba.triver.triver_render.view.canvas.tinyapp.EmbedGCanvasView", new String[]{"canvas"}));
        return embedViews;
    }

    @Override
    public List<AppUpdaterFactory.Rule> getAppUpdaterRules() {
        return new ArrayList<>();
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        return new ArrayList<>();
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        List<ExtensionMetaInfo> extensions = new ArrayList<>();
        extensions.add(new ExtensionMetaInfo("triver", "com.alibaba.triver.kit.alibaba.prefetch.DataPreloadExtension",
                Collections.singletonList("com.alibaba.triver.point.DataPreloadPoint")));
        extensions.add(new ExtensionMetaInfo("triver", "com.alibaba.triver.kit.alibaba.templatesnapshot.TRTemplateSnapshotPointImpl",
                Arrays.asList("com.alibaba.triver.kit.api.point.TemplateSnapshotPoint",
                        "com.alibaba.ariver.app.api.point.app.AppStartPoint",
                        "com.alibaba.ariver.app.api.point.app.AppDestroyPoint")));
        extensions.add(new ExtensionMetaInfo("triver", "com.alibaba.triver.impl.TriverDefaultResources",
                Collections.singletonList("com.alibaba.triver.point.GetTopAppPoint")));
        return extensions;
    }

    @Override
    public List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
        return new ArrayList<>();
    }

    @Override
    public AccessController getAccessController() {
        return null;
    }

    @Override
    public RemoteController getRemoteController() {
        return null;
    }

    /** Class names of the preload jobs the SDK schedules. */
    public List<String> getPreloadJobs() {
        return Arrays.asList(
                "com.alibaba.triver.preload.impl.render.AppResourcePreloadJob",
                "com.alibaba.triver.preload.impl.render.BasicMiniAppRenderPreloadJob",
                "com.alibaba.triver.preload.impl.worker.JSIWorkerPreloadJob",
                "com.alibaba.triver.preload.impl.worker.JSIWorkerCodePreloadJob",
                "com.alibaba.triver.preload.impl.worker.V8WorkerPreLoadJob");
    }
}
