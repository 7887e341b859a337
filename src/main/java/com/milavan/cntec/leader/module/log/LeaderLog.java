/*
 * Wraps an SLF4J logger named "leader" with static methods that each tag a message and forward it
 * at one level. Every method returns at once unless AppInfo.INSTANCE.isDebug() is true, so release
 * builds build no strings and log nothing. Messages are joined as "TAG:message", e.g. v("Net",
 * "ok") traces "Net:ok".
 */
package com.milavan.cntec.leader.module.log;

import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.error.LeaderErrorEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LeaderLog {

    private static final Logger logger = LoggerFactory.getLogger("leader");

    /**
     * v maps to SLF4J trace, so its output appears only when the backend enables trace for the
     * "leader" logger.
     */
    public static void v(String TAG, String msgFormate) {
        if(!AppInfo.INSTANCE.isDebug()){
            return;
        }
        logger.trace(TAG + ":" + msgFormate );
    }

    public static void i(String TAG, String msgFormate) {
        if(!AppInfo.INSTANCE.isDebug()){
            return;
        }
        logger.info(TAG + ":" + msgFormate );
    }

    public static void d(String TAG, String msgFormate) {

        if(!AppInfo.INSTANCE.isDebug()){
            return;
        }
        logger.debug(TAG + ":" + msgFormate);
    }

    public static void w(String TAG, String msgFormate) {

        if(!AppInfo.INSTANCE.isDebug()){
            return;
        }
        logger.warn(TAG + ":" + msgFormate );
    }

    public static void e(String TAG, String msgFormate) {

        if(!AppInfo.INSTANCE.isDebug()){
            return;
        }
        logger.error(TAG + ":" + msgFormate);
    }

    /**
     * Passing the throwable as the last argument lets SLF4J record its stack trace under the fixed
     * message "exception".
     */
    public static void exception(Throwable throwable) {

        if(!AppInfo.INSTANCE.isDebug()){
            return;
        }
        logger.error("exception", throwable);
    }

    /**
     * Output order is code, then message, then TAG, e.g. "E01:timeout:Login".
     */
    public static void error(LeaderErrorEnum errorEnum, String TAG) {

        if(!AppInfo.INSTANCE.isDebug()){
            return;
        }

        logger.error(errorEnum.getErrorCode() + ":" + errorEnum.getErrorMessage() + ":" + TAG);
    }
}
