/*
 * Declares the skin and layout callbacks for batch-configured views, plus a listener base that
 * reruns its configuration when the screen orientation flips. The listener pairs with
 * Config.config. Because it is also an attach listener, Config forwards attach events to it before
 * registering it. It reruns initConfig on an orientation change only after a first onConfigChanged
 * has happened.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.view.View;

public class ConfigBatch {

    public static void config(View v) {
        if (v instanceof ConfigBatchEvent) {

        }
    }

    public interface ConfigBatchEvent {
        /**
         * init skin
         */
        void initSkin(boolean resumeFlag);

        /**
         * init layout
         */
        void initLayout(boolean startUpFual);
    }

    private static abstract class MyConfigChangedListener extends Config.OnConfigChangedListener
            implements View.OnAttachStateChangeListener {

        protected View view;
        protected boolean init;
        protected boolean portrait;

        public MyConfigChangedListener(View v) {
            view = v;

            init = false;
            // The orientation at construction time is the baseline compared on each attach.
            portrait = LayoutUtil.isPortrait(view.getContext());
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // Example: a listener built in portrait, configured, then attached again in landscape
            // flips portrait to false and runs initConfig again.
            if (portrait != LayoutUtil.isPortrait(view.getContext())) {
                portrait = !portrait;
                if (init) {
                    initConfig();
                }
            }
        }

        @Override
        protected void onConfigChanged() {
            init = true;
            initConfig();
        }

        protected abstract void initConfig();

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    }
}
