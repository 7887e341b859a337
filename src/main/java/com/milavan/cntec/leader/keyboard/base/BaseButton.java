/*
 * Implements a keyboard key view that keeps a bit set of state flags and, for each exact flag
 * combination, an optional background drawable, content drawable, and sound, shock and animation
 * effect. The do methods change bits through setFlags. When the combination changes, setFlags
 * hands the outgoing state's drawables to the incoming ones, so their Controller can interpolate
 * from the old drawable's current transform. onDraw draws the drawables for the current
 * combination and keeps requesting frames while a transition is unfinished. playEffect stops every
 * registered effect and then plays the current combination's effects, while doReset clears
 * transitions and stops effects on detach or across a view tree.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import java.util.LinkedList;
import java.util.Queue;

public abstract class BaseButton extends View {
    /**
     * Each state flag owns a single bit, so flags combine freely; the combined int is the key into
     * every SparseArray, e.g. CHECKED|PRESSED is 0b10010 = 18, and a drawable registered only
     * under CHECKED (2) is not shown while PRESSED is also set.
     */
    public static final int VIEW_FLAG_BANNED = 0b00000000000000000000000000000001;    //请求禁用按钮
    public static final int VIEW_FLAG_CHECKED = 0b00000000000000000000000000000010;    //请求选中按钮
    public static final int VIEW_FLAG_HINTED = 0b00000000000000000000000000000100;    //请求提示按钮
    public static final int VIEW_FLAG_LOCKED = 0b00000000000000000000000000001000;    //请求锁定按钮
    public static final int VIEW_FLAG_PRESSED = 0b00000000000000000000000000010000;    //请求点击按钮
    public static final int VIEW_FLAG_SHIFTED = 0b00000000000000000000000000100000;    //请求切换按钮

    /**
     * The enter variants occupy bits 6 to 11 and are written through VIEW_FLAG_ENTER_MASK, so
     * setting one clears the others; NONE is 0 and clears them all.
     */
    public static final int VIEW_FLAG_ENTER_GO = 0b00000000000000000000000001000000;    //回车按钮-GO
    public static final int VIEW_FLAG_ENTER_SEARCH = 0b00000000000000000000000010000000;    //回车按钮-SEARCH
    public static final int VIEW_FLAG_ENTER_SEND = 0b00000000000000000000000100000000;    //回车按钮-SEND
    public static final int VIEW_FLAG_ENTER_NEXT = 0b00000000000000000000001000000000;    //回车按钮-NEXT
    public static final int VIEW_FLAG_ENTER_DONE = 0b00000000000000000000010000000000;    //回车按钮-DONE
    public static final int VIEW_FLAG_ENTER_PREVIOUS = 0b00000000000000000000100000000000;    //回车按钮-PREVIOUS
    public static final int VIEW_FLAG_ENTER_NONE = 0b00000000000000000000000000000000;    //回车按钮-NULL
    /**
     * Covers exactly the six enter bits (0xFC0), so doEnter never touches the state or filter
     * bits.
     */
    private static final int VIEW_FLAG_ENTER_MASK = 0b00000000000000000000111111000000;

    /**
     * The filter state uses bit 12 alone; OFF is 0 and only clears that bit.
     */
    public static final int VIEW_FLAG_FILTER_ON = 0b00000000000000000001000000000000;    //请求过滤按钮
    public static final int VIEW_FLAG_FILTER_OFF = 0b00000000000000000000000000000000;    //取消过滤按钮
    private static final int VIEW_FLAG_FILTER_MASK = 0b00000000000000000001000000000000;

    /**
     * Current flag combination; it is also the lookup key for the drawables and effects used when
     * drawing and playing.
     */
    protected int mViewFlags = 0b00000000000000000000000000000000;

    /***********************************************************************************************
     * 创建方法
     **********************************************************************************************/

    protected BaseButton(Context context) {
        super(context);
    }

    /**
     * 获取装饰视图或其构成的父视图组
     */
    public View getDecorView() {
        // Returns null while the view is not attached, instead of the view's own root.
        return ViewCompat.isAttachedToWindow(this) ? getRootView() : null;
    }

    /***********************************************************************************************
     * 状态方法
     **********************************************************************************************/

    private SparseArray<BaseDrawable> mBackgrounds = new SparseArray<>();

    /**
     * 指定背景
     */
    public void setBackground(int state, BaseDrawable drawable) {
        // A null drawable unregisters the state; invalidate is needed because the drawable for the
        // current combination may have changed.
        if (drawable == null) this.mBackgrounds.remove(state);
        else this.mBackgrounds.put(state, drawable);
        this.invalidate();
    }

    /**
     * Content drawables are drawn after the background for the same combination, so content
     * appears on top.
     */
    private SparseArray<BaseDrawable> mContents = new SparseArray<>();

    /**
     * 指定内容
     */
    public void setContent(int state, BaseDrawable drawable) {
        if (drawable == null) this.mContents.remove(state);
        else this.mContents.put(state, drawable);
        this.invalidate();
    }

    /**
     * Effect maps are not drawn, so their setters below do not invalidate.
     */
    private SparseArray<BaseEffect> mSounds = new SparseArray<BaseEffect>();

    /**
     * 指定音效
     */
    public void setSound(int state, BaseEffect effect) {
        if (effect == null) this.mSounds.remove(state);
        else this.mSounds.put(state, effect);
    }

    private SparseArray<BaseEffect> mShocks = new SparseArray<BaseEffect>();

    /**
     * 指定震动
     */
    public void setShock(int state, BaseEffect effect) {
        if (effect == null) this.mShocks.remove(state);
        else this.mShocks.put(state, effect);
    }

    private SparseArray<BaseEffect> mAnimations = new SparseArray<BaseEffect>();

    /**
     * 指定动画
     */
    public void setAnimation(int state, BaseEffect effect) {
        if (effect == null) this.mAnimations.remove(state);
        else this.mAnimations.put(state, effect);
    }

    /***********************************************************************************************
     * 重置方法
     **********************************************************************************************/

    /**
     * 执行重置方法
     */
    protected void doReset() {
        // Resetting each controller makes the next draw jump straight to the target transform.
        // Every effect, of every state, is stopped with relay true.
        for (int i = this.mBackgrounds.size() - 1; i >= 0; i--) {
            final BaseDrawable drawable = this.mBackgrounds.valueAt(i);
            if (drawable != null) drawable.controller.reset();
        }
        for (int i = this.mContents.size() - 1; i >= 0; i--) {
            final BaseDrawable drawable = this.mContents.valueAt(i);
            if (drawable != null) drawable.controller.reset();
        }
        for (int i = this.mSounds.size() - 1; i >= 0; i--) {
            final BaseEffect effect = this.mSounds.valueAt(i);
            if (effect != null) effect.stop(this, true);
        }
        for (int i = this.mShocks.size() - 1; i >= 0; i--) {
            final BaseEffect effect = this.mShocks.valueAt(i);
            if (effect != null) effect.stop(this, true);
        }
        for (int i = this.mAnimations.size() - 1; i >= 0; i--) {
            final BaseEffect effect = this.mAnimations.valueAt(i);
            if (effect != null) effect.stop(this, true);
        }
    }

    /**
     * 执行设置方法
     */
    abstract protected void doSet();

    /**
     * 执行禁用方法
     */
    public void doBanned(boolean banned) {
        // Passing 0 with the single-bit mask clears only this bit and leaves all other flags
        // untouched; the other boolean setters work the same way.
        this.setFlags(banned ? BaseButton.VIEW_FLAG_BANNED : 0, BaseButton.VIEW_FLAG_BANNED);
    }

    /**
     * 执行选中方法
     */
    public void doChecked(boolean checked) {
        this.setFlags(checked ? BaseButton.VIEW_FLAG_CHECKED : 0, BaseButton.VIEW_FLAG_CHECKED);
    }

    /**
     * 执行提示方法
     */
    public void doHinted(boolean hinted) {
        this.setFlags(hinted ? BaseButton.VIEW_FLAG_HINTED : 0, BaseButton.VIEW_FLAG_HINTED);
    }

    /**
     * 执行锁定方法
     */
    public void doLocked(boolean locked) {
        this.setFlags(locked ? BaseButton.VIEW_FLAG_LOCKED : 0, BaseButton.VIEW_FLAG_LOCKED);
    }

    /**
     * 执行按压方法
     */
    public void doPressed(boolean pressed) {
        this.setFlags(pressed ? BaseButton.VIEW_FLAG_PRESSED : 0, BaseButton.VIEW_FLAG_PRESSED);
    }

    /**
     * 执行切换方法
     */
    public void doShifted(boolean shifted) {
        this.setFlags(shifted ? BaseButton.VIEW_FLAG_SHIFTED : 0, BaseButton.VIEW_FLAG_SHIFTED);
    }

    /**
     * 执行回车方法
     *
     * @param enter 参数只能是 VIEW_FLAG_ENTER_???
     */
    public void doEnter(int enter) {
        // Bits outside the enter mask are discarded, so passing a non-enter flag simply clears all
        // enter bits.
        this.setFlags(enter, BaseButton.VIEW_FLAG_ENTER_MASK);
    }

    /**
     * 执行过滤方法
     *
     * @param filter 参数只能是 VIEW_FLAG_FILTER_ON / OFF
     */
    public void doFilter(int filter) {
        this.setFlags(filter, BaseButton.VIEW_FLAG_FILTER_MASK);
    }

    /**
     * Merges the masked bits of flags into mViewFlags. Example: with flags 0b10010,
     * doPressed(false) computes 0 | (0b10010 & ~0b10000) = 0b00010.
     */
    private void setFlags(int flags, int mask) {
        final int oFlags = this.mViewFlags;
        this.mViewFlags = (flags & mask) | (this.mViewFlags & ~mask);
        // Only a real change starts transitions, so repeating the same request does not restart an
        // animation.
        if ((this.mViewFlags ^ oFlags) != 0) {
            // The new state's drawable copies the old state's drawable's current frame as its
            // starting point. If the old state had no drawable, relay(null) makes the new one
            // appear at its target immediately.
            BaseDrawable drawable = this.mBackgrounds.get(this.mViewFlags);
            if (drawable != null) drawable.controller.relay(this.mBackgrounds.get(oFlags));
            drawable = this.mContents.get(this.mViewFlags);
            if (drawable != null) drawable.controller.relay(this.mContents.get(oFlags));
            this.invalidate();
        }
    }

    /***********************************************************************************************
     * 动画方法
     **********************************************************************************************/

    /**
     * 播放对应的特效
     *
     * @param relay 判断指定特效是否来自上一个状态
     */
    public void playEffect(boolean relay) {
        // Stops every registered effect with relay false, not only the current state's, so an
        // earlier state's effect is cut off before the new one starts. Then at most one sound, one
        // shock and one animation are played for the exact current combination; setFlags never
        // calls this, so callers decide when effects fire.
        for (int i = this.mSounds.size() - 1; i >= 0; i--) {
            final BaseEffect effect = this.mSounds.valueAt(i);
            if (effect != null) effect.stop(this, false);
        }
        for (int i = this.mShocks.size() - 1; i >= 0; i--) {
            final BaseEffect effect = this.mShocks.valueAt(i);
            if (effect != null) effect.stop(this, false);
        }
        for (int i = this.mAnimations.size() - 1; i >= 0; i--) {
            final BaseEffect effect = this.mAnimations.valueAt(i);
            if (effect != null) effect.stop(this, false);
        }
        BaseEffect effect = this.mSounds.get(this.mViewFlags);
        if (effect != null) effect.play(this, relay);
        effect = this.mShocks.get(this.mViewFlags);
        if (effect != null) effect.play(this, relay);
        effect = this.mAnimations.get(this.mViewFlags);
        if (effect != null) effect.play(this, relay);
    }

    /***********************************************************************************************
     * 事件方法
     **********************************************************************************************/

    /**
     * 设计按钮对触点事件的维护
     */
    protected void requestTouch() {
        // Asks a ViewGroup parent not to intercept the rest of this touch gesture, so a scrolling
        // or swiping parent does not take the events away from the key.
        final ViewParent parent = this.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).requestDisallowInterceptTouchEvent(true);
        }
    }

    /***********************************************************************************************
     * 绘制方法
     **********************************************************************************************/

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this reset, transitions and effects would carry on after the view left the
        // window.
        this.doReset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Set when either drawable reports an unfinished transition.
        boolean reckon = false;
        BaseDrawable drawable = this.mBackgrounds.get(this.mViewFlags);
        if (drawable != null && drawable.controller.reckon(this, canvas)) reckon = true;
        drawable = this.mContents.get(this.mViewFlags);
        if (drawable != null && drawable.controller.reckon(this, canvas)) reckon = true;
        // Schedules another frame; the loop ends once both controllers report their transition
        // fraction has reached 1.
        if (reckon) this.postInvalidate();
    }

    /**
     * 对指定控件及其子控件执行重置操作
     */
    public static void doReset(View root) {
        // Walks the tree breadth first with a queue and resets every BaseButton found; a null root
        // does nothing.
        if (root != null) {
            final Queue<View> queue = new LinkedList<View>();
            queue.add(root);
            while (queue.size() > 0) {
                final View view = queue.remove();
                if (view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        final View child = ((ViewGroup) view).getChildAt(i);
                        if (child != null) queue.add(child);
                    }
                }
                if (view instanceof BaseButton) {
                    ((BaseButton) view).doReset();
                }
            }
        }
    }

    /***********************************************************************************************
     * 特效方法
     **********************************************************************************************/

    public interface BaseEffect {
        /**
         * @param relay 判断该特效是否来自上一个状态
         */
        void play(View view, boolean relay);

        /**
         * @param relay 判断该特效是否来自上一个状态
         */
        void stop(View view, boolean relay);
    }

    /**
     * Subclasses implement draw and read mTransform, which the Controller fills with the current
     * frame just before each draw call.
     */
    public static abstract class BaseDrawable {
        public static class Transform {
            public float translationX;
            public float translationY;
            public float scaleX;
            public float scaleY;
            public float rotation;
            public float alpha;

            /**
             * 将本对象恢复初始默认参数
             */
            public Transform reset() {
                // Identity values: no offset, scale 1, no rotation, fully opaque. The method
                // returns this so it can be chained on construction.
                this.translationX = 0;
                this.translationY = 0;
                this.scaleX = 1;
                this.scaleY = 1;
                this.rotation = 0;
                this.alpha = 1;
                return this;
            }

            /**
             * 将指定对象的属性复制到本对象
             */
            public Transform clone(Transform object) {
                this.translationX = object.translationX;
                this.translationY = object.translationY;
                this.scaleX = object.scaleX;
                this.scaleY = object.scaleY;
                this.rotation = object.rotation;
                this.alpha = object.alpha;
                return this;
            }

            /**
             * Compares all six fields with exact float equality.
             */
            @Override
            public boolean equals(Object object) {
                if (object instanceof Transform) {
                    if (this.translationX != ((Transform) object).translationX) return false;
                    if (this.translationY != ((Transform) object).translationY) return false;
                    if (this.scaleX != ((Transform) object).scaleX) return false;
                    if (this.scaleY != ((Transform) object).scaleY) return false;
                    if (this.rotation != ((Transform) object).rotation) return false;
                    if (this.alpha != ((Transform) object).alpha) return false;
                    return true;
                }
                return false;
            }

            /**
             * 获取对应的A属性
             */
            public int alpha() {
                // Clamps alpha into 0 to 1 and scales it to 0 to 255, truncating; e.g. 0.5 gives
                // 127.
                return (int) (0xFF * Math.max(0, Math.min(1, this.alpha)));
            }

            /**
             * 获取根据A属性计算的颜色
             */
            public int alpha(int object) {
                // Multiplies the colour's own alpha rather than replacing it; e.g. 0x80FF0000
                // (alpha 128) at 0.5 gives alpha 64. At exactly 1 the colour is returned
                // unchanged, avoiding rounding.
                final float alpha = Math.max(0, Math.min(1, this.alpha));
                if (alpha == 1) return object;
                else return Color.argb((int) (alpha * Color.alpha(object)),
                                       Color.red(object), Color.green(object), Color.blue(object));
            }

            /**
             * 根据对象中的属性对画布进行变换（变换后务必执行恢复）
             *
             * @param canvas    画布
             * @param width     渲染宽度
             * @param height    渲染高度
             * @param translate true 需要计算平移属性
             * @param scale     true 需要计算缩放属性
             * @param rotate    true 需要计算旋转属性
             *
             * @return true 画布进行了变换
             */
            public boolean save(Canvas canvas, int width, int height,
                                boolean translate, boolean scale, boolean rotate) {
                // canvas.save is called at most once, on the first transformation actually
                // applied. The return value tells the caller whether a matching restore is
                // required.
                boolean transform = false;
                if (rotate && this.rotation != 0) {
                    if (!transform) {
                        canvas.save();
                        transform = true;
                    }
                    // Rotation pivots on the centre, computed with integer division, so width 101
                    // pivots at 50.
                    canvas.rotate(this.rotation, width / 2, height / 2);
                }
                if (scale) {
                    // Negative scales are clamped to 0, so content can shrink to nothing but is
                    // never mirrored.
                    final float scaleX = Math.max(0, this.scaleX);
                    final float scaleY = Math.max(0, this.scaleY);
                    if (scaleX != 1 || scaleY != 1) {
                        if (!transform) {
                            canvas.save();
                            transform = true;
                        }
                        canvas.scale(scaleX, scaleY, width / 2, height / 2);
                    }
                }
                if (translate) {
                    if (this.translationX != 0 || this.translationY != 0) {
                        if (!transform) {
                            canvas.save();
                            transform = true;
                        }
                        // Translation is a fraction of the render size and is applied after
                        // scaling in call order, so it is itself scaled. E.g. translationX 0.5 at
                        // width 100 with scaleX 2 moves the content 100 pixels.
                        canvas.translate(this.translationX * width, this.translationY * height);
                    }
                }
                return transform;
            }
        }

        /**
         * Inner class, so it reads and writes the owning drawable's timing and transform fields
         * directly.
         */
        public class Controller {
            /**
             * 重置移动信息
             */
            public void reset() {
                // Long.MIN_VALUE is the sentinel for no transition in progress.
                mFromTime = Long.MIN_VALUE;
            }

            /**
             * 接续视图的变换信息
             *
             * @param drawable 老视图
             */
            public void relay(BaseDrawable drawable) {
                if (drawable == null) mFromTime = Long.MIN_VALUE;
                else {
                    // Captures the old drawable's interpolated frame at this moment, so a state
                    // change during an animation continues from where the old drawable visually
                    // was.
                    drawable.controller.transform(mFromTransform);
                    mFromTime = AnimationUtils.currentAnimationTimeMillis();
                }
            }

            /**
             * 根据过渡参数绘制对应的内容
             *
             * @param parent 父视图
             * @param canvas 画布
             *
             * @return true 元素过渡还未完成
             */
            public boolean reckon(View parent, Canvas canvas) {
                // Updates mTransform before draw so the subclass renders the current frame.
                final boolean transition = this.transform(mTransform);
                BaseDrawable.this.draw(parent, canvas);
                return transition;
            }

            /**
             * 根据过渡参数计算当前帧属性并写入指定对象
             *
             * @return true 元素过渡还未完成
             */
            private boolean transform(Transform transform) {
                // 计算过渡参数
                final float transition;
                // With no transition or a non-positive duration, the fraction is 1, i.e. the
                // target transform.
                if (mFromTime == Long.MIN_VALUE || mDuration <= 0) {
                    transition = 1;
                } else {
                    // Example: duration 200 ms and 50 ms elapsed give 0.25; values outside 0 to 1
                    // are clamped.
                    final float temp = (AnimationUtils.currentAnimationTimeMillis() - mFromTime) / (float) mDuration;
                    transition = Math.max(0, Math.min(1, temp));
                }
                // Completion is judged on the raw time fraction, not the interpolated value, so an
                // overshooting interpolator still finishes.
                final boolean animation = transition != 1;
                // 计算当前帧属性
                final float factor = mInterpolator.getInterpolation(transition);
                // Linear blend between from and to using the interpolated factor; e.g. alpha from
                // 1 to 0 at factor 0.25 gives 0.75.
                final float antition = 1 - factor;
                transform.translationX = mFromTransform.translationX * antition + mToTransform.translationX * factor;
                transform.translationY = mFromTransform.translationY * antition + mToTransform.translationY * factor;
                transform.scaleX = mFromTransform.scaleX * antition + mToTransform.scaleX * factor;
                transform.scaleY = mFromTransform.scaleY * antition + mToTransform.scaleY * factor;
                transform.rotation = mFromTransform.rotation * antition + mToTransform.rotation * factor;
                transform.alpha = mFromTransform.alpha * antition + mToTransform.alpha * factor;
                return animation;
            }
        }

        /**
         * BaseButton drives the drawable only through this public controller: reset, relay and
         * reckon.
         */
        public Controller controller = new Controller();

        /**
         * Per-frame output written by reckon; protected so subclasses can read it in draw.
         */
        protected Transform mTransform = new Transform().reset();
        private long mFromTime = Long.MIN_VALUE;
        private Transform mFromTransform = new Transform().reset();
        private Transform mToTransform = new Transform().reset();
        /**
         * A zero duration means state changes switch instantly.
         */
        private long mDuration = 0;
        private TimeInterpolator mInterpolator = new LinearInterpolator();

        /**
         * 绘制Drawable内容
         *
         * @param parent 父视图
         * @param canvas 画布
         */
        abstract protected void draw(View parent, Canvas canvas);

        /**
         * 设定绘制内容渐变的目标属性
         */
        public void setTransform(Transform transform) {
            // Stores the given object itself rather than a copy, so later changes to that object
            // change the target; null means the identity transform.
            if (transform == null) transform = new Transform().reset();
            this.mToTransform = transform;
        }

        /**
         * 设定绘制内容渐变的方式
         *
         * @param duration     动画周期
         * @param interpolator 动画插值器
         */
        public void setTransition(long duration, TimeInterpolator interpolator) {
            // A null interpolator falls back to linear timing.
            if (interpolator == null) interpolator = new LinearInterpolator();
            this.mDuration = duration;
            this.mInterpolator = interpolator;
        }
    }
}
