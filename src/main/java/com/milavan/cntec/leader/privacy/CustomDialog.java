/*
 * Builds a centered Android dialog from a fixed layout or from a root view the caller supplies.
 * Builder setters only record values. create() then inflates the layout or takes the root view,
 * binds child views by id through initView, and fills the header image, content image, title and
 * message. It wires up to three buttons that call their listener and then dismiss, and finally
 * sets the window width and cancel behavior. A supplied content view replaces the whole image,
 * title and message area, and a supplied root view skips all button handling. Each create() call
 * builds a new dialog but reuses the Builder's view fields.
 */
package com.milavan.cntec.leader.privacy;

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
import com.milavan.cntec.leader.ui.DensityUtil;
import com.milavan.cntec.leader.ui.RoundBitmapTransformation;
import com.milavan.cntec.leader.ui.SpannableLinkTextView;

public class CustomDialog extends Dialog {
    private static final String TAG = CustomDialog.class.getSimpleName();
    private static final int DIALOG_MARGIN = 45;
    /**
     * Width used by create() when setDialogWidth was never called or got zero or a negative
     * number; like the other sizes, it is passed through DensityUtil.dip2px.
     */
    private static final int DIALOG_WIDTH = 285;
    /**
     * Corner radius for the header image, passed through DensityUtil.dip2px before the bitmap is
     * rounded.
     */
    private static final int HEADER_IMAGE_ROUND_RADIO = 10;


    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public void show() {
        super.show();

    }


    /**
     * Collects settings only; no view is touched until create(). The view fields such as
     * headerImageView and titleTextView are assigned by initView during create() and are null
     * before that.
     */
    public static class Builder {
        private Context context;

        private int headerImageResId;
        private ImageView headerImageView;

        private int contentImageResId;
        private Drawable contentImageDrawable;
        private String contentImageUrl;
        private int tipsImageMarginLeft;
        private int tipsImageMarginTop;
        private int tipsImageMarginRight;
        private int tipsImageMarginBottom;
        /**
         * Both stay WRAP_CONTENT until setContentImageWidthAndHeight receives a positive size.
         */
        private int contentImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int contentImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ImageView contentImageView;

        private String title;
        private TextView titleTextView;

        private String message;
        private Spanned messageSpannable;
        private String[] messageSpannableTexts;
        private String[] messageSpannableUrls;
        private SpannableLinkTextView messageTextView;

        private View mButtonDividerView;
        /**
         * Zero means unset; setMessageTextViewUi then falls back to Gravity.CENTER.
         */
        private int messageGravity;

        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private Button positiveButton;

        private String negativeButtonText;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private Button negativeButton;

        private String extraButtonText;
        private DialogInterface.OnClickListener extraButtonClickListener;
        private Button extraButton;
        private View extraButtonLayout;

        /**
         * Set to the dialog returned by the most recent create() call.
         */
        private CustomDialog mCustomDialog;

        private int style = R.style.dialog;

        private DialogInterface.OnCancelListener cancelListener;

        /**
         * Both default to true, so the dialog can be dismissed with back and by outside taps
         * unless the caller turns this off.
         */
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;

        private LinearLayout contentLayout;
        private View contentView;

        /**
         * When set, create() uses this view instead of inflating custom_dialog and skips all
         * button setup; initView still searches it for the same ids.
         */
        private View mRootView;

        /**
         * Zero or a negative value selects DIALOG_WIDTH.
         */
        private int mDialogWidth;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, int style) {
            this.context = context;
            this.style = style;
        }

        /**
         * A non-null content view replaces every child of content_layout, so the header image,
         * content image, title and message settings are not applied.
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setHeaderImageResId(int headerImageResId) {
            this.headerImageResId = headerImageResId;
            return this;
        }

        public Builder setContentImageResId(int contentImageResId) {
            this.contentImageResId = contentImageResId;
            return this;
        }

        public Builder setContentImageDrawable(Drawable contentImageDrawable) {
            this.contentImageDrawable = contentImageDrawable;
            return this;
        }

        public Builder setContentImageUrl(String contentImageUrl) {
            this.contentImageUrl = contentImageUrl;
            return this;
        }


        /**
         * Non-positive sizes become WRAP_CONTENT; for example (120, 0) gives width dip2px(120) and
         * height WRAP_CONTENT. The conversion happens here, so context must already be usable.
         */
        public Builder setContentImageWidthAndHeight(int width, int height) {
            this.contentImageWidth = width > 0 ? DensityUtil.dip2px(context, width) : ViewGroup.LayoutParams.WRAP_CONTENT;
            this.contentImageHeight = height > 0 ? DensityUtil.dip2px(context, height) : ViewGroup.LayoutParams.WRAP_CONTENT;
            return this;
        }


