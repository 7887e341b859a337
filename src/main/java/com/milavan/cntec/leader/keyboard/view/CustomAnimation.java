/*
 * Plays a frame animation, described by the URL given to the constructor, as a press effect over a
 * BaseButton. play adds an AnimationView to the FullScreenWindow of the button's decor view,
 * centred on the button's measured rectangle, and keeps it in a static list; stop finds this
 * effect's views in that list. Each view records its start time on its first draw and asks
 * FramesBuffer to draw the frame for the elapsed time on every draw. Once nothing is drawn it ends
 * itself, which drops it from the list and posts its removal from its parent.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

import com.milavan.cntec.leader.keyboard.base.BaseButton;
import com.milavan.cntec.leader.keyboard.base.LayoutUtil;
import com.milavan.cntec.leader.keyboard.util.RectUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomAnimation implements BaseButton.BaseEffect {

    private String mUrl;
    /**
     * When true, stop also cuts short animations started by a short press; when false only a long
     * press stops them early.
     */
    private boolean doCover = false;
    private int mType = AnimationView.TYPE_LARGER_THAN_HEIGHT;

    public CustomAnimation(String url) {
        mUrl = url;
    }

    public void setCover(boolean doCover) {
        this.doCover = doCover;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void play(View view, boolean isLongClick) {
        // Only a short press on a BaseButton with a non-empty URL starts an animation; a long
        // press never starts one.
        if (!TextUtils.isEmpty(mUrl) && !isLongClick && view instanceof BaseButton) {
            AnimationView.play((BaseButton) view, this);
        }
    }

    @Override
    public void stop(View view, boolean isLongClick) {
        // Without cover mode a short-press animation runs to its last frame; a long press or cover
        // mode removes every running view of this effect.
        if (!TextUtils.isEmpty(mUrl) && (doCover || isLongClick)) {
            AnimationView.stop(this);
        }
    }

    private static abstract class AnimationView extends View {

        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_LARGER_THAN_HEIGHT = 1;
        public static final int TYPE_HEIGHT_MATCH_PARENT = 2;
        public static final int TYPE_WIDTH_MATCH_PARENT = 3;
        public static final int TYPE_MATCH_PARENT = 4;

        /**
         * Views still running, held until they end or are stopped; rect is reused for each button
         * measurement.
         */
        private static List<AnimationView> list = new ArrayList<AnimationView>();
        private static Rect rect = new Rect();
        private CustomAnimation mAnimation;
        private long mTime;
        private float mX, mY, mW, mH;

        public static boolean play(BaseButton button, CustomAnimation animation) {
            View view = button.getDecorView();
            if (view != null) {
                AnimationView ret = new AnimationView(button.getContext().getApplicationContext()) {
                    @Override
                    protected void end() {
                        stop(this);
                    }
                };
                // Adding the view shows the overlay popup if it is hidden, before the button is
                // measured and the animation started.
                FullScreenWindow.obtain(view).addView(ret);
                RectUtil.measure(button, rect);
                ret.start(rect.centerX(), rect.centerY(), animation);
                list.add(ret);
                return true;
            } else {
                return false;
            }
        }
        public static void stop(CustomAnimation animation) {
            // Walks backwards because stop(o) removes entries from the list during the loop.
            for (int i = list.size() - 1; i >= 0; i--) {
                AnimationView o = list.get(i);
                if (o != null && o.mAnimation == animation) {
                    stop(o);
                }
            }
        }
        protected static void stop(AnimationView o) {
            list.remove(o);
            // With mAnimation cleared, a draw that happens before the posted removal ends the view
            // instead of drawing.
            o.mAnimation = null;
            new RemoveOrder(o);
        }
        /**
         * Removes a view from its parent on a later pass of the view's message queue rather than
         * inside the current call; the weak reference means a pending removal holds no strong
         * reference to the view.
         */
        private static class RemoveOrder implements Runnable {
            private WeakReference<View> reference;
            public RemoveOrder(View view) {
                if (view != null) {
                    reference = new WeakReference<View>(view);
                    view.post(this);
                }
            }
            @Override
            public void run() {
                if (reference != null) {
                    View view = reference.get();
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(view);
                        }
                    }
                }
            }
        }

        protected abstract void end();
        private AnimationView(Context context) {
            super(context);
        }
        /**
         * Width is always the display width; height depends on the type and is passed to the
         * frames as the height that scales translationY, so TYPE_DEFAULT and unknown types leave
         * it 0.
         */
        public AnimationView start(float centerX, float centerY, CustomAnimation animation) {
            mTime = 0;
            mX = centerX;
            mY = centerY;
            mW = getResources().getDisplayMetrics().widthPixels;
            mH = 0;
            switch (animation.mType) {
                case TYPE_DEFAULT:
                default:
                    break;
                case TYPE_LARGER_THAN_HEIGHT:
                    // Height is the width times an orientation-dependent factor times the layout
                    // value from LayoutUtil; for example a 1080 px wide portrait display gives
                    // 1080 × 0.12 × getPortraitLayout().
                    mH = mW
                            * (LayoutUtil.isPortrait(getContext()) ? (0.12f * LayoutUtil.getPortraitLayout()) : (0.068f * LayoutUtil.getLandscapeLayout()));
                    break;
                case TYPE_HEIGHT_MATCH_PARENT:
                    mH = mW
                            * (LayoutUtil.isPortrait(getContext()) ? (0.900f * LayoutUtil.getPortraitLayout()) : (0.292f * LayoutUtil.getLandscapeLayout()));
                    break;
                case TYPE_WIDTH_MATCH_PARENT:
                    mH = mW
                            * (LayoutUtil.isPortrait(getContext()) ? (0.815f * LayoutUtil.getPortraitLayout()) : (0.378f * LayoutUtil.getLandscapeLayout()));
                    break;
                case TYPE_MATCH_PARENT:
                    // Height equals the display width here, not the display height.
                    mH = mW;
                    break;
            }
            mAnimation = animation;
            return this;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // An mTime of -1 marks a view already ended, so detaching after an ended draw does not
            // call end again; a view detached before it finished is ended here.
            if (mTime >= 0) {
                end();
                mTime = -1;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // A zero mTime means the view has not drawn yet; the first draw records the animation
            // clock, and a clock that is not positive ends the view at once.
            if (mTime == 0) {
                long time = AnimationUtils.currentAnimationTimeMillis();
                if (time > 0) {
                    mTime = time;
                } else {
                    end();
                    mTime = -1;
                }
            }
            if (mTime > 0) {
                if (mAnimation != null) {
                    // The elapsed time picks the frame, e.g. a start at 1000 and a draw at 1150
                    // passes 150; a true result schedules another draw, a false one means every
                    // animation has run out.
                    if (FramesBuffer.obtain(mAnimation.mUrl).draw(canvas, mX, mY, mW, mH, AnimationUtils.currentAnimationTimeMillis() - mTime)) {
                        postInvalidate();
                    } else {
                        end();
                        mTime = -1;
                    }
                } else {
                    end();
                    mTime = -1;
                }
            }
        }
    }
}
