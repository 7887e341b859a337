// Stand-in for the AliHa crash/monitoring SDK (com.alibaba.ha.adapter): its plugins.
package com.alibaba.ha.adapter;

public enum Plugin {
    tlog, crashreporter, telescope, ut, watch, onlineMonitor, apm
}
