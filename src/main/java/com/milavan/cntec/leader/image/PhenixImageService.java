/*
 * Configures the Phenix image loader and the Pexode decoder for the application, then adds network
 * statistics and the image strategy layer. Calls run in a fixed order. The APNG decoder and the
 * application are attached first, and the HTTP loader, disk cache and scheduler are set before
 * Phenix is built. Pexode then gets its byte pool from the built instance and is prepared. Next, a
 * NetworkAnalyzer tells the flow monitor which Mtop response keys and exception types to use.
 * Finally, ImageInitBusinss is created with a strategy that reads settings from Orange, reports
 * WebP support and checks the live network speed.
 */
package com.milavan.cntec.leader.image;

import android.app.Application;

import anetwork.channel.monitor.Monitor;
import anetwork.channel.monitor.speed.NetworkSpeed;

import com.taobao.orange.OrangeConfig;
import com.taobao.pexode.Pexode;
import com.taobao.pexode.decoder.APngDecoder;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.phenix.common.UnitedLog;
import com.taobao.phenix.compat.Alivfs4Phenix;
import com.taobao.phenix.compat.StatMonitor4Phenix;
import com.taobao.phenix.compat.TBNetwork4Phenix;
import com.taobao.phenix.compat.TBScheduler4Phenix;
import com.taobao.phenix.compat.mtop.MtopCertificateException;
import com.taobao.phenix.compat.mtop.MtopConnectTimeoutException;
import com.taobao.phenix.compat.mtop.MtopIndifferentException;
import com.taobao.phenix.compat.mtop.MtopInvalidHostException;
import com.taobao.phenix.compat.mtop.MtopInvalidUrlException;
import com.taobao.phenix.compat.mtop.MtopReadTimeoutException;
import com.taobao.phenix.compat.stat.NetworkAnalyzer;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.image.IImageStrategySupport;
import com.taobao.tao.image.ImageInitBusinss;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class PhenixImageService {
    public static void init(Application application) {
        Pexode.installDecoder(new APngDecoder());
        // Attaches the application before the loader, cache and scheduler are configured on this
        // same Phenix instance.
        Phenix.instance().with(application);

        // tbnet as main network channel for loading remote source
        TBNetwork4Phenix.setupHttpLoader(application);

        // AlivfsAdapter as the main disk cache implementation
        Alivfs4Phenix.setupDiskCache();
        // setup image scheduler for TBS
        // the first boolean specify whether to setup delegated wifi scheduler, the next boolean specify whether to setup delegated 2/3/4G scheduler
        TBScheduler4Phenix.setupScheduler(true, true);
        // Builds Phenix once its loader, disk cache and scheduler are set. The byte pool builder
        // on the next line is read from this built instance.
        Phenix.instance().build();
        // Pexode shares Phenix's byte pool, and prepare runs only after that pool is assigned.
        Pexode.setBytesPool(Phenix.instance().bytesPoolBuilder().build());
        Pexode.prepare(application);
        // The analyzer names the extra keys in an Mtop response that hold server time, response
        // code, send and first-data timing, CDN address, connection type and cache hits. It also
        // sorts load failures by exception type.
        StatMonitor4Phenix.setupFlowMonitor(application, new NetworkAnalyzer() {

            @Override
            public String keyOfServerRt() {
                return "mtop_extra_server_rt";
            }

            @Override
            public String keyOfResponseCode() {
                return "mtop_extra_response_code";
            }

            @Override
            public String keyOfSendBefore() {
                return "mtop_extra_send_before";
            }

            @Override
            public String keyOfFirstData() {
                return "mtop_extra_first_data";
            }

            @Override
            public String keyOfCdnIpPort() {
                return "mtop_extra_ip_port";
            }

            @Override
            public String keyOfConnectType() {
                return "mtop_extra_connect_type";
            }

            @Override
            public String keyOfHitCdnCache() {
                return "mtop_extra_hit_cdn_cache";
            }

            @Override
            public boolean isNoNetworkException(Throwable throwable) {
                // Only an MtopIndifferentException whose extra code is -200 counts as no network.
                // Other indifferent errors are caught by isIndifferentException instead.
                return throwable instanceof MtopIndifferentException && ((MtopIndifferentException)throwable).getExtraCode() == -200;
            }

            @Override
            public boolean isReadTimeoutException(Throwable throwable) {
                return throwable instanceof MtopReadTimeoutException;
            }

            @Override
            public boolean isCertificateException(Throwable throwable) {
                return throwable instanceof MtopCertificateException;
            }

            @Override
            public boolean isInvalidHostException(Throwable throwable) {
                return throwable instanceof MtopInvalidHostException;
            }

            @Override
            public boolean isConnectTimeoutException(Throwable throwable) {
                return throwable instanceof MtopConnectTimeoutException;
            }

            @Override
            public boolean isInvalidUrlException(Throwable throwable) {
                return throwable instanceof MtopInvalidUrlException;
            }

            @Override
            public boolean isIndifferentException(Throwable throwable) {
                return throwable instanceof MtopIndifferentException;
            }
        }, 20);
        TBNetwork4Phenix.setupQualityChangedMonitor();
        UnitedLog.i("TBNetwork4Phenix", "network quality monitor setup");
        // Computed once and captured by the strategy below. WebP counts as supported only when
        // both plain and alpha WebP can be decoded, so lacking either gives false.
        final boolean isWebPSupported = Pexode.canSupport(DefaultMimeTypes.WEBP) && Pexode.canSupport(DefaultMimeTypes.WEBP_A);
        // 图片策略配置从orange读取
        ImageInitBusinss.newInstance(application, new IImageStrategySupport() {
            @Override
            public String getConfigString(String namespace, String key, String defaultValue) {
                // Passes the namespace, key and default unchanged to OrangeConfig, so image
                // strategy values come from remote configuration.
                return OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
            }

            @Override
            public boolean isSupportWebP() {
                return isWebPSupported;
            }

            @Override
            public boolean isNetworkSlow() {
                // Queried on every call rather than cached, so it follows the speed currently
                // reported by the network monitor.
                return Monitor.getNetworkSpeed() == NetworkSpeed.Slow;
            }
        });
        // getInstance relies on newInstance above having run, so this line must stay after it.
        ImageInitBusinss.getInstance().notifyConfigsChange();
        TUrlImageView.registerActivityCallback(application);
    }
}
