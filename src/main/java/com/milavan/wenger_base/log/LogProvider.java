package com.milavan.wenger_base.log;

/**
 * Receives the SDK's log lines once an app installs it through WengerBase.setLogProvider.
 */
public interface LogProvider {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
