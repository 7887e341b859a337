// Stand-in for the face-liveness SDK's liveness screen layout (outside SDK).
package com.alibaba.security.biometrics.face.auth.view;

import android.widget.RelativeLayout;

import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;

public class FaceLivenessLayout extends RelativeLayout {
    public interface ActionCallback {
        void onAction(int result, int type);
    }

    private final FaceLivenessActivity activity;

    public FaceLivenessLayout(FaceLivenessActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public FaceLivenessActivity getActivity() {
        return activity;
    }
}
