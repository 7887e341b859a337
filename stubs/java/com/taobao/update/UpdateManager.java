// Stand-in for the update SDK: keeps the config it is initialised with (the check itself is joined
// with the update-service stand-in of issue 13).
package com.taobao.update;

public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();
    private Config config;
    private boolean background;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void init(Config config, boolean background) {
        this.config = config;
        this.background = background;
    }

    public Config getConfig() {
        return config;
    }
}
