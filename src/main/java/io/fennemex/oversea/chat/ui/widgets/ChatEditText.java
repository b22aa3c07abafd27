package io.fennemex.oversea.chat.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.ChatEmojiHelper;
import io.fennemex.oversea.chat.util.helper.ChatEmojiTextWatcher;
import io.fennemex.oversea.customer.widget.OnBackKeyClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat input. Mentions are written into the text as "@nick " and remembered; a mention whose
 * text was deleted is dropped when the content is read. Emoji are their names ("{...}") shown as
 * pictures. The text is kept within 1000 characters, as in the customer-service input.
 */
public class ChatEditText extends EditText {
    private static final int MAX_LENGTH = 1000;
    private final List<ChatMsgContent.AtUser> atUsers = new ArrayList<>();
    private OnBackKeyClickListener onBackKeyClickListener;

    public ChatEditText(Context context) {
        this(context, null);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new ChatEmojiTextWatcher(this));
    }

    /**
     * Colours every "@nick" of the given users in the text: the mention colour in others'
     * messages, bold in the message's own colour in one's own.
     */
    public static SpannableString generateAtStr(boolean own, List<ChatMsgContent.AtUser> atUsers, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (atUsers == null) {
            return spannable;
        }
        String str = spannable.toString();
        for (ChatMsgContent.AtUser user : atUsers) {
            String at = "@" + user.getAtNickName();
            // Each search resumes after the previous match, so overlapping matches are skipped.
            // Every occurrence of the name is styled, even one typed by hand.
            for (int i = str.indexOf(at); i >= 0; i = str.indexOf(at, i + at.length())) {
                // A new span per match is needed, because setting the same span object again would
                // only move it.
                Object span = own ? new StyleSpan(Typeface.BOLD) : new ForegroundColorSpan(ChatResource.color.dgchat_main_input_at_color());
                spannable.setSpan(span, i, i + at.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener onBackKeyClickListener) {
        this.onBackKeyClickListener = onBackKeyClickListener;
    }

    /**
     * Inserts "@nick " at the cursor; a user already mentioned is remembered once.
     */
    public void insertAtUser(String uid, String roleId, String nickName) {
        String at = "@" + nickName + " ";
        // A mention that would pass 1000 characters is dropped whole rather than cut.
        if (getText().length() + at.length() > MAX_LENGTH) {
            return;
        }
        boolean known = false;
        for (ChatMsgContent.AtUser user : atUsers) {
            // Matched by user id only. A null id never matches, so a user with no id is remembered
            // again on each insert.
            known |= user.getAtUserId() != null && user.getAtUserId().equals(uid);
        }
        if (!known) {
            atUsers.add(new ChatMsgContent.AtUser(uid, roleId, nickName));
        }
        SpannableString str = new SpannableString(at);
        // Only "@nick" is coloured; the trailing space stays plain, so text typed after it is not
        // coloured.
        str.setSpan(new ForegroundColorSpan(ChatResource.color.dgchat_main_input_at_color()), 0, at.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Math.max turns a cursor of -1 (no selection) into an insert at the start.
        getText().insert(Math.max(getSelectionEnd(), 0), str);
    }

    public void appendEmoji(String emojiStr) {
        // Counted in characters of the emoji's name, not its picture. A name that would pass the
        // limit is not inserted.
        if (getText().length() + emojiStr.length() > MAX_LENGTH) {
            return;
        }
        int size = ChatUtil.getEmojiSize(getContext());
        getText().insert(Math.max(getSelectionEnd(), 0), ChatEmojiHelper.generateEmojiText(getContext(), emojiStr, size, size));
    }

    public String getContent() {
        return getText().toString();
    }

    /**
     * The remembered mentions still found in the text.
     */
    public List<ChatMsgContent.AtUser> getAtUsers() {
        String text = getText().toString();
        List<ChatMsgContent.AtUser> users = new ArrayList<>();
        for (ChatMsgContent.AtUser user : atUsers) {
            // Only "@nick" is looked for, so any remaining text that contains it keeps the
            // mention.
            if (text.contains("@" + user.getAtNickName())) {
                users.add(user);
            }
        }
        // Forgets mentions whose text is gone, so inserting the same user later remembers it
        // afresh.
        atUsers.retainAll(users);
        return users;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (onBackKeyClickListener != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackKeyClickListener.onBackKeyClick();
        }
        // The listener is told, but Back is not consumed here; the event still goes on to the
        // usual handling.
        return super.dispatchKeyEventPreIme(event);
    }
}
