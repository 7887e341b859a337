/*
 * Top service layer that maps numeric keyboard types to goods list and goods detail views and
 * turns navigation requests into queued orders. resetToKeyboardView re-installs the candidates bar
 * and queues type 3 as the input view. onTabClick, forcePopView and pushView become push and pop
 * orders that ControlService applies in sequence.
 */
package com.milavan.cntec.leader.keyboard.service;

import android.view.ViewGroup;

import com.milavan.cntec.leader.keyboard.base.CNGLIMEUtils;
import com.milavan.cntec.leader.keyboard.business.IMEGoodDetailContainerView;
import com.milavan.cntec.leader.keyboard.business.IMEGoodDetailView;
import com.milavan.cntec.leader.keyboard.business.IMEGoodListContainerView;
import com.milavan.cntec.leader.keyboard.business.KeyboardBaseView;

/**
 * 实现业务需求
 */
public class BusinessService extends CoupleService {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void resetToKeyboardView() {
        super.resetToKeyboardView();
        // ControlService calls this from onWindowShown after isShow is set. initCandidatesView
        // sets the bar directly, and the type 3 order queued next runs at once.
        initCandidatesView();
        setInputView(3);
    }

    @Override
    protected KeyboardBaseView onCreateBusinessView(int type) {
        KeyboardBaseView view = null;
        // Types 3 and 13 get full-size layout params, while 4 and 14 get none here; 13 and 14
        // build the same class. Any other type returns null.
        switch (type) {
            case 3:
                view = new IMEGoodListContainerView(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            case 4:
                view = new IMEGoodDetailView(this);
                break;
            case 13:
                view = new IMEGoodDetailContainerView(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            case 14:
                view = new IMEGoodDetailContainerView(this);
                break;
        }
        return view;
    }

    public void onTabClick(int index) {

        // 1 returns to the goods list, the only view below a stacked one (a pushed goods list could
        // never be popped: its canPop is false). 2 is a non-forced pop the current view may refuse
        // through PopControl. Other indexes do nothing.
        if (index == 0) {
            CNGLIMEUtils.openMainApp();
        } else if (index == 1) {
            this.popInputView(false);
        } else if (index == 2) {
            this.popInputView(false);
        }
    }

    public void forcePopView() {
        // A forced pop skips the current view's PopControl check, but still does nothing when no
        // view is stacked.
        this.popInputView(true);
    }

    public void pushView(int keyboardType, String paramJsonString) {
        // paramJsonString is stored on the newly built view before its onCreate runs.
        this.pushInputView(keyboardType, paramJsonString);
    }

    public void onClose() {
        // Hides the keyboard window; ControlService.onWindowHidden then pauses the candidates view
        // and the visible input view.
        this.requestHideSelf(0);
    }
}
