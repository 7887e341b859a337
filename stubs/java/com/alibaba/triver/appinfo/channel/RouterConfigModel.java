// Stand-in for the Triver SDK's app-info channel config (outside SDK; absent from the tree).
package com.alibaba.triver.appinfo.channel;

public class RouterConfigModel {
    public static class ChannelModel {
        public String name;
        public String onlineHost;
        public String preHost;
        public GuardConfig guardConfig;
    }

    public static class GuardConfig {
        public boolean enable;
        public long timeoutMillis;
    }
}
