/*
 * Connects the chat input bar (edit text, emoji, more-functions and send icons, function panel) to
 * a KeyboardChangeHelper that switches between keyboard and panels, and supplies the callbacks it
 * needs: panel heights, icon swaps and sending text. Keyboard heights reported through
 * KeyboardHeightUtil are saved to PrefHelper and read back on construction and configuration
 * change. Typing a single "@" in a group whose type or system label is 3 opens an AtUserLayout
 * picker, and the chosen user replaces that "@". The send icon, the IME send action, the Enter key
 * and sendMsgClicked all go through sendText. onDestroy unregisters this listener and drops the
 * send callback.
 */
package io.fennemex.oversea.chat.util.helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.callbacks.SendMsgCallback;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsgContent;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.PrefHelper;
import io.fennemex.oversea.chat.ui.fragments.AtUserLayout;
import io.fennemex.oversea.chat.ui.widgets.ChatEditText;
import io.fennemex.oversea.customer.widget.CsFuncLayout;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.ToastUtil;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.util.keyboardhelper.GetLayoutHeightCallback;
import io.fennemex.oversea.customer.util.keyboardhelper.IconChangeCallback;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardChangeHelper;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardHeightUtil;
import io.fennemex.oversea.customer.util.keyboardhelper.SendTextCallback;
import io.fennemex.oversea.customer.widget.OnBackKeyClickListener;

import java.util.List;

/**
 * 键盘切换Helper
 */

