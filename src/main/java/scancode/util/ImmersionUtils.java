package scancode.util;

import android.os.Build;

/**
 * Whether the status bar can be drawn over (immersive screens).
 */
public class ImmersionUtils {

    public static boolean isSupportImmersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
