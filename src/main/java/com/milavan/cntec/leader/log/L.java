package com.milavan.cntec.leader.log;

import com.milavan.cntec.leader.module.log.LeaderLog;

/**
 * Short logging entry for utility code: errors go to the app's debug log.
 */
public class L {

    public static void e(Throwable throwable) {
        LeaderLog.exception(throwable);
    }
}
