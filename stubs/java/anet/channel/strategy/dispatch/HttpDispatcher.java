/* Stand-in for the network layer's (awcn) host dispatcher list (the real SDK is not served). */
package anet.channel.strategy.dispatch;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HttpDispatcher {

    private static final HttpDispatcher INSTANCE = new HttpDispatcher();
    private final Set<String> hosts = new LinkedHashSet<>();

    public static HttpDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void addHosts(List<String> hostList) {
        if (hostList != null) {
            hosts.addAll(hostList);
        }
    }

    public synchronized Set<String> getHosts() {
        return new LinkedHashSet<>(hosts);
    }
}
