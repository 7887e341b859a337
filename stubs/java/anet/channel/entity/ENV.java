/* Stand-in for the network layer's (awcn) environment enum (the real SDK is not served). */
package anet.channel.entity;

public enum ENV {
    ONLINE, PREPARE, TEST
}
