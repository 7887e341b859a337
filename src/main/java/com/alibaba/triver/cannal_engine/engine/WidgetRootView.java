/*
 * Root container for a widget that sets widgetHasBeenTouched to true on its App for every touch
 * event it dispatches, before normal dispatch; it holds the App weakly so the view does not keep
 * it alive.
 */
package com.alibaba.triver.cannal_engine.engine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.App;

import java.lang.ref.WeakReference;

public class WidgetRootView extends FrameLayout {

    private WeakReference<App> mAppRef;
    public WidgetRootView(@NonNull Context context, App app) {
        super(context);
        mAppRef = new WeakReference<>(app);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(mAppRef!=null && mAppRef.get()!=null){
            mAppRef.get().putBooleanValue("widgetHasBeenTouched",true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
