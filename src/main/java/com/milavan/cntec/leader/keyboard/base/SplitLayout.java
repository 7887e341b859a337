/*
 * Lets several fingers drive different children at once. Each pointer that goes down is offered to
 * the child nearest to it, and a pooled Consumer records that child, the pointer id and its
 * positions. Later moves feed that child per-event deltas, and the pointer's lift feeds it a
 * velocity, all in raw coordinates through the SplitView callbacks. dispatchTouchEvent claims
 * every event and holds back a cancel that arrives while a dispatch is under way, replaying it
 * afterwards.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.milavan.cntec.leader.keyboard.util.RectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 能够多触屏分发
 */
public abstract class SplitLayout extends AutoLayout
{
    private boolean isDispatching;
    private boolean postCancel;
    private List<Consumer> mConsumers;
    private Rect mTmp;
    /**
     * Per-pointer record taken from a shared static pool. recycle clears the child reference
     * before returning the record, so the pool does not keep views reachable.
     */
    private static class Consumer{
        private static Recycler<Consumer> cache;
        static{
            cache = new Recycler<Consumer>() {
                @Override
                protected Consumer newModel() {
                    return new Consumer();
                }
            };
        }
        public static Consumer obtain(){
            return cache.obtain();
        }

        public SplitView mConsumer;
        public int touchId;
        public float touchX;
        public float touchY;
        public float downX;
        public float downY;
        public long downTime;

        public void recycle(){
            mConsumer = null;
            cache.recycle(this);
        }
    }

    /**
     * Raw position of any pointer: the primary pointer's offset between raw and local coordinates
     * is added to that pointer's local x. Example: rawX 500, getX 100 and getX(1) 300 give 700 for
     * pointer 1.
     */
    private float getRawX(MotionEvent event,int index){
        return event.getRawX() - event.getX() + event.getX(index);
    }

    private float getRawY(MotionEvent event,int index){
        return event.getRawY() - event.getY() + event.getY(index);
    }

    public static interface SplitView
    {
        void down(float x,float y);
        void move(float x,float y);
        void up(float x,float y);
        void cancel();
    }

    public SplitLayout(Context context) {
        super(context);
        init();
    }

