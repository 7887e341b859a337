/*
 * Lazily created singleton that hands out an ILogger: the one the global service proxy registers
 * as "common_logger" when a proxy exists, otherwise a no-op Logger.
 */
package com.milavan.android.updatemanager.log;

import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.ServiceProxyFactory;

/**
 * log util
 */
public class LogManager {
    private ILogger logger;
    private static LogManager instance;

    private LogManager() {
        if (ServiceProxyFactory.getProxy() != null){
            logger = (ILogger) ServiceProxyFactory.getProxy().getService("common_logger");
        }
    }

    public static LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    /**
     * Falls back to Logger when the constructor found no proxy or got no service from it, and
     * keeps that fallback for later calls.
     */
    public ILogger getLogger() {
        if(logger == null){
            logger = new Logger();
        }
        return logger;
    }
}
