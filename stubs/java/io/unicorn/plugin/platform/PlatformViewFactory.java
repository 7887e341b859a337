// Stand-in for the Unicorn engine's platform-view factory (outside SDK).
package io.unicorn.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

public interface PlatformViewFactory {
    PlatformView create(Context context, int unicornInstanceId, String instanceId, HashMap<String, String> params,
                        HashMap<String, Object> styles, HashSet<String> events);

    PlatformView create(Context context, int unicornInstanceId, String instanceId);
}
