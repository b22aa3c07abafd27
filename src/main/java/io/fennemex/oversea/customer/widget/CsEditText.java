/*
 * EditText that attaches a CsEmojiTextWatcher, renders emoji names as image spans through
 * CsEmojiHelper, and caps emoji insertion and paste at 1000 characters. Every key event seen
 * before the IME is also reported to an optional listener.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import io.fennemex.oversea.customer.util.CsEmojiHelper;
import io.fennemex.oversea.customer.util.CsEmojiTextWatcher;

public class CsEditText extends EditText {

    private OnBackKeyClickListener onBackKeyClickListener;

    public CsEditText(Context context) {
        this(context, null);
    }

    public CsEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new CsEmojiTextWatcher(this));
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener onBackKeyClickListener) {
        this.onBackKeyClickListener = onBackKeyClickListener;
    }

    public void appendEmoji(String name) {
        // An emoji that would push the text past 1000 characters is rejected whole: at length 995,
        // an 8-character name is ignored.
        if (getText().length() + name.length() > 1000) {
            return;
        }

        // The emoji is inserted at the selection end without replacing any selected text.
        int insert = getSelectionEnd();

        SpannableString emojiStr = new SpannableString(name);
        // The image file path is looked up by name. The span keeps the name as its text and
        // source, so getText() still contains the name characters.
        String imagePath = CsEmojiHelper.emojiMap.get(name);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        ImageSpan imageSpan = new CenterVerticalImageSpan(getContext(), bitmap, name);
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
        emojiStr.setSpan(imageSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getText().insert(insert, emojiStr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            String text = cmb.getText().toString();

            Editable editable = getText();
            int length = editable.length() + text.length();

            // Pasted text is trimmed to the remaining room: with 990 characters present and a
            // 20-character clipboard, only the first 10 are kept.
            if (length > 1000) {
                int size = 1000 - editable.length();
                text = text.substring(0, size);
            }

            CharSequence CharSequence = CsEmojiHelper.generateEmojiText(getContext(), text);
            // Inserts the emoji-rendered text itself and returns true so the default paste does
            // not also run.
            getText().insert(getSelectionEnd(), CharSequence);
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (onBackKeyClickListener != null) {
            // Fires for every key event passed here, down and up and any key, not only back,
            // before normal dispatch continues.
            onBackKeyClickListener.onBackKeyClick();
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
