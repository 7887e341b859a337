/*
 * Shows the result panel at the end of a face liveness check, either as a plain success screen or
 * as an error screen chosen from a numeric error code. showErrorDetectActionResult turns the code
 * into a title, message, button label and result value, and may first ask the auth callback
 * whether to retry or remap the code. It then hands these to showActionResult, which fills the
 * views, animates the panel in and wires the buttons. Each button reports to the given
 * ActionCallback and hides the panel 200 ms later. initWidget must run first, since every other
 * method uses the view fields it fills, and setUserName must come before an error display for the
 * name to appear in its message.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.face.auth.FaceLivenessConfig;
import com.alibaba.security.biometrics.face.auth.ThemeManager;
import com.alibaba.security.biometrics.face.auth.report.EventReporter;
import com.alibaba.security.biometrics.face.auth.util.AnimationUtils2;
import com.alibaba.security.biometrics.face.auth.util.StringUtils2;
import com.alibaba.security.biometrics.face.auth.util.ViewUtils;
import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.util.LogUtil;

public class DetectActionResultWidget extends BaseWidget {

    private static final String TAG = "DetectActionResultWidget";

    /**
     * 页面UI元素控件
     */
    private RelativeLayout detectResultLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private ImageView backButton;
    private Button confirmButton;
    private Button otherButton;
    /**
     * Colour put into the font tag that highlights the user name in the message for error 1057.
     */
    private final String highlightColor = "#E76057";
    /**
     * Starts empty, so error 1057 shows the plain resource message until setUserName supplies a
     * non-empty name; null is also treated as no name.
     */
    private String userName = "";
    /**
     * A Handler made with the no-argument constructor is bound to the Looper of the thread that
     * builds this widget, so the delayed hideWidget calls run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * The base class keeps the layout and window manager; layout is later used both to find the
     * views and to reach the hosting activity.
     */
    public DetectActionResultWidget(FaceLivenessLayout layout, WindowManager windowManager) {
        super(layout, windowManager);
    }

    /**
     * Looks up every view by id inside the shared layout; until this runs all view fields are null
     * and the other methods except destroyWidget would throw.
     */
    @Override
    public void initWidget() {
        LogUtil.debug(TAG, "[initWidget] start ...");
        detectResultLayout = ViewUtils.findView(layout, R.id.abfl_widget_detectactionresult, RelativeLayout.class);
        iconView = ViewUtils.findView(layout, R.id.abfl_widget_dar_icon, ImageView.class);
        titleView = ViewUtils.findView(layout, R.id.abfl_widget_dar_title, TextView.class);
        contentView = ViewUtils.findView(layout, R.id.abfl_widget_dar_content, TextView.class);
        backButton = ViewUtils.findView(layout, R.id.abfl_widget_dar_back_btn, ImageView.class);
        confirmButton = ViewUtils.findView(layout, R.id.abfl_widget_dar_btn, Button.class);
        otherButton = ViewUtils.findView(layout, R.id.abfl_widget_dar_other_btn, Button.class);
        LogUtil.debug(TAG, "[initWidget] ... end");
    }

    @Override
    public void showWidget() {
        LogUtil.debug(TAG, "[showWidget] start ...");
        // Only flips visibility with no animation; the animated entry used for error results goes
        // through showActionResult instead.
        detectResultLayout.setVisibility(View.VISIBLE);
        LogUtil.debug(TAG, "[showWidget] ... end");
    }

    @Override
    public void hideWidget() {
        LogUtil.debug(TAG, "[hideWidget] start ...");
        detectResultLayout.setVisibility(View.GONE);
        // An event is reported on every hide, including the delayed hides that follow a button
        // tap.
        EventReporter.getInstance().reportEvent("10042", null);
        LogUtil.debug(TAG, "[hideWidget] ... end");
    }

    @Override
    public void destroyWidget() {
        LogUtil.debug(TAG, "[destroyWidget] start ...");
        // Guarded so that destroying before initWidget ran is harmless; it stops any animation
        // left running by showActionResult.
        if (detectResultLayout != null) {
            detectResultLayout.clearAnimation();
        }
        LogUtil.debug(TAG, "[destroyWidget] ... end");
    }

    @Override
    public void fitInActualScreen(Point optimalSize, int circleDiameter) {
        LogUtil.debug(TAG, "[fitInActualScreen] start ... --circleDiameter: " + circleDiameter);
        // Scales the views from their current layout values, so a second call would scale them
        // again on top of the first.
        WindowManager wm = this.windowManager;
        Display display = wm.getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = display.getWidth(); // deprecated
        screenHeight = display.getHeight(); // deprecated
        // Sizes in the layout are treated as designed for a 750 x 1334 screen and are stretched by
        // the real width or height ratio.
        int originalScreenHeight = 1334;
        int originalScreenWidth = 750;
        RelativeLayout.LayoutParams lp;

        lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        // Integer division truncates, so on a 1920-pixel-high screen a margin of 40 becomes 40 *
        // 1920 / 1334 = 57.
        lp.topMargin = lp.topMargin * screenHeight / originalScreenHeight;
        lp.height = lp.height * screenHeight / originalScreenHeight;
        // Width copies the scaled height so the icon stays square whatever the screen aspect
        // ratio.
        lp.width = lp.height;
        iconView.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        lp.topMargin = lp.topMargin * screenHeight / originalScreenHeight;
        // Height is 1.5 times the text size read before the size is rescaled below, then scaled by
        // the height ratio.
        lp.height = (int) (titleView.getTextSize() * 1.5 * screenHeight / originalScreenHeight);
        // Title width is 610/750 of the screen width, for example 1080 * 610 / 750 = 878 pixels.
        lp.width = screenWidth * 610 / originalScreenWidth;
        titleView.setLayoutParams(lp);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * screenHeight / originalScreenHeight);

        lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        lp.topMargin = lp.topMargin * screenHeight / originalScreenHeight;
        lp.width = screenWidth * 650 / originalScreenWidth;
        contentView.setLayoutParams(lp);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentView.getTextSize() * screenHeight / originalScreenHeight);

        lp = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        lp.height = lp.height * screenHeight / originalScreenHeight;
        lp.leftMargin = lp.leftMargin * screenWidth / originalScreenWidth;
        // Right margin copies the already scaled left margin, keeping the button inset
        // symmetrically.
        lp.rightMargin = lp.leftMargin;
        lp.topMargin = lp.topMargin * screenHeight / originalScreenHeight;
        backButton.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
        lp.height = lp.height * screenHeight / originalScreenHeight;
        // Only the confirm button's height is scaled; its width and margins keep their layout
        // values.
        confirmButton.setLayoutParams(lp);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, confirmButton.getTextSize() * screenHeight / originalScreenHeight);

        lp = (RelativeLayout.LayoutParams) otherButton.getLayoutParams();
        lp.topMargin = lp.topMargin * screenHeight / originalScreenHeight;
        otherButton.setLayoutParams(lp);
        otherButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, otherButton.getTextSize() * screenHeight / originalScreenHeight);
        LogUtil.debug(TAG, "[fitInActualScreen] ... end");

    }

    @Override
    public void applyTheme() {
        LogUtil.debug(TAG, "[applyTheme] start ...");

        ThemeManager.getInstance().applyImageTheme(backButton, ThemeManager.BACK_BUTTON);
        ThemeManager.getInstance().applyTextTheme(titleView, ThemeManager.RESULT_TEXT);
        ThemeManager.getInstance().applyTextTheme(contentView, ThemeManager.RESULT_TEXT);

        ThemeManager.getInstance().applyTextTheme(confirmButton, ThemeManager.RESULT_BUTTON);
        LogUtil.debug(TAG, "[applyTheme] ... end");
    }

    /**
     * Fills and shows the error panel; each button tap calls actionCallback once and then hides
     * the panel. Any exception while setting up is logged and reported instead of being thrown to
     * the caller.
     */
    private void showActionResult(final int actionResult, final String title, final CharSequence content,
                                  final String buttonString, final FaceLivenessLayout.ActionCallback actionCallback, final boolean showOther) {
        try {
            titleView.setText(title);
            confirmButton.setText(buttonString);
            // The fail icon is set on every call, because this path serves only error results;
            // showSuccessDetectActionResult sets the ok icon itself.
            iconView.setImageResource(R.drawable.face_result_icon_fail);
            confirmButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            // Makes the panel appear through AnimationUtils2 with 500 as its timing argument; the
            // listener callbacks are empty, so nothing waits for the animation to end.
            AnimationUtils2.showWithAnimation(detectResultLayout, 500, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });

            if (content != null) {
                contentView.setText(content);
            } else {
                contentView.setText("");
            }
            // A null content leaves an empty, invisible text view, while an empty but non-null
            // content keeps the view visible.
            contentView.setVisibility(content == null ? View.INVISIBLE : View.VISIBLE);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Removing the listener first means a second quick tap cannot call the
                        // callback twice for the same result.
                        confirmButton.setOnClickListener(null);
                        actionCallback.onAction(actionResult, 0);
                        // The callback runs at once, and the panel hides 200 ms later through the
                        // shared handler.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideWidget();
                            }
                        }, 200);
                    } catch (Throwable e) {
                        LogUtil.error(TAG, e);
                        EventReporter.getInstance().reportError(e);
                    }
                }
            });
            if (showOther) {
                otherButton.setVisibility(View.VISIBLE);
                otherButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            otherButton.setOnClickListener(null);
                            // The other button always reports result 157 with flag 1, whatever
                            // error is shown, whereas the confirm button sends the computed
                            // actionResult with flag 0.
                            actionCallback.onAction(157, 1);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideWidget();
                                }
                            }, 200);
                        } catch (Throwable e) {
                            LogUtil.error(TAG, e);
                            EventReporter.getInstance().reportError(e);
                        }
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout, so other
                // views do not shift.
                otherButton.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable e) {
            LogUtil.error(TAG, e);
            EventReporter.getInstance().reportError(e);
        }

    }

    public void showSuccessDetectActionResult() {
        LogUtil.debug(TAG, "[showSuccessDetectActionResult] start ...");
        // Hides the content and every button, so the success panel offers nothing to tap and needs
        // no callback.
        iconView.setImageResource(R.drawable.face_result_icon_ok);
        titleView.setText(R.string.face_liveness_success);
        contentView.setVisibility(View.INVISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        otherButton.setVisibility(View.INVISIBLE);
        this.showWidget();
        // Alpha is forced to fully opaque because showWidget changes only visibility.
        detectResultLayout.setAlpha(1f);
        Bundle bundle = new Bundle();
        bundle.putInt("res_type", 1);
        EventReporter.getInstance().reportEvent("10041", bundle);
        LogUtil.debug(TAG, "[showSuccessDetectActionResult] ... end");
    }

    /**
     * Maps err_code to what is shown and to the actionResult passed back on a confirm tap. Several
     * codes share one display, and some codes are remapped before the switch.
     */
    public void showErrorDetectActionResult(int err_code, final FaceLivenessLayout.ActionCallback actionCallback) {
        LogUtil.debug(TAG, "[showErrorDetectActionResult] start ... --detectError: " + err_code);
        FaceLivenessActivity activity = layout.getActivity();
        AuthContext authContext = activity.getAuthContext();
        String title = "";
        String btn = "";
        CharSequence msg = "";
        int actionResult = 0;
        Resources resources = activity.getResources();

        int err = err_code;

        //默认按钮文案
        btn = resources.getString(R.string.face_detect_dialog_btn_retry);
        //ng或者检测超时或者静默活体失败通知业务是否可以重试，业务如果返回非0，走业务
        if (err == 1059 || err == 1058 || err == 1057 || err == 1061 || err == 1063 || err == 1062 || err == 1012) {
            try {
                int response = authContext.getAuthCallback().onBeforeRetry(authContext, new Bundle());
                // A response of 0 keeps the code, 1 turns it into 1071, and any other non-zero
                // value gives 1072. For example, 1058 with a response of 1 ends in the 1071 case,
                // with result 162.
                if (response != 0) {
                    if (response == 1) {//重试一次
                        err = 1071;
                    } else {
                        err = 1072;
                    }
                }
            } catch (Throwable e) {
                LogUtil.error(TAG, e);
                EventReporter.getInstance().reportError(e);
            }
        }

        //重试次数达到阈值时提示已达上限
        if (FaceLivenessConfig.getInstance().getRetryCount() >= activity.getConfig().getParams().getInt("K_RT_THRESHOLD")
                && (err == 1059 || err == 1058 || err == 1012)) {
            err = 1024;
        }

        // Codes not listed here reach default with an empty title, so no panel is shown for them.
        switch (err) {
            case 102:
            case 1014:
            case 1015:
                actionResult = 10012;
                title = resources.getString(R.string.face_detect_camera_no_permission_title);
                msg = resources.getString(R.string.face_detect_camera_open_permission_text);
                btn = resources.getString(R.string.face_detect_alert_dialog_msg_ok_text);
                break;

            case 103:
            case 1016:
                /**
                 * 1016:没有前置摄像头
                 */
                actionResult = 10013;
                title = resources.getString(R.string.face_detect_camera_configuration_nofront_title);
                btn = resources.getString(R.string.face_detect_dialog_btn_ok);
                break;

            case 154:
            case 1017:
                actionResult = 10014;

                title = resources.getString(R.string.face_detect_camera_configuration_cpu_low_title);
                btn = resources.getString(R.string.face_detect_dialog_btn_ok);
                break;

            case 170:
                actionResult = 170;
                title = resources.getString(R.string.face_detect_camera_configuration_cpu_low_title);
                btn = resources.getString(R.string.face_detect_dialog_btn_ok);
                break;

            case 1005:

                actionResult = 10009;
                title = resources.getString(R.string.face_detect_dialog_quality_not_enough_error);
                btn = resources.getString(R.string.face_detect_dialog_btn_retry);
                break;

            case 1009:
                title = resources.getString(R.string.face_detect_dialog_algorithm_init_error);
                btn = resources.getString(R.string.face_detect_dialog_btn_ok);
                actionResult = 10010;
                break;
            // The message depends on the detect failed type stored in FaceLivenessConfig, and the
            // original code 1012 is returned as the result.
            case 1012: {
                title = resources.getString(R.string.face_liveness_action_fail);
                String tip = resources.getString(R.string.face_liveness_action_fail_msg);

                if (FaceLivenessConfig.getInstance().getDetectFailedType() == LivenessDetector.DetectFailedType.ACTIONBLEND.getValue()) {//动作错误提示
                    msg = resources.getString(R.string.face_liveness_action_fail_tip_action_wrong);
                } else if (FaceLivenessConfig.getInstance().getDetectFailedType() == LivenessDetector.DetectFailedType.NOTVIDEO.getValue()) {
                    msg = resources.getString(R.string.face_liveness_action_fail_tip_face_error);
                } else if (FaceLivenessConfig.getInstance().getDetectFailedType() == LivenessDetector.DetectFailedType.OCCLUSION.getValue()) {
                    msg = resources.getString(R.string.face_liveness_action_fail_tip_occlusion);
                } else {
                    msg = resources.getString(R.string.face_liveness_action_fail_tip_common);
                }

                actionResult = err;
                break;
            }

            case 10007:
                actionResult = 10007;
                title = resources.getString(R.string.face_detect_dialog_network_error);
                btn = resources.getString(R.string.face_detect_dialog_btn_reupload);
                break;

            // No button label is set, so these codes show the default retry label and both report
            // 10004.
            case 1051:
            case 10004:
                actionResult = 10004;
                title = resources.getString(R.string.face_detect_dialog_interrupt_error);
                break;

            case 10020:
                actionResult = 10020;
                title = resources.getString(R.string.face_detect_windows_close);
                btn = resources.getString(R.string.face_detect_dialog_btn_sure);
                break;
            case 1057: {
                actionResult = err;
                title = resources.getString(R.string.face_liveness_recognize_fail);
                // With a name set, the message becomes HTML that highlights the name before the
                // hint string; without one, the plain failure message is used.
                if (userName != null && !userName.isEmpty()) {
                    String tip_hint = resources.getString(R.string.face_liveness_recognize_fail_hint);
                    // htmlEncode escapes the name, so characters such as < or & in it display as
                    // text and are not read as markup.
                    msg = Html.fromHtml("请确保是 <font color=\"" + highlightColor + "\">" + TextUtils.htmlEncode(userName) + "</font> 本人操作，" + tip_hint);
                } else {
                    String tip = resources.getString(R.string.face_liveness_recognize_fail_msg);
                    msg = tip;
                }

                actionResult = err;
                break;
            }
            case 1056: {
                actionResult = err;
                title = resources.getString(R.string.face_liveness_upload_fail);
                String tip = resources.getString(R.string.face_liveness_upload_fail_msg);
                msg = tip;
                break;
            }
            case 1058: {
                title = resources.getString(R.string.face_liveness_action_fail);
                String tip = resources.getString(R.string.face_liveness_adjust_fail_msg);
                msg = tip;
                actionResult = 10002;
                break;
            }
            case 1059: {
                title = resources.getString(R.string.face_liveness_action_fail);
                String tip = resources.getString(R.string.face_liveness_action_fail_msg_timeout);
                msg = tip;
                actionResult = 10002;
                break;
            }
            // Both codes show the same title and both report 1061.
            case 1061:
            case 1062: {
                title = resources.getString(R.string.face_detect_reflect_fail);
                btn = resources.getString(R.string.face_detect_dialog_btn_retry);
                actionResult = 1061;
                break;
            }
            case 1063: {
                title = resources.getString(R.string.face_detect_recap_fail);
                btn = resources.getString(R.string.face_detect_dialog_btn_retry);
                actionResult = err;
                break;
            }

            case 1024: {
                title = resources.getString(R.string.face_liveness_reach_retry_threshold);
                btn = resources.getString(R.string.face_liveness_ok);
                actionResult = err;
                break;
            }
            // Codes 1070, 1071 and 1072 differ only in title; all three report 162.
            case 1070: {
                title = resources.getString(R.string.face_liveness_business_reach_retry_threshold_first);
                btn = resources.getString(R.string.face_liveness_ok);
                actionResult = 162;
                break;
            }
            case 1071: {
                title = resources.getString(R.string.face_liveness_business_reach_retry_threshold_1);
                btn = resources.getString(R.string.face_liveness_ok);
                actionResult = 162;
                break;
            }
            case 1072: {
                title = resources.getString(R.string.face_liveness_business_reach_retry_threshold_2);
                btn = resources.getString(R.string.face_liveness_ok);
                actionResult = 162;
                break;
            }
            case 1073: {
                title = resources.getString(R.string.face_detect_dialog_preview_frame_error);
                btn = resources.getString(R.string.face_detect_dialog_btn_ok);
                actionResult = 10010;
                break;
            }
            default:
                break;
        }

        // The panel is shown only when some case set a title. When no case does, the result event
        // below is still reported.
        if (!(StringUtils2.isEmpty(title))) {
            boolean showOther = false;
            Bundle params = activity.getConfig().getParams();
            // Reads a boolean from the activity's config Bundle; a missing key gives false, which
            // hides the other button.
            showOther = params.getBoolean("showOtherButton", false);
            showActionResult(actionResult, title, msg, btn, actionCallback, showOther);
        }
        // res_type 0 marks an error result, matching res_type 1 reported by
        // showSuccessDetectActionResult under the same event.
        Bundle bundle = new Bundle();
        bundle.putInt("res_type", 0);
        EventReporter.getInstance().reportEvent("10041", bundle);
        LogUtil.debug(TAG, "[showErrorDetectActionResult] ... end");
    }

    /**
     * Only read when code 1057 is shown, so a name set after that display does not change it.
     */
    public void setUserName(String name) {
        userName = name;
    }

}
