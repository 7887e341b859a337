/*
 * Holds one constant string identifier, named for trace reporting.
 */
package com.milavan.cntec.leader.constant;

public class CommonConstant {
    public static final String ARMS_TRACE_PID = "cn_cone_group_leader_android";
}
