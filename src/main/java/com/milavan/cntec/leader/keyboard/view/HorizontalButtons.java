/*
 * Shows a horizontally scrolling RecyclerView of buttons, one for each non-null model passed to
 * setList. Subclasses supply skinning through doSets, item width through measureWidth and click
 * handling through onList. Each model is wrapped in a pooled Data that also records whether the
 * item is first or last. The item decoration turns those edges into the horizontal padding, which
 * setPadding keeps off the view itself. Updates either refresh the whole adapter or, once diff()
 * installs a NotifyManager, go through its per-item notifications. A size change seen in onMeasure
 * forces every descendant to lay out again.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Px;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.cntec.leader.keyboard.base.BaseButton;
import com.milavan.cntec.leader.keyboard.base.Config;
import com.milavan.cntec.leader.keyboard.base.Recycler;
import com.milavan.cntec.leader.keyboard.base.SkinUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 水平列表
 */

public abstract class HorizontalButtons extends RefreshView {

    /**
     * Positive left and right padding captured by setPadding. It is applied as gaps before the
     * first item and after the last item, not on the view, so it scrolls with the list. Top and
     * bottom stay 0.
     */
    private Rect mPadding;
    /**
     * Reused on every draw and filled by setClipRect.
     */
    private Rect mRect;
    /**
     * Painted before the children in view-fixed coordinates; null paints nothing extra.
     */
    private BaseButton.BaseDrawable mBackground;
    /**
     * Bits that setClipRect may return to ask draw() to clip the background, the content, or both.
     */
    protected static final int NEED_CLIP_BACKGROUND = 1;
    protected static final int NEED_CLIP_CONTENT = 1<<1;
    /**
     * Adapter position of the checked item; -1 or any out-of-range value checks none.
     */
    private int mChecked;

    private ForceLayout mLayout;

    /**
     * One Data per shown item in adapter order; entries come from and return to the static pool in
     * Data.
     */
    private List<Data> mDatas;
    /**
     * Null until diff() is called; once set, setChecked and setList send targeted notifications
     * instead of full refreshes.
     */
    private NotifyManager<Data> mNotify;

    /**
     * Applies skin settings to one button, or to the whole list when called with null after a skin
     * configuration change.
     */
    protected abstract void doSets(BaseButton btn);

    /**
     * Returns an item's pixel width from this view's measured size and the item's model, which is
     * null when the button has no Data.
     */
    protected abstract int measureWidth(int parentWidth, int parentHeight,Object o);

    /**
     * Handles a click on the given adapter position; the negation of the result is passed to
     * playEffect.
     */
    protected abstract boolean onList(int position);

