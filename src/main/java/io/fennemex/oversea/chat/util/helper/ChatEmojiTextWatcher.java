/*
 * Converts the edited text into emoji text through ChatEmojiHelper, using the chat emoji size from
 * ChatUtil for both size arguments, as the subclass hook of EmojiTextWatcher.
 */
package io.fennemex.oversea.chat.util.helper;

import android.content.Context;
import android.widget.EditText;

import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.customer.widget.EmojiTextWatcher;

public class ChatEmojiTextWatcher extends EmojiTextWatcher {

    public ChatEmojiTextWatcher(EditText editText) {
        super(editText);
    }

    @Override
    protected CharSequence getEmojiText(StringBuilder stringBuilder) {
        // The context comes from the watched EditText, so emoji size follows that view's
        // resources.
        Context context = editText.getContext();
        int size = ChatUtil.getEmojiSize(context);
        String content = stringBuilder.toString();
        return ChatEmojiHelper.generateEmojiText(context, content, size, size);
    }
}
