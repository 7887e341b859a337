/*
 * Wraps an inflated content view in a WindowManager window. The setters fill one shared
 * LayoutParams and return this for chaining, show() adds the view and then attaches the draggable,
 * update() pushes changed params, and cancel() removes the window. setContentView must run before
 * show() and before setOnClickListener, which looks up views in the current content. The showing
 * flag keeps addView from running twice and makes update() and cancel() do nothing while the
 * window is hidden.
 */
package com.milavan.cntec.leader.module.input.floatwindow.xtoast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * A small window on top of an activity (or, from an application context, an overlay window),
 * after the XToast library: content, position, alpha, dragging and click listeners per view id.
 */
public class XToast<X extends XToast<?>> {

    public interface OnClickListener<V extends View> {
        void onClick(XToast<?> toast, V view);
    }

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View contentView;
    private BaseDraggable draggable;
    private boolean showing;

    public XToast(Activity activity) {
        this.context = activity;
        this.windowManager = activity.getWindowManager();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        init();
    }

    public XToast(Context application) {
        this.context = application;
        this.windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        // A non-activity context needs a system overlay window type: TYPE_APPLICATION_OVERLAY on
        // API 26 and later, TYPE_PHONE before that.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        init();
    }

    private void init() {
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so focus and key input stay with the window underneath.
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }

    @SuppressWarnings("unchecked")
    private X self() {
        // The unchecked cast holds as long as each subclass passes itself as X.
        return (X) this;
    }

    public X setContentView(int layoutId) {
        // Inflated without a parent, so the window's size comes from params (wrap content) rather
        // than from the layout root.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return self();
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        return self();
    }

    public X setXOffset(int x) {
        params.x = x;
        return self();
    }

    public X setYOffset(int y) {
        params.y = y;
        return self();
    }

    public X setWindowAlpha(float alpha) {
        params.alpha = alpha;
        return self();
    }

    public X setDraggable(BaseDraggable draggable) {
        this.draggable = draggable;
        return self();
    }

    public <V extends View> X setOnClickListener(int viewId, final OnClickListener<V> listener) {
        // Needs the content view to be set first. An id that is not found in it is skipped without
        // error.
        final V view = contentView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(XToast.this, view);
                }
            });
        }
        return self();
    }

    public View getContentView() {
        return contentView;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return params;
    }

    public boolean isShow() {
        return showing;
    }

    public X show() {
        if (contentView == null) {
            throw new IllegalStateException("no content view");
        }
        // A second show() only re-applies params, so the draggable is not attached twice.
        if (showing) {
            update();
            return self();
        }
        windowManager.addView(contentView, params);
        showing = true;
        // The draggable is attached only after addView, so the touches it handles can already move
        // the window through update().
        if (draggable != null) {
            draggable.start(this);
        }
        return self();
    }

    public void update() {
        if (showing) {
            windowManager.updateViewLayout(contentView, params);
        }
    }

    public void cancel() {
        if (showing) {
            windowManager.removeViewImmediate(contentView);
            // Clearing the flag lets a later show() add the view again and re-attach the
            // draggable.
            showing = false;
        }
    }
}
