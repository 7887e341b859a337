// Stand-in for the APM SDK's page-visible algorithms.
package com.taobao.monitor.impl.common;

public enum PageVisibleAlgorithm {
    CANVAS, SHADOW
}
