/*
 * Stacks child pages that slide horizontally. A new child starts one screen width to the right,
 * and the topmost page that is not finishing is targeted to offset 0 while the other pages are
 * targeted to minus half a screen width. A removed child is targeted just past the right edge. The
 * AnimatorManager subclass holds each child's current value and target and sets how long each
 * slide lasts. CoinMonitor runs on each pre-draw while the layout is attached, detaching children
 * that have reached their target and report finishing and keeping the layout redrawing, and it
 * paints a dimming mask after the children are drawn.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.milavan.cntec.leader.keyboard.view.AnimatorManager;

import java.lang.ref.WeakReference;

/**
 * 单页布局
 */
public class PocketLayouts extends BaseLayouts{
    private CoinMonitor mMonitor;
    private AnimatorManager xManager;
    private int mUnit;
    /**
     * Removes a view from its parent on a later turn of the view's message queue, not inside the
     * pre-draw pass that found it. The view is held weakly, so one collected before the order runs
     * is ignored. A repeated order for a view already removed finds no ViewGroup parent and does
     * nothing.
     */
    private static class RemoveOrder implements Runnable{
        private WeakReference<View> reference;
        public RemoveOrder(View view){
            if(view != null){
                reference = new WeakReference<>(view);
                view.post(this);
            }
        }

