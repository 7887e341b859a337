/* Stand-in for the network layer's speed classes (the real SDK is not served). */
package anetwork.channel.monitor.speed;

public enum NetworkSpeed {
    Slow, Fast
}
