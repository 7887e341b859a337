/*
 * Base for RecyclerView adapters that wrap another adapter, holding it as the Wrapper child and
 * passing positions through unchanged.
 */
package com.milavan.cntec.leader.keyboard.view.recycler;

import android.support.v7.widget.RecyclerView;

import com.milavan.cntec.leader.keyboard.view.Wrapper;

public abstract class BaseWrapper extends RecyclerView.Adapter implements Wrapper {

    protected RecyclerView.Adapter mAdapter;

    public BaseWrapper(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public Object getChild() {
        return mAdapter;
    }

    @Override
    public int toChildPosition(int wrapperPosition) {
        // Positions outside the child's range give NO_POSITION; for example, 5 against a five-item
        // child.
        if (wrapperPosition < 0) {
            return NO_POSITION;
        }
        if (wrapperPosition >= mAdapter.getItemCount()) {
            return NO_POSITION;
        }
        return wrapperPosition;
    }
}
