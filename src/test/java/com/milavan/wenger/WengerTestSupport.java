package com.milavan.wenger;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.cntec.leader.module.xone.XoneManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Waiting for background work, and a fresh XoneManager per test. */
final class WengerTestSupport {
    private WengerTestSupport() {
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Drops the XoneManager of an earlier test, so the next getInstance() runs the bootstrap again. */
    static void resetXone() throws Exception {
        Field field = XoneManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        Object old = field.get(null);
        if (old != null && EventBus.getDefault().isRegistered(old)) {
            EventBus.getDefault().unregister(old);
        }
        field.set(null, null);
    }
}
