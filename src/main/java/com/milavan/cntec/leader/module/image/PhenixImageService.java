/*
 * Wires up the Phenix image stack in one ordered pass. It installs an APNG decoder, configures
 * Phenix with network loading, disk cache and scheduler, then builds it. Pexode gets Phenix's byte
 * pool and is prepared. A flow monitor classifies Mtop exceptions and names the extra fields to
 * read. Image strategy is set up with remote config lookup, a WebP flag fixed at init time and a
 * slow-network check, and the image view registers activity callbacks.
 */
package com.milavan.cntec.leader.module.image;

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
    public static void init(final Application application) {
        // The decoder is installed before Phenix is configured and built.
        Pexode.installDecoder(new APngDecoder());
        Phenix.instance().with(application);
        TBNetwork4Phenix.setupHttpLoader(application);
        Alivfs4Phenix.setupDiskCache();
        TBScheduler4Phenix.setupScheduler(true,true);
        // Build comes after with, loader, disk cache and scheduler are set, so those settings are
        // part of the built instance.
        Phenix.instance().build();
        // The pool builder comes from the built Phenix instance, so this must follow build().
        Pexode.setBytesPool(Phenix.instance().bytesPoolBuilder().build());
        Pexode.prepare(application);

        StatMonitor4Phenix.setupFlowMonitor(application, new NetworkAnalyzer() {
            @Override
            public boolean isNoNetworkException(Throwable throwable) {
                // No-network is an MtopIndifferentException with extra code -200. Such a throwable
                // also satisfies isIndifferentException below.
                return throwable instanceof MtopIndifferentException && ((MtopIndifferentException) throwable).getExtraCode() == -200;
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

            // These methods return the key names under which the monitor finds each extra
            // measurement.
            @Override
            public String keyOfCdnIpPort() {
                return "mtop_extra_ip_port";
            }

            @Override
            public String keyOfConnectType() {
                return "mtop_extra_connect_type";
            }

            @Override
            public String keyOfFirstData() {
                return "mtop_extra_first_data";
            }

            @Override
            public String keyOfHitCdnCache() {
                return "mtop_extra_hit_cdn_cache";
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
            public String keyOfServerRt() {
                return "mtop_extra_server_rt";
            }
        }, 20);
        TBNetwork4Phenix.setupQualityChangedMonitor();
        UnitedLog.i("TBNetwork4Phenix", "network quality monitor setup");

        // Evaluated once, after Pexode.prepare. The strategy below sees this fixed value, which
        // requires support for both WebP types.
        boolean isWebPSupported = Pexode.canSupport(DefaultMimeTypes.WEBP) && Pexode.canSupport(DefaultMimeTypes.WEBP_A);
        ImageInitBusinss.newInstance(application, new IImageStrategySupport() {
            @Override
            public String getConfigString(String namespace, String key, String defaultValue) {
                // Returns the remote config value, or defaultValue when the key has none.
                return OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
            }

            @Override
            public boolean isSupportWebP() {
                return isWebPSupported;
            }

            @Override
            public boolean isNetworkSlow() {
                // Reports slow only when the measured speed is exactly Slow.
                return Monitor.getNetworkSpeed() == NetworkSpeed.Slow;
            }
        });
        // Runs after newInstance, so the instance it notifies already exists.
        ImageInitBusinss.getInstance().notifyConfigsChange();
        TUrlImageView.registerActivityCallback(application);
    }
}