        @Override
        public void run() {
            if(reference != null) {
                View view = reference.get();
                if(view != null) {
                    ViewParent parent = view.getParent();
                    if(parent instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup)parent;
                        int index = group.indexOfChild(view);
                        if(index >= 0){
                            group.removeViewAt(index);
                        }
                    }
                }
            }
        }
    }
    /**
     * Animation timing for the page offsets: each slide lasts in proportion to the distance
     * covered and uses an accelerate-decelerate curve.
     */
    private static class XManager extends AnimatorManager.XManager{
        @Override
        protected long duration(View view, float start, float stop) {
            //时间和(开始，结束)到(0,0)的长度和
            //同向时合并为一段距离
            if(start * stop > 0){
                if(start > 0){
                    start = Math.abs(start - stop);
                    stop = 0;
                }else{
                    start = -Math.abs(start - stop);
                    stop = 0;
                }
            }
            // 300 ms per screen width, with distance on the negative side counted twice. Example
            // on a 1080 px screen: 1080 to 0 gives distance 1080 and 300 ms. -540 to 0 gives 2 *
            // 540 = 1080 and 300 ms. 1080 to 540 folds to 540 and gives 150 ms.
            float distance = ((start > 0?1:2) * Math.abs(start) + (stop > 0?1:2) * Math.abs(stop));
            return (long)(300 * distance / view.getContext().getResources().getDisplayMetrics().widthPixels);
        }

        @Override
        protected TimeInterpolator interpolator(View view, float start, float stop) {
            return new AccelerateDecelerateInterpolator();
        }
    }
    /**
     * Registers itself as a pre-draw listener only while the layout is attached; isAttached
     * prevents a double registration or a double removal.
     */
    private class CoinMonitor implements OnAttachStateChangeListener,ViewTreeObserver.OnPreDrawListener {
        private boolean isAttached;
        private boolean isRunning;
        private Paint mPaint;

        public CoinMonitor(){
            isAttached = false;
            isRunning = false;
            mPaint = new Paint();
            mPaint.setColor(Color.BLACK);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            if(isAttached)return;
            isAttached = true;
            getViewTreeObserver().addOnPreDrawListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if(!isAttached)return;
            isAttached = false;
            getViewTreeObserver().removeOnPreDrawListener(this);
        }

        @Override
        public boolean onPreDraw() {
            // Every child, finishing or not, sets doInvalidate, so invalidate() runs on each frame
            // while any child exists. After the last child is gone, isRunning lets one more
            // invalidate through so the view is redrawn without the mask, and then the loop stops.
            boolean doInvalidate = false;
            for (int index = getChildCount() - 1; index >= 0; index--) {
                View view = getChildAt(index);
                //当执行动画结束时，根据是否结束移除
                if ((xManager.getValue(view) == xManager.getTarget(view)) &&
                        isFinishing(view)) {
                    new RemoveOrder(view);
                }
                doInvalidate = true;
            }
            if(isRunning || doInvalidate){
                /**是否保持动画**/
                isRunning = doInvalidate;
                invalidate();//保持每时每刻的视图都被重绘
            }
            return true;
        }

        /**
         * min tracks the smallest offset fraction among the children seen so far, starting with
         * the top child. A mask runs from the left edge to that fraction, and it grows more opaque
         * as the child moves left. Example: width 1080 with the top child at 540 gives temp 0.5,
         * alpha (1 - 0.5) * 127 = 63 and a mask 540 px wide. A child at 0 or less makes min
         * non-positive, so no further mask is drawn for the children below it.
         */
        public void onDraw(Canvas canvas){
            float min = 1;
            for (int index = getChildCount() - 1; index >= 0; index--) {
                View view = getChildAt(index);
                float temp = xManager.getValue(view) / getWidth();
                if(min > temp){
                    min = temp;
                }
                if(min > 0 && temp < 1){
                    //根据滑入程度绘制半透明遮罩
                    mPaint.setAlpha((int)((1 - temp) * 127));
                    canvas.drawRect(0,0,min * getWidth(),getHeight(),mPaint);
                }
            }
        }
    }

    public PocketLayouts(Context context) {
        super(context);
        init();
    }

    public PocketLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PocketLayouts(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // ViewGroups skip their own drawing by default. Clearing that flag makes draw(Canvas) run,
        // so the mask is painted.
        setWillNotDraw(false);
        // mUnit is the display width in pixels, not this view's width, so all offsets are measured
        // against the screen.
        mUnit = getContext().getResources().getDisplayMetrics().widthPixels;
        xManager = new XManager();
        mMonitor = new CoinMonitor();
        addOnAttachStateChangeListener(mMonitor);
    }

    /**
     * 遍历所有子视图，移除已结束的并重置其余视图的位置
     */
    public void passAnimation(){
        // Jumps straight to the end state without animating. Finishing children are detached at
        // once through super.removeView, which bypasses the animated removal. The topmost
        // remaining child is placed at 0 and the rest at -mUnit/2. Walking from the last index
        // down keeps the lower indices valid after a removal.
        boolean when = true;
        for (int index = getChildCount() - 1; index >= 0; index--) {
            View view = getChildAt(index);
            if(isFinishing(view)){
                super.removeView(view);
            }else if(when){//最上层视图
                when = false;
                xManager.setValue(view, 0);
            }else{
                xManager.setValue(view, -mUnit / 2);
            }
        }
    }

    @Override
    public void addView(View child) {
        // The offset is set before attaching, so the new child starts one screen width to the
        // right. Only this single-argument addView does this setup.
        xManager.setValue(child, mUnit);
        super.addView(child);
        boolean when = true;
        for(int index = getChildCount() - 1;index >= 0;index --){
            View view = getChildAt(index);
            if(!isFinishing(view)){
                if(when) {
                    when = false;
                    xManager.setTarget(view, 0);
                }else {
                    xManager.setTarget(view, -mUnit / 2);
                }
            }
        }
    }

    @Override
    public void removeView(View child) {
        boolean when = true;
        // Does not detach the child; it only retargets it past the right edge, and the pre-draw
        // pass detaches it once it arrives. The loop below also visits this child, so unless
        // isFinishing returns true for it, its target is overwritten with 0 or -mUnit/2.
        xManager.setTarget(child, mUnit + 1);
        for(int index = getChildCount() - 1;index >= 0;index --){
            View view = getChildAt(index);
            if(!isFinishing(view)){
                if(when) {
                    when = false;
                    xManager.setTarget(view, 0);
                }else {
                    xManager.setTarget(view, -mUnit / 2);
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The mask is drawn after super.draw so that it covers the children.
        mMonitor.onDraw(canvas);
    }

    /**
     * As shown, every view counts as finishing. Here addView and removeView therefore set no
     * targets, and passAnimation detaches every child; the non-finishing branches apply only where
     * a subclass overrides this.
     */
    public boolean isFinishing(View view){
        return true;
    }
}
