/* Stand-in for the network layer's speed monitor (the real SDK is not served); no measurement here, so the speed is Fast. */
package anetwork.channel.monitor;

import anetwork.channel.monitor.speed.NetworkSpeed;

public class Monitor {

    public static NetworkSpeed getNetworkSpeed() {
        return NetworkSpeed.Fast;
    }
}
