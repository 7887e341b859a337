/*
 * Stacks child views as layers whose lifecycle follows the container's own, and only the top layer
 * is resumed while the container is shown. start and finish queue requests that doOrder applies in
 * order. A guard flag makes requests issued from inside a lifecycle callback wait for the current
 * one to finish instead of re-entering. Layers are accepted only after onCreate, and onDestroy
 * destroys them all, top first.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.cntec.leader.keyboard.service.ControlService.ConfigRebuild;
import com.milavan.cntec.leader.keyboard.service.ControlService.LifeCycle;

import java.util.ArrayList;

public class BaseLayouts extends TouchLayout implements LifeCycle, ConfigRebuild {
	private ArrayList<View> mViews = new ArrayList<>();
	/**
	 * Pending requests: true adds the view and false removes it.
	 */
	private ArrayList<Pair<Boolean, View>> mOrders = new ArrayList<>();
	private boolean isAlive = false;
	private boolean isShow = false;
	/**
	 * Set while callbacks run, so nested start or finish calls only enqueue and the outer loop in
	 * doOrder picks them up.
	 */
	private boolean isCycle = false;

	public BaseLayouts(Context context) {
		super(context);
	}

	public BaseLayouts(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseLayouts(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Positions no children, so layers are not laid out by this container's onLayout.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Do Nothing
	}

	public void start(View layer) {
		if (layer != null) {
			layer.setClickable(true);
		}
		mOrders.add(new Pair<>(true, layer));
		doOrder();
	}

	public void finish(View layer) {
		mOrders.add(new Pair<>(false, layer));
		doOrder();
	}

	private void doOrder() {
		if (this.isCycle) {
			return;
		}
		this.isCycle = true;
		while (mOrders.size() > 0) {
			Pair<Boolean, View> order = mOrders.remove(0);
			boolean start = order.first;
			View view = order.second;
			if (start) {
				// Requests that arrive before onCreate, or for a view already in the stack, are
				// dropped rather than kept for later.
				if (this.isAlive && !mViews.contains(view)) {
					// The previous top is paused before the new layer is created, so at most one
					// layer is resumed at a time.
					if (isShow) {
						View top = mViews.size() > 0 ? mViews.get(mViews.size() - 1) : null;
						if (top instanceof LifeCycle) {
							((LifeCycle) top).onPause();
						}
					}
					if (view instanceof LifeCycle) {
						((LifeCycle) view).onCreate();
					}
					mViews.add(view);
					addView(view);
					if (isShow && view instanceof LifeCycle) {
						((LifeCycle) view).onResume();
					}
				}
			} else {
				if (mViews.contains(view)) {
					// Only removing the visible top changes which layer is resumed; a layer below
					// it is simply destroyed.
					boolean isTop = isShow && mViews.indexOf(view) == mViews.size() - 1;
					if (isTop && view instanceof LifeCycle) {
						((LifeCycle) view).onPause();
					}
					mViews.remove(view);
					removeView(view);
					if (view instanceof LifeCycle) {
						((LifeCycle) view).onDestroy();
					}
					if (isTop) {
						View top = mViews.size() > 0 ? mViews.get(mViews.size() - 1) : null;
						if (top instanceof LifeCycle) {
							((LifeCycle) top).onResume();
						}
					}
				}
			}
		}
		this.isCycle = false;
	}

	@Override
	public void onCreate() {
		this.isAlive = true;
	}

	@Override
	public void onResume() {
		this.isShow = true;
		// The guard keeps requests made from the top layer's onResume queued until the doOrder
		// call below.
		this.isCycle = true;
		View top = mViews.size() > 0 ? mViews.get(mViews.size() - 1) : null;
		if (top instanceof LifeCycle) {
			((LifeCycle) top).onResume();
		}
		this.isCycle = false;
		doOrder();
	}

	@Override
	public void onPause() {
		this.isShow = false;
		this.isCycle = true;
		View top = mViews.size() > 0 ? mViews.get(mViews.size() - 1) : null;
		if (top instanceof LifeCycle) {
			((LifeCycle) top).onPause();
		}
		this.isCycle = false;
		doOrder();
	}

	@Override
	public void onDestroy() {
		this.isAlive = false;
		this.isCycle = true;
		// Layers are destroyed from the top down, and none are paused first.
		while (mViews.size() > 0) {
			View layer = mViews.remove(mViews.size() - 1);
			removeView(layer);
			if (layer instanceof LifeCycle) {
				((LifeCycle) layer).onDestroy();
			}
		}
		this.isCycle = false;
		// isAlive is now false, so any start queued during destruction is discarded, and queued
		// finish requests find nothing left to remove.
		doOrder();
	}
}
