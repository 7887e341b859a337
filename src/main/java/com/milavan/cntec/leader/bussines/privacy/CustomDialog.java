/*
 * Builds a centered popup dialog from a fixed layout, with a nested Builder that collects text,
 * images, buttons, listeners and sizes through chained setters that only store values. Nothing
 * touches a view until create(), which inflates the layout or reuses a supplied root view and
 * binds its child views by id. It then fills in only the parts that were set, wires each button to
 * call its listener and then dismiss, and finally sizes and centers the window. Image size and
 * margins are converted with DensityUtil.dip2px inside their setters, while the dialog width is
 * converted only inside create().
 */
package com.milavan.cntec.leader.bussines.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.module.ui.DensityUtil;
import com.milavan.cntec.leader.module.ui.RoundBitmapTransformation;
import com.milavan.cntec.leader.module.ui.SpannableLinkTextView;

/**
 * Thin Dialog subclass; all configuration lives in Builder, and show() only delegates to the
 * framework.
 */
public class CustomDialog extends Dialog {
    private static final String TAG = "CustomDialog";

    /**
     * Corner radius for the header image's top corners, converted with DensityUtil.dip2px in
     * create() before rounding.
     */
    private static final int HEADER_IMAGE_ROUND_RADIO = 10;
    /**
     * Width used by create() when setDialogWidth was never called or was given a value of 0 or
     * less.
     */
    private static final int DIALOG_WIDTH = 285;
    private static final int DIALOG_MARGIN = 45;

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Each setter returns the same Builder for chaining; the values are read only when create()
     * runs.
     */
    public static class Builder {

        private Context context;
        private View contentView;
        private int headerImageResId;
        /**
         * The view fields from here on are null until initView() runs inside create().
         */
        private ImageView headerImageView;
        private int contentImageResId;
        private Drawable contentImageDrawable;
        private String contentImageUrl;
        /**
         * Holds already-converted sizes: WRAP_CONTENT until setContentImageWidthAndHeight receives
         * positive values.
         */
        private int contentImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int contentImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ImageView contentImageView;
        private String title;
        private TextView titleTextView;
        private String message;
        private SpannableLinkTextView messageTextView;
        private Spanned messageSpannable;
        /**
         * Zero means unset; setMessageTextViewUi() then falls back to Gravity.CENTER.
         */
        private int messageGravity;
        private String positiveButtonText;
        private Button positiveButton;
        private String negativeButtonText;
        private Button negativeButton;
        private String extraButtonText;
        private Button extraButton;
        private View mButtonDividerView;
        private View extraButtonLayout;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener extraButtonClickListener;
        private DialogInterface.OnCancelListener cancelListener;
        // 创建dialog style
        private int style = R.style.dialog;

        /**
         * Both flags default to true, so the dialog can be dismissed by an outside touch or by
         * back unless a caller turns that off.
         */
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        private LinearLayout contentLayout;
        /**
         * When set, this view replaces the inflated layout, and create() skips all button wiring.
         */
        private View mRootView;
        /**
         * Unconverted width; create() converts it and treats 0 or less as DIALOG_WIDTH.
         */
        private int mDialogWidth;

        // 设置content图片动画margin
        private int tipsImageMarginLeft;
        /**
         * Margins are stored already converted, so create() copies them straight into the layout
         * params.
         */
        private int tipsImageMarginTop;
        private int tipsImageMarginRight;
        private int tipsImageMarginBottom;

        // 超链接数组
        private String[] messageSpannableTexts;
        /**
         * Parallel arrays handed to SpannableLinkTextView each time a message is shown; they may
         * be null.
         */
        private String[] messageSpannableUrls;
        /**
         * Holds the dialog most recently returned by create().
         */
        private CustomDialog mCustomDialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The style is the theme resource passed to the CustomDialog constructor in create().
         */
        public Builder(Context context, int style) {
            this.context = context;
            this.style = style;
        }

