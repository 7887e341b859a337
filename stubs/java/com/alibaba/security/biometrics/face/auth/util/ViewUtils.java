// Stand-in for the face-liveness SDK's view lookup (outside SDK).
package com.alibaba.security.biometrics.face.auth.util;

import android.view.View;

public class ViewUtils {
    public static <T extends View> T findView(View root, int id, Class<T> type) {
        View view = root == null ? null : root.findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }
}
