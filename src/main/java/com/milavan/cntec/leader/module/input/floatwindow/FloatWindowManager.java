package com.milavan.cntec.leader.module.input.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.module.input.floatwindow.xtoast.SpringDraggable;
import com.milavan.cntec.leader.module.input.floatwindow.xtoast.XToast;

/**
 * The floating shortcut ball over other apps (an overlay window): a tap opens the app. The user's
 * switch is kept in preferences; the window needs the overlay permission.
 */
public class FloatWindowManager {
    private static final String PREFS = "float_window";
    private static final String KEY_SWITCH = "show_switch";

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private Context context;
    private XToast<?> floatWindow;
    private boolean showMode;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    /** Takes the application context; the window itself is made when first shown. */
    public void setup() {
        context = MainApplication.getInstance();
    }

    private Context context() {
        if (context == null) {
            setup();
        }
        return context;
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the ball is wanted by the debug console's start/stop buttons. */
    public void floatWindowShowMode(boolean show) {
        showMode = show;
    }

    public boolean isShowMode() {
        return showMode;
    }

    public boolean isShowSwitchOn() {
        return prefs().getBoolean(KEY_SWITCH, true);
    }

    public void setShowSwitch(boolean show) {
        prefs().edit().putBoolean(KEY_SWITCH, show).apply();
        if (!show) {
            hiddenFloatWindow();
        }
    }

    public boolean isShow() {
        return floatWindow != null && floatWindow.isShow();
    }

    /** Shows the ball; without the overlay permission nothing is shown. */
    public void showFloatWindow() {
        if (isShow() || !Settings.canDrawOverlays(context())) {
            return;
        }
        if (floatWindow == null) {
            floatWindow = new XToast<>(context())
                    .setContentView(R.layout.window_float_ball)
                    .setGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                    .setDraggable(new SpringDraggable())
                    .setOnClickListener(R.id.float_ball_icon, new XToast.OnClickListener<View>() {
                        @Override
                        public void onClick(XToast<?> toast, View view) {
                            Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
                            if (intent != null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context().startActivity(intent);
                            }
                        }
                    });
        }
        floatWindow.show();
    }

    public void hiddenFloatWindow() {
        if (floatWindow != null) {
            floatWindow.cancel();
        }
    }
}
