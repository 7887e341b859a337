// Stand-in for the face-liveness SDK's widget base of the liveness screen (outside SDK; absent from the tree).
package com.alibaba.security.biometrics.face.auth.widget;

import android.graphics.Point;
import android.view.WindowManager;

import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;

public abstract class BaseWidget {
    protected final FaceLivenessLayout layout;
    protected final WindowManager windowManager;

    public BaseWidget(FaceLivenessLayout layout, WindowManager windowManager) {
        this.layout = layout;
        this.windowManager = windowManager;
    }

    public abstract void initWidget();

    public abstract void showWidget();

    public abstract void hideWidget();

    public abstract void destroyWidget();

    public abstract void fitInActualScreen(Point optimalSize, int circleDiameter);

    public abstract void applyTheme();
}
