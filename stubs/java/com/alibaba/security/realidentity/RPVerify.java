// Stand-in for the real-person verification SDK (outside SDK, not served). The face check runs
// in the SDK's own camera screens and on its servers, which cannot be had here: start() keeps the
// verification as pending until the verification host finishes it (finish()).
package com.alibaba.security.realidentity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RPVerify {
    /** A started verification. */
    public static class Pending {
        public final String token;
        public final RPEventListener listener;

        Pending(String token, RPEventListener listener) {
            this.token = token;
            this.listener = listener;
        }
    }

    private static volatile Context context;
    private static volatile RPEnv env = RPEnv.ONLINE;
    private static final List<Pending> PENDING = new ArrayList<>();

    public static void init(Context ctx, RPEnv rpEnv) {
        context = ctx == null ? null : ctx.getApplicationContext();
        env = rpEnv == null ? RPEnv.ONLINE : rpEnv;
    }

    public static RPEnv getEnv() {
        return env;
    }

    public static void start(Context ctx, String token, RPEventListener listener) {
        synchronized (PENDING) {
            PENDING.add(new Pending(token, listener));
        }
    }

    public static List<Pending> getPending() {
        synchronized (PENDING) {
            return new ArrayList<>(PENDING);
        }
    }

    /** The verification host finished a check. */
    public static void finish(Pending pending, RPResult result, String code, String message) {
        synchronized (PENDING) {
            PENDING.remove(pending);
        }
        pending.listener.onFinish(result, code, message);
    }
}
