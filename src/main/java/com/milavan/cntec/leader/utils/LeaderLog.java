/*
 * Static logging entry points by level, for exceptions and for errors tagged with a
 * LeaderErrorEnum; every method body is empty, so calls return at once with no output or side
 * effects.
 */
package com.milavan.cntec.leader.utils;

import com.milavan.cntec.leader.error.LeaderErrorEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LeaderLog {
    private static final Logger logger = LoggerFactory.getLogger("leader");

    public static void v(String tag, String message) {

    }

    public static void i(String tag, String message) {

    }

    public static void w(String tag, String message) {

    }

    public static void e(String tag, String message) {
    }

    public static void exception(Throwable tx) {

    }

    public static void error(LeaderErrorEnum errorEnum, String moreInfo) {

    }
}
