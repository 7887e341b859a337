/*
 * Holds four public string constants used as application job identifiers; only their string values
 * reach callers at runtime.
 */
package com.milavan.cntec.leader.application.init.constant;

public class ScheduleConstants {
    public static final String APP_ZERO_JOB = "APP_ZERO_JOB";
    public static final String APP_FIRST_JOB = "APP_FIRST_JOB";
    public static final String APP_TWO_JOB = "APP_THIRD_JOB";
    public static final String APP_THREE_JOB = "APP_FIVE_JOB";
}
