/*
 * Edits the name of one chat group. open stores the group and pushes the panel onto the helper's
 * view stack. loadData copies the current name into the input. The Done action, the Enter key or
 * the confirm button calls changeName, which trims the text and sends an update through
 * DataHelper. On success the rename listener is told and the panel closes. On failure the server
 * message is shown as a toast.
 */
package io.fennemex.oversea.chat.ui.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import io.fennemex.oversea.chat.callbacks.ModifyGroupNameCallback;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.data.DataHelper;
import io.fennemex.oversea.chat.ui.fragments.base.BaseSecondLayout;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.RightDrawableWrapper;
import io.fennemex.oversea.chat.util.ToastUtil;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;
import io.fennemex.oversea.customer.util.keyboardhelper.KeyboardHeightUtil;

public class ChangeNameLayout extends BaseSecondLayout {
    /**
     * The group must be non-null, because loadData and changeName both read from it.
     */
    public static ChangeNameLayout open(Context context, ChatGroup group) {
        View contentView = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_layout_change_name, null);
        ChangeNameLayout layout = new ChangeNameLayout(context, contentView);
        layout.setGroup(group);
        MainChatViewHelper.addSecondView(layout);
        return layout;
    }

    public interface OnChangeNameListener {
        void onNameChanged(int groupId, String newName);
    }

    private ChatGroup group;
    private RightDrawableWrapper editDeleteWrapper;
    private OnChangeNameListener changeNameListener;

    private EditText edInput;

    public void setGroup(ChatGroup group) {
        this.group = group;
    }

    public void setChangeNameListener(OnChangeNameListener changeNameListener) {
        this.changeNameListener = changeNameListener;
    }


    public ChangeNameLayout(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    protected String getTitle() {
        return ChatResource.string.dgchat_group_name_hint();
    }

    @Override
    protected void initView() {
        super.initView();
        initEdit();
    }

    private void initEdit() {
        edInput = (EditText) findViewById(ChatResource.id.dgchat_ed_input);
        edInput.setHintTextColor(ChatResource.color.dgchat_second_input_hint());
        edInput.setHint(ChatResource.string.dgchat_modify_group_name_hint());

        edInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the Done action or a hardware Enter key-down submits. ACTION_DOWN keeps
                // the key-up from submitting a second time.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    changeName();
                    return true;
                }
                return false;
            }
        });
        editDeleteWrapper = RightDrawableWrapper.createDeleteWrapper(edInput);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(ChatResource.id.dgchat_v_ensure).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The input is prefilled with the current name, so submitting it unchanged still sends an
        // update with the same value.
        edInput.setText(group.getName());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The confirm button is matched by its ID, since no field holds a reference to it.
        if (v.getId() == ChatResource.id.dgchat_v_ensure) {
            changeName();
        }
    }

    private void changeName() {
        String newName = edInput.getText().toString().trim();
        // Empty or whitespace-only input is ignored silently: no message, no request, and the
        // keyboard stays open.
        if (TextUtils.isEmpty(newName)) {
            return;
        }

        KeyboardHeightUtil.hideKeyboard(edInput);
        // Only the name argument is given. The two other update values are passed as null.
        DataHelper.updateGroupInfo(group.getGroupId(), newName, null, null, new ModifyGroupNameCallback() {
            @Override
            public void onSuccess(final int groupId, final String name) {
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is told before the isFinish check, so the caller learns of
                        // the rename even if the panel already closed.
                        if (changeNameListener != null) {
                            changeNameListener.onNameChanged(groupId, name);
                        }
                        if (isFinish()) {
                            return;
                        }
                        MainChatViewHelper.closeSecondLayout();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg, int extraCode, String extraMsg) {
                // A failure that arrives after the panel finished shows no toast.
                if (isFinish()) {
                    return;
                }
                ToastUtil.showChatToast(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before super.onDestroy runs, while edInput is still attached to
        // this panel.
        KeyboardHeightUtil.hideKeyboard(edInput);
        super.onDestroy();
        // editDeleteWrapper is set in initEdit, so this call relies on initView having run.
        editDeleteWrapper.onDestroy();
    }
}