        /**
         * A non-null content view replaces everything in content_layout, and the header, content
         * image, title and message settings are ignored.
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setHeaderImageResId(int iconResId) {
            this.headerImageResId = iconResId;
            return this;
        }

        public Builder setContentImageResId(int iconResId) {
            this.contentImageResId = iconResId;
            return this;
        }

        public Builder setContentImageDrawable(Drawable drawable) {
            this.contentImageDrawable = drawable;
            return this;
        }

        public Builder setContentImageUrl(String contentImageUrl) {
            this.contentImageUrl = contentImageUrl;
            return this;
        }

        public Builder setContentImageWidthAndHeight(int contentImageWidth, int contentImageHeight) {
            // A value of 0 or less keeps WRAP_CONTENT for that side; a positive value such as 100
            // is stored as DensityUtil.dip2px(context, 100).
            this.contentImageWidth = contentImageWidth > 0 ? DensityUtil.dip2px(context, contentImageWidth) : ViewGroup.LayoutParams.WRAP_CONTENT;
            this.contentImageHeight = contentImageHeight > 0 ? DensityUtil.dip2px(context, contentImageHeight) : ViewGroup.LayoutParams.WRAP_CONTENT;
            return this;
        }

        public Builder setContentImageMargin(int marginL, int marginT, int marginR, int marginB) {
            // Zero is stored as 0 without conversion, and every other value, negative ones
            // included, is converted.
            this.tipsImageMarginLeft = marginL == 0 ? 0 : DensityUtil.dip2px(context, marginL);
            this.tipsImageMarginTop = marginT == 0 ? 0 : DensityUtil.dip2px(context, marginT);
            this.tipsImageMarginRight = marginR == 0 ? 0 : DensityUtil.dip2px(context, marginR);
            this.tipsImageMarginBottom = marginB == 0 ? 0 : DensityUtil.dip2px(context, marginB);
            return this;
        }

        public Builder setTitle(int titleResId) {
            // getText returns a CharSequence, so the cast needs a plain string resource; a styled
            // resource returns another CharSequence type and the cast throws ClassCastException.
            this.title = (String) context.getText(titleResId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            // Overloads without a gravity argument center the message.
            return setMessage(message, Gravity.CENTER);
        }

        public Builder setMessage(int messageResId) {
            return setMessage(messageResId, Gravity.CENTER);
        }

        public Builder setSpannedMessage(Spanned message) {
            return setSpannedMessage(message, Gravity.CENTER);
        }

        /**
         * A plain message and a Spanned message are kept separately; create() shows the plain one
         * when it is non-empty and uses the Spanned one only otherwise.
         */
        public Builder setMessage(String message, int gravity) {
            this.message = message;
            this.messageGravity = gravity;
            return this;
        }

        public Builder setMessage(int messageResId, int gravity) {
            this.message = (String) context.getText(messageResId);
            this.messageGravity = gravity;
            return this;
        }

        /**
         * Changes only the gravity and leaves whichever message was set untouched.
         */
        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setSpannedMessage(Spanned message, int gravity) {
            this.messageSpannable = message;
            this.messageGravity = gravity;
            return this;
        }

        /**
         * The listener may be null; the button still dismisses the dialog when clicked.
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Clicks on the extra button are reported to its listener as
         * DialogInterface.BUTTON_NEUTRAL.
         */
        public Builder setExtraButton(int extraButtonText, OnClickListener listener) {
            this.extraButtonText = (String) context.getText(extraButtonText);
            this.extraButtonClickListener = listener;
            return this;
        }

