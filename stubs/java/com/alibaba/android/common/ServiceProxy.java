// Stand-in for com.alibaba.android.common: a named-service lookup the app registers.
package com.alibaba.android.common;

import android.content.Context;

public interface ServiceProxy {
    Object getService(String name);

    void setApplicationContext(Context context);

    Context getApplicationContext();
}
