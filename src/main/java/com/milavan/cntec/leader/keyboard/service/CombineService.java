/*
 * Supplies ControlService with one shared CustomBarView as the candidates view for every type and
 * delegates input-view creation to onCreateBusinessView. It registers with KeyboardManager in
 * onCreate and unregisters in onDestroy. Each keyboard change notification closes popups.
 */
package com.milavan.cntec.leader.keyboard.service;

import android.view.View;

import com.milavan.cntec.leader.keyboard.business.KeyboardBaseView;
import com.milavan.cntec.leader.keyboard.view.CustomBarView;
import com.milavan.cntec.leader.keyboard.view.WDIMEKeyboardView;

public abstract class CombineService extends ControlService implements KeyboardManager.OnKeyboardChangedListener {

    /**
     * Created once in onCreate and returned for every candidates type, so any candidates order
     * gets this same instance.
     */
    protected CustomBarView mWDIMEBarView;

    @Override
    public void onCreate() {
        super.onCreate();
        this.mWDIMEBarView = new CustomBarView(this);
        KeyboardManager.addChangedListener(this, this);


    }

    @Override
    public void onDestroy() {
        KeyboardManager.removeChangedListener(this, this);
        super.onDestroy();
    }

    @Override
    public void onKeyboardChanged() {
        this.closeWholePopup(false);
    }


    @Override
    public void onScrollTypeChanged() {

    }

    @Override
    protected View onCreateCandidatesView(int type) {
        return this.mWDIMEBarView;
    }

    @Override
    protected void setCreateCandidatesViewPop(Boolean pop) {
        // Shows the bar's back control while pushed views are stacked; ControlService passes
        // !viewStack.empty().
        this.mWDIMEBarView.showBack(pop);
    }

    @Override
    protected KeyboardBaseView onCreateInputView(int type) {
        // Used for both input-view and push orders, so each push gets a new instance from here.
        return this.onCreateBusinessView(type);
    }

    protected abstract KeyboardBaseView onCreateBusinessView(int type);

    @Override
    protected void setKeyboardAction(WDIMEKeyboardView.KeyboardAction keyboardAction) {

    }

    @Override
    protected void setKeyboardType(WDIMEKeyboardView.KeyboardType keyboardType) {

    }

}
