package com.milavan.cntec.leader.keyboard.view;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports list changes item by item: onPreChanged keeps a copy of the old list, onChanged compares
 * it with the new one (sameItem: the same entry, sameData: unchanged contents) and notifies the
 * adapter of the differences only.
 */
public abstract class NotifyManager<T> {
    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mAdapter;
    private List<T> mOld;

    public NotifyManager(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.mRecyclerView = recyclerView;
        this.mAdapter = adapter;
    }

    protected abstract boolean sameItem(T oldItem, T newItem);

    protected abstract boolean sameData(T oldItem, T newItem);

    public void onPreChanged(List<T> old) {
        mOld = old == null ? new ArrayList<T>() : new ArrayList<T>(old);
    }

    public void onChanged(List<T> now) {
        if (mOld == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        final List<T> before = mOld;
        final List<T> after = now == null ? new ArrayList<T>() : new ArrayList<T>(now);
        mOld = null;
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return before.size();
            }

            @Override
            public int getNewListSize() {
                return after.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return sameItem(before.get(oldPosition), after.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return sameData(before.get(oldPosition), after.get(newPosition));
            }
        }).dispatchUpdatesTo(mAdapter);
    }

    /**
     * Scrolls so that position starts offset pixels from the start; stop first ends a fling in
     * progress.
     */
    public void scrollToPositionWithOffset(boolean stop, int position, int offset) {
        if (stop) {
            mRecyclerView.stopScroll();
        }
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, offset);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }
}
