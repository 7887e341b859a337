/*
 * Wraps the input and candidates areas in fixed container views, so later view changes only swap
 * children. onCreate builds the two groups and registers them through the superclass setters. From
 * then on, the overridden setInputView and setCandidatesView route each view passed in, including
 * those from ControlService, into the matching group's setView instead of replacing the window's
 * view.
 */
package com.milavan.cntec.leader.keyboard.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.cntec.leader.keyboard.view.TouchLayout;
import com.milavan.cntec.leader.keyboard.view.WDIMEKeyboardView;

/**
 * 仅仅实现视图的组装
 */

public class AnimationService extends MergeService {
    private View mCandidatesGroup;
    private View mInputGroup;

    @Override
    public void onCreate() {
        super.onCreate();
        // Before these assignments both fields are null, so any setInputView or setCandidatesView
        // reached during super.onCreate fails the instanceof test and is dropped.
        this.mCandidatesGroup = new CandidatesGroup(this);
        this.mInputGroup = new InputGroup(this);
        // super is needed here because calling the overridden setters would try to nest each group
        // inside itself.
        super.setInputView(mInputGroup);
        super.setCandidatesView(mCandidatesGroup);
    }

    @Override
    public void setCandidatesView(View view) {
        if (this.mCandidatesGroup instanceof AnimationGroup) {
            ((AnimationGroup) this.mCandidatesGroup).setView(view);
        }
    }

    @Override
    public void setInputView(View view) {
        if (this.mInputGroup instanceof AnimationGroup) {
            ((AnimationGroup) this.mInputGroup).setView(view);
        }
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
    }

    private interface AnimationGroup {
        void setView(View view);

        void resetView();
    }

    private static class CandidatesGroup extends TouchLayout implements AnimationGroup {
        public CandidatesGroup(Context context) {
            super(context);
        }

        @Override
        public void setView(View view) {
            // Every child is removed before the add, so the group holds at most one view. The
            // added view must have no parent, which is why ControlService detaches reused views
            // before handing them over.
            while (this.getChildCount() > 0) {
                this.removeViewAt(0);
            }
            this.addView(view);
        }

        @Override
        public void resetView() {
        }
    }

    private static class InputGroup extends TouchLayout implements AnimationGroup {
        private ViewGroup mContainer;

        public InputGroup(Context context) {
            super(context);
            // The extra container is InputGroup's only direct child, and setView swaps views
            // inside it, so the group's own child list stays fixed.
            this.mContainer = new TouchLayout(this.getContext());
            this.addView(this.mContainer);
        }

        @Override
        public void setView(View view) {
            while (this.mContainer.getChildCount() > 0) {
                this.mContainer.removeViewAt(0);
            }
            this.mContainer.addView(view);
        }

        private WDIMEKeyboardView getKeyboard() {
            return null;
        }

        @Override
        public void resetView() {
        }
    }
}
