package com.milavan.wenger_core.monitors.points;

import com.milavan.wenger_core.reporter.EventsReporter;

/**
 * A point with a good and a bad state: it reports the fault code when the state turns bad and
 * the recovery code when it turns good again.
 */
abstract class StateMonitorPoint extends MonitorPoint {
    private Boolean mFault;

    protected abstract boolean isFault();

    protected abstract String faultCode();

    protected abstract String recoveryCode();

    @Override
    public boolean immediate() {
        return true;
    }

    @Override
    public void onMonitor() {
        boolean fault = isFault();
        if (fault && !Boolean.TRUE.equals(mFault)) {
            EventsReporter.mainDeviceReportEvent(faultCode());
        } else if (!fault && Boolean.TRUE.equals(mFault)) {
            EventsReporter.mainDeviceReportEvent(recoveryCode());
        }
        mFault = fault;
    }
}
