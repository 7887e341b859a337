/*
 * An init job whose execute does nothing when it runs.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;

public class AppKeyJob implements IInitJob {
    @Override
    public void execute(String value) {
    }
}
