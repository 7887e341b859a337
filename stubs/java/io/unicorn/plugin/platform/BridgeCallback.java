// Stand-in for the Unicorn engine's platform-view message callback (outside SDK).
package io.unicorn.plugin.platform;

public interface BridgeCallback {
    void reply(Object result);
}
