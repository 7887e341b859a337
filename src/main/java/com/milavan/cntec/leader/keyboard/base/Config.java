/*
 * Broadcasts configuration changes to listeners using a version counter. dispatch bumps the
 * counter and calls each listener whose stored version is behind. register does the same catch-up,
 * so a listener added after a change still hears about it once. config ties a listener's
 * registration to a view's window attachment, registering on attach and unregistering on detach,
 * and forwards those events when the listener also implements View.OnAttachStateChangeListener.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Config {

    /**
     * The counter starts at 0 while each listener starts at -1, so every listener gets
     * onConfigChanged on its first registration.
     */
    private int mTag;
    private List<OnConfigChangedListener> mListeners;

    public Config() {
        mTag = 0;
        mListeners = new ArrayList<>();
    }

    public void config(View v, OnConfigChangedListener listener) {
        final View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {

            // Keeps attach and detach alternating, so this path registers the listener at most
            // once per attachment, even when the direct call below and a later framework callback
            // both report attach.
            private boolean attached = false;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (attached) {
                    return;
                }
                attached = true;
                // The listener sees the attach before it is registered, so any state it sets here
                // is ready when register calls onConfigChanged.
                if (listener instanceof View.OnAttachStateChangeListener) {
                    ((View.OnAttachStateChangeListener) listener).onViewAttachedToWindow(v);
                }

                register(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (!attached) {
                    return;
                }
                attached = false;

                unregister(listener);
                if (listener instanceof View.OnAttachStateChangeListener) {
                    ((View.OnAttachStateChangeListener) listener).onViewDetachedFromWindow(v);
                }
            }
        };

        // The attach listener only fires on future attachments, so a view that is already attached
        // is handled by calling it directly.
        if (ViewCompat.isAttachedToWindow(v)) {
            onAttachStateChangeListener.onViewAttachedToWindow(v);
        }
        v.addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    public void register(OnConfigChangedListener listener) {
        if (listener != null) {
            // Registering the same listener twice adds it twice, but the tag check still gives one
            // call per change.
            if (listener.tag < mTag) {
                listener.onConfigChanged();
                listener.tag = mTag;
            }
            mListeners.add(listener);
        }
    }

    public void unregister(OnConfigChangedListener listener) {
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked; every copy of the same reference is removed.
        for (int i = mListeners.size() - 1; i >= 0; i--) {
            if (mListeners.get(i) == listener) {
                mListeners.remove(i);
            }
        }
    }

    public void dispatch() {
        mTag++;
        // Iterates over a copy so listeners may register or unregister inside onConfigChanged
        // without disturbing the loop.
        List<OnConfigChangedListener> list = new ArrayList<>();
        list.addAll(mListeners);
        for (OnConfigChangedListener listener : list) {
            if (listener.tag < mTag) {
                listener.onConfigChanged();
                listener.tag = mTag;
            }
        }
    }

    public static abstract class OnConfigChangedListener {
        private int tag = -1;

        protected abstract void onConfigChanged();
    }

}
