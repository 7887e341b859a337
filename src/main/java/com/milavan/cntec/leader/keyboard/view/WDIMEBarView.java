/*
 * Switches the input-method bar between navigation (1), association (2) and candidate (3) modes,
 * and routes each mode's "release", "list" and "refresh" events to the input-method service or to
 * mode changes. setBarType is the single switching path: it compares against currentType to clean
 * up the mode being left, then runs the hook for the new mode. Lifecycle pause and destroy apply
 * the same cleanup, clearing pre-edit text and cancelling association.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.cntec.leader.keyboard.base.CNGLIMEUtils;
import com.milavan.cntec.leader.keyboard.base.ITool;
import com.milavan.cntec.leader.keyboard.service.ControlService;
import com.milavan.cntec.leader.keyboard.service.WDIMEService;

import java.util.List;

public class WDIMEBarView extends BarView implements ControlService.LifeCycle {

    private static final String TAG = "WDIMEBarView";
    /**
     * Last type given to setBarType, or -1 before the first call, so the first switch pauses only
     * navigation.
     */
    private int currentType = -1;

    public WDIMEBarView(Context context) {
        super(context);
    }


    @Override
    protected boolean isHigher() {
        return false;
    }


    @Override
    public void setBarType(int type) {
        super.setBarType(type);
        // The type is recorded after super has applied it. A previous candidate or association
        // type, then navigation, is paused before the new type's resume hook runs.
        if (currentType == 3 && type != 3) {
            onCandidatePause();
        } else if (currentType == 2 && type != 2) {
            onAssociationPause();
        }
        // Updated before the resume hook runs, so a hook that calls setBarType again compares
        // against the new type.
        currentType = type;
        onNavigationPause();
        dispatchBarType(type);
    }

    // 1 = navigation, 2 = association, 3 = candidate
    private void dispatchBarType(int type) {
        switch (type) {
            case 2:
                onAssociationResume();
                break;
            case 1:
                onNavigationResume();
                break;
            case 3:
                onCandidateResume();
                break;
        }
    }

    private void onNavigationPause() {
    }

    private void onNavigationResume() {
    }

    private void onCandidateResume() {

    }

    private void onAssociationResume() {

    }

    @Override
    protected boolean onNavigation(String type, String text) {
        // Always reports the event as handled. A release with "finish" closes the service; no bar
        // type is changed.
        switch (type) {
            case "release":
                if (TextUtils.equals(text, "finish")) {
                    WDIMEService.getService().onClose();
                    break;
                }
                // any other release text is handled like a list selection
            case "list":
                // Text that is not a number becomes -1 and fails the range check. For example, "2"
                // with five tools opens tab 2, while "7" is ignored.
                int position = CNGLIMEUtils.safeInt(text, -1);
                List<ITool> data = getNavigationView().getData();
                if (data != null && position >= 0 && position < data.size()) {
                    onTabClick(position, data.get(position));
                }
                break;
        }
        return true;
    }

    @Override
    protected boolean onCandidate(String type, String text) {
        switch (type) {
            case "release":
                if (TextUtils.equals(text, "diction")) {
                    break;
                }
                // any other release text is handled like a list/refresh event
            case "list":
            case "refresh":
                // Only the text "refresh" loads more, whatever the event type, so a "refresh"
                // event with other text does nothing.
                if (TextUtils.equals(text, "refresh")) {
                    loadMoreCandidate();
                }
                break;
        }
        return true;
    }

    private void loadMoreCandidate() {

    }

    @Override
    protected boolean onAssociation(String type, String text) {
        // List and refresh events are accepted but do nothing here; only a release with "close"
        // acts.
        switch (type) {
            case "list":
            case "refresh":
                break;
            case "release":
                if (TextUtils.equals(text, "close")) {
                    // showNavigation then clears pre-edit and sets type 1, which from type 2 also
                    // runs onAssociationPause.
                    cancelAssociation();
                    showNavigation();
                }
                break;
        }
        return true;
    }

    private void onTabClick(int position, ITool tool) {
        // Only the position reaches the service.
        WDIMEService.getService().onTabClick(position);
    }

    public void setPreEdit(final String txt) {

    }

    public void clearPreEdit() {

    }

    public void selectAssociation(String text) {
    }

    public void showAssociation() {
    }

    public void cancelAssociation() {
    }

    public void showNavigation() {
        clearPreEdit();
        setBarType(1);
    }

    /**
     * Clears pre-edit and shows association without calling setBarType, so currentType keeps its
     * old value.
     */
    public void clearCandidate() {
        clearPreEdit();
        showAssociation();
    }

    private void onCandidatePause() {
        clearPreEdit();
    }

    private void onAssociationPause() {
        cancelAssociation();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // Runs whatever the current bar type is, unlike the per-type pauses in setBarType.
        clearPreEdit();
        cancelAssociation();
    }

    @Override
    public void onDestroy() {
        clearPreEdit();
        cancelAssociation();
    }
}
