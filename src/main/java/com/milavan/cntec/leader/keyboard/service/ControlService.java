/*
 * Queues view changes for the input method window and applies them in order. It keeps one cached
 * view per type for the candidates and input areas, plus a stack of views covered by pushes.
 * setInputView, pushInputView and popInputView append an OrderDO and call doOrder, which runs only
 * while the window is shown and not already looping. Orders made while hidden therefore wait until
 * onWindowShown. Views implementing LifeCycle are notified at each swap, and PopControl lets the
 * visible view refuse a non-forced pop.
 */
package com.milavan.cntec.leader.keyboard.service;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;

import com.milavan.cntec.leader.keyboard.business.KeyboardBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Stack;

/**
 * 流程控制，创建View、设置显示View
 */
public abstract class ControlService extends com.milavan.cntec.leader.keyboard.service.EditService {
    /**
     * Order kinds stored in OrderDO.orderType and compared with Objects.equals in doOrder.
     */
    public static final Integer ACTION_TYPE_CANDIDATE = 0;
    public static final Integer ACTION_TYPE_INPUT_VIEW = 1;
    public static final Integer ACTION_TYPE_PUSH = 2;
    public static final Integer ACTION_TYPE_POP = 3;
    /**
     * Types currently shown. null means nothing has been shown yet or the window was hidden, so
     * the next order for any type is applied even if it matches the previous one.
     */
    private Integer mCandidatesType;
    private Integer mInputType;
    private boolean isShow = false;
    /**
     * Also set during onWindowHidden and onDestroy, so a doOrder call made from a lifecycle
     * callback there returns at once.
     */
    private boolean isCycle = false;//是否正在循环队列
    /**
     * True only until the first onWindowShown, which then calls resetToKeyboardView once for this
     * service instance.
     */
    private boolean needReset = true;
    /**
     * The view on screen in the input area, which may be a pushed view that is not held in
     * mInputViews.
     */
    private View currentInputView;

    private ArrayList<OrderDO> mOrders = new ArrayList<OrderDO>();
    /**
     * Views covered by pushes, most recent on top; popView restores them in reverse order.
     */
    private Stack<View> viewStack = new Stack<>();
    private HashMap<Integer, View> mCandidatesViews = new HashMap<>();
    private HashMap<Integer, View> mInputViews = new HashMap<>();

    /**
     * Returns null for types never shown through the queue.
     */
    public View getCandidatesView(int type) {
        return this.mCandidatesViews.get(type);
    }

    public View getInputView(int type) {
        return this.mInputViews.get(type);
    }

    /**
     * Builds candidates type 0 and sets it directly, bypassing the queue and mCandidatesViews, so
     * mCandidatesType is unchanged. onCreate runs before the view is attached and onResume after.
     */
    protected void initCandidatesView() {
        View view = this.onCreateCandidatesView(0);
        boolean isLifeCycle = (view instanceof LifeCycle);
        if (isLifeCycle) {
            ((LifeCycle) view).onCreate();
        }

        this.setCandidatesView(view);

        if (isLifeCycle) {
            ((LifeCycle) view).onResume();
        }
    }

    abstract protected View onCreateCandidatesView(int type);

    abstract protected KeyboardBaseView onCreateInputView(int type);

    abstract protected void setCreateCandidatesViewPop(Boolean pop);

    /**
     * 加入队列并显示
     */
    protected void setInputView(int keyboardType) {
        OrderDO orderDO = new OrderDO(ACTION_TYPE_INPUT_VIEW, keyboardType, null);
        this.mOrders.add(orderDO);
        this.doOrder();
    }

    protected void pushInputView(int keyboardType, String paramJsonString) {
        OrderDO orderDO = new OrderDO(ACTION_TYPE_PUSH, keyboardType, paramJsonString);
        this.mOrders.add(orderDO);
        this.doOrder();
    }

