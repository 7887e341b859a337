/*
 * A text view that colors parts of its own current text and can turn them into clickable links.
 * The constructor reads up to two phrase/URL pairs, a color and a routing flag from XML
 * attributes, then applies them to the text already set through the single-link or two-link path.
 * Each setter rebuilds mSpannableStr from getText(), marks the first occurrence of each phrase
 * with a click span and a color span, and installs LinkMovementMethod so that taps reach the
 * spans. A link click either opens the URL with an external view intent or, by default, goes
 * through ARouter to a web page route.
 */
package com.milavan.cntec.leader.module.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;

public class SpannableLinkTextView extends AppCompatTextView {

    private SpannableString mSpannableStr;
    /**
     * Color of every highlighted phrase; it is set once from attributes and falls back to a fixed
     * default.
     */
    private int mSpannableTextColor;
    /**
     * When true, links open through an ACTION_VIEW intent; when false, through the app's /go/web
     * route.
     */
    private boolean mNoRouter = false;

    public SpannableLinkTextView(Context context) {
        this(context, null);
    }

    public SpannableLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpannableLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs after the super constructor, so text given in XML is already set and the attribute
        // phrases can be found in it.
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpannableLinkTextView);

        // Attributes are read by position in the styleable array: the first pair is phrase index 4
        // with URL index 2, and the second is phrase index 5 with URL index 3.
        String spannableStr = typedArray.getString(4);
        String spannableUrl = typedArray.getString(2);

        String spannableStr_2 = typedArray.getString(5);
        String spannableUrl_2 = typedArray.getString(3);

        mSpannableTextColor = typedArray.getColor(0, Color.parseColor("#FE6837"));
        mNoRouter = typedArray.getBoolean(1, false);
        // Two links are made only when all four values are present; if any one is missing, only
        // the first pair is applied. For example, with both phrases set but the second URL absent,
        // only the first phrase is highlighted, and if the first URL is also absent it is colored
        // without a click handler.
        if (TextUtils.isEmpty(spannableStr) || TextUtils.isEmpty(spannableStr_2) || TextUtils.isEmpty(spannableUrl) || TextUtils.isEmpty(spannableUrl_2)) {
            setSpannableLinkText(spannableStr, spannableUrl);
        } else {
            //多link
            setSpannableLinkTextArray(new CharSequence[]{spannableStr, spannableStr_2},
                    new String[]{spannableUrl, spannableUrl_2});
        }

        typedArray.recycle();
    }

    /**
     * Passing no URL makes the phrase colored but not clickable, because the URL check skips the
     * click span.
     */
    public void setSpannableText(CharSequence spannableStr) {
        setSpannableLinkText(spannableStr, null);
    }

    public void setSpannableLinkTextWithListener(CharSequence spannableStr, final View.OnClickListener listener) {
        // An empty phrase or empty current text leaves the view unchanged.
        if (TextUtils.isEmpty(spannableStr)) {
            return;
        }

        CharSequence originText = getText();
        if (TextUtils.isEmpty(originText)) {
            return;
        }

        // Built before the containment check, so a missing phrase still replaces mSpannableStr
        // while the displayed text stays as it was.
        mSpannableStr = new SpannableString(originText);

        String originTextStr = originText.toString();
        if (!originTextStr.contains(spannableStr)) {
            return;
        }

        // Only the first occurrence is marked: for the text "Read terms and terms" and the phrase
        // "terms", startIndex is 5 and endIndex is 10, and the later "terms" stays plain.
        int startIndex = originTextStr.indexOf(spannableStr.toString());
        int endIndex = startIndex + spannableStr.length();

        if (!(startIndex < 0 || endIndex > mSpannableStr.length())) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                    // Exceptions thrown by the listener are caught and dropped, so a failing
                    // handler does not propagate out of the click.
                    try {
                        if (listener != null) {
                            listener.onClick(widget);
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Links keep the highlight color but are drawn without an underline.
                    ds.setUnderlineText(false);
                }
            };

            mSpannableStr.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mSpannableTextColor);
            mSpannableStr.setSpan(foregroundColorSpan, startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            setText(mSpannableStr);
            // LinkMovementMethod is what routes taps on the text to ClickableSpan.onClick; without
            // it the span would only be drawn.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setSpannableLinkText(CharSequence spannableStr, final String url) {
        if (TextUtils.isEmpty(spannableStr)) {
            return;
        }

        CharSequence originText = getText();
        if (TextUtils.isEmpty(originText)) {
            return;
        }

        mSpannableStr = new SpannableString(originText);

        String originTextStr = originText.toString();
        if (!originTextStr.contains(spannableStr)) {
            return;
        }

        int startIndex = originTextStr.indexOf(spannableStr.toString());
        int endIndex = startIndex + spannableStr.length();

        if (!(startIndex < 0 || endIndex > mSpannableStr.length())) {
            // Without a URL the phrase is still colored but gets no click span.
            if (!TextUtils.isEmpty(url)) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (mNoRouter){
                            try {
                                // If no activity can handle the intent, startActivity throws and
                                // the exception is swallowed, so the tap does nothing.
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                getContext().startActivity(intent);
                            }catch (Exception e){

                            }
                        }else {
                            // Opens the app's web page route with the URL and the showBack flag,
                            // passing the result of topActivityOrNull as the navigation context.
                            ARouter.getInstance().build("/go/web")
                                    .withString("url", url)
                                    .withBoolean("showBack", true)
                                    .navigation(ActivityInfoProvider.getInstance().topActivityOrNull());
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };

                mSpannableStr.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mSpannableTextColor);
            mSpannableStr.setSpan(foregroundColorSpan, startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            setText(mSpannableStr);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    public void setSpannableLinkTextArray(CharSequence[] spannableStrArray, final String[] urlArray) {

        // A non-null urlArray is indexed in step with spannableStrArray, so it must be at least as
        // long.
        if (spannableStrArray == null) {
            return;
        }

        int spannableStrCount = spannableStrArray.length;

        CharSequence originText = getText();
        if (TextUtils.isEmpty(originText)) {
            return;
        }

        mSpannableStr = new SpannableString(originText);

        String originTextStr = originText.toString();

        for (int i = 0; i < spannableStrCount; i++) {
            CharSequence spannableStr = spannableStrArray[i];

            // Empty or absent phrases are skipped one by one rather than ending the loop.
            if (TextUtils.isEmpty(spannableStr) || !originTextStr.contains(spannableStr)) {
                continue;
            }

            int startIndex = originTextStr.indexOf(spannableStr.toString());
            int endIndex = startIndex + spannableStr.length();

            // An out-of-range match returns before setText, which discards all spans built so far.
            if (startIndex < 0 || endIndex > mSpannableStr.length()) {
                return;
            }

            if (urlArray != null) {
                final String url = urlArray[i];
                if (!TextUtils.isEmpty(url)) {

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (mNoRouter){
                                try {
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    getContext().startActivity(intent);
                                }catch (Exception e){

                                }
                            }else {
                                ARouter.getInstance().build("/go/web")
                                        .withString("url", url)
                                        .withBoolean("showBack", true)
                                        .navigation(ActivityInfoProvider.getInstance().topActivityOrNull());
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    };

                    mSpannableStr.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mSpannableTextColor);
            mSpannableStr.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The text and movement method are applied once after the loop, so all phrases appear
        // together; if none matched, the same text is set back without spans.
        setText(mSpannableStr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
