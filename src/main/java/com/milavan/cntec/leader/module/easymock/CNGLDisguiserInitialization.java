/*
 * Optionally starts TMDisguiser by loading it by name through reflection. The build therefore has
 * no compile-time dependency on it, and callers learn from the boolean whether it ran.
 */
package com.milavan.cntec.leader.module.easymock;

import android.app.Application;

import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.AppInfo;

import java.lang.reflect.Method;
import java.util.Objects;

public class CNGLDisguiserInitialization {

    /**
     * 通过反射初始化 TMDisguiser，类不存在时返回 false
     *
     * @return 初始化是否成功
     */
    public static boolean initTMDisguiser() {
        try {
            // If MainApplication's class loader were null, requireNonNull throws; the catch below
            // turns that into false.
            Class clazz = Objects.requireNonNull(MainApplication.class.getClassLoader()).loadClass("com.tmall.wireless.disguiser.TMDisguiser");
            Method method = clazz.getDeclaredMethod("init", Application.class);
            // The Class object is passed as the receiver, which Java ignores only when init is
            // static.
            method.invoke(clazz, AppInfo.INSTANCE.application());

            return true;
        } catch (Exception e) {
        }
        return false;
    }

}