    public HorizontalButtons(Context context) {
        super(context);
        // Clears the skip-draw flag so the framework calls the overridden draw() and the
        // background gets painted.
        setWillNotDraw(false);
        mChecked = -1;
        mDatas = new ArrayList<>();
        mLayout = new ForceLayout(this);
        mPadding = new Rect();
        mRect = new Rect();

        // The single child list fills this view. Its layout manager, adapter and decoration are
        // inner classes that read mDatas, mChecked and mPadding directly.
        RecyclerView rv = new RecyclerView(getContext());
        rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        rv.setLayoutManager(new HorizontalLayoutManager());
        rv.setAdapter(new HorizontalAdapter());
        rv.addItemDecoration(new HorizontalItemDecoration());
        addView(rv,new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Reskins every button whenever the skin configuration changes.
        SkinUtil.config.config(this, new Config.OnConfigChangedListener() {
            @Override
            protected void onConfigChanged() {
                HorizontalButtons.this.doSets(null);
            }
        });
    }

    /**
     * Switches to incremental updates and turns off item animations. Two Data count as the same
     * item when their models are equal, and as unchanged only when their edge flags also match.
     */
    public void diff() {
        RecyclerView rv = (RecyclerView) getNestedChild();
        rv.setItemAnimator(null);
        mNotify = new NotifyManager<Data>(
                rv, rv.getAdapter()) {

            @Override
            protected boolean sameItem(Data d1, Data d2) {
                if (d1 == null && d2 == null) {
                    return true;
                }
                if (d1 == null || d2 == null) {
                    return false;
                }
                return d1.equalsModel(d2.model);
            }

            @Override
            protected boolean sameData(Data d1, Data d2) {
                if (d1 == null && d2 == null) {
                    return true;
                }
                if (d1 == null || d2 == null) {
                    return false;
                }
                return d1.equals(d2);
            }
        };
    }

    /**
     * Returns the root of the attached hierarchy, or null while detached. Each button answers its
     * own getDecorView through this method.
     */
    public View getDecorView() {
        if (!ViewCompat.isAttachedToWindow(this)) {
            return null;
        }
        return getRootView();
    }

    public void setChecked(int checked) {
        int old = mChecked;
        mChecked = checked;
        // Without a NotifyManager every item is rebound. With one, only the old and new positions
        // are rebound, and each is skipped if it falls outside 0..count-1. For example, moving
        // from 2 to -1 rebinds only item 2.
        if (old!= mChecked) {
            RecyclerView.Adapter adapter = ((RecyclerView) getNestedChild()).getAdapter();
            if (mNotify != null) {
                int size = adapter.getItemCount();
                if (old >= 0 && old < size) {
                    adapter.notifyItemChanged(old);
                }

                if (mChecked >= 0 && mChecked < size) {
                    adapter.notifyItemChanged(mChecked);
                }
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setList(List datas) {
        setList(datas,true);
    }

    /**
     * With reset the list is replaced, otherwise it is extended. A null list changes no data and
     * only scrolls back to the first item.
     */
    public void setList(List datas, boolean reset) {
        RecyclerView rv = (RecyclerView) getNestedChild();
        if (datas == null) {
            if (mNotify != null) {
                mNotify.scrollToPositionWithOffset(true,0,0);
            } else {
                rv.scrollToPosition(0);
            }
            return;
        }

        if (mNotify != null) {
            // Called before any mutation so the notifier sees the list as it was.
            mNotify.onPreChanged(mDatas);
        }

        if (reset) {
            // Old wrappers go to the shared trash queue and are recycled only after the change has
            // been notified.
            Data.trashes.addAll(mDatas);
            mDatas.clear();
        }
        int oldSize = mDatas.size();
        for (Object d : datas) {
            if (d == null) {
                continue;
            }
            mDatas.add(Data.obtain(d));
        }
        // Sets the first/last flags on every entry. An entry kept from before whose flags change
        // is replaced by a new Data rather than edited, so the old instance is unaltered until it
        // is recycled. Example: appending B to [A] without reset. A was both first and last and is
        // now only first, so A gets a fresh wrapper and B becomes last.
        for (int i = 0; i < mDatas.size(); ++i) {
            Data d = mDatas.get(i);
            boolean left = i == 0;
            boolean right = i == mDatas.size() - 1;
            if (i < oldSize && (d.left != left || d.right != right)) {
                Data.trashes.add(d);
                d = Data.obtain(d.model);
                mDatas.set(i, d);
            }
            d.left = left;
            d.right = right;
        }

        if (mNotify != null) {
            mNotify.onChanged(mDatas);
            // A reset also scrolls back to the first item; an append keeps the scroll position.
            if (reset) {
                mNotify.scrollToPositionWithOffset(true,0,0);
            }
        } else {
            if (reset) {
                rv.scrollToPosition(0);
            }
            rv.getAdapter().notifyDataSetChanged();
        }

        // Recycling runs last. It clears each queued wrapper's model and returns it to the pool.
        // The queue is static, so every instance shares it.
        while (Data.trashes.size() > 0) {
            Data.trashes.remove().recycle();
        }
    }

    /**
     * Stores the drawable that draw() paints behind the children, then repaints.
     */
    public void setBackground(BaseButton.BaseDrawable d) {
        mBackground = d;
        invalidate();
    }

    /**
     * Reports the stored padding when it is set, so content-width calculations still allow for it
     * even though the view itself has none.
     */
    @Override
    public int getPaddingLeft() {
        if (mPadding.left != 0) {
            return mPadding.left;
        }
        return super.getPaddingLeft();
    }

    @Override
    public int getPaddingRight() {
        if (mPadding.right != 0) {
            return mPadding.right;
        }
        return super.getPaddingRight();
    }

    /**
     * Only positive left and right values go into mPadding; the remainder goes to the view. For
     * example, (10, 5, 10, 5) stores 10/10 and sets view padding (0, 5, 0, 5), while a left of -3
     * stores 0 and passes -3 through. A change to the stored pair resets the layout cache and
     * requests layout.
     */
    @Override
    public void setPadding(@Px int padL, @Px int padT, @Px int padR, @Px int padB) {
        int oldL = mPadding.left;
        int oldR = mPadding.right;

        int newL = padL > 0 ? padL : 0;
        int newR = padR > 0 ? padR : 0;

        padL -= newL;
        padR -= newR;

        if (oldL != newL || oldR != newR) {
            mPadding.set(newL, 0, newR, 0);
            mLayout.reset();
        }
        super.setPadding(padL, padT, padR, padB);
    }

    /**
     * Lets subclasses force the next measure to re-layout all descendants.
     */
    protected void resetLayout() {
        mLayout.reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Hands the spec sizes to ForceLayout before measuring, so a size change marks descendants
        // for layout first.
        mLayout.update(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        // setClipRect supplies the clip rectangle and flags. The background and the content are
        // clipped only when the matching flag is set.
        int need = setClipRect(mRect);
        boolean bClipBack = (need & NEED_CLIP_BACKGROUND) != 0;
        boolean bClipCont = (need & NEED_CLIP_CONTENT) != 0;

        if (bClipBack) {
            canvas.save();
            canvas.clipRect(mRect);
        }
        final int scrollX = getScrollX();
        final int scrollY = getScrollY();
        // Follows the framework's own background drawing. Content coordinates are offset by the
        // scroll position, so shifting by it keeps the background on the visible area, and
        // shifting back restores content coordinates.
        if ((scrollX | scrollY) != 0) {
            canvas.translate(scrollX, scrollY);
        }
        if (mBackground != null) {
            mBackground.controller.reckon(this,canvas);
        }
        if ((scrollX | scrollY) != 0) {
            canvas.translate(-scrollX, -scrollY);
        }
        // When the background is already clipped, that same save also covers the content, so
        // exactly one restore matches the one save.
        if (!bClipBack && bClipCont) {
            canvas.save();
            canvas.clipRect(mRect);
        }
        super.draw(canvas);
        if (bClipBack || bClipCont) {
            canvas.restore();
        }
    }

    /**
     * Fills rect with the view's size placed at the scroll offset and asks for both clips.
     * Subclasses may override it to change the rect or return fewer flags.
     */
    protected int setClipRect(Rect rect) {
        rect.set(0, 0, getWidth(), getHeight());
        rect.offsetTo(getScrollX(), getScrollY());
        return NEED_CLIP_BACKGROUND | NEED_CLIP_CONTENT;
    }

    /**
     * Pooled wrapper that pairs a model with its first/last position flags.
     */
    public static class Data {
        public boolean left;
        public boolean right;

        public Object model;

        private static Queue<Data> trashes = new LinkedList<>();
        /**
         * Static pool shared by every list; newModel supplies new wrappers for it.
         */
        private static Recycler<Data> cache = new Recycler<Data>(0xFF) {
            @Override
            protected Data newModel() {
                return new Data();
            }
        };

        private Data() {}

        public static Data obtain(Object model) {
            Data data = cache.obtain();
            data.model = model;
            return data;
        }

        /**
         * Drops the model reference before pooling. The flags are left as they are; setList sets
         * both flags on every entry it keeps.
         */
        public void recycle() {
            model = null;
            cache.recycle(this);
        }

        /**
         * Equal only when both edge flags match and the models are equal, with two null models
         * counting as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Data) {
                if (left != ((Data) obj).left) {
                    return false;
                }
                if (right != ((Data) obj).right) {
                    return false;
                }
                return equalsModel(((Data)obj).model);
            }
            return false;
        }

        private boolean equalsModel(Object o) {
            if (model == null && o == null) {
                return true;
            }
            if (model == null || o == null) {
                return false;
            }
            return model.equals(o);
        }
    }

    /**
     * Remembers the last measured size. When the size changes, it walks the view tree
     * breadth-first and calls forceLayout on every descendant. It skips the root view, which is
     * already being measured.
     */
    private static class ForceLayout {
        private View mView;
        private int mWidth = 0;
        private int mHeight = 0;
        private Queue<View> mQueue;

        public ForceLayout(View view) {
            mView = view;
            mQueue = new LinkedList<>();
        }

        /**
         * Zeroing the cached size makes the next update see a change; requestLayout triggers that
         * measure.
         */
        public void reset() {
            mWidth = mHeight = 0;
            mView.requestLayout();
        }

        public void update(int width, int height) {
            if (mWidth != width || mHeight != height) {
                mWidth = width;
                mHeight = height;
                mQueue.add(mView);
                while(mQueue.size() > 0) {
                    View v = mQueue.remove();
                    if (v instanceof ViewGroup) {
                        for (int i = 0; i < ((ViewGroup) v).getChildCount(); ++i) {
                            View child = ((ViewGroup) v).getChildAt(i);
                            if (child != null) {
                                mQueue.add(child);
                            }
                        }
                    }
                    if (v != mView) {
                        v.forceLayout();
                    }
                }
            }
        }
    }

    /**
     * Binds straight from mDatas and mChecked. An out-of-range position binds null data and shows
     * unchecked.
     */
    private class HorizontalAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new HorizontalButton(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HorizontalButton button = (HorizontalButton) holder.itemView;
            button.doChecked(position >= 0 && position == mChecked);
            button.setData(position >= 0 && position < mDatas.size() ? mDatas.get(position) : null);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }


    /**
     * Item view for one Data. Its width comes from the list's measureWidth and its skin from
     * doSets.
     */
    public class HorizontalButton extends BaseButton {

        private Data mData;
        private WrapperFinder mFinder;


        public HorizontalButton(Context context) {
            super(context);
            mFinder = new WrapperFinder(-1);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position reported by mFinder to onList, and passes the negated
                    // result to playEffect.
                    playEffect(!HorizontalButtons.this.onList(mFinder.getPosition(HorizontalButton.this)));
                }
            });
        }

        public void setData(Data data) {
            mData = data;
        }

        public Data getData() {
            return mData;
        }

        @Override
        protected void doSet() {
            HorizontalButtons.this.doSets(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width ignores the spec: the subclass decides it from this list's measured size
            // and the model. The height follows the spec size.
            int parentWidth = HorizontalButtons.this.getMeasuredWidth();
            int parentHeight = HorizontalButtons.this.getMeasuredHeight();
            int width = HorizontalButtons.this.measureWidth(parentWidth,parentHeight,mData == null ? null : mData.model);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width,height);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Mirrors the press state for drawing, then lets the default handling run so clicks
            // still fire.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    doPressed(true);
                    break;

                case MotionEvent.ACTION_UP:
                    doPressed(false);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    doPressed(false);
                    break;
            }
            return super.onTouchEvent(event);
        }

        @Override
        public View getDecorView() {
            // Delegates to the list, so this is null while the list is detached.
            return HorizontalButtons.this.getDecorView();
        }
    }

    private class HorizontalLayoutManager extends LinearLayoutManager {
        public HorizontalLayoutManager() {
            super(HorizontalButtons.this.getContext(), HORIZONTAL, false);
        }
    }

    private class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildLayoutPosition(view);

            // Only the first item gets the left padding as a leading gap, and only the last gets
            // the right padding as a trailing gap; a single item gets both.
            outRect.set(position == 0 ? mPadding.left : 0, 0,
                    position == mDatas.size() - 1 ? mPadding.right : 0, 0);
        }
    }
}
