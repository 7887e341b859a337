/* Stand-in for the ACCS push channel SDK (not served): a channel's configuration. */
package com.taobao.accs;

public class AccsClientConfig {

    public static final String[] DEFAULT_CENTER_HOSTS = {"accs.channel.example", "accs-pre.channel.example", "accs-daily.channel.example"};

    private String appKey;
    private String tag;

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private final AccsClientConfig config = new AccsClientConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        /**
         * configEnv is ignored here, unlike the ACCS SDK, where it picks the channel's server
         * environment.
         */
        public Builder setConfigEnv(int configEnv) {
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