    protected void popInputView(boolean closeAll) {
        // closeAll travels as the string "true" or "false", and popView parses it back; the
        // subType -1 is not read.
        OrderDO orderDO = new OrderDO(ACTION_TYPE_POP, -1, String.valueOf(closeAll));
        this.mOrders.add(orderDO);
        this.doOrder();

    }

    private void doOrder() {
        // Orders made while hidden stay in mOrders. A call made inside the loop, for example from
        // a LifeCycle callback, only appends, and the running loop picks it up.
        if (!this.isShow || this.isCycle) return;
        this.isCycle = true;
        while (this.mOrders.size() > 0) {
            // Taking from the front keeps first-in, first-out order.
            OrderDO orderDO = this.mOrders.remove(0);
            Integer type = orderDO.getOrderType();
            int typeValue = orderDO.getSubType();
            if (Objects.equals(type, ACTION_TYPE_CANDIDATE)) {

                // A repeat of the shown candidates type is skipped, so the view's onPause and
                // onResume are not called again.
                if (this.mCandidatesType != null && this.mCandidatesType == typeValue) {
                    continue;
                }

                View mLastCandidatesView = null;
                if (this.mCandidatesType != null) {
                    mLastCandidatesView = this.mCandidatesViews.get(this.mCandidatesType);
                }
                if (mLastCandidatesView instanceof LifeCycle) {
                    ((LifeCycle) mLastCandidatesView).onPause();
                }
                this.mCandidatesType = typeValue;
                View candidatesView = this.mCandidatesViews.get(this.mCandidatesType);
                if (candidatesView == null) {
                    candidatesView = this.onCreateCandidatesView(this.mCandidatesType);
                    this.mCandidatesViews.put(this.mCandidatesType, candidatesView);
                    if (candidatesView instanceof LifeCycle) {
                        ((LifeCycle) candidatesView).onCreate();
                    }
                } else {
                    // A cached view may still be attached to its last parent, so it is detached
                    // first, because a view that has a parent cannot be added again.
                    ViewParent mViewParent = candidatesView.getParent();
                    if (mViewParent instanceof ViewGroup) {
                        ViewGroup mViewGroup = (ViewGroup) mViewParent;
                        mViewGroup.removeView(candidatesView);
                    }
                }
                this.setCandidatesView(candidatesView);
                if (candidatesView instanceof LifeCycle) {
                    ((LifeCycle) candidatesView).onResume();
                }

            } else if (Objects.equals(type, ACTION_TYPE_INPUT_VIEW)) {

                // Same skip rule as for candidates; it compares against mInputType, not against a
                // pushed view on screen.
                if (this.mInputType != null && this.mInputType == typeValue) {
                    continue;
                }

                // Pauses whatever is on screen, which after a push is the pushed view rather than
                // the cached view for mInputType.
                View mLastInputView = this.currentInputView;
                if (mLastInputView instanceof LifeCycle) {
                    ((LifeCycle) mLastInputView).onPause();
                }
                // Views covered by pushes belong to the replaced view and are not restored.
                this.viewStack.clear();
                this.setCreateCandidatesViewPop(false);

                this.mInputType = typeValue;
                View inputView = this.mInputViews.get(this.mInputType);
                if (inputView == null) {
                    inputView = this.onCreateInputView(this.mInputType);
                    this.mInputViews.put(this.mInputType, inputView);
                    if (inputView instanceof LifeCycle) {
                        ((LifeCycle) inputView).onCreate();
                    }
                } else {
                    ViewParent mViewParent = inputView.getParent();
                    if (mViewParent instanceof ViewGroup) {
                        ViewGroup mViewGroup = (ViewGroup) mViewParent;
                        mViewGroup.removeView(inputView);
                    }
                }
                this.setInputView(inputView);
                if (inputView instanceof LifeCycle) {
                    ((LifeCycle) inputView).onResume();
                }
                this.currentInputView = inputView;
            } else if (Objects.equals(type, ACTION_TYPE_PUSH)) {
                // impl push
                KeyboardBaseView keyboardView = this.onCreateInputView(typeValue);
                // The view was just built by onCreateInputView, not taken from mInputViews, so
                // each push gets a fresh instance carrying its own parameters.
                keyboardView.paramJsonString = orderDO.paramJsonString;
                // onCreate runs after paramJsonString is set, so the view can read it there.
                boolean varLifeCycle = (keyboardView instanceof LifeCycle);
                if (varLifeCycle) {
                    keyboardView.onCreate();
                }
                if (this.currentInputView != null) {
                    if (this.currentInputView instanceof LifeCycle) {
                        ((LifeCycle) this.currentInputView).onPause();
                    }
                    // The covered view is paused and detached but kept on the stack. mInputType is
                    // left unchanged.
                    this.viewStack.push(this.currentInputView);
                    ViewParent mViewParent = this.currentInputView.getParent();
                    if (mViewParent instanceof ViewGroup) {
                        ViewGroup mViewGroup = (ViewGroup) mViewParent;
                        mViewGroup.removeView(this.currentInputView);
                    }
                }
                this.setInputView(keyboardView);

                if (varLifeCycle) {
                    keyboardView.onResume();
                }
                this.currentInputView = keyboardView;
                // Example: pushing onto the goods list stacks one view, so true is passed and the
                // back control is shown.
                this.setCreateCandidatesViewPop(!this.viewStack.empty());
            } else if (Objects.equals(type, ACTION_TYPE_POP)) {
                // impl pop
                this.popView(orderDO.getParamJsonString());
            }
        }
        this.isCycle = false;
    }

