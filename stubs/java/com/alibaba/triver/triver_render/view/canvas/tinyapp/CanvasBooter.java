// Stand-in for the Triver SDK's canvas set-up (outside SDK; absent from the tree): registers the
// image and trace plugins once. They are named by class so a plugin left out of the build is
// simply not there.
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import java.util.ArrayList;
import java.util.List;

public class CanvasBooter {
    private static final List<Object> sPlugins = new ArrayList<>();
    private static boolean sInited;

    public static synchronized void init() {
        if (sInited) {
            return;
        }
        sInited = true;
        for (String name : new String[]{
                "com.alibaba.triver.triver_render.view.canvas.tinyapp.ImagePluginImpl",
                "com.alibaba.triver.triver_render.view.canvas.tinyapp.ExceptionTraceImpl"}) {
            try {
                sPlugins.add(Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (Throwable e) {
                // plugin not in the build
            }
        }
    }
}
