/*
 * Tap-style button driven by SplitLayout's pointer callbacks. down shows the pressed state and
 * plays the non-release effect, and move adds up the deltas it is given. Once the total in either
 * axis exceeds 30 dp, the press is dropped. up calls onRelease only if the press survived, and
 * plays the release effect when onRelease returns false.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.content.Context;

public abstract class SimpleButton extends BaseButton implements SplitLayout.SplitView{
    private float sumLimit;
    private float sumX;
    private float sumY;
    private boolean canRelease;

    public SimpleButton(Context context) {
        super(context);
        // Because move receives per-event deltas, the sums measure the distance from the down
        // point. Example: at density 3 the limit is 90 px.
        sumLimit = getContext().getResources().getDisplayMetrics().density * 30;
        sumX = 0;
        sumY = 0;
        canRelease = false;
    }

    @Override
    public void down(float x, float y) {
        playEffect(false);
        doPressed(true);
        sumX = 0;
        sumY = 0;
        canRelease = true;
    }

    @Override
    public void move(float x, float y) {
        if(canRelease){
            sumX += x;
            sumY += y;
            if(Math.abs(sumX) > sumLimit || Math.abs(sumY) > sumLimit){
                doPressed(false);
                canRelease = false;
            }
        }
    }

    @Override
    public void up(float x, float y) {
        doPressed(false);
        if(canRelease && !onRelease()){
            playEffect(true);
        }
    }

    @Override
    public void cancel() {
        doPressed(false);
    }

    /**
     * @return 是否完成效果，false播放默认效果
     */
    protected abstract boolean onRelease();
}
