/*
 * A grid of keyboard-style buttons built on a RecyclerView whose GridLayoutManager has
 * measureWidth() spans, with each item spanning its Data.width. setList wraps each model in a
 * pooled Data, sizes it through measureWidth(Object) and packs the items into rows, widening items
 * so every row but the last fills all spans. It also marks which row edges each item touches. The
 * adapter binds those Data objects and the checked position to VerticalButton children. After
 * diff() is called, list and checked changes go through a NotifyManager instead of full refreshes.
 * ForceLayout re-lays-out every descendant when this view's size changes, and draw() clips and
 * paints an optional background that stays fixed while the content scrolls.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.cntec.leader.keyboard.base.BaseButton;
import com.milavan.cntec.leader.keyboard.base.Recycler;
import com.milavan.cntec.leader.keyboard.util.RectUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class VerticalButtons extends RefreshView {

    /**
     * Bit flags returned by setClipRect; draw() clips before the background when the first is set,
     * and only before the children when just the second is set.
     */
    protected static final int NEED_CLIP_BACKGROUND = 1;
    protected static final int NEED_CLIP_CONTENT = 2;

    /**
     * Remembers the last measured size so the whole child tree is forced to lay out again only
     * when that size really changes.
     */
    private static class ForceLayout {

        private int mWidth;
        private int mHeight;
        private View mView;
        private Queue<View> mQueue;

        public ForceLayout(View view) {

            mWidth = 0;
            mHeight = 0;
            mView = view;
            mQueue = new LinkedList<>();
        }

        /**
         * Zeroing the stored size makes the next update() see a change, so the next measure pass
         * always reaches every descendant.
         */
        public void reset() {

            mWidth = 0;
            mHeight = 0;
            mView.requestLayout();
        }

        /**
         * Walks the tree breadth-first with the queue. Child heights come from
         * measureHeight(getMeasuredHeight()) rather than from their measure specs, so without
         * forceLayout they could keep a stale cached size.
         */
        public void update(int width, int height) {

            if (mWidth != width || mHeight != height) {

                mWidth = width;
                mHeight = height;

                mQueue.add(mView);
                while (mQueue.size() > 0) {

                    View view = mQueue.remove();

                    if (view instanceof ViewGroup) {

                        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                            View child = ((ViewGroup) view).getChildAt(i);
                            if (child != null) {

                                mQueue.add(child);
                            }
                        }
                    }

                    // The root is skipped because it is already being measured when onMeasure
                    // calls this.
                    if (view != mView) {

                        view.forceLayout();
                    }
                }
            }
        }
    }

    public static class Tools {

        /**
         * Scratch rects and finder shared by every call and every instance, to avoid allocating
         * during scroll computation.
         */
        private static Rect parent = new Rect();
        private static Rect child = new Rect();
        private static WrapperFinder finder = new WrapperFinder(RecyclerView.NO_POSITION);

        /**
         * Returns the zero-based grid row of the view's adapter position, or of the last item when
         * view is null, and -1 when no position is found. It sums the span sizes up to and
         * including that position, which matches the grid because setList fills every row but the
         * last.
         */
        private static int getRow(RecyclerView list, View view) {

            int position = view == null ? list.getAdapter().getItemCount() - 1 : finder.getPosition(view);
            if (position == RecyclerView.NO_POSITION) {

                return -1;
            }

            GridLayoutManager manager = (GridLayoutManager) list.getLayoutManager();

            int count = manager.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();

            int sum = 0;
            for (int i = 0; i <= position; i++) {

                sum += lookup.getSpanSize(i);
            }
            // Rounds the span sum up to whole rows, minus one. With 4 spans and sizes 2,2,3,
            // position 2 gives sum 7, so row 7/4 = 1; a sum of exactly 8 gives 2 - 1 = 1.
            return sum / count - (sum % count == 0 ? 1 : 0);
        }

        /**
         * Estimates how many pixels of content lie above (top) or below (bottom) the visible area,
         * assuming every row is as tall as the first visible child. The result is clamped to 0 and
         * is 0 when the list has no children.
         */
        public static int computeScroll(boolean top, VerticalButtons buttons) {

            int extra = 0;

            RecyclerView list = (RecyclerView) buttons.getNestedChild();
            if (list.getChildCount() > 0) {

                if (top) {

                    View view = list.getChildAt(0);

                    int row = getRow(list, view);
                    // Each loop body always breaks, so it runs at most once and only when the row
                    // was found.
                    while (row >= 0) {

                        RectUtil.measure(list, parent);
                        RectUtil.measure(view, child);
                        // For example, with the list top at 0, the first child in row 2 at top -40
                        // and rows 100 high, extra = 0 + 200 + 40 = 240.
                        extra = parent.top + row * child.height() - child.top;
                        if (extra <= 0) {

                            extra = 0;
                            break;
                        }
                        break;
                    }
                } else {

                    View view = list.getChildAt(0);

                    int top1 = getRow(list, null);
                    int top2 = getRow(list, view);
                    while (top1 >= 0 && top2 >= 0) {

                        RectUtil.measure(list, parent);
                        RectUtil.measure(view, child);
                        // This is the projected bottom of the last row minus the list's bottom.
                        // For example, with child top -40, height 100, last row 5, first visible
                        // row 2, list top 0 and height 300: -40 + 4*100 - 300 = 60.
                        extra = child.top + (top1 + 1 - top2) * child.height() - parent.top - parent.height();
                        if (extra <= 0) {

                            extra = 0;
                        }
                        break;
                    }
                }
            }

            return extra;
        }
    }

    /**
     * One grid cell: its model, its span width and whether it touches the left, top, right or
     * bottom edge of the grid. Instances are pooled, so they come only from obtain().
     */
    public static class Data {

        /**
         * Entries being replaced during setList; they are recycled only after the new list has
         * been handed to the adapter or NotifyManager.
         */
        private static Queue<Data> trashes = new LinkedList<>();
        private static Recycler<Data> cache = new Recycler<Data>(255) {
            @Override
            protected Data newModel() {
                return new Data();
            }
        };

        /**
         * The span count for this item; setList overwrites it and the edge flags on every entry
         * before use, so recycle() does not clear them.
         */
        public int width;
        public boolean left;
        public boolean top;
        public boolean right;
        public boolean bottom;
        public Object model;

        private Data() {
        }

        public static Data obtain(Object model) {

            Data data = cache.obtain();
            data.model = model;
            return data;
        }

        public void recycle() {

            model = null;
            cache.recycle(this);
        }

        /**
         * Two entries are equal only when width, all four edge flags and the model match.
         * NotifyManager uses this to detect content changes.
         */
        @Override
        public boolean equals(Object obj) {

            if (obj instanceof Data) {

                if (width != ((Data) obj).width) {

                    return false;
                }
                if (left != ((Data) obj).left) {

                    return false;
                }
                if (top != ((Data) obj).top) {

                    return false;
                }
                if (right != ((Data) obj).right) {

                    return false;
                }
                if (bottom != ((Data) obj).bottom) {

                    return false;
                }

                if (!equalsModel(((Data) obj).model)) {

                    return false;
                }

                return true;
            }
            return false;
        }

        private boolean equalsModel(Object model) {

            if (this.model == null && model == null) {

                return true;
            }
            if (this.model != null && model != null) {

                return this.model.equals(model);
            }
            return false;
        }
    }

    private class VerticalLayoutManager extends GridLayoutManager {

        public VerticalLayoutManager() {

            // The span count is read once here, so later changes to measureWidth() do not reach
            // this manager.
            super(getContext(), measureWidth());
            setSpanSizeLookup(new SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Positions outside mDatas span 0.
                    return position >= 0 && position < mDatas.size() ? mDatas.get(position).width : 0;
                }
            });
        }
    }

    private class VerticalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new RecyclerView.ViewHolder(new VerticalButton(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            VerticalButton button = (VerticalButton) holder.itemView;

            boolean checked = position >= 0 && position == mChecked;
            button.doChecked(checked);

            Data data = position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
            button.setData(data);
        }

        @Override
        public int getItemCount() {

            return mDatas.size();
        }

        /**
         * Using the span width as the view type keeps holders from being reused between items of
         * different widths.
         */
        @Override
        public int getItemViewType(int position) {

            return position >= 0 && position < mDatas.size() ? mDatas.get(position).width : 0;
        }
    }

    public class VerticalButton extends BaseButton {

        private Data mData;
        private WrapperFinder mFinder = new WrapperFinder(RecyclerView.NO_POSITION);

        public VerticalButton(Context context) {
            super(context);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The adapter position found for this button is passed to onList, and the
                    // negated result goes to playEffect.
                    playEffect(!onList(mFinder.getPosition(VerticalButton.this)));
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

            doSets(this);
        }

        /**
         * Width comes from the grid's measure spec, while height is derived from the container's
         * current measured height.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, measureHeight(VerticalButtons.this.getMeasuredHeight()));
        }

        @Override
        public View getDecorView() {

            return VerticalButtons.this.getDecorView();
        }

        /**
         * Pressed state follows down, up and cancel, and the event is still passed to super so
         * click handling keeps working.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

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
    }

    /**
     * Adapter position of the checked button, or NO_POSITION.
     */
    private int mChecked;
    private List<Data> mDatas;
    private ForceLayout mLayout;
    /**
     * Null until diff() is called; every update path checks it to pick targeted notifications over
     * notifyDataSetChanged.
     */
    private NotifyManager<Data> mNotify;

    private BaseButton.BaseDrawable mBackground;

    private Rect mRect;

    public VerticalButtons(Context context) {
        super(context);

        // A ViewGroup skips draw() by default, and the background in draw() needs it.
        setWillNotDraw(false);
        mChecked = RecyclerView.NO_POSITION;
        mDatas = new ArrayList<>();

        mLayout = new ForceLayout(this);

        mRect = new Rect();

        RecyclerView list = new RecyclerView(getContext());
        list.setOverScrollMode(ViewCompat.OVER_SCROLL_NEVER);
        list.setLayoutManager(new VerticalLayoutManager());
        list.setAdapter(new VerticalAdapter());

        addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Turns off item animations and routes later updates through a NotifyManager. Items count as
     * the same when their models are equal, and as unchanged when width and edges also match.
     */
    public void diff() {

        RecyclerView list = (RecyclerView) getNestedChild();
        list.setItemAnimator(null);
        mNotify = new NotifyManager<Data>(list, list.getAdapter()) {
            @Override
            protected boolean sameItem(Data old, Data current) {

                if (old == null && current == null) {
                    return true;
                }
                if (old == null || current == null) {
                    return false;
                }

                return old.equalsModel(current.model);
            }

            @Override
            protected boolean sameData(Data old, Data current) {

                if (old == null && current == null) {
                    return true;
                }
                if (old == null || current == null) {
                    return false;
                }

                return old.equals(current);
            }
        };
    }

    protected abstract int measureWidth();

    protected abstract int measureHeight(int height);

    protected abstract int measureWidth(Object data);

    protected abstract boolean onList(int position);

    protected abstract void doSets(final BaseButton button);

    public View getDecorView() {

        if (!ViewCompat.isAttachedToWindow(this)) {

            return null;
        }

        return getRootView();
    }

    /**
     * With diff() active, only the old and new positions are rebound, and only when they lie
     * inside the adapter's range; otherwise the whole list is refreshed.
     */
    public void setChecked(int value) {

        int old = mChecked;

        mChecked = value;
        if (old != mChecked) {

            RecyclerView list = (RecyclerView) getNestedChild();

            RecyclerView.Adapter adapter = list.getAdapter();
            if (mNotify != null) {

                int count = adapter.getItemCount();
                if (old >= 0 && old < count) {

                    adapter.notifyItemChanged(old);
                }
                if (mChecked >= 0 && mChecked < count) {

                    adapter.notifyItemChanged(mChecked);
                }
            } else {

                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setList(List list) {

        setList(list, true);
    }

    /**
     * A null list leaves the data untouched and only scrolls to the top. Otherwise, scroll=true
     * replaces the items and scrolls to the top, while scroll=false keeps the current models and
     * appends the new ones after them.
     */
    public void setList(List list, boolean scroll) {

        RecyclerView WHListView = (RecyclerView) getNestedChild();

        if (list == null) {

            if (mNotify != null) {

                mNotify.scrollToPositionWithOffset(true, 0, 0);
            } else {

                WHListView.scrollToPosition(0);
            }
        } else {

            if (mNotify != null) {

                // The NotifyManager gets the current entries before any of them are removed or
                // replaced.
                mNotify.onPreChanged(mDatas);
            }

            if (scroll) {

                Data.trashes.addAll(mDatas);
                mDatas.clear();
            } else {
                // The old entries are laid out again below; fresh copies keep the diff's snapshot.
                for (int i = 0; i < mDatas.size(); i++) {
                    Data old = mDatas.get(i);
                    Data.trashes.add(old);
                    mDatas.set(i, Data.obtain(old.model));
                }
            }

            // Null models are skipped, so they never take a cell.
            for (Object data : list) {

                if (data == null) {

                    continue;
                }

                mDatas.add(Data.obtain(data));
            }

            // Widths are measured again for every entry, including kept ones, because the row
            // packing below changes them.
            for (Data data : mDatas) {

                data.width = measureWidth(data.model);
            }

            // Split items into rows and hand leftover row space to the narrowest items
            int start = 0;
            // With 4 spans and widths 1,2,2,1, the first row fits 1 and 2 and has 1 span left,
            // which goes to the narrowest item, giving 2,2. The last row 2,1 keeps its leftover
            // span, so its final item is not marked right.
            while (start < mDatas.size()) {

                int area = measureWidth() - mDatas.get(start).width;
                int index = start;
                while (++index < mDatas.size()) {

                    int next = mDatas.get(index).width;
                    if (area < next) {

                        break;
                    }

                    area -= next;
                }

                // The inner loop stops one past the last item that fits, so this steps back to
                // that item.
                index--;
                // Only full rows are widened; the last row keeps its gap. Each pass grows the
                // narrowest item, and the earliest one wins ties.
                if (index != mDatas.size() - 1) {

                    while (area > 0) {

                        int small = start;
                        for (int pos = small + 1; pos <= index; pos++) {

                            if (mDatas.get(pos).width < mDatas.get(small).width) {

                                small = pos;
                            }
                        }

                        mDatas.get(small).width++;
                        area--;
                    }
                }

                for (int pos = start; pos <= index; pos++) {

                    Data data = mDatas.get(pos);
                    data.left = pos == start;
                    data.top = start == 0;
                    // An item touches the right edge only if it ends its row and that row has no
                    // leftover spans.
                    data.right = pos == index && area == 0;
                    data.bottom = index == mDatas.size() - 1;
                }
                start = index + 1;
            }

            if (mNotify != null) {

                mNotify.onChanged(mDatas);

                if (scroll) {

                    mNotify.scrollToPositionWithOffset(true, 0, 0);
                }
            } else {

                if (scroll) {

                    WHListView.scrollToPosition(0);
                }

                WHListView.getAdapter().notifyDataSetChanged();
            }

            // Old entries are recycled only after the adapter or NotifyManager has received the
            // new list, so the pool cannot hand them out while still listed.
            while (Data.trashes.size() > 0) {

                Data.trashes.remove().recycle();
            }
        }
    }

    public void setBackground(BaseButton.BaseDrawable drawable) {

        mBackground = drawable;
        invalidate();
    }

    /**
     * Lets subclasses force the next measure pass to re-lay-out every descendant even when the
     * size is unchanged.
     */
    protected void resetLayout() {

        mLayout.reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Descendants are flagged before super.onMeasure so they measure again in this same pass.
        mLayout.update(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * By default the clip rect is the view's own bounds, moved to the scroll offset so it covers
     * the visible area, and both kinds of clipping are requested. Subclasses can override either.
     */
    protected int setClipRect(Rect rect) {

        rect.set(0, 0, getWidth(), getHeight());
        rect.offsetTo(getScrollX(), getScrollY());

        return NEED_CLIP_BACKGROUND | NEED_CLIP_CONTENT;
    }

    @Override
    public void draw(Canvas canvas) {

        int clipBg = 0;
        int clipChild = 0;
        int clip = setClipRect(mRect);
        if ((clip & NEED_CLIP_BACKGROUND) != 0) {

            clipBg = 1;
        }
        if ((clip & NEED_CLIP_CONTENT) != 0) {

            clipChild = 1;
        }
        // Clipping here also limits the background; otherwise only the children are clipped,
        // further down.
        if (clipBg != 0) {

            canvas.save();
            canvas.clipRect(mRect);
        }

        // Translating by the scroll offset keeps the background fixed in the visible area while
        // the content scrolls.
        int offsetX = getScrollX();
        int offsetY = getScrollY();
        if (offsetX != 0 || offsetY != 0) {

            canvas.translate(offsetX, offsetY);
        }
        if (mBackground != null) {

            mBackground.controller.reckon(this, canvas);
        }
        if (offsetX != 0 || offsetY != 0) {

            canvas.translate(-offsetX, -offsetY);
        }

        if (clipBg == 0 && clipChild != 0) {

            canvas.save();
            canvas.clipRect(mRect);
        }
        super.draw(canvas);

        // In both clip cases exactly one save() happened, so a single restore balances it.
        if (clipBg != 0 || clipChild != 0) {

            canvas.restore();
        }
    }
}
