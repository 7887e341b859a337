/*
 * Keeps a value, a target and a running animator for each view in weak maps, so entries go when a
 * view is collected. setTarget cancels any running animator, records the target, then either
 * writes it at once or starts a ValueAnimator whose frames pass through write. Subclasses choose
 * where the value lives by overriding read and write, and the timing by duration and interpolator;
 * XManager keeps it in translationX.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Animates one float property per view toward a target. getValue equals getTarget exactly once the
 * animation has finished. The base class keeps the value itself and applies it immediately.
 */
public class AnimatorManager {
    /**
     * Used only by the base read and write; XManager's overrides leave it empty.
     */
    private final WeakHashMap<View, Float> mValues = new WeakHashMap<>();
    private final WeakHashMap<View, Float> mTargets = new WeakHashMap<>();
    /**
     * Holds an animator only while it runs: it is removed on a normal end or on cancel.
     */
    private final WeakHashMap<View, ValueAnimator> mAnimators = new WeakHashMap<>();

    protected float read(View view) {
        Float value = mValues.get(view);
        // A view that was never written reads as 0.
        return value == null ? 0.f : value;
    }

    protected void write(View view, float value) {
        mValues.put(view, value);
    }

    /**
     * Milliseconds for moving from start to stop; 0 applies the target at once.
     */
    protected long duration(View view, float start, float stop) {
        return 0;
    }

    protected TimeInterpolator interpolator(View view, float start, float stop) {
        return null;
    }

    public float getValue(View view) {
        return read(view);
    }

    public float getTarget(View view) {
        Float target = mTargets.get(view);
        // With no target recorded, the current value counts as the target.
        return target == null ? read(view) : target;
    }

    public void setValue(View view, float value) {
        // Cancelling first stops a running animation from overwriting the new value on its next
        // frame.
        cancel(view);
        mTargets.put(view, value);
        write(view, value);
    }

    public void setTarget(final View view, final float target) {
        cancel(view);
        mTargets.put(view, target);
        final float start = read(view);
        long duration = duration(view, start, target);
        // With the base class's duration of 0 this branch is always taken, so the base class never
        // animates.
        if (duration <= 0 || start == target) {
            write(view, target);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(start, target);
        animator.setDuration(duration);
        TimeInterpolator interpolator = interpolator(view, start, target);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                write(view, (Float) animation.getAnimatedValue());
            }
        });
        // ValueAnimator also calls onAnimationEnd after a cancel; the flag keeps a cancelled
        // animator from snapping to its old target and from removing the newer animator stored for
        // the view.
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    write(view, target);
                    mAnimators.remove(view);
                }
            }
        });
        mAnimators.put(view, animator);
        animator.start();
    }

    private void cancel(View view) {
        ValueAnimator animator = mAnimators.remove(view);
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Animates the view's translationX.
     */
    public static abstract class XManager extends AnimatorManager {
        /**
         * Reading the live translationX makes an animation start from where the view actually is,
         * even after something else moved it.
         */
        @Override
        protected float read(View view) {
            return view.getTranslationX();
        }

        @Override
        protected void write(View view, float value) {
            view.setTranslationX(value);
        }

        @Override
        protected abstract long duration(View view, float start, float stop);

        @Override
        protected abstract TimeInterpolator interpolator(View view, float start, float stop);
    }
}
