/* Stand-in for the network layer's (awcn) per-host protocol table (the real SDK is not served). */
package anet.channel.strategy;

import java.util.HashMap;
import java.util.Map;

public class StrategyTemplate {

    private static final StrategyTemplate INSTANCE = new StrategyTemplate();
    private final Map<String, ConnProtocol> protocols = new HashMap<>();

    public static StrategyTemplate getInstance() {
        return INSTANCE;
    }

    public synchronized void registerConnProtocol(String host, ConnProtocol protocol) {
        if (host != null && protocol != null) {
            protocols.put(host, protocol);
        }
    }

    public synchronized ConnProtocol getConnProtocol(String host) {
        return protocols.get(host);
    }
}
