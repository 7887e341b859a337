// Stand-in for the face-liveness SDK's event reporter (outside SDK): written to the device log.
package com.alibaba.security.biometrics.face.auth.report;

import android.os.Bundle;
import android.util.Log;

public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String eventId, Bundle params) {
        Log.d("FaceLiveness", "event " + eventId + " " + params);
    }

    public void reportError(Throwable error) {
        Log.w("FaceLiveness", error);
    }
}
