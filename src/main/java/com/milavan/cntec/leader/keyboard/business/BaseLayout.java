/*
 * Keyboard root layout that joins the service lifecycle and config rebuilds, and sizes itself from
 * the screen rather than from its parent. Its measured width is always the display width. Its
 * height is that width times a ratio chosen by orientation and by the isHigher flag. initLayout
 * requests a new layout pass so that a changed ratio takes effect.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.cntec.leader.keyboard.base.ConfigBatch;
import com.milavan.cntec.leader.keyboard.base.LayoutUtil;
import com.milavan.cntec.leader.keyboard.service.ControlService;
import com.milavan.cntec.leader.keyboard.view.TouchLayout;

public class BaseLayout extends TouchLayout implements ControlService.LifeCycle, ControlService.ConfigRebuild, ConfigBatch.ConfigBatchEvent {
    private boolean isHigher;

    public BaseLayout(Context context) {
        super(context);
        init();
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        isHigher = false;
        // Every constructor path hands this view to ConfigBatch once the flag has been reset.
        ConfigBatch.config(this);
    }

    public boolean isHigher(){
        return isHigher;
    }
    @Override
    public void onCreate() {

    }

    @Override
    public void initSkin(boolean byPreload) {
    }

    @Override
    public void initLayout(boolean byPreload) {
        requestLayout();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int height = (int) ((float)width * ratio());
        // Both specs are EXACTLY, so any size the parent offers is ignored. Example: a width of
        // 1080 px and a ratio of 0.5 give a height of 540 px.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Each multiplier scales the portrait or landscape factor from LayoutUtil. A subclass can
     * override this method to change only the height.
     */
    protected float ratio(){
        if (!isHigher){
            return LayoutUtil.isPortrait(getContext()) ? (0.9f * LayoutUtil.getPortraitLayout()) : (0.292f * LayoutUtil.getLandscapeLayout());
        }else {
            return LayoutUtil.isPortrait(getContext()) ? (0.815f * LayoutUtil.getPortraitLayout()) : (0.378f * LayoutUtil.getLandscapeLayout());
        }
    }

}
