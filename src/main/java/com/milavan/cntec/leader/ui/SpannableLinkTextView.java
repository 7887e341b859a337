/*
 * Marks substrings of the text a TextView already shows as coloured, underline-free links, reading
 * up to two text/URL pairs from XML attributes at construction time. Each public setter works in
 * the same order: it rebuilds a SpannableString from getText(), finds the first occurrence of each
 * target substring, attaches a ClickableSpan and a ForegroundColorSpan over that range, then sets
 * the result back and installs LinkMovementMethod. Because the targets are searched for in the
 * current text, the full text must be set before a setter is called. A URL click either fires a
 * system ACTION_VIEW intent or goes through WebActivity, depending on mNoRouter.
 */
package com.milavan.cntec.leader.ui;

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

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.windvane.WebActivity;

public class SpannableLinkTextView extends AppCompatTextView {
  /**
   * Rebuilt from the current text on each setter call and then passed to setText.
   */
  private SpannableString mSpannableStr;
  /**
   * Read when a link is clicked: true sends the URL to the system as ACTION_VIEW, false hands it
   * to WebActivity.
   */
  private boolean mNoRouter = false;

  private int mSpannableTextColor;

  public SpannableLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(context, attrs);
  }

  public SpannableLinkTextView(Context context) {
    this(context, null);
  }

  public SpannableLinkTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Runs after the super constructor has applied the XML text, so getText() already holds the
   * content the setters search.
   */
  private void initAttrs(Context context, AttributeSet attrs) {
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpannableLinkTextView);

    String spannableText = ta.getString(4);
    String linkUrl = ta.getString(2);
    String spannableText2 = ta.getString(5);
    String linkUrl2 = ta.getString(3);
    // Styleable index 0 supplies the highlight colour, falling back to #24A3FF when unset.
    mSpannableTextColor = ta.getColor(0,
        Color.parseColor("#24A3FF"));
    mNoRouter = ta.getBoolean(1, false);

    // If either pair is incomplete, only the first pair is applied. If the first text is empty,
    // nothing is highlighted, and a missing first URL leaves its text coloured but not clickable.
    if (TextUtils.isEmpty(spannableText) || TextUtils.isEmpty(spannableText2)
        || TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(linkUrl2)) {

      setSpannableLinkText(spannableText, linkUrl);
    } else {

      CharSequence[] textList = {spannableText, spannableText2};
      String[] urlList = {linkUrl, linkUrl2};
      setSpannableLinkTextArray(textList, urlList);
    }
    ta.recycle();
  }

  public void setSpannableText(CharSequence spannableText) {
    setSpannableLinkText(spannableText, null);
  }

  /**
   * Same range search as setSpannableLinkText, but the click runs the caller's listener, and any
   * exception it throws is swallowed.
   */
  public void setSpannableLinkTextWithListener(CharSequence slText, final OnClickListener listener) {
    if (TextUtils.isEmpty(slText)) {
      return;
    }

    CharSequence currentContentText = getText();
    if (TextUtils.isEmpty(currentContentText)) {
      return;
    }

    mSpannableStr = new SpannableString(currentContentText);
    String currentContentStr = currentContentText.toString();

    if (currentContentStr.contains(slText)) {
      // Only the first match is used. For example, with text "Read the terms now" and slText
      // "terms", the start is 9 and the end is 14.
      int slStartPos = currentContentStr.indexOf(slText.toString());
      int slTextLength = slText.length();
      int slEndPos = slStartPos + slTextLength;

      if (slStartPos < 0 || slEndPos > mSpannableStr.length()) {
        return;
      }
      ClickableSpan spanBtn = new ClickableSpan() {
        @Override public void onClick(@NonNull View widget) {
          try {
            if (listener != null) {
              listener.onClick(widget);
            }
          } catch (Exception e) {
            ;
          }
        }

        // Overriding without calling super drops the default link colour and underline, so the
        // ForegroundColorSpan alone sets the colour.
        @Override public void updateDrawState(@NonNull TextPaint ds) {
          ds.setUnderlineText(false);
        }
      };
      mSpannableStr.setSpan(spanBtn, slStartPos, slEndPos,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      mSpannableStr.setSpan(new ForegroundColorSpan(mSpannableTextColor), slStartPos, slEndPos,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      setText(mSpannableStr);
      setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  /**
   * A null or empty url still colours the matched text but adds no click handler, which is how
   * setSpannableText works.
   */
  public void setSpannableLinkText(CharSequence slText, final String url) {
    if (TextUtils.isEmpty(slText)) {
      return;
    }

    CharSequence currentContentText = getText();
    if (TextUtils.isEmpty(currentContentText)) {
      return;
    }

    mSpannableStr = new SpannableString(currentContentText);

    String currentContentStr = currentContentText.toString();

    if (currentContentStr.contains(slText)) {
      int slStartPos = currentContentStr.indexOf(slText.toString());
      int slTextLength = slText.length();
      int slEndPos = slStartPos + slTextLength;

      if (slStartPos < 0 || slEndPos > mSpannableStr.length()) {
        return;
      }

      if (!TextUtils.isEmpty(url)) {
        ClickableSpan spanBtn = new ClickableSpan() {
          @Override public void onClick(@NonNull View widget) {
            // Starting an ACTION_VIEW intent with no matching activity throws, and the catch turns
            // the click into a no-op.
            if (mNoRouter) {
              try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
              } catch (Exception e) {
                ;
              }
            } else {
              WebActivity.goUrlWithContextWithoutPermission(url, getContext(), true);
            }
          }

          @Override public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
          }
        };
        mSpannableStr.setSpan(spanBtn, slStartPos, slEndPos,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      mSpannableStr.setSpan(new ForegroundColorSpan(mSpannableTextColor), slStartPos, slEndPos,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      setText(mSpannableStr);
      // LinkMovementMethod is what routes touches on the text to the ClickableSpan; without it,
      // clicks would not reach onClick.
      setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  /**
   * Spans for every non-empty text in slTexts are applied to one shared SpannableString, and
   * setText runs once after the loop. Each text is paired with the URL at the same index, and a
   * null urls array leaves all matches coloured only.
   */
  public void setSpannableLinkTextArray(CharSequence[] slTexts, final String[] urls) {
    if (slTexts == null) {
      return;
    }
    int sizeOfLinkText = slTexts.length;

    CharSequence currentContentText = getText();
    if (TextUtils.isEmpty(currentContentText)) {
      return;
    }

    mSpannableStr = new SpannableString(currentContentText);
    String currentContentStr = currentContentText.toString();
    for (int i = 0; i < sizeOfLinkText; ++i) {
      CharSequence slText = slTexts[i];
      // Empty entries are skipped, and a text not found in the content is also passed over
      // silently.
      if (TextUtils.isEmpty(slText)) {
        continue;
      }
      if (currentContentStr.contains(slText)) {
        int slStartPos = currentContentStr.indexOf(slText.toString());
        int slTextLength = slText.length();
        int slEndPos = slStartPos + slTextLength;

        // Returning here leaves the view showing its previous text, so spans built for earlier
        // entries are not shown.
        if (slStartPos < 0 || slEndPos > mSpannableStr.length()) {
          return;
        }

        if (urls != null) {
          final String url = urls[i];
          if (!TextUtils.isEmpty(url)) {
            ClickableSpan spanBtn = new ClickableSpan() {
              @Override public void onClick(@NonNull View widget) {
                if (mNoRouter) {
                  try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                  } catch (Exception e) {
                    ;
                  }
                }else{
                  WebActivity.goUrlWithContextWithoutPermission(url, getContext(), true);
                }
              }

              @Override public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
              }
            };
            mSpannableStr.setSpan(spanBtn, slStartPos, slEndPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }

        mSpannableStr.setSpan(new ForegroundColorSpan(mSpannableTextColor), slStartPos,
            slEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    setText(mSpannableStr);
    setMovementMethod(LinkMovementMethod.getInstance());
  }
}