        /**
         * Attached in create() only when non-null.
         */
        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setExtraButton(String extraButtonText, OnClickListener listener) {
            this.extraButtonText = extraButtonText;
            this.extraButtonClickListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * initView() still looks up the standard ids inside this view, but create() leaves its
         * buttons' visibility, text and click handling as they are.
         */
        public Builder setRootView(View rootView) {
            mRootView = rootView;
            return this;
        }

        /**
         * Passed through DensityUtil.dip2px in create(); for example 300 becomes dip2px(context,
         * 300).
         */
        public Builder setDialogWidth(int dialogWidth) {
            mDialogWidth = dialogWidth;
            return this;
        }

        /**
         * Applied by setMessageTextViewUi(), so the arrays take effect only when a plain or
         * Spanned message is shown.
         */
        public Builder setSpannableLinkTextArray(String[] messageSpannableTexts, String[] messageSpannableUrls) {
            this.messageSpannableTexts = messageSpannableTexts;
            this.messageSpannableUrls = messageSpannableUrls;
            return this;
        }

        /**
         * Order matters: views must be bound before content is filled in, and window attributes
         * and cancel flags are applied last.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, style);
            // Inflating with a null parent drops the layout root's own layout params, so explicit
            // params are supplied when the view is attached.
            View rootView = mRootView == null ? LayoutInflater.from(context).inflate(getLayout(), null) : mRootView;
            // The same view is set again by setContentView further down, using the window's
            // attribute params.
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Any id missing from a custom root view leaves its field null, and later code that
            // uses it throws NullPointerException.
            initView(rootView);
            // Custom content takes over the whole content area, so none of the header, image,
            // title or message branches run.
            if (contentView != null) {
                // 如果设置了自定义内容
                contentLayout.removeAllViews();
                contentLayout.addView(contentView);
            } else {
                if (headerImageResId != 0) {
                    headerImageView.setVisibility(View.VISIBLE);
                    // decodeResource returns null when the resource cannot be decoded as a bitmap;
                    // the header view is then visible but left empty.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), headerImageResId);
                    if (bitmap != null) {
                        // Only the top corners are rounded, so the image sits flush with the
                        // dialog's rounded top edge.
                        Bitmap roundBitmap = RoundBitmapTransformation.roundBitmap(bitmap, DensityUtil.dip2px(context, HEADER_IMAGE_ROUND_RADIO), RoundBitmapTransformation.CornerType.TOP);
                        headerImageView.setImageBitmap(roundBitmap);
                    }
                }
                // Any one of the three image sources makes the view visible and applies the stored
                // margins and size.
                if (contentImageResId != 0 || contentImageDrawable != null || !TextUtils.isEmpty(contentImageUrl)) {
                    contentImageView.setVisibility(View.VISIBLE);
                    // 设置content图片的间距与宽高
                    try {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentImageView.getLayoutParams();
                        params.leftMargin = tipsImageMarginLeft;
                        params.topMargin = tipsImageMarginTop;
                        params.rightMargin = tipsImageMarginRight;
                        params.bottomMargin = tipsImageMarginBottom;
                        params.width = contentImageWidth;
                        params.height = contentImageHeight;
                    } catch (Exception e) {
                    }
                    // A resource id takes priority over a drawable when both were set.
                    if (contentImageResId != 0) {
                        contentImageView.setImageResource(contentImageResId);
                    } else if (contentImageDrawable != null) {
                        contentImageView.setImageDrawable(contentImageDrawable);
                    }

                    // The drawable is read back from the view so that an animation-list resource
                    // starts playing without being started separately.
                    Drawable mContentImage = contentImageView.getDrawable();
                    //支持动画
                    if (mContentImage instanceof AnimationDrawable) {
                        ((AnimationDrawable) mContentImage).start();
                    }
                }
                // The title is applied only when non-empty.
                if (!TextUtils.isEmpty(title)) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(title);
                }
                // A Spanned message needs LinkMovementMethod so that its clickable spans receive
                // taps; the plain message path relies on setMessageTextViewUi for links.
                if (!TextUtils.isEmpty(message)) {
                    messageTextView.setText(message);
                    setMessageTextViewUi();
                } else if (messageSpannable != null) {
                    messageTextView.setText(messageSpannable);
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    setMessageTextViewUi();
                }
            }
            // Button wiring targets only the bundled layout's buttons, so a supplied root view
            // keeps its own.
            if (mRootView == null) {
                // The divider is hidden only when both the positive and negative texts are empty;
                // the extra button isn't considered.
                if (TextUtils.isEmpty(positiveButtonText) && TextUtils.isEmpty(negativeButtonText)) {
                    mButtonDividerView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(positiveButtonText)) {
                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setText(positiveButtonText);
                    // Each button forwards to its listener, if any, with this dialog and its
                    // button constant, then always dismisses.
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (positiveButtonClickListener != null) {
                                positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                            dialog.dismiss();
                        }
                    });
                }
                if (!TextUtils.isEmpty(negativeButtonText)) {
                    negativeButton.setVisibility(View.VISIBLE);
                    negativeButton.setText(negativeButtonText);
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (negativeButtonClickListener != null) {
                                negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                            dialog.dismiss();
                        }
                    });
                }
                if (!TextUtils.isEmpty(extraButtonText)) {
                    extraButtonLayout.setVisibility(View.VISIBLE);
                    extraButton.setText(extraButtonText);
                    extraButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (extraButtonClickListener != null) {
                                extraButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                            }
                            dialog.dismiss();
                        }
                    });
                }
            }

            //设置取消监听事件
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }

            // Attributes are read from the dialog's window so the width change below is applied to
            // the real window params.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);// 设置居中
            // With no width set, mDialogWidth is 0, so the window becomes dip2px(context, 285)
            // wide.
            layoutParams.width = DensityUtil.dip2px(context, mDialogWidth <= 0 ? DIALOG_WIDTH : mDialogWidth); // 设置dialog宽度
            // Passing the window attributes as layout params applies the new width to the content.
            dialog.setContentView(rootView, layoutParams);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);// 点击空白区域关闭
            // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so calling
            // setCancelable last lets a false value take effect.
            dialog.setCancelable(cancelable);
            mCustomDialog = dialog;
            return dialog;
        }

        /**
         * Shared by both message paths so visibility, gravity, top spacing and link arrays are
         * handled the same way.
         */
        private void setMessageTextViewUi() {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setGravity(messageGravity == 0 ? Gravity.CENTER : messageGravity);
            int topMarginPx = 0;
            // When nothing visible sits above the message, it gets a top margin of dip2px(context,
            // 30); this check relies on the header, image and title visibility already set in
            // create().
            if (titleTextView.getVisibility() != View.VISIBLE && headerImageView.getVisibility() != View.VISIBLE && contentImageView.getVisibility() != View.VISIBLE
                    && messageTextView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageTextView.getLayoutParams();
                topMarginPx = DensityUtil.dip2px(context, 30);
                layoutParams.topMargin = topMarginPx;
            }
            //设置可点击文案
            messageTextView.setSpannableLinkTextArray(messageSpannableTexts, messageSpannableUrls);
        }

        /**
         * Looks up every view create() uses; a view lacking one of these ids yields null for that
         * field.
         */
        private void initView(View view) {
            headerImageView = view.findViewById(R.id.header_imageview);
            contentImageView = view.findViewById(R.id.title_tips_imageview);
            titleTextView = view.findViewById(R.id.title_textview);
            messageTextView = view.findViewById(R.id.message_textview);

            mButtonDividerView = view.findViewById(R.id.dialog_button_divider_view);
            negativeButton = view.findViewById(R.id.negative_button);
            positiveButton = view.findViewById(R.id.positive_button);
            extraButton = view.findViewById(R.id.extra_button);
            extraButtonLayout = view.findViewById(R.id.dialog_extra_button_layout);
            contentLayout = view.findViewById(R.id.content_layout);
        }

        /**
         * The bundled layout used whenever no root view is supplied.
         */
        private int getLayout() {
            return R.layout.custom_dialog;
        }
    }

    /**
     * Adds nothing beyond the framework's show().
     */
    @Override
    public void show() {
        super.show();
    }

}
