/* Stand-in for the network layer's (awcn) keep-alive session description (the real SDK is not served). */
package anet.channel;

public class SessionInfo {

    public final String host;
    public final boolean isKeepAlive;
    public final boolean isAccs;

    private SessionInfo(String host, boolean isKeepAlive, boolean isAccs) {
        this.host = host;
        this.isKeepAlive = isKeepAlive;
        this.isAccs = isAccs;
    }

    public static SessionInfo create(String host, boolean isKeepAlive, boolean isAccs, Object auth,
                                     Object dataFrameCb, Object securityProvider) {
        return new SessionInfo(host, isKeepAlive, isAccs);
    }
}