        /**
         * A zero stays zero without calling dip2px; any other value, negative ones included, is
         * passed through dip2px.
         */
        public Builder setContentImageMargin(int marinLeft, int marinTop, int marinRight, int marinBottom) {
            tipsImageMarginLeft = marinLeft == 0 ? 0 : DensityUtil.dip2px(context, marinLeft);
            tipsImageMarginTop = marinTop == 0 ? 0 : DensityUtil.dip2px(context, marinTop);
            tipsImageMarginRight = marinRight == 0 ? 0 : DensityUtil.dip2px(context, marinRight);
            tipsImageMarginBottom = marinBottom == 0 ? 0 : DensityUtil.dip2px(context, marinBottom);
            return this;
        }

        /**
         * getText returns a CharSequence. The cast works for plain string resources, but a
         * resource with styling markup comes back as a Spanned, and the cast then throws
         * ClassCastException. The other resource-id overloads below cast the same way.
         */
        public Builder setTitle(int titleResId) {
            this.title = (String) context.getText(titleResId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * A plain message defaults to centered text; if both a plain and a spanned message are
         * set, create() shows the plain one.
         */
        public Builder setMessage(String message) {
            return setMessage(message, Gravity.CENTER);
        }

        public Builder setMessage(int messageResId) {
            return setMessage(messageResId, Gravity.CENTER);
        }

        public Builder setSpannedMessage(Spanned messageSpannable) {
            return setSpannedMessage(messageSpannable, Gravity.CENTER);
        }

        public Builder setMessage(String message, int gravity) {
            this.message = message;
            messageGravity = gravity;
            return this;
        }

        public Builder setMessage(int messageResId, int gravity) {
            this.message = (String) context.getText(messageResId);
            messageGravity = gravity;
            return this;
        }


        /**
         * Changes only the alignment; text set earlier is kept.
         */
        public Builder setMessageGravity(int gravity) {
            messageGravity = gravity;
            return this;
        }

        public Builder setSpannedMessage(Spanned messageSpannable, int gravity) {
            this.messageSpannable = messageSpannable;
            messageGravity = gravity;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            positiveButtonClickListener = listener;
            return this;
        }


        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            positiveButtonClickListener = listener;
            return this;
        }


        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            negativeButtonClickListener = listener;
            return this;
        }


        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            negativeButtonClickListener = listener;
            return this;
        }


        public Builder setExtraButton(int extraButtonTextResId, DialogInterface.OnClickListener listener) {
            this.extraButtonText = (String) context.getText(extraButtonTextResId);
            extraButtonClickListener = listener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setExtraButton(String extraButtonTextString, DialogInterface.OnClickListener listener) {
            this.extraButtonText = extraButtonTextString;
            extraButtonClickListener = listener;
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

        public Builder setRootView(View rootView) {
            mRootView = rootView;
            return this;
        }

        public Builder setDialogWidth(int width) {
            mDialogWidth = width;
            return this;
        }

        /**
         * Both arrays go unchanged to SpannableLinkTextView in setMessageTextViewUi, which runs
         * only when a plain or spanned message is shown.
         */
        public Builder setSpannableLinkTextArray(String[] slTexts, String[] urls) {
            messageSpannableTexts = slTexts;
            messageSpannableUrls = urls;
            return this;
        }

        /**
         * Order matters here: initView must run before any view field is read, and the title,
         * header and content image visibility must be settled before setMessageTextViewUi checks
         * them.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, style);

            View layout;
            if (mRootView != null) {
                layout = mRootView;
            } else {
                LayoutInflater inflater = LayoutInflater.from(context);

                layout = inflater.inflate(getLayout(), null);
            }

            // Attaches the layout with full width and wrapped height; setContentView near the end
            // attaches the same view again, using the window attributes as its params.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            initView(layout);

            if (contentView != null) {
                contentLayout.removeAllViews();
                contentLayout.addView(contentView);

            } else {
                if (headerImageResId != 0) {
                    headerImageView.setVisibility(View.VISIBLE);
                    // decodeResource returns null for a resource it cannot decode, and the header
                    // view then stays visible with no bitmap. Otherwise only the top corners are
                    // rounded.
                    Bitmap headerBitmap = BitmapFactory.decodeResource(context.getResources(), headerImageResId);
                    if (headerBitmap != null) {
                        Bitmap roundBitmap = RoundBitmapTransformation.roundBitmap(headerBitmap, DensityUtil.dip2px(context, HEADER_IMAGE_ROUND_RADIO), RoundBitmapTransformation.CornerType.TOP);
                        headerImageView.setImageBitmap(roundBitmap);
                    }
                }
                // Any of the three sources makes the image visible; when both a resource id and a
                // drawable are set, the resource id is used.
                if (contentImageResId != 0 || contentImageDrawable != null || !TextUtils.isEmpty(contentImageUrl)) {
                    contentImageView.setVisibility(View.VISIBLE);

                    // 设置margin
                    try {
                        // The cast throws when the image's params are not LinearLayout params; the
                        // catch then leaves the size and margins as the layout defined them.
                        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) contentImageView.getLayoutParams();

                        linearLayoutParams.leftMargin = tipsImageMarginLeft;
                        linearLayoutParams.topMargin = tipsImageMarginTop;
                        linearLayoutParams.rightMargin = tipsImageMarginRight;
                        linearLayoutParams.bottomMargin = tipsImageMarginBottom;

                        linearLayoutParams.width = contentImageWidth;
                        linearLayoutParams.height = contentImageHeight;

                    } catch (Exception e) {
                        // ignore
                    }

                    if (contentImageResId != 0) {
                        contentImageView.setImageResource(contentImageResId);
                    } else if (contentImageDrawable != null) {
                        contentImageView.setImageDrawable(contentImageDrawable);
                    }
                    // Reads the drawable back from the view so that an AnimationDrawable from
                    // either source starts playing; static drawables are left as they are.
                    final Drawable drawable = contentImageView.getDrawable();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }
                }

                if (!TextUtils.isEmpty(title)) {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(title);
                }
                // A non-empty plain message wins over a spanned one; only the spanned path
                // installs LinkMovementMethod, which lets its link spans respond to taps.
                if (!TextUtils.isEmpty(message)) {
                    messageTextView.setText(message);
                    setMessageTextViewUi();
                } else if (messageSpannable != null) {
                    messageTextView.setText(messageSpannable);
                    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    setMessageTextViewUi();
                }

            }
            if (mRootView == null) {
                // The divider is hidden only when neither positive nor negative text is set; the
                // extra button does not count.
                if (TextUtils.isEmpty(positiveButtonText) && TextUtils.isEmpty(negativeButtonText)) {
                    mButtonDividerView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(positiveButtonText)) {
                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setText(positiveButtonText);
                    // The listener runs first with BUTTON_POSITIVE, then the dialog is dismissed
                    // whether or not a listener was given.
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
                    // The extra button reports BUTTON_NEUTRAL and, like the other two, always
                    // dismisses after its listener.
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

            // Replaces the dialog's cancel listener only when one was supplied.
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // Example: with no setDialogWidth call, or setDialogWidth(0), the width is
            // dip2px(285); setDialogWidth(300) gives dip2px(300).
            lp.width = DensityUtil.dip2px(context, mDialogWidth <= 0 ? DIALOG_WIDTH : mDialogWidth);
            dialog.setContentView(layout, lp);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            mCustomDialog = dialog;
            return dialog;
        }


        /**
         * Shows the message, with gravity 0 mapped to CENTER. When the title, header image and
         * content image are all hidden, the message gets a top margin of dip2px(30), applied only
         * if its params are LinearLayout params. The link text arrays are applied last, even when
         * both are null.
         */
        private void setMessageTextViewUi() {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setGravity(messageGravity == 0 ? Gravity.CENTER : messageGravity);
            if (titleTextView.getVisibility() != View.VISIBLE
                    && headerImageView.getVisibility() != View.VISIBLE
                    && contentImageView.getVisibility() != View.VISIBLE) {
                if (messageTextView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageTextView.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dip2px(context, 30);
                }
            }
            messageTextView.setSpannableLinkTextArray(messageSpannableTexts, messageSpannableUrls);
        }

        private int getLayout() {
            return R.layout.custom_dialog;
        }

        /**
         * Looks up every view by id each time create() runs, overwriting the fields from any
         * earlier call; an id missing from a supplied root view leaves its field null.
         */
        private void initView(View layout) {
            headerImageView = (ImageView) layout.findViewById(R.id.header_imageview);
            contentImageView = (ImageView) layout.findViewById(R.id.title_tips_imageview);
            titleTextView = (TextView) layout.findViewById(R.id.title_textview);
            messageTextView = (SpannableLinkTextView) layout.findViewById(R.id.message_textview);
            mButtonDividerView = layout.findViewById(R.id.dialog_button_divider_view);
            negativeButton = (Button) layout.findViewById(R.id.negative_button);
            positiveButton = (Button) layout.findViewById(R.id.positive_button);
            extraButton = (Button) layout.findViewById(R.id.extra_button);
            extraButtonLayout = layout.findViewById(R.id.dialog_extra_button_layout);
            contentLayout = (LinearLayout) layout.findViewById(R.id.content_layout);
        }
    }
}
