/*
 * Keeps one int or boolean flag in step across a set of buttons inside a view tree. doRegister
 * tags a button with the restraint's key and applies the current flag to it. A later doFlag with a
 * new value walks the tree under the root breadth-first and reapplies the flag to each BaseButton
 * still tagged with this restraint. Subclasses define what applying a flag means through the
 * abstract doFlag(BaseButton, ...).
 */
package com.milavan.cntec.leader.keyboard.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.Queue;

public class FlagRestraint {

    /**
     * This counter is shared by both restraint kinds, so every instance of either kind gets a
     * distinct key string.
     */
    private static int tag = 0;

    public static abstract class IntRestraint {

        private String mTag;
        private View mRoot;
        private Queue<View> mQueue;

        public int mFlag;

        public IntRestraint(View root, int flag) {
            mFlag = flag;
            // The key scopes tags to each instance, so a button registered with two restraints
            // holds a tag for each.
            mTag = String.valueOf(++tag);
            mRoot = root;
            mQueue = new LinkedList<>();
        }

        /**
         * Returns the same button, letting a caller register it inline.
         */
        public BaseButton doRegister(BaseButton button) {
            TagUtil.put(button, mTag, this);
            doFlag(button, mFlag);
            return button;
        }

        public void doFlag(int flag) {
            // Passing the current value again does nothing, and no tree walk happens.
            if (mFlag == flag) {
                return;
            }
            mFlag = flag;

            // With a null root only the new value is recorded, and registered buttons keep the old
            // flag until they are registered again.
            if (mRoot != null) {
                mQueue.add(mRoot);
                // The queue is empty after each walk, so reusing it across calls carries nothing
                // over.
                while (mQueue.size() > 0) {
                    View v = mQueue.remove();
                    if (v instanceof ViewGroup) {
                        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                            View child = ((ViewGroup) v).getChildAt(i);
                            if (child != null) {
                                mQueue.add(child);
                            }
                        }
                    }
                    if (v instanceof BaseButton) {
                        // The identity check skips buttons that belong to another restraint or
                        // were never registered; buttons outside the root's tree are never reached
                        // at all.
                        if (TagUtil.get(v, mTag) == this) {
                            doFlag((BaseButton) v, mFlag);
                        }
                    }
                }
            }
        }

        protected abstract void doFlag(BaseButton button, int flag);
    }

    public static abstract class BooleanRestraint {

        private String mTag;
        private View mRoot;
        private Queue<View> mQueue;

        public boolean mFlag;

        public BooleanRestraint(View root, boolean flag) {
            mFlag = flag;
            mTag = String.valueOf(++tag);
            mRoot = root;
            mQueue = new LinkedList<>();
        }

        public BaseButton doRegister(BaseButton button) {
            TagUtil.put(button, mTag, this);
            doFlag(button, mFlag);
            return button;
        }

        /**
         * Runs the same walk as the int version, for a boolean flag.
         */
        public void doFlag(boolean flag) {
            if (mFlag == flag) {
                return;
            }
            mFlag = flag;

            if (mRoot != null) {
                mQueue.add(mRoot);
                while (mQueue.size() > 0) {
                    View v = mQueue.remove();
                    if (v instanceof ViewGroup) {
                        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                            View child = ((ViewGroup) v).getChildAt(i);
                            if (child != null) {
                                mQueue.add(child);
                            }
                        }
                    }
                    if (v instanceof BaseButton) {
                        if (TagUtil.get(v, mTag) == this) {
                            doFlag((BaseButton) v, mFlag);
                        }
                    }
                }
            }
        }

        protected abstract void doFlag(BaseButton button, boolean flag);
    }
}