public class ChatKeyboardHelper
        implements KeyboardHeightUtil.OnKeyboardChangeListener,
        View.OnClickListener,
        OnBackKeyClickListener,
        AtUserLayout.OnAtUserItemChoseListener,
        GetLayoutHeightCallback,
        IconChangeCallback,
        SendTextCallback {

    /**
     * Receives the text and mentions. While null, sendText returns without clearing the input.
     */
    private SendMsgCallback sendMsgCallback;
    /**
     * Written in onTextChanged and read in the following afterTextChanged to decide whether to
     * open the mention picker.
     */
    private boolean isInputAtChar;
    /**
     * Offset of the last checked insertion, used by onUserChose to delete the typed "@".
     */
    private int start;

    private final ChatEditText editView;
    private final ImageView imgEmoji;
    private final ImageView imgMoreFunc;
    private final ImageView imgSend;
    private final CsFuncLayout layoutFunc;
    /**
     * Last known keyboard height in pixels, from preferences or from showKeyboard.
     */
    private int keyboardHeight;

    private final KeyboardChangeHelper keyboardChangeHelper;

    public ChatKeyboardHelper(View chatRoot, RecyclerView recyclerView,
                              CsFuncLayout layoutFunc,
                              ChatEditText editView,
                              ImageView imgEmoji,
                              ImageView imgMoreFunc,
                              ImageView imgSend) {
        // This object is passed as the three trailing callback arguments, matching the height,
        // icon and send callback interfaces it implements.
        this.keyboardChangeHelper = new KeyboardChangeHelper(ChatSdkHelper.getGameActivity(), chatRoot,
                recyclerView, editView, layoutFunc, imgEmoji, imgMoreFunc,
                this, this, this);
        KeyboardHeightUtil.addKeyboardChangeListener(this);
        //初始化
        this.editView = editView;
        this.imgSend = imgSend;
        this.layoutFunc = layoutFunc;
        this.imgEmoji = imgEmoji;
        this.imgMoreFunc = imgMoreFunc;

        // Starts from the height that showKeyboard persisted earlier.
        this.keyboardHeight = PrefHelper.getKeyboardHeight(layoutFunc.getContext());
        initListener();
    }

    public void initListHeight() {
        keyboardChangeHelper.initListHeight();
    }

    /**
     * Registers both this helper and the KeyboardChangeHelper; the constructor registers only this
     * helper.
     */
    public void addKeyboardChangeListener() {
        KeyboardHeightUtil.addKeyboardChangeListener(this);
        KeyboardHeightUtil.addKeyboardChangeListener(keyboardChangeHelper);
    }

    private void initListener() {
        imgSend.setOnClickListener(this);
        editView.setOnBackKeyClickListener(this);
        editView.addTextChangedListener(getTextWatcher());
        editView.setOnEditorActionListener(getEditorActionListener());
    }


    private TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the inserted text when nothing was replaced or exactly one char came in.
                // Typing "@" at offset 5 gives start=5, count=1, substring "@", so the flag is
                // set; pasting "ab@" gives substring "ab@", so it is not.
                if (before == 0 || count == 1) {
                    String inputChar = s.subSequence(start, count + start).toString();
                    isInputAtChar = inputChar.equals("@");
                    ChatKeyboardHelper.this.start = start;
                } else {
                    isInputAtChar = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isInputAtChar) {
                    return;
                }
                ChatGroup chatGroup = MainChatViewHelper.getCurrGroup();
                if (chatGroup == null) {
                    return;
                }
                // Only groups with type 3 or system label 3 may open the picker; other groups keep
                // the "@" as plain text.
                if (chatGroup.getGroupType() != 3
                        && chatGroup.getSysGroupTypeLabel() != 3) {
                    return;
                }
                final ChatSdkHelper chatSdkHelper = ChatSdkHelper.get();
                if (!chatSdkHelper.isSupportInputAt()) {
                    return;
                }
                // Resets the keyboard helper before the picker opens.
                reset();
                AtUserLayout.open(editView.getContext(), chatGroup.getGroupId())
                        .setAtUserItemChoseListener(ChatKeyboardHelper.this);
            }
        };
    }

    private TextView.OnEditorActionListener getEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Accepts the IME send action, or a hardware Enter key-down. Returning true
                // consumes the event; the matching Enter key-up returns false.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    sendText();
                    return true;
                }
                return false;
            }
        };
    }

    public void addEmojiLayout(View layoutEmoji) {
        keyboardChangeHelper.addEmojiLayout(layoutEmoji);
    }

    public void addMoreFuncLayout(View layoutMoreFunc) {
        keyboardChangeHelper.addMoreFuncLayout(layoutMoreFunc);
    }

    public void setSendMsgCallback(SendMsgCallback sendMsgCallback) {
        this.sendMsgCallback = sendMsgCallback;
    }

    public void onConfigurationChanged() {
        keyboardChangeHelper.onConfigurationChanged();
        // Rereads the persisted height after the keyboard helper has handled the configuration
        // change.
        this.keyboardHeight = PrefHelper.getKeyboardHeight(editView.getContext());
    }

    @Override
    public void showKeyboard(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        // Persists the height so later instances start from it.
        PrefHelper.saveKeyboardHeight(editView.getContext(), keyboardHeight);
    }

    @Override
    public void closeKeyboard() {

    }

    @Override
    public void onClick(View v) {
        if (v == imgSend) {
            // The icon only sends when the helper reports text; sendText repeats its own emptiness
            // check.
            if (keyboardChangeHelper.hasText()) {
                sendText();
            }
        }
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onBackKeyClick() {

    }

    @Override
    public void onUserChose(ChatUser user) {
        // Deletes the one character at the stored offset, the "@" that opened the picker, so the
        // inserted mention takes its place.
        final Editable text = editView.getText();
        text.delete(start, start + 1);
        editView.insertAtUser(user.getUid(), user.getRoleId(), user.getNickName());
    }

    @Override
    public int getEmojiHeight() {
        Context context = editView.getContext();
        int bottomMargin;
        // Portrait uses 196dp plus the panel's bottom margin; at density 2 with a 20px margin that
        // is 392 + 20 = 412px.
        if (ChatUtil.isPortrait(context)) {
            bottomMargin = Util.dip2px(context, 196)
                    + layoutFunc.getBottomMargin();
        } else {
            bottomMargin = Util.dip2px(context, 142)
                    + layoutFunc.getBottomMargin();
        }
        return bottomMargin;
    }

    @Override
    public int getMoreFuncHeight() {
        Context context = layoutFunc.getContext();
        int bottomMargin;
        // Portrait uses 98dp and landscape 94dp, each plus the panel's bottom margin.
        if (ChatUtil.isPortrait(context)) {
            bottomMargin = Util.dip2px(context, 98)
                    + layoutFunc.getBottomMargin();
        } else {
            bottomMargin = Util.dip2px(context, 94)
                    + layoutFunc.getBottomMargin();
        }
        return bottomMargin;
    }

    @Override
    public void showKeyboardIcon() {
        imgEmoji.setImageDrawable(ChatResource.drawable.dgchat_icon_board());
    }

    @Override
    public void showEmojiIcon() {
        imgEmoji.setImageDrawable(ChatResource.drawable.dgchat_icon_emoji());
    }

    @Override
    public void showSendOrExpandIcon() {
        // The more-functions icon doubles as a send icon while there is text.
        if (keyboardChangeHelper.hasText()) {
            imgMoreFunc.setImageDrawable(ChatResource.drawable.dgchat_icon_send());
        } else {
            imgMoreFunc.setImageDrawable(ChatResource.drawable.dgchat_icon_expand());
        }
    }

    @Override
    public void sendMsgClicked() {
        sendText();
    }

    private void sendText() {
        // A non-null result from check 1 carries an error, which is shown as a toast and stops the
        // send.
        final AuthManagerHelper.AuthorErrorInfo authorErrorInfo = AuthManagerHelper.isAuthorized(1);
        if (authorErrorInfo != null) {
            ToastUtil.showChatToast(authorErrorInfo.getError());
            return;
        }

        final String content = editView.getContent();
        final List<ChatMsgContent.AtUser> atUsers = editView.getAtUsers();
        //文本消息内容为空 不发送
        if (TextUtils.isEmpty(content) && (atUsers == null || atUsers.size() == 0)) {
            return;
        }
        if (sendMsgCallback != null) {
            sendMsgCallback.sendText(content, atUsers);
            // The input is cleared and the helper reset only after a callback received the
            // message.
            editView.setText("");
            reset();
        }
    }

    public void reset() {
        keyboardChangeHelper.reset();
    }

    public boolean isShow() {
        return keyboardChangeHelper.isShow();
    }

    /**
     * Removes only this helper from KeyboardHeightUtil and leaves the rest to
     * keyboardChangeHelper.onDestroy.
     */
    public void onDestroy() {
        KeyboardHeightUtil.removeKeyboardChangeListener(this);
        keyboardChangeHelper.onDestroy();
        sendMsgCallback = null;
    }
}
