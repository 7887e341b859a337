/*
 * Base for overlay views stacked inside a parent ViewGroup and ordered by an elevation value. The
 * static show re-shows existing children of the requested class at that elevation. If none exists,
 * it builds one through the class's public Context constructor, inserts it before the first child
 * of higher elevation and shows it. The static dismiss forwards a config to each matching child.
 * Children that are not BaseWindows count as elevation 0.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.cntec.leader.keyboard.view.TouchLayout;

public abstract class BaseWindow<Show, Dismiss> extends TouchLayout {
    private int elevation = 0;

    public BaseWindow(Context context) {
        super(context);
    }

    public BaseWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void show(Show showConfig);

    public abstract void dismiss(Dismiss dismissConfig);


    /**
     * Every matching child is shown, not only the first. When no child has a higher elevation, the
     * index stays -1, and addView with -1 appends at the end. Exceptions are printed and dropped,
     * including a subclass without a public Context constructor.
     */
    public static <W extends BaseWindow<? super S, ?>, S> void show(final ViewGroup parent, final Class<W> clazz, final int elevation, final S showConfig) {
        boolean shown = false;
        BaseWindow w = null;
        try {
            int index = -1;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int localElevation = (child instanceof BaseWindow) ? ((BaseWindow) child).elevation : 0;
                if (localElevation == elevation && clazz.isInstance(child)) {
                    ((W) child).show(showConfig);
                    shown = true;
                }
                if (localElevation > elevation && index == -1) {
                    index = i;
                }
            }
            if (!shown) {
                w = clazz.getConstructor(Context.class).newInstance(parent.getContext());
                // The elevation is set before insertion so that later show and dismiss calls can
                // match this window.
                w.elevation = elevation;
                if (w.getLayoutParams() == null) {
                    w.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                parent.addView(w, index);
                w.show(showConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(final ViewGroup parent, final Class<? extends BaseWindow> clazz, final int elevation) {
        show(parent, clazz, elevation, null);
    }

    /**
     * If a child's dismiss throws, the loop stops at that child and the exception is dropped
     * without a trace.
     */
    public static <W extends BaseWindow<?, ? super D>, D> void dismiss(final ViewGroup parent, final Class<W> clazz, final int elevation, final D dismissConfig) {
        try {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int localElevation = (child instanceof BaseWindow) ? ((BaseWindow) child).elevation : 0;
                if (localElevation == elevation && clazz.isInstance(child)) {
                    ((W) child).dismiss(dismissConfig);
                }
            }
        } catch (Exception e) {

        }
    }

    public static void dismiss(final ViewGroup parent, final Class<? extends BaseWindow> clazz, final int elevation) {
        dismiss(parent, clazz, elevation, null);
    }
}
