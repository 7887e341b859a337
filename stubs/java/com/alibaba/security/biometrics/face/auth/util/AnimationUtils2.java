// Stand-in for the face-liveness SDK's animation helper (outside SDK): fades a view in.
package com.alibaba.security.biometrics.face.auth.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtils2 {
    public static void showWithAnimation(View view, int durationMillis, Animation.AnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(durationMillis);
        animation.setAnimationListener(listener);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
