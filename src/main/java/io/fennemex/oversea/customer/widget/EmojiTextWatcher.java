/*
 * Deletes an emoji source string as one unit. When a deletion ends exactly at the end of an image
 * span with a non-empty source, beforeTextChanged saves the text, span start and length and drops
 * the span. onTextChanged then checks, by putting back a "}", that only the last character went,
 * and if so removes the rest of the source and sets the text through getEmojiText.
 */
package io.fennemex.oversea.customer.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class EmojiTextWatcher implements TextWatcher {
    protected EditText editText;
    private String removeSpanContent;
    private int spanStart = -1;
    private int spanLength = -1;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only changes that remove characters matter, e.g. count 1 and after 0 for a backspace.
        if (count <= after) {
            return;
        }

        Editable editable = editText.getEditableText();
        int end = start + count;
        CenterVerticalImageSpan[] spans = editable.getSpans(end, end, CenterVerticalImageSpan.class);
        if (spans==null || spans.length==0) {
            return;
        }

        for (CenterVerticalImageSpan span : spans) {
            if (editText.getEditableText().getSpanEnd(span) == end) {
                String source = span.getSource();

                if (!TextUtils.isEmpty(source)) {
                    removeSpanContent = editText.getText().toString();
                    // Characters left after the one deleted: a source of length 5 gives 4.
                    spanLength = source.length() - 1;
                    spanStart = editText.getEditableText().getSpanStart(span);

                    editText.getEditableText().removeSpan(span);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (spanLength <= -1 || spanStart == -1) {
            return;
        }

        if (count >= before) {
            return;
        }

        int spanStart = this.spanStart;
        int spanEnd = spanStart + spanLength;
        // Reset first so a saved span is used for at most one change.
        this.spanLength = -1;
        this.spanStart = -1;

        Editable editable = editText.getEditableText();
        if (spanStart < 0 || spanEnd > editable.length()) {
            return;
        }

        StringBuilder builder = new StringBuilder(editText.getText().toString());
        // Example: "hi" followed by a 5-character source ending in "}", spanStart 2 and spanLength
        // 4; after the backspace, inserting "}" at 6 matches the saved text, so 2 to 7 is removed,
        // leaving "hi" with the cursor at 2.
        builder.insert(spanEnd, "}");
        if (builder.toString().equals(removeSpanContent)) {
            builder.replace(spanStart, spanEnd + 1, "");
            editText.setText(getEmojiText(builder));
            editText.setSelection(spanStart);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Hook for subclasses to build the text that is set back; here it is the plain string.
     */
    protected CharSequence getEmojiText(StringBuilder builder) {
        return builder.toString();
    }
}
