/*
 * Base view group that sizes itself to the screen width and a height taken from a per-orientation
 * ratio, asks a subclass for one Rect per child, then measures and places each child in its Rect.
 * Orientation is read when the view is attached to a window and reported through
 * onOrientationChanged. A separate list holds drawing order, so bringChildToFront changes what is
 * drawn on top without changing child indices. Rect lists come from and return to the static Cache
 * pool; the previous pass's list is recycled before onMeasureLayout runs again, so subclasses must
 * not keep those Rects.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 布局切换逻辑计算。
 *
 */
public abstract class AutoLayout extends TouchLayout {

    /**
     * -1 until onAttachedToWindow sets it to a Configuration orientation constant; isPortrait and
     * onMeasure treat -1 as portrait.
     */
    private int mOrientation;
    /**
     * Height-to-width ratios used in onMeasure. Both stay 0 until setLayout is called, which makes
     * the height 0 for any non-EXACTLY height spec.
     */
    private float mPortrait;
    private float mLandscape;
    /**
     * Drawing order, last drawn on top. Every child is tracked here; one added through another
     * addView form is drawn after those already tracked, and a removed child leaves the list.
     */
    private List<View> mViews;
    /**
     * Child rectangles from the latest onMeasureLayout, matched to children by index; reused by
     * onLayout and recycled into Cache at the next measure.
     */
    private List<Rect> mRects;

    public AutoLayout(Context context) {
        super(context);
        init();
    }


