/*
 * Predicts how many lines a TextView's text will take at a given width. It builds a StaticLayout
 * with the view's own paint, spacing, padding and line settings, without waiting for the view to
 * lay itself out. getTextViewLines subtracts the compound padding, uses the builder on API 23+ and
 * the older constructor below that, then caps the count by the view's max lines.
 */
package io.fennemex.oversea.customer.util;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextViewLinesUtil {
    public static int getTextViewLines(TextView textView, int textViewWidth) {
        //实际的TextView宽度
        int fixTextViewWidth = textViewWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        // Example: a width of 300 with compound padding of 10 left and 20 right leaves 270 pixels
        // for the text.
        StaticLayout layout = null;
        if (Build.VERSION.SDK_INT >= 23) {
            layout = getStaticLayout23(textView, fixTextViewWidth);
        } else {
            layout = getStaticLayout(textView, fixTextViewWidth);
        }

        //行数
        int line = layout.getLineCount();
        // getMaxLines returns -1 when the limit is not in lines (e.g. set by maxHeight), so the
        // cap is applied only when it is not -1.
        line = textView.getMaxLines() == -1 ? line : Math.min(textView.getMaxLines(), line);

        return line;
    }

    private static StaticLayout getStaticLayout23(TextView textView, int fixTextViewWidth) {
        // setLineSpacing takes extra before multiplier, the reverse of the legacy constructor's
        // order. A max lines value of -1 becomes Integer.MAX_VALUE so the layout is not limited.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(), fixTextViewWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setJustificationMode(textView.getJustificationMode());
        }
        // Ellipsizing is copied only for views without a key listener, such as text that cannot be
        // edited.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize()).setEllipsizedWidth(fixTextViewWidth);
        }
        StaticLayout layout = builder.build();
        return layout;
    }

    private static StaticLayout getStaticLayout(TextView textView, int fixTextViewWidth) {
        // This constructor takes no max-lines argument, so on these API levels the line count is
        // limited only by the cap in getTextViewLines.
        return new StaticLayout(textView.getText(), 0, textView.getText().length(), textView.getPaint(), fixTextViewWidth, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), textView.getIncludeFontPadding(), textView.getEllipsize(), fixTextViewWidth);
    }
}