    private void popView(String paramJsonString) {
        // Any string other than "true" (case ignored), including null, parses as false and means a
        // non-forced pop.
        boolean closeAll = Boolean.valueOf(paramJsonString);
        // With nothing stacked the pop is ignored, even a forced one, and the current view stays
        // as it is.
        if (this.viewStack.empty()) {
            return;
        }

        if (this.currentInputView != null){

            // 非强制弹出时，由当前视图决定是否允许弹出
            if(!closeAll && this.currentInputView instanceof PopControl){
                PopControl control = (PopControl) this.currentInputView;
                if (!control.canPop()) {
                    return;
                }
            }

            if (this.currentInputView instanceof LifeCycle) {
                ((LifeCycle) this.currentInputView).onPause();
            }

            ViewParent mViewParent = this.currentInputView.getParent();
            if (mViewParent instanceof ViewGroup) {
                ViewGroup mViewGroup = (ViewGroup) mViewParent;
                mViewGroup.removeView(this.currentInputView);
            }
            // A popped view is never shown again: every push builds a new one.
            if (this.currentInputView instanceof LifeCycle) {
                ((LifeCycle) this.currentInputView).onDestroy();
            }

        }
        // Restores the most recently covered view. It was only paused, so it gets onResume without
        // a new onCreate.
        View view = this.viewStack.pop();
        if (view != null) {
            if (view instanceof LifeCycle) {
                ((LifeCycle) view).onResume();
            }
            this.setInputView(view);
            this.currentInputView = view;
        }

        // Example: with two views stacked, one pop leaves one, so the back control stays visible.
        this.setCreateCandidatesViewPop(!this.viewStack.empty());
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        this.isShow = true;
        // The visible view is resumed before queued orders run, so any order that replaces it
        // pauses a resumed view.
        if (this.currentInputView != null) {
            if (this.currentInputView instanceof LifeCycle) {
                ((LifeCycle) this.currentInputView).onResume();
            }
        }
        // Applies the orders queued while hidden, in their original order.
        this.doOrder();

        if (this.needReset) {
            this.needReset = false;
            // Runs after that flush, so its orders are applied last and decide the first screen.
            this.resetToKeyboardView();
        }
    }

    public abstract void resetToKeyboardView();


    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        this.isShow = false;
        // Blocks doOrder while views are paused here; the flag is cleared again at the end.
        this.isCycle = true;

