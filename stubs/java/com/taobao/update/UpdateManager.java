// Stand-in for the update SDK (not served): takes the config AppUpdateInitJob initialises it with.
// That job is not registered (the app upgrades itself through WengerUpgrade), so no check runs here.
package com.taobao.update;

public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void init(Config config, boolean background) {
    }
}
