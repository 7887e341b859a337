/*
 * Keeps one FrameLayout per root view in a WeakHashMap and hosts it in an unclipped, untouchable
 * PopupWindow. Adding a child shows the popup at screen width and 1.1 times screen height, offset
 * by the negative of the root's measured rectangle; UpdateManager reapplies the same geometry on
 * every global layout of the root while it is attached. When a layout finds no children,
 * DismissHandler dismisses the popup after a delay that the next addView cancels. reset, run on
 * configuration change and by recycle, removes all children and dismisses at once.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.milavan.cntec.leader.keyboard.util.RectUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * 特效层
 * 利用PopupWindow的覆盖功能，实现遮挡软键盘，但又不遮挡顶部区域
 */
public class FullScreenWindow extends FrameLayout {

    private static WeakHashMap<View, FullScreenWindow> map = new WeakHashMap<View, FullScreenWindow>();
    private static Rect rect = new Rect();
    private DismissHandler mHandler;
    private PopupWindow mWindow;

    public static FullScreenWindow obtain(View view) {
        View root = view.getRootView();
        FullScreenWindow fullScreen = map.get(root);
        if (fullScreen == null) {
            // Created only on a miss, so each root gets one layout listener.
            new UpdateManager(root);
            fullScreen = new FullScreenWindow(root.getContext().getApplicationContext());
            map.put(root, fullScreen);
        }
        return fullScreen;
    }

    public static void recycle() {
        // Resets every window still in the map; null keys are skipped.
        for (View key : map.keySet()) {
            if (key == null) {
                continue;
            }
            FullScreenWindow fullScreenWindow = map.get(key);
            if (fullScreenWindow != null) {
                fullScreenWindow.reset();
            }
        }
    }

    private FullScreenWindow(Context context) {
        super(context);
        mWindow = new PopupWindow(this);
        mWindow.setClippingEnabled(false);
        // Touches pass through the overlay to the views below.
        mWindow.setTouchable(false);
        mHandler = new DismissHandler(this);
    }

    /**
     * Finds the root mapped to this window by scanning the map, then moves and resizes the popup
     * to the same geometry addView uses; does nothing while hidden.
     */
    private void update() {
        if (mWindow.isShowing()) {
            for (View key : map.keySet()) {
                FullScreenWindow fullScreenWindow = map.get(key);
                if (fullScreenWindow != this) {
                    continue;
                } else {
                    RectUtil.measure(key, rect);
                    int width = key.getResources().getDisplayMetrics().widthPixels;
                    int height = (int) (key.getResources().getDisplayMetrics().heightPixels * 1.1f);
                    // Example: a root measured at left 0, top 600 gives offsets 0 and -600, moving
                    // the popup up by the root's top.
                    int offsetX = -rect.left;
                    int offsetY = -rect.top;
                    mWindow.update(offsetX, offsetY, width, height);
                    break;
                }
            }
        }
    }



    private static class DismissHandler extends Handler {

        /**
         * In milliseconds, i.e. 5.555 s.
         */
        private static final long TRIGGER_DELAY = 5555;

        /**
         * Weak, so a pending message does not keep the window alive.
         */
        private WeakReference<FullScreenWindow> reference;
        private DismissHandler(FullScreenWindow fullScreenWindow) {
            reference = new WeakReference<FullScreenWindow>(fullScreenWindow);
        }

        public void post() {
            sendEmptyMessageDelayed(0, TRIGGER_DELAY);
        }

        public void clear() {
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference != null) {
                FullScreenWindow fullScreenWindow = reference.get();
                if (fullScreenWindow != null) {
                    // Only hides the popup; the window stays in the map and is shown again by the
                    // next addView.
                    fullScreenWindow.mWindow.dismiss();
                }
            }
        }
    }
    private static class UpdateManager implements OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
        private View mView;
        private boolean isAttached = false;
        public UpdateManager(View view) {
            mView = view;
            if (ViewCompat.isAttachedToWindow(mView)) {
                onViewAttachedToWindow(mView);
            }
            mView.addOnAttachStateChangeListener(this);
        }
        @Override
        public void onViewAttachedToWindow(View view) {
            // The constructor may call this directly before the listener also fires; the flag
            // keeps the layout listener registered only once.
            if (isAttached) {
                return;
            }
            isAttached = true;
            mView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        @Override
        public void onViewDetachedFromWindow(View view) {
            if (!isAttached) {
                return;
            }
            isAttached = false;
            mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        @Override
        public void onGlobalLayout() {
            // Looks the window up by the root and does nothing if the map no longer has it.
            FullScreenWindow fullScreenWindow = map.get(mView);
            if (fullScreenWindow != null) {
                fullScreenWindow.update();
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Clears the effects before the new configuration is applied; the next addView shows the
        // popup again with fresh sizes.
        reset();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A pending dismissal is cancelled so the new child is not hidden.
        mHandler.clear();
        if (!mWindow.isShowing()) {
            for (View key : map.keySet()) {
                FullScreenWindow fullScreenWindow = map.get(key);
                if (fullScreenWindow != this) {
                    continue;
                } else {
                    RectUtil.measure(key, rect);
                    int width = key.getResources().getDisplayMetrics().widthPixels;
                    int height = (int) (key.getResources().getDisplayMetrics().heightPixels * 1.1f);
                    int offsetX = -rect.left;
                    int offsetY = -rect.top;
                    mWindow.setWidth(width);
                    mWindow.setHeight(height);
                    mWindow.showAtLocation(key, Gravity.TOP | Gravity.START, offsetX, offsetY);
                    break;
                }
            }
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each empty layout schedules a dismissal; clear removes all pending ones at once.
        if (getChildCount() == 0) {
            mHandler.post();
        }
    }

    private void reset() {
        // Removes from index 0 until no child is left.
        while (getChildCount() > 0) {
            removeViewAt(0);
        }
        mWindow.dismiss();
    }

}
