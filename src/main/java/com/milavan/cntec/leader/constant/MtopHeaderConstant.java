/*
 * Two header strings; the second ends with '=' so a value can be appended.
 */
package com.milavan.cntec.leader.constant;

public class MtopHeaderConstant {
    public final static String X_BIZ_INFO = "x-biz-info";
    public final static String MC_SYS_AENV = "mc-sys-aenv=";
}
