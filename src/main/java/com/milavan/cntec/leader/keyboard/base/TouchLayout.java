/*
 * ViewGroup whose children's touch handling can be switched off, including in the middle of a
 * gesture. The permit flag at each DOWN decides whether the gesture reaches the children.
 * Forwarding stops when a child stops consuming, when the gesture ends, or when permission is
 * withdrawn; on withdrawal the children get a synthetic cancel, sent after the current dispatch if
 * one is running. The DOWN result is returned to the parent for the whole gesture, and
 * cancelTouchEvent applies a cancel to a whole view tree.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 可停止touch传输的layout
 */
public abstract class TouchLayout extends ViewGroup
{
    private boolean mPermit;
    /**
     * Whether the current gesture is still being passed on to the children.
     */
    private boolean doTouch;

    /**
     * DOWN事件的分发结果，作为整个手势的返回值
     */
    private boolean doConsume;
    private boolean isDispatching;
    private boolean postCancel;

    public TouchLayout(Context context) {
        super(context);
        mPermit = true;
        doTouch = false;
        doConsume = false;
        isDispatching = false;
        postCancel = false;
    }

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPermit = true;
        doTouch = false;
        doConsume = false;
        isDispatching = false;
        postCancel = false;
    }

    public TouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPermit = true;
        doTouch = false;
        doConsume = false;
        isDispatching = false;
        postCancel = false;
    }

    /**
     * 返回touch事件是否通过
     */
    public boolean permitTouchEvent(){
        return mPermit;
    }

    /**
     * Withdrawing permission inside a dispatch only sets postCancel, and dispatchTouchEvent sends
     * the cancel once it finishes. Outside a dispatch, the children get a cancel at once if a
     * gesture is being forwarded. Granting permission again never resumes a gesture that was
     * blocked.
     */
    public void permitTouchEvent(boolean permit){
        if(mPermit != permit){
            mPermit = permit;
            if(!mPermit){
                if(isDispatching){
                    postCancel = true;
                }else if(doTouch){
                    doTouch = false;
                    MotionEvent cevent = MotionEvent.obtain(0,0,MotionEvent.ACTION_CANCEL,0,0,0);
                    super.dispatchTouchEvent(cevent);
                    cevent.recycle();
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // postCancel is cleared at the start of each dispatch, so a withdrawal counts only if it
        // happens during this event.
        postCancel = false;
        isDispatching = true;
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            doTouch = mPermit;
        }
        // A false result from the children ends forwarding for the rest of the gesture.
        if(doTouch){
            doTouch = super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The DOWN result is kept and returned for every later event, so the parent keeps
                // delivering the gesture here even after forwarding stops.
                doConsume = doTouch;
                break;
            case MotionEvent.ACTION_UP:
                doTouch = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                doTouch = false;
                break;
        }
        isDispatching = false;
        // Example: a child's MOVE handler withdraws permission, which sets postCancel. Here the
        // children then get a cancel, and the later events of the gesture are not forwarded.
        if (postCancel && doTouch) {
            doTouch = false;
            MotionEvent cevent = MotionEvent.obtain(0,0,MotionEvent.ACTION_CANCEL,0,0,0);
            super.dispatchTouchEvent(cevent);
            cevent.recycle();
        }
        return doConsume;
    }

    /**
     * Walks the tree breadth first, starting with view itself. Each TouchLayout that currently
     * permits touch has permission turned off and back on, which cancels any gesture in progress
     * there while leaving it enabled for the next DOWN.
     */
    public static void cancelTouchEvent(View view){
        if(view != null){
            Queue<View> cache = new LinkedList<View>();
            cache.add(view);
            while(cache.size() > 0){
                View tmp = cache.remove();
                if(tmp instanceof ViewGroup){
                    for(int index = 0;index < ((ViewGroup)tmp).getChildCount();index ++){
                        View t = ((ViewGroup)tmp).getChildAt(index);
                        if(t != null){
                            cache.add(t);
                        }
                    }
                }
                if(tmp instanceof TouchLayout){
                    if(((TouchLayout)tmp).permitTouchEvent()){
                        ((TouchLayout)tmp).permitTouchEvent(false);
                        ((TouchLayout)tmp).permitTouchEvent(true);
                    }
                }
            }
        }
    }
}
