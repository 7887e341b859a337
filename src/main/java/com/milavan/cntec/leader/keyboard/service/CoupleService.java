/*
 * Hosts two layers above the input method's own window: an input group in a screen-sized popup
 * placed one display height above the top edge, and an output group in a full-size popup at the
 * top-left of the decor view. Views can be opened into a group only while the window is shown.
 * Opening starts the new view's animation and ends every other child. A group's popup is shown
 * whenever a child is added and dismissed when its last child leaves. CoupleView children animate
 * a value between 0 and 1 and remove themselves from their parent once an end animation settles at
 * 0, and Back goes to the input group, then the output group, then the base service.
 */
package com.milavan.cntec.leader.keyboard.service;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.PopupWindowCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.milavan.cntec.leader.keyboard.view.TouchLayout;
import com.milavan.cntec.leader.keyboard.view.TransitionController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class CoupleService extends CombineService {

    /**
     * True between onWindowShown and onWindowHidden; openInput and openOutput do nothing while it
     * is false, but the close methods run regardless.
     */
    private boolean isShow;

    private InputGroup mInput;
    private OutputGroup mOutput;

    @Override
    public void onCreate() {
        super.onCreate();
        isShow = false;
        // Both groups are created here, so the open and close methods depend on onCreate having
        // run first.
        mInput = new InputGroup(this);
        mOutput = new OutputGroup(this);
    }

    // 打开输入view
    public void openInput(View input) {
        if (!isShow) return;
        mInput.open(input);
    }

    // 关闭输入view
    public void closeInput(boolean withAnimation) {
        mInput.close(withAnimation);
    }

    // 打开键盘之上的view
    public void openOutput(View output) {
        if (!isShow) return;
        mOutput.open(output);
    }

    // 关闭键盘之上的view
    public void closeOutput(boolean withAnimation) {
        mOutput.close(withAnimation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both groups are torn down without animation before the base handles the new
        // configuration, so the input popup, sized from the old display metrics, does not stay on
        // screen.
        closeInput(false);
        closeOutput(false);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        isShow = true;
    }

    @Override
    public void onWindowHidden() {
        // The flag drops before the groups close, so any open call made during the teardown below
        // is refused.
        isShow = false;
        closeInput(false);
        closeOutput(false);
        super.onWindowHidden();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The order is short-circuit: the input group gets the key first, the output group only if
        // the input group declined, and the base service only if both declined; each group
        // consumes only Back, and only while it still tracks an opened view.
        return mInput.onKeyDown(keyCode, event)
            || mOutput.onKeyDown(keyCode, event)
            || super.onKeyDown(keyCode, event);
    }

    @Override
    public void resetToKeyboardView() {
        // Returning to the plain keyboard closes only the output group, with animation;
        // InputGroup.open calls this, so opening an input view also ends any output view.
        closeOutput(true);
    }

    /**
     * A layout whose animation value is driven by a TransitionController: start() heads the value
     * toward 1 and end() toward 0, and once an end has settled at 0 the view removes itself from
     * its parent; CoupleDelegate exposes the same value for reading and setting.
     */
    public static abstract class CoupleView extends TouchLayout implements CoupleAnimation, CoupleDelegate, TransitionController.TransitionListener {
        private TransitionController mAnimation;

        public CoupleView(Context context) {
            super(context);
            init();
        }

        public CoupleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public CoupleView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        /**
         * Set by end() and not cleared here, so after the first end() every pre-draw pass checks
         * whether the view can be removed.
         */
        private boolean canEnd;
        private void init() {
            canEnd = false;
            // Overrides the controller's reduce so that any input strictly between 25 and 500
            // becomes 25 before the base reduce sees it: 300 becomes 25, while 20, 25 and 600 pass
            // unchanged.
            mAnimation = new TransitionController(this, this) {
                protected long reduce(long value) {
                    return super.reduce(value > 25 && value < 500 ? 25 : value);
                }
            };
            // The pre-draw hook steps the animation only while the view is attached; the attached
            // flag stops repeated attach or detach callbacks from adding the listener twice or
            // removing one that is absent.
            addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                private boolean attached = false;
                private ViewTreeObserver.OnPreDrawListener draw = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Advances the controller once per frame, then checks for completion;
                        // returning true lets the frame draw.
                        mAnimation.computeScroll();
                        if (canEnd) tryEnd();
                        return true;
                    }
                };
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (attached) return;
                    attached = true;
                    getViewTreeObserver().addOnPreDrawListener(draw);
                }
                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (!attached) return;
                    attached = false;
                    getViewTreeObserver().removeOnPreDrawListener(draw);
                }
            });
        }

        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            mAnimation.initDisplay();
        }

        @Override
        public void start() {
            mAnimation.setTarget(1.f);
        }

        @Override
        public void end() {
            // Allows removal, then checks at once, so a view already at 0 is removed without
            // waiting for another frame.
            canEnd = true;
            mAnimation.setTarget(0.f);
            tryEnd();
        }

        private void tryEnd() {
            // Removal needs two things: the value has reached its target, and that value is 0; a
            // view that settled at 1 after start(), or one still moving, stays.
            if (mAnimation.getValue() != mAnimation.getTarget()) return;
            // 动画执行完成
            if (mAnimation.getValue() != 0.f) return;
            // 全部动画执行完成
            CoupleAnimationHelper.doEnd(this);
        }

        public float getValue() {
            return mAnimation.getValue();
        }

        public void setValue(float value) {
            mAnimation.setValue(value);
        }
    }

    public interface CoupleDelegate {
        float getValue();
        void setValue(float value);
    }

    public interface CoupleAnimation {
        void start();
        void end();

        class CoupleAnimationHelper {
            /**
             * Bound to the main looper, so each posted removal runs on the UI thread.
             */
            private static Handler handler = new Handler(Looper.getMainLooper());

            static public void doEnd(final View coupleView) {
                // Removal is posted rather than done inline because doEnd is reached from inside a
                // pre-draw callback; the weak reference lets the task skip a view collected before
                // it runs.
                final WeakReference<View> reference = new WeakReference<View>(coupleView);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        View view = reference.get();
                        if (view == null) return;
                        final ViewParent of = view.getParent();
                        // A view already detached is left alone; when the parent is one of the
                        // groups, its overridden removeView dismisses the popup once the last
                        // child is gone.
                        if (!(of instanceof ViewGroup)) return;
                        ViewGroup parent = (ViewGroup) of;
                        parent.removeView(view);
                    }
                });
            }
        }
    }

    /**
     * Holds input views in a popup window; mAlive tracks, by weak reference, the children opened
     * and not yet ended, and that list decides whether Back is consumed.
     */
    private class InputGroup extends TouchLayout {
        private PopupWindow mPopup;
        private ArrayList<WeakReference<Object>> mAlive;

        public InputGroup(Context context) {
            super(context);
            // Clickable, so touches that reach the group itself are consumed by it.
            this.setClickable(true); // 拦截消息
            mPopup = new PopupWindow();
            mPopup.setClippingEnabled(false);
            // Clipping is disabled so the popup may extend past the screen, as the negative y
            // offset in display needs.
            PopupWindowCompat.setWindowLayoutType(mPopup, WindowManager.LayoutParams.TYPE_APPLICATION_MEDIA);
            mPopup.setContentView(this);
            mAlive = new ArrayList<WeakReference<Object>>();
        }

        public void open(View input) {
            // Any open output view is ended first, and an input that is also an EditEvent becomes
            // the service's edit event before it is shown.
            resetToKeyboardView();
            if (input instanceof EditEvent) {
                setEditEvent((EditEvent) input);
            }
            // A view already in this group is not added again, only restarted; adding goes through
            // addView, which shows the popup.
            if (input.getParent() != this) addView(input);

            // Walks children from last to first because end() may remove a plain view at once,
            // which shifts only indices already visited; with children A, B, C and B opened, C is
            // ended, B started and A ended.
            for (int i = getChildCount() - 1; i >= 0; --i) {
                final View view = getChildAt(i);
                if (view == null) continue;
                if (view == input) start(view);
                else end(view);
            }
        }

        public void close(boolean withAnimation) {
            if (!withAnimation) {
                // The immediate path forgets every tracked view and detaches all children;
                // removeViewAt does not go through the overridden removeView, so the popup is
                // dismissed explicitly afterwards.
                mAlive.clear();
                while (getChildCount() > 0) {
                    removeViewAt(0);
                }
                display(false);
                return;
            }
            // The animated path ends each child: CoupleAnimation children leave when their
            // animation settles, others are removed at once, and the popup closes when the count
            // reaches zero.
            for (int i = getChildCount() - 1; i >= 0; --i) {
                final View view = getChildAt(i);
                if (view == null) continue;
                end(view);
            }
        }

        /**
         * Drops null or cleared references while scanning, records dest at most once, then starts
         * its animation if it has one; a plain view is simply shown.
         */
        private void start(Object dest) {
            boolean needAdd = true;
            for (int i = mAlive.size() - 1; i >= 0; --i) {
                final WeakReference<Object> reference = mAlive.get(i);
                if (reference == null) {
                    mAlive.remove(i);
                    continue;
                }
                final Object any = reference.get();
                if (any == null) {
                    mAlive.remove(i);
                    continue;
                }
                if (dest == any) {
                    needAdd = false;
                }
            }
            if (needAdd) {
                mAlive.add(new WeakReference<Object>(dest));
            }
            if (dest instanceof CoupleAnimation) {
                CoupleAnimation listener = (CoupleAnimation) dest;
                listener.start();
            }
        }

        /**
         * Removes dest and any cleared references from mAlive, so Back no longer counts it, then
         * either starts its end animation or, for a plain view, removes it straight away.
         */
        private void end(Object dest) {
            for (int i = mAlive.size() - 1; i >= 0; --i) {
                final WeakReference<Object> reference = mAlive.get(i);
                if (reference == null) {
                    mAlive.remove(i);
                    continue;
                }
                final Object any = reference.get();
                if (any == null) {
                    mAlive.remove(i);
                    continue;
                }
                if (dest == any) {
                    mAlive.remove(i);
                }
            }
            if (dest instanceof CoupleAnimation) {
                CoupleAnimation listener = (CoupleAnimation) dest;
                listener.end();
            } else if (dest instanceof View) {
                View view = (View) dest;
                removeView(view);
            }
        }

        private void display(boolean enter) {
            if (enter) { // 拉起界面
                // Anchored to the service window's decor view and sized to the full display in
                // pixels, with a y offset of minus the display height.
                final View parent = CoupleService.this.getWindow().getWindow().getDecorView();
                mPopup.setWidth(getResources().getDisplayMetrics().widthPixels);
                mPopup.setHeight(getResources().getDisplayMetrics().heightPixels);
                mPopup.showAtLocation(parent, Gravity.START | Gravity.TOP, 0, -getResources().getDisplayMetrics().heightPixels);
            } else { // 放弃界面
                // Leaving the input layer clears the edit event, so keyboard output returns to the
                // normal path.
                CoupleService.this.setEditEvent(null);
                mPopup.dismiss();
            }
        }

        @Override
        public void addView(View child) {
            // Every add calls display(true), not only the first, and the popup is shown before the
            // child joins.
            display(true);
            super.addView(child);
        }

        @Override
        public void removeView(View view) {
            super.removeView(view);
            // The popup stays up until removeView takes away the last child.
            if (getChildCount() == 0) display(false);
        }

        @Override
        protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
            // Children added without layout params fill the width, wrap their height and sit at
            // the bottom; -1 is RelativeLayout.TRUE.
            ViewGroup.LayoutParams result = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) result).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            return result;
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back is consumed only while some opened view is still tracked, and it then
                    // ends all children with animation.
                    if (mAlive.size() != 0) {
                        close(true);
                        return true;
                    }
                    break;
            }
            return false;
        }

        private boolean isOutside = false;
        private boolean doDelegate = false;
        private CoupleDelegate mTarget;
        private float absX = 0.f;
        private float absY = 0.f;

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }

        /**
         * With null, the topmost (last) child is used; the result is non-null only if it
         * implements both CoupleAnimation and CoupleDelegate and is still tracked in mAlive.
         */
        private CoupleDelegate getDelegate(Object any) {
            if (any == null) {
                final int childCount = getChildCount();
                if (childCount > 0) {
                    any = getChildAt(childCount - 1);
                }
            }
            if (!(any instanceof CoupleAnimation)) {
                return null;
            }
            if (!(any instanceof CoupleDelegate)) {
                return null;
            }
            boolean exist = false;
            for (WeakReference<Object> reference : mAlive) {
                if (reference == null) continue;
                if (any == reference.get()) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                return null;
            }
            return (CoupleDelegate) any;
        }
    }

    /**
     * The output layer: a full-size popup over the decor view whose own click ends everything it
     * holds; its bookkeeping matches InputGroup, but it does not touch the edit event or the other
     * group.
     */
    private class OutputGroup extends TouchLayout {
        private PopupWindow mPopup;
        private ArrayList<WeakReference<Object>> mAlive;

        public OutputGroup(Context context) {
            super(context);
            mPopup = new PopupWindow();
            mPopup.setContentView(this);
            mAlive = new ArrayList<WeakReference<Object>>();
            // Fires for clicks on the group itself, outside any child that handles the touch, and
            // ends every child with animation.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close(true);
                }
            });
        }

        /**
         * Unlike InputGroup.open, this neither resets to the keyboard nor registers an edit event.
         */
        public void open(View input) {
            if (input.getParent() != this) addView(input);

            for (int i = getChildCount() - 1; i >= 0; --i) {
                final View view = getChildAt(i);
                if (view == null) continue;
                if (view == input) start(view);
                else end(view);
            }
        }

        public void close(boolean withAnimation) {
            if (!withAnimation) {
                mAlive.clear();
                while (getChildCount() > 0) {
                    removeViewAt(0);
                }
                display(false);
                return;
            }
            for (int i = getChildCount() - 1; i >= 0; --i) {
                final View view = getChildAt(i);
                if (view == null) continue;
                end(view);
            }
        }

        private void start(Object dest) {
            boolean needAdd = true;
            for (int i = mAlive.size() - 1; i >= 0; --i) {
                final WeakReference<Object> reference = mAlive.get(i);
                if (reference == null) {
                    mAlive.remove(i);
                    continue;
                }
                final Object any = reference.get();
                if (any == null) {
                    mAlive.remove(i);
                    continue;
                }
                if (dest == any) {
                    needAdd = false;
                }
            }
            if (needAdd) {
                mAlive.add(new WeakReference<Object>(dest));
            }
            if (dest instanceof CoupleAnimation) {
                CoupleAnimation listener = (CoupleAnimation) dest;
                listener.start();
            }
        }

        private void end(Object dest) {
            for (int i = mAlive.size() - 1; i >= 0; --i) {
                final WeakReference<Object> reference = mAlive.get(i);
                if (reference == null) {
                    mAlive.remove(i);
                    continue;
                }
                final Object any = reference.get();
                if (any == null) {
                    mAlive.remove(i);
                    continue;
                }
                if (dest == any) {
                    mAlive.remove(i);
                }
            }
            if (dest instanceof CoupleAnimation) {
                CoupleAnimation listener = (CoupleAnimation) dest;
                listener.end();
            } else if (dest instanceof View) {
                View view = (View) dest;
                removeView(view);
            }
        }

        private void display(boolean enter) {
            if (enter) { // 拉起界面
                final View parent = CoupleService.this.getWindow().getWindow().getDecorView();
                // Sized with the MATCH_PARENT layout constant rather than display pixels, and
                // placed at offset 0,0.
                mPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                mPopup.showAtLocation(parent, Gravity.START | Gravity.TOP, 0, 0);
            } else { // 放弃界面
                // Dismissing here leaves the edit event as it is.
                mPopup.dismiss();
            }
        }

        @Override
        public void addView(View child) {
            display(true);
            super.addView(child);
        }

        @Override
        public void removeView(View view) {
            super.removeView(view);
            if (getChildCount() == 0) display(false);
        }

        @Override
        protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
            ViewGroup.LayoutParams result = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) result).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            return result;
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (mAlive.size() != 0) {
                        // Same Back rule as the input group; it is reached only when the input
                        // group declined the key.
                        close(true);
                        return true;
                    }
                    break;
            }
            return false;
        }
    }
}
