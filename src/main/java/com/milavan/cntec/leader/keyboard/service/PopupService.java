/*
 * Manages three lazily created full-size popup layers, keyed "self", "other" and "whole". Each
 * layer is a PopupGroup that is the content of its own PopupWindow. Opening is allowed only while
 * the input window is shown, and hiding the window or a configuration change closes every layer at
 * once without animation. A layer shows its window when a view is added and dismisses it once its
 * last child is removed. Within a layer the opened view is started and every other child is ended,
 * and a weak list of started children decides whether the back key is consumed.
 */
package com.milavan.cntec.leader.keyboard.service;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.milavan.cntec.leader.keyboard.util.RectUtil;
import com.milavan.cntec.leader.keyboard.view.TouchLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PopupService extends RimeService {

    /**
     * Set in onWindowShown and cleared in onWindowHidden. Open calls are ignored while it is
     * false, but close calls always run.
     */
    private boolean isShow;

    private Map<String, PopupGroup> mPopups;

    @Override public void onCreate() {
        super.onCreate();
        isShow = false;
        mPopups = new HashMap<String, PopupGroup>();
    }

    public void openSelfPopup(View view) {
        if (!isShow) { return; }
        PopupGroup group = getPopup("self", PopupGroup.POPUP_TYPE_SELF);
        group.open(view);
    }

    public void closeSelfPopup(boolean animation) {
        PopupGroup group = getPopup("self", PopupGroup.POPUP_TYPE_SELF);
        group.close(animation);
    }

    public void openOtherPopup(View view) {
        if (!isShow) { return; }
        PopupGroup group = getPopup("other", PopupGroup.POPUP_TYPE_OTHER);
        group.open(view);
    }

    public void closeOtherPopup(boolean animation) {
        PopupGroup group = getPopup("other", PopupGroup.POPUP_TYPE_OTHER);
        group.close(animation);
    }

    public void openWholePopup(View view) {
        if (!isShow) { return; }
        PopupGroup group = getPopup("whole", PopupGroup.POPUP_TYPE_WHOLE);
        group.open(view);
    }

    public void closeWholePopup(boolean animation) {
        PopupGroup group = getPopup("whole", PopupGroup.POPUP_TYPE_WHOLE);
        group.close(animation);
    }

    /**
     * Creates the group on first use, so a close before any open still builds an empty group. A
     * key keeps the type it was first created with.
     */
    private PopupGroup getPopup(String key, int type) {
        PopupGroup group = mPopups.get(key);
        if (group == null) {
            group = new PopupGroup(this, type);
            mPopups.put(key, group);
        }
        return group;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layers are closed before super runs, so they are already gone when the superclass
        // reacts to the new configuration.
        Set<String> key_set = mPopups.keySet();
        Iterator<String> key_iter = key_set.iterator();
        while (key_iter.hasNext()) {
            String key = key_iter.next();
            PopupGroup group = mPopups.get(key);
            if ( group != null ) {
                group.close(false);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    public void onWindowShown() {
        super.onWindowShown();

        isShow = true;

    }

    public void onWindowHidden() {
        // Cleared before the layers close, so open calls made from here on are refused.
        isShow = false;

        Set<String> key_set = mPopups.keySet();
        Iterator<String> key_iter = key_set.iterator();
        while (key_iter.hasNext()) {
            String key = key_iter.next();
            PopupGroup group = mPopups.get(key);
            if ( group != null ) {
                group.close(false);
            }
        }

        super.onWindowHidden();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the layers in HashMap order, which is unspecified. The first layer
        // that consumes it ends the search, and the superclass is then not asked.
        Set<String> key_set = mPopups.keySet();
        Iterator<String> key_iter = key_set.iterator();
        while (key_iter.hasNext()) {
            String key = key_iter.next();
            PopupGroup group = mPopups.get(key);
            if ( group != null ) {
                if ( group.onKeyDown(keyCode, event) ) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For a child implementing this, PopupGroup.end calls end instead of removing the view. The
     * view stays a child until it removes itself, for example through PopupAnimationHelper.doEnd.
     */
    public interface PopupAnimation {

        void start();

        void end();


        class PopupAnimationHelper {

            private static Handler handler = new Handler(Looper.getMainLooper());


            /**
             * Defers the removal to a later main-thread loop pass, so end can return while the
             * view is still attached. The weak reference lets a view that was dropped in the
             * meantime be collected, in which case nothing happens. When the parent is a
             * PopupGroup, its removeView override dismisses the window once the last child goes.
             */
            public static void doEnd(View view) {
                WeakReference<View> weak = new WeakReference<View>(view);
                handler.post(new Runnable() {
                    @Override public void run() {
                        View view = weak.get();
                        if (view != null) {
                            ViewParent parent = view.getParent();
                            if (parent instanceof ViewGroup) {
                                ViewGroup vg = (ViewGroup) parent;
                                vg.removeView(view);
                            }
                        }
                    }
                });
            }

        }

    }

    /**
     * Full-size container that serves as the content view of its own PopupWindow. A click on it
     * closes all children with animation.
     */
    private class PopupGroup extends TouchLayout {

        public final static int POPUP_TYPE_SELF = 0;

        public final static int POPUP_TYPE_OTHER = 1;

        public final static int POPUP_TYPE_WHOLE = 2;

        private int mType;
        private PopupWindow mPopup;
        /**
         * Weak references to the children that were started and not yet ended. Outside start and
         * end, only its emptiness is read, to decide whether back is consumed.
         */
        private ArrayList<WeakReference<Object>> mAlive;


        public PopupGroup(Context context, int type) {
            super(context);
            mType = type;
            mPopup = new PopupWindow();
            mPopup.setContentView(this);
            mAlive = new ArrayList<WeakReference<Object>>();

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close(true);
                }
            });
        }


        /**
         * Adds the view if it is not already a child, which shows the window. It then walks the
         * children from last to first, so removals made by end do not shift indices still to be
         * visited.
         */
        public void open(View view) {
            if (view.getParent() != this) addView(view);
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child != null) {
                    if (child == view) {
                        start(child);
                    } else {
                        end(child);
                    }
                }
            }
        }


        /**
         * Without animation everything goes at once. The children are removed through
         * removeViewAt, which bypasses the removeView override, so display(false) is called
         * directly. With animation each child goes through end instead.
         */
        public void close(boolean animation) {
            if (!animation) {
                mAlive.clear();
                while (getChildCount() > 0) {
                    removeViewAt(0);
                }
                display(false);
            } else {
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    View child = getChildAt(i);
                    if (child != null) {
                        end(child);
                    }
                }
            }
        }


        /**
         * Prunes cleared or null references while scanning for obj, and adds obj only if it is not
         * already listed, so repeated opens do not duplicate it.
         */
        private void start(Object obj) {
            int N = mAlive.size();
            boolean be_new = true;
            for (int i = N - 1; i >= 0; i--) {
                WeakReference<Object> weak = mAlive.get(i);
                if (weak == null) {
                    mAlive.remove(i);
                } else {
                    Object temp = weak.get();
                    if (temp == null) {
                        mAlive.remove(i);
                    } else {
                        if (obj == temp) {
                            be_new = false;
                        }
                    }
                }
            }
            if (be_new) {
                mAlive.add(new WeakReference<Object>(obj));
            }

            if (obj instanceof PopupAnimation) {
                ((PopupAnimation) obj).start();
            }
        }


        /**
         * Drops obj and any cleared references from the live list. An animated child is told to
         * end, while a plain view is removed right away, which hides the window if it was the last
         * child.
         */
        private void end(Object obj) {
            for (int i = mAlive.size() - 1; i >= 0; i--) {
                WeakReference<Object> weak = mAlive.get(i);
                if (weak == null) {
                    mAlive.remove(i);
                } else {
                    Object temp = weak.get();
                    if (temp == null) {
                        mAlive.remove(i);
                    } else {
                        if (obj == temp) {
                            mAlive.remove(i);
                        }
                    }
                }
            }

            if (obj instanceof PopupAnimation) {
                ((PopupAnimation) obj).end();
            } else if (obj instanceof View) {
                removeView((View) obj);
            }
        }


        /**
         * true shows the window on the input window's decor view, with a size and position set per
         * type; false dismisses it. Nothing is shown if the decor view cannot be found, or, for
         * the whole type, if the content view cannot be found.
         */
        private void display(boolean state) {
            if (state) {
                Window win = PopupService.this.getWindow().getWindow();
                View decor = win.getDecorView();
                if (decor == null) { return; }
                switch (mType) {
                    case POPUP_TYPE_SELF:
                        mPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                        mPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                        mPopup.showAtLocation(decor, Gravity.START | Gravity.TOP, 0, 0);
                        break;

                    case POPUP_TYPE_OTHER:
                        mPopup.setClippingEnabled(false);
                        mPopup.setWidth(getResources().getDisplayMetrics().widthPixels);
                        mPopup.setHeight(getResources().getDisplayMetrics().heightPixels);
                        // With clipping off, the popup takes the display size. The y offset of
                        // minus the display height (for example -2340 on a 2340-pixel display)
                        // places it one screen height above the decor's top-left.
                        mPopup.showAtLocation(decor, Gravity.START | Gravity.TOP, 0, -getResources().getDisplayMetrics().heightPixels);
                        break;

                    case POPUP_TYPE_WHOLE:
                        View ct = decor.findViewById(android.R.id.content);
                        if (ct == null) { return; }
                        Rect rect_win = RectUtil.measure(decor);
                        Rect rect_ct = RectUtil.measure(ct);
                        mPopup.setClippingEnabled(false);
                        mPopup.setWidth(getResources().getDisplayMetrics().widthPixels);
                        mPopup.setHeight(getResources().getDisplayMetrics().heightPixels);
                        // Bottom gravity makes y a distance from the window's bottom. With a decor
                        // bottom of 2340 and a content bottom of 2200, y is 140, which lines the
                        // popup's bottom up with the content's bottom; x likewise matches the
                        // content's left edge.
                        mPopup.showAtLocation(decor, Gravity.START | Gravity.BOTTOM, rect_ct.left - rect_win.left, rect_win.bottom - rect_ct.bottom);
                        break;

                }
            } else {
                mPopup.dismiss();
            }
        }


        @Override
        public void addView(View view) {
            // The window is shown before the child is attached, so it is already up when the first
            // child arrives.
            display(true);
            super.addView(view);
        }


        @Override
        public void removeView(View view) {
            super.removeView(view);
            // The window is dismissed only when the last child leaves.
            if (getChildCount() == 0) {
                display(false);
            }
        }


        @Override
        protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
            // Used when a child is added without its own layout params: full width, content
            // height, pinned to the bottom.
            RelativeLayout.LayoutParams ret = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            ret.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            return ret;
        }


        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is consumed only while some started child has not ended, and in that case
                // the layer closes with animation.
                int size = mAlive.size();
                if ( size == 0 ) {
                    return false;
                }
                close(true);
                return true;
            }
            return false;
        }

    }

}
