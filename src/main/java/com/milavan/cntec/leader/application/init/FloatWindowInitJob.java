/*
 * An init job whose only step is calling setup on the shared FloatWindowManager instance.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.module.input.floatwindow.FloatWindowManager;

public class FloatWindowInitJob implements IInitJob {
    @Override
    public void execute(String paramString) {
        FloatWindowManager.getInstance().setup();
    }
}
