/* Stand-in for the ACCS push channel SDK (not served): a channel's configuration. */
package com.taobao.accs;

public class AccsClientConfig {

    public static final String[] DEFAULT_CENTER_HOSTS = {"accs.channel.example", "accs-pre.channel.example", "accs-daily.channel.example"};

    private String appKey;
    private int configEnv;
    private String tag;

    public String getAppKey() {
        return appKey;
    }

    public int getConfigEnv() {
        return configEnv;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private final AccsClientConfig config = new AccsClientConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setConfigEnv(int configEnv) {
            config.configEnv = configEnv;
            return this;
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public AccsClientConfig build() throws AccsException {
            if (config.appKey == null || config.appKey.isEmpty()) {
                throw new AccsException("appKey is empty");
            }
            return config;
        }
    }
}
