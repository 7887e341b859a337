// Stand-in for the Havana login SDK's agreement-text builder (outside SDK, not served): writes the
// title into the TextView with each named agreement as a link to its URL.
package com.ali.user.mobile.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.register.ProtocolModel;

import java.util.Map;

public class ProtocolHelper {

    public static void generateProtocol(ProtocolModel model, Activity activity, TextView textView,
                                        String pageName, String spm, boolean hasCheckBox) {
        generateProtocol(model, activity, textView, pageName, hasCheckBox);
    }

    public static void generateProtocol(final ProtocolModel model, final Activity activity, TextView textView,
                                        String pageName, boolean hasCheckBox) {
        if (model == null || textView == null || model.protocolTitle == null) {
            return;
        }
        SpannableString text = new SpannableString(model.protocolTitle);
        if (model.protocolItems != null) {
            for (final Map.Entry<String, String> item : model.protocolItems.entrySet()) {
                int start = model.protocolTitle.indexOf(item.getKey());
                if (start < 0) {
                    continue;
                }
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (activity != null) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getValue())));
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(model.protocolItemColor);
                        ds.setUnderlineText(false);
                    }
                }, start, start + item.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
