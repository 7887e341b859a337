/* Stand-in for the network layer's (awcn) session centre: keeps the registered sessions per config (the real SDK is not served). */
package anet.channel;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionCenter {

    private static final Map<String, SessionCenter> CENTERS = new HashMap<>();
    private static volatile Context context;

    private final Config config;
    private final List<SessionInfo> sessionInfos = new ArrayList<>();

    private SessionCenter(Config config) {
        this.config = config;
    }

    public static void init(Context appContext, Config config) {
        context = appContext;
        getInstance(config);
    }

    public static synchronized SessionCenter getInstance(Config config) {
        String key = config == null ? "" : config.getAppkey() + "$" + config.getEnv();
        SessionCenter center = CENTERS.get(key);
        if (center == null) {
            center = new SessionCenter(config);
            CENTERS.put(key, center);
        }
        return center;
    }

    public synchronized void registerSessionInfo(SessionInfo info) {
        if (info != null) {
            sessionInfos.add(info);
        }
    }

    public synchronized List<SessionInfo> getSessionInfos() {
        return new ArrayList<>(sessionInfos);
    }
}
