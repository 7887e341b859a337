// Stand-in for the APM SDK's dynamic switches.
package com.taobao.monitor.impl.common;

public class DynamicConstants {
    public static boolean needShadowAlgorithm;
}
