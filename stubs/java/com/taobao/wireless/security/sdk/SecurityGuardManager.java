// Stand-in for the security guard SDK (native, a host): initialising records the context.
package com.taobao.wireless.security.sdk;

import android.content.Context;

public class SecurityGuardManager {
    private static final Initializer INITIALIZER = new Initializer();

    public static Initializer getInitializer() {
        return INITIALIZER;
    }

    /** The SDK's initializer. */
    public static class Initializer {
        private Context context;

        public int initialize(Context ctx) {
            context = ctx;
            return 0;
        }

        public boolean isInitialized() {
            return context != null;
        }
    }
}