        View candidatesView = null;
        if (this.mCandidatesType != null) {
            candidatesView = this.mCandidatesViews.get(this.mCandidatesType);
        }
        if (candidatesView instanceof LifeCycle) {
            ((LifeCycle) candidatesView).onPause();
        }
        // With the type cleared, the next order for the same type re-attaches and resumes the
        // cached view instead of being skipped.
        this.mCandidatesType = null;

        // Only the view on screen is resumed; a view covered by a push was paused when covered.
        if (this.currentInputView instanceof LifeCycle) {
            ((LifeCycle) this.currentInputView).onPause();
        }

        this.mInputType = null;
        this.isCycle = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.isShow = false;
        this.isCycle = true;

        View candidatesView = null;
        if (this.mCandidatesType != null) {
            candidatesView = this.mCandidatesViews.get(this.mCandidatesType);
        }
        if (candidatesView instanceof LifeCycle) {
            ((LifeCycle) candidatesView).onPause();
        }
        this.mCandidatesType = null;

        View inputView = null;
        if (this.mInputType != null) {
            inputView = this.mInputViews.get(this.mInputType);
        }
        if (inputView instanceof LifeCycle) {
            ((LifeCycle) inputView).onPause();
        }
        this.mInputType = null;

        // Keys are copied first because entries are removed during the loop. Removing from the map
        // while iterating its keySet would throw ConcurrentModificationException.
        ArrayList<Integer> mList = new ArrayList<>();
        mList.addAll(this.mCandidatesViews.keySet());
        for (Integer type : mList) {
            candidatesView = this.mCandidatesViews.remove(type);
            if (candidatesView instanceof LifeCycle) {
                ((LifeCycle) candidatesView).onDestroy();
            }
        }
        mList.clear();
        mList.addAll(this.mInputViews.keySet());
        for (Integer type : mList) {
            inputView = this.mInputViews.remove(type);
            if (inputView instanceof LifeCycle) {
                ((LifeCycle) inputView).onDestroy();
            }
        }
        this.isCycle = false;
    }

    @Override
    public void onComputeInsets(InputMethodService.Insets outInsets) {
        super.onComputeInsets(outInsets);
        // contentTopInsets decides how far the target app's window is resized. Matching it to the
        // visible top makes the app resize for the whole visible keyboard.
        if (this.isFullscreenMode()) {
            return;
        }
        //非全屏时，内容区域顶部与可见区域顶部一致
        outInsets.contentTopInsets = outInsets.visibleTopInsets;
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        // Fullscreen extract mode is not used, whatever the screen size or orientation.
        return false;
    }


    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // The candidates area is shown at each input-view start and hidden again in onFinishInput.
        setCandidatesViewShown(true);
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        setCandidatesViewShown(false);
    }


    public interface ConfigRebuild {
    }

    /**
     * ControlService calls these in order: onCreate, onResume, then onPause/onResume pairs.
     * onDestroy is called from the service's onDestroy for views held in the type maps, and for a
     * pushed view when it is popped.
     */
    public interface LifeCycle {
        void onCreate();

        void onResume();

        void onPause();

        void onDestroy();
    }

    /**
     * popView consults this only for non-forced pops of the visible view; returning false leaves
     * the stack and the screen unchanged.
     */
    public interface PopControl {

        boolean canPop();
    }

    /**
     * Immutable order record. subType is the view type, and paramJsonString carries push
     * parameters or the pop flag.
     */
    class OrderDO {
        private final Integer orderType;
        private final Integer subType;
        private final String paramJsonString;

        public OrderDO(Integer orderType, Integer subType, String paramJsonString) {
            this.orderType = orderType;
            this.subType = subType;
            this.paramJsonString = paramJsonString;
        }

        public Integer getOrderType() {
            return this.orderType;
        }

        public Integer getSubType() {
            return this.subType;
        }

        public String getParamJsonString() {
            return this.paramJsonString;
        }

    }
}