    public SplitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        isDispatching = false;
        postCancel = false;
        mTmp = new Rect();
        mConsumers = new ArrayList<>();
    }

    /**
     * 若在分发过程中收到cancel，则在分发结束后再向子项分发cancel，
     * 否则由touch来控制
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the outermost call dispatches. A nested call during dispatch is swallowed, and if
        // it is a cancel, a fresh cancel is sent once the outer dispatch returns.
        if(!isDispatching){
            postCancel = false;
            isDispatching = true;
            super.dispatchTouchEvent(ev);
            isDispatching = false;
            if(postCancel){
                // The replayed cancel is a new event with zero coordinates; onTouchEvent uses only
                // its action.
                MotionEvent cevent = MotionEvent.obtain(0,0,MotionEvent.ACTION_CANCEL,0,0,0);
                super.dispatchTouchEvent(cevent);
                cevent.recycle();
            }
        }else{
            if(ev.getAction() == MotionEvent.ACTION_CANCEL){
                postCancel = true;
            }
        }
        // Returning true for every event, DOWN included, keeps this layout as the target for the
        // whole gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int maction = event.getActionMasked();
        // Every child still holding a pointer gets cancel() before its record is recycled, so no
        // pointer from an earlier gesture survives.
        if(action == MotionEvent.ACTION_DOWN ||
                action == MotionEvent.ACTION_CANCEL){
            //要么初始要么终结
            for(int index = mConsumers.size() - 1;index >= 0;index --) {
                Consumer consumer = mConsumers.get(index);
                consumer.mConsumer.cancel();
                mConsumers.remove(index).recycle();
            }
        }
        if(action == MotionEvent.ACTION_DOWN ||
                maction == MotionEvent.ACTION_POINTER_DOWN){
            // getActionIndex names the pointer that just went down, whether it is the first
            // pointer or an extra one.
            float x = getRawX(event,event.getActionIndex());
            float y = getRawY(event,event.getActionIndex());
            View view = null;
            int index = getChildCount() - 1;
            float score = 0;
            float sub = 0;
            for(;index >= 0;index --){
                View item = getChildAt(index);
                if(item == null)continue;
                RectUtil.measure(item,mTmp);
                /**计算当前点到view边界的距离，在内部时为0**/
                float ts = 0;
                // ts is the horizontal gap and tsub the vertical gap from the point to the
                // rectangle filled by RectUtil.measure. Each is 0 when the point lies within that
                // span.
                float tsub = 0;
                if(x < mTmp.left){
                    ts += mTmp.left - x;
                }else if(x > mTmp.right){
                    ts += x - mTmp.right;
                }
                if(y < mTmp.top){
                    tsub += mTmp.top - y;
                }else if(y > mTmp.bottom){
                    tsub += y - mTmp.bottom;
                }
                /**取距离和最小者，相等时取纵向距离较小者**/
                if(view == null || ts + tsub < score + sub || (ts + tsub == score + sub && tsub < sub)){
                    score = ts;
                    sub = tsub;
                    view = item;
                }
            }
            // The chosen child takes the pointer only if it implements SplitView and no other
            // pointer holds it. Otherwise that pointer is ignored until it lifts.
            if(view instanceof SplitView){
                boolean split = false;
                for(Consumer c:mConsumers){
                    if(c.mConsumer == view){
                        split = true;
                        break;
                    }
                }
                if(!split){
                    // bringChildToFront moves the child to the last index, so it is drawn on top
                    // and is checked first on later downs.
                    bringChildToFront(view);
                    Consumer c = Consumer.obtain();
                    c.mConsumer = (SplitView)view;
                    c.touchId = event.getPointerId(event.getActionIndex());
                    c.touchX = x;
                    c.touchY = y;
                    c.downX = x;
                    c.downY = y;
                    // The down time uses the animation clock, the same clock used to time the
                    // lift.
                    c.downTime = AnimationUtils.currentAnimationTimeMillis();
                    c.mConsumer.down(x,y);
                    mConsumers.add(c);
                }
            }
        }
        // Each tracked pointer reports only its change since the previous event. touchX and touchY
        // then advance to the new position, so the deltas add up to the total movement.
        if(action == MotionEvent.ACTION_MOVE){
            for(Consumer c:mConsumers){
                if(c.touchId == -1)continue;
                int index = event.findPointerIndex(c.touchId);
                if(index != -1){
                    float dx = getRawX(event,index) - c.touchX;
                    float dy = getRawY(event,index) - c.touchY;
                    c.touchX += dx;
                    c.touchY += dy;
                    c.mConsumer.move(dx,dy);
                }
            }
        }
        // Velocity is the displacement from the down point divided by the held time in
        // milliseconds, giving pixels per millisecond; for example, 300 px in 150 ms gives 2. A
        // zero held time, or a pointer missing from the event, reports 0, 0.
        if(action == MotionEvent.ACTION_UP || maction == MotionEvent.ACTION_POINTER_UP){
            int id = event.getPointerId(event.getActionIndex());
            for(int index = mConsumers.size() - 1;index >= 0;index --){
                Consumer c = mConsumers.get(index);
                if(c.touchId == id){
                    float x = 0;
                    float y = 0;
                    long cost = AnimationUtils.currentAnimationTimeMillis() - c.downTime;
                    if(cost > 0 && c.touchId != -1){
                        int ind = event.findPointerIndex(c.touchId);
                        if(ind != -1){
                            x = (getRawX(event,ind) - c.downX) / cost;
                            y = (getRawY(event,ind) - c.downY) / cost;
                        }
                    }
                    c.mConsumer.up(x,y);
                    // Removing by index while walking backwards keeps the remaining indices valid.
                    mConsumers.remove(index).recycle();
                }
            }
        }
        return true;
    }

}
