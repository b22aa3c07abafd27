/*
 * Builds styled SpannableStrings for TextViews: one coloured range, a "not found" hint followed by
 * a clickable underlined link, and a connection-failed message whose retry text is coloured and
 * clickable. Both link builders wrap the caller's ClickableSpan so their own colour and underline
 * apply while the click is forwarded, clear the tap highlight, and install LinkMovementClickMethod
 * so the spans receive touches.
 */
package io.fennemex.oversea.customer.widget.helper;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.customer.util.LinkMovementClickMethod;
import io.fennemex.oversea.customer.util.Resource;

public class SpannableHelper {

    /**
     * start and end are character offsets into text; setSpan throws IndexOutOfBoundsException if
     * they fall outside it or end precedes start.
     */
    public static SpannableString highLightText(String text, int start, int end, int color) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan orangeColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(orangeColorSpan, start, end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public static void setNotFoundText(TextView textView, final ClickableSpan clickableSpan) {
        String tips = Resource.string.dgcs_not_found_order_tips();
        String btn = Resource.string.dgcs_not_found_order();
        // Two spaces separate tip and link; the grey span covers tip plus padding and the link
        // starts right after, e.g. a 10-character tip gives colour on [0,12) and the link from 12
        // to the end.
        String tipsPadding = tips + "  ";
        String content = tipsPadding + btn;
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan orangeColorSpan = new ForegroundColorSpan(Resource.color.dgcs_submit_order_tips_color());
        spannableString.setSpan(orangeColorSpan, 0, tipsPadding.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Only onClick is forwarded to the caller's span; the drawing style comes from this
        // wrapper, not from the caller's span.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Resource.color.dgcs_order_text_main_color());
            }

            @Override
            public void onClick(View widget) {
                clickableSpan.onClick(widget);
            }
        }, tipsPadding.length(), content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);
        // A transparent highlight stops the TextView painting a background over the link while it
        // is pressed.
        textView.setHighlightColor(Color.TRANSPARENT);
        // Without a movement method on the TextView, the ClickableSpans do not react to taps.
        textView.setMovementMethod(LinkMovementClickMethod.getInstance());
    }

    public static void setConnectFailed(TextView textView, final ClickableSpan clickableSpan) {
        String retry = Resource.string.dgcs_customer_server_connect_failed_retry();
        String contentRoot = Resource.string.dgcs_customer_server_connect_failed();
        // contentRoot is a format string that receives the retry text in its placeholder.
        String content = String.format(contentRoot, retry);
        SpannableString spannableString = new SpannableString(content);

        // The spans cover the first occurrence of the retry text in the formatted message, e.g.
        // "Failed, Retry" with retry "Retry" gives start 8 and end 13.
        int start = content.indexOf(retry);
        int end = start + retry.length();
        ForegroundColorSpan orangeColorSpan = new ForegroundColorSpan(Resource.color.dgcs_item_msg_btn_color());
        spannableString.setSpan(orangeColorSpan, start, end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Unlike the not-found link, this one is not underlined and keeps the same colour
                // as the colour span beneath it.
                ds.setUnderlineText(false);
                ds.setColor(Resource.color.dgcs_item_msg_btn_color());
            }

            @Override
            public void onClick(View widget) {
                clickableSpan.onClick(widget);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementClickMethod.getInstance());
    }

}
