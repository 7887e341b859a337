// Stand-in for the Ariver container's render (page view) interface (outside SDK).
package com.alibaba.ariver.engine.api;

import android.app.Activity;
import android.view.View;

public interface Render {
    Activity getActivity();

    View getView();

    void destroy();
}
