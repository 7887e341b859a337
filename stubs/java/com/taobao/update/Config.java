// Stand-in for the update SDK (com.taobao.update): its settings.
package com.taobao.update;

import android.content.Context;

public class Config {
    public final Context context;
    public String group;
    public boolean autoStart;
    public boolean foregroundRequest;
    public boolean popDialogBeforeInstall;
    public String appName;
    public int logoResourceId;

    public Config(Context context) {
        this.context = context;
    }
}
