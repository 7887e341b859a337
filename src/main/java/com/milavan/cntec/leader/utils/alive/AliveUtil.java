/*
 * Reports whether an object resolves to a host Activity that is not finishing. Activities are
 * checked directly, framework and support Fragments through getActivity, and any other object
 * counts as not alive.
 */
package com.milavan.cntec.leader.utils.alive;

import android.app.Activity;
import android.app.Fragment;
import android.support.annotation.NonNull;

public class AliveUtil {

    public static boolean isAlive(final Object source) {
        Activity a = find(source);
        return a != null && !a.isFinishing();
    }

    /**
     * Returns null for null, for unsupported types and for a fragment that is not attached, so
     * isAlive yields false in each of those cases.
     */
    private static Activity find(final Object source) {
        if (source instanceof Activity) {
            return (Activity) source;
        }

        if (source instanceof Fragment) {
            return find((Fragment) source);
        }

        if (source instanceof android.support.v4.app.Fragment) {
            return find((android.support.v4.app.Fragment) source);
        }

        return null;
    }

    private static Activity find(@NonNull final Fragment fragment) {
        return fragment.getActivity();
    }

    private static Activity find(@NonNull final android.support.v4.app.Fragment fragment) {
        return fragment.getActivity();
    }

}