    public AutoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public AutoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // -1: orientation not yet known
        mOrientation = -1;
        mViews = new ArrayList<View>();
        // Without this flag getChildDrawingOrder is never consulted.
        setChildrenDrawingOrderEnabled(true);
    }


    /**
     * 设置不同方向下的比例策略。
     *
     * @param portrait  竖屏
     * @param landscape 横屏
     */
    public void setLayout(float portrait, float landscape) {
        mPortrait = portrait;
        mLandscape = landscape;
        // The ratios only affect measurement, so a new layout pass is requested.
        requestLayout();
    }


    public boolean isPortrait() {
        // Before the first attach, mOrientation is -1, so this reports portrait.
        return (mOrientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeAllViews() {
        // Each removeViewAt fires onViewRemoved; mViews is cleared afterwards too, in case it
        // holds views that are no longer children.
        while (getChildCount() > 0) {
            removeViewAt(0);
        }
        mViews.clear();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void addView(View child) {
        // Added before super so that onViewAdded, invoked from super.addView, finds it already
        // present and does not add it twice.
        mViews.add(child);
        super.addView(child);
    }


    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Catches children added through other addView overloads or by inflation; the contains
        // check prevents a duplicate entry for addView(View).
        if (!mViews.contains(child)) {
            mViews.add(child);
        }
    }


    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Keeps mViews in step with the real children, so later drawing-order lookups never see a
        // detached view.
        mViews.remove(child);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void bringChildToFront(View child) {
        // A null child or one not in mViews changes nothing.
        if (child != null) {
            for (int i = 0; i < mViews.size(); i++) {
                if (mViews.get(i) == child) {
                    // Moves the child to the end of mViews so it is drawn last; e.g. [A,B,C]
                    // becomes [B,C,A]. Super is not called, so the child index and its layout Rect
                    // stay the same and only the drawing order changes.
                    mViews.add(mViews.remove(i));
                    invalidate();
                    break;
                }
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Maps drawing slot i to the child index of the i-th view in mViews. With children [A,B,C]
        // and mViews [B,C,A], slot 0 returns 1 (B) and slot 2 returns 0 (A), so A is drawn last
        // and on top.
        View view = null;
        if (i >= 0 && i < mViews.size()) {
            view = mViews.get(i);
        }

        if (view != null) {
            for (int j = 0; j < childCount; j++) {
                if (getChildAt(j) == view) {
                    return j;
                }
            }
        }

        // Falls back to plain index order when i is past the end of mViews or the tracked view is
        // no longer a child.
        return i;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        Resources r = getResources();
        Configuration c = r == null ? null : r.getConfiguration();
        // Anything other than landscape, including a missing configuration, counts as portrait.
        int temp = (c != null && c.orientation == Configuration.ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        // Fires only on a change, so the first attach always reports (from -1), while reattaching
        // in the same orientation does not.
        if (mOrientation != temp) {
            mOrientation = temp;
            onOrientationChanged((mOrientation != Configuration.ORIENTATION_LANDSCAPE));
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean portrait = (mOrientation != Configuration.ORIENTATION_LANDSCAPE);
        // The width is always the full display width; widthMeasureSpec is ignored.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // -1 means the parent set no height limit; UNSPECIFIED keeps it, so the ratio height is
        // used as is.
        int height = -1;
        switch (View.MeasureSpec.getMode(heightMeasureSpec)) {
            case View.MeasureSpec.EXACTLY:
                height = View.MeasureSpec.getSize(heightMeasureSpec);
                break;

            // AT_MOST caps the ratio height. With width 1080 and ratio 0.5, temp is 540: a 400 px
            // limit keeps 400, while a 600 px limit gives 540.
            case View.MeasureSpec.AT_MOST:
                height = View.MeasureSpec.getSize(heightMeasureSpec);
                // falls through to apply the ratio limit

            default:
                int temp;
                if (portrait) {
                    temp = (int) (width * mPortrait);
                } else {
                    temp = (int) (width * mLandscape);
                }

                if (height < 0 || temp <= height) {
                    height = temp;
                }
                break;
        }

        // The old Rects go back to the pool before the subclass builds new ones, so Rects it
        // obtains from Cache may be reused objects.
        Cache.recycle(mRects);
        mRects = onMeasureLayout(portrait, width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                Rect rect = null;
                // Children past the end of the list or with a null Rect are measured at the full
                // width and height.
                if (mRects != null && i < mRects.size()) {
                    rect = mRects.get(i);
                }

                if (rect != null) {
                    child.measure(View.MeasureSpec.makeMeasureSpec(rect.width(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY));
                } else {
                    child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                }
            }
        }
        setMeasuredDimension(width, height);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                Rect rect = null;
                if (mRects != null && i < mRects.size()) {
                    rect = mRects.get(i);
                }

                if (rect != null) {
                    child.layout(rect.left, rect.top, rect.right, rect.bottom);
                } else {
                    // Without a Rect the child fills the whole bounds this layout was given.
                    child.layout(0, 0, r - l, b - t);
                }
            }
        }
    }


    /**
     * 计算子节点布局的逻辑代码。
     *
     * @param portrait 是否竖屏。
     * @param width    布局可以使用的宽度。
     * @param height   布局可以使用的高度。
     * @return 子节点的布局位置参数。
     */
    protected abstract List<Rect> onMeasureLayout(boolean portrait, int width, int height);


    /**
     * 当处于竖屏或横屏状态变化后调用此方法。
     *
     * @param portrait 是否竖屏。
     */
    protected abstract void onOrientationChanged(boolean portrait);


    /**
     * Static Recycler pools of Rect lists and Rects shared by every AutoLayout. obtainList and
     * obtainRect are public for subclasses building onMeasureLayout results; recycle is private
     * and called only from onMeasure.
     */
    public static class Cache {

        private static Recycler<List<Rect>> lists;
        private static Recycler<Rect> rects;

        static {
            lists = new Recycler<List<Rect>>() {

                @Override
                protected List<Rect> newModel() {
                    return new ArrayList<Rect>();
                }
            };
            rects = new Recycler<Rect>() {

                @Override
                protected Rect newModel() {
                    return new Rect();
                }
            };
        }


        /**
         * Protected because every member is static; no instance is needed.
         */
        protected Cache() {
        }


        public static List<Rect> obtainList() {
            return lists.obtain();
        }


        public static Rect obtainRect() {
            return rects.obtain();
        }


        /**
         * Each Rect is emptied before pooling, so a reused one starts at zero. The list is cleared
         * only after the loop, since the loop reads its entries; null entries are skipped.
         */
        private static void recycle(List<Rect> list) {
            if (list != null) {
                for (Rect rect : list) {
                    if (rect == null) {
                        continue;
                    }
                    rect.setEmpty();
                    rects.recycle(rect);
                }
                list.clear();
                lists.recycle(list);
            }
        }
    }

}
