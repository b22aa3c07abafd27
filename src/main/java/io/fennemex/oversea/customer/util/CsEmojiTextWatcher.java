/*
 * Renders the watched content through CsEmojiHelper.generateEmojiText, taking the Context from the
 * inherited editText field, so mapped brace tokens appear as image spans.
 */
package io.fennemex.oversea.customer.util;

import android.widget.EditText;

import io.fennemex.oversea.customer.widget.EmojiTextWatcher;

public class CsEmojiTextWatcher extends EmojiTextWatcher {
    public CsEmojiTextWatcher(EditText editText) {
        super(editText);
    }

    @Override
    protected CharSequence getEmojiText(StringBuilder content) {
        return CsEmojiHelper.generateEmojiText(editText.getContext(), content.toString());
    }
}
