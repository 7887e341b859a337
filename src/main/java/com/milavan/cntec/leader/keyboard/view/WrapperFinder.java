/*
 * Finds an item view's position within a chosen adapter of a chain of wrapped adapters.
 * getPosition climbs from the view to the nearest RecyclerView or AdapterView and takes the outer
 * adapter and position. It then walks inward through Wrapper adapters, converting the position at
 * each level, until an adapter matches. An adapter matches either by identity with a given target,
 * or by class name after skipping a given number of earlier matches. A null view, no list parent
 * or an out-of-range conversion yields -1.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

public class WrapperFinder {

    private String mName;
    private Object mTarget;
    private int mIndex;

    private WrapperFinder(Object target, Class cls, int index) {
        /**
         * curry and simplify
         * @see WrapperFinder#getPosition(View)
         */
        mTarget = target;
        // A null name lets every adapter in the chain match, so WrapperFinder(int) selects purely
        // by depth.
        mName = cls == null ? null : cls.getName();
        mIndex = index;
    }

    public WrapperFinder(Object adapter) {
        this(adapter, null, 0);
    }

    public WrapperFinder(Class cls, int index) {
        this(null, cls, index);
    }

    public WrapperFinder(Class cls) {
        this(null, cls, 0);
    }

    public WrapperFinder(int index) {
        this(null, null, index);
    }

    public int getPosition(View child) {
        int adapterPosition = -1;
        Object adapter = null;
        // A null view leaves the adapter null, so the second loop exits at once and -1 is
        // returned.
        if (child == null) {
            //nothing to do
        } else {
            ViewParent parent;
            View savechild = child;
            while (true) {
                parent = savechild.getParent();
                if (parent instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) parent;
                    adapterPosition = recyclerView.getChildAdapterPosition(savechild);
                    adapter = recyclerView.getAdapter();
                    // The position is reset to -1 whenever either part is missing, so the inward
                    // walk starts only from a complete pair.
                    if (adapterPosition == -1 || adapter == null) {
                        adapterPosition = -1;
                    }
                    break;
                } else if (parent instanceof AdapterView) {
                    AdapterView adapterView = (AdapterView) parent;
                    adapterPosition = adapterView.getPositionForView(savechild);
                    adapter = adapterView.getAdapter();
                    if (adapterPosition == -1 || adapter == null) {
                        adapterPosition = -1;
                    }
                    break;
                } else if (parent instanceof View) {
                    savechild = (View) parent;
                    continue;
                } else {
                    break;
                }
            }
        }

        int skipNum = 0;
        // The skip count applies only to name matching; with a target adapter, identity alone
        // decides.
        if (mTarget == null) {
            skipNum = mIndex;
        }

        int adapterStackPosition = adapterPosition;
        Object adapterStack = adapter;
        while (true) {
            if (adapterStackPosition == -1 || adapterStack == null) {
                break;
            } else if (mTarget != null) {
                if (mTarget == adapterStack) {
                    return adapterStackPosition;
                }
            } else if (mName == null || mName.equals(adapterStack.getClass().getName())) {
                if (skipNum == 0) {
                    return adapterStackPosition;
                } else {
                    skipNum--;
                }
            }


            // Wrappers hand over their child and the converted position. A NO_POSITION conversion
            // ends the walk on the next pass.
            if (adapterStack instanceof Wrapper) {
                Wrapper wrapper = (Wrapper) adapterStack;
                adapterStackPosition = wrapper.toChildPosition(adapterStackPosition);
                adapterStack = wrapper.getChild();
            } else {
                // Reaching a non-Wrapper adapter without a match ends the chain, so -1 is
                // returned.
                if (skipNum >= 0) {
                    adapterStackPosition = -1;
                } else {
                    adapterStack = null;
                }
            }

        }
        return adapterStackPosition;
    }
}
