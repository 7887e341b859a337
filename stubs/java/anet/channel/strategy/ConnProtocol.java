/* Stand-in for the network layer's (awcn) connection protocol description (the real SDK is not served). */
package anet.channel.strategy;

public class ConnProtocol {

    public final String protocol;
    public final String rtt;
    public final String publicKey;

    private ConnProtocol(String protocol, String rtt, String publicKey) {
        this.protocol = protocol;
        this.rtt = rtt;
        this.publicKey = publicKey;
    }

    public static ConnProtocol valueOf(String protocol, String rtt, String publicKey) {
        return protocol == null ? null : new ConnProtocol(protocol, rtt, publicKey);
    }
}
