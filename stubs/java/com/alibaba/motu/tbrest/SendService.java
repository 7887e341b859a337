// Stand-in for the Motu REST reporting SDK: keeps the settings it is initialised with.
package com.alibaba.motu.tbrest;

import android.content.Context;

public class SendService {
    private static final SendService INSTANCE = new SendService();
    public Context context;
    public String appId;
    public String appKey;
    public String appVersion;
    public String channel;
    public String userNick;

    public static SendService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey, String appVersion, String channel, String userNick) {
        // Only stores the values; unlike the real SDK, nothing is ever uploaded.
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.channel = channel;
        this.userNick = userNick;
    }
}
