/*
 * Stacks the candidates view above the input view in one vertical layout and hands that single
 * layout to the framework as the input view. Calls to setCandidatesView and setInputView are
 * redirected into the layout, so the framework only ever receives the wrapper. A touch-down
 * anywhere in it first calls closeOtherPopup(true). After a configuration change the wrapper is
 * detached from its old parent and installed again.
 */
package com.milavan.cntec.leader.keyboard.service;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

public abstract class MergeService extends BusinessService {

    private MergeGroup mGroup;


    @Override public void onCreate() {
        super.onCreate();
        // The dispatch override runs the close before any child sees the down event. Later events
        // of the same gesture pass through untouched.
        mGroup = new MergeGroup(this){
            @Override public boolean dispatchTouchEvent(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN){

                    closeOtherPopup(true);
                }
                return super.dispatchTouchEvent(ev);
            }
        };
        super.setInputView(mGroup);
    }


    @Override public void setCandidatesView(View view) {
        mGroup.setCandidatesView(view);
    }


    @Override public void setInputView(View view) {
        mGroup.setInputView(view);
    }


    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A view can have only one parent, so the wrapper must leave its old container before
        // super.setInputView adds it again.
        ViewParent parent = mGroup.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            vg.removeView(mGroup);
        }

        super.setInputView(mGroup);
    }

    private static class MergeGroup extends LinearLayout {


        private View mCandidates;
        private View mInput;


        public MergeGroup(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
        }


        public void setCandidatesView(View view) {
            if (mCandidates != null) {
                removeView(mCandidates);
            }
            mCandidates = view;
            // Index 0 keeps the candidates on top even when the input view was added first. A
            // replaced view is removed before the new one goes in, so each slot holds at most one
            // child.
            addView(mCandidates, 0);
        }


        public void setInputView(View view) {
            if (mInput != null) {
                removeView(mInput);
            }
            mInput = view;
            addView(mInput);
        }

    }

}
