/*
 * Gives the chat fragments their shared behaviour on top of BaseFragment. The inited check asks
 * ChatSdkHelper, view lookups go through the inflated rootView, and the progress dialog is built
 * from the chat's own style and loading layout.
 */
package io.fennemex.oversea.chat.ui.fragments.base;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.customer.fragment.base.BaseFragment;
import io.fennemex.oversea.customer.fragment.base.IDialogFragmentContainer;

/**
 * Base of the chat SDK's fragments: the customer-service BaseFragment, counted as inited once the
 * chat SDK (not the customer-service SDK) has logged in and loaded its resources.
 */
public abstract class ChatSdkBaseFragment extends BaseFragment {
    public ChatSdkBaseFragment(IDialogFragmentContainer container) {
        super(container);
    }

    @Override
    public boolean isSdkInited() {
        // Both calls read ChatSdkHelper.get(), so before the helper exists the fragment counts as
        // not inited.
        return ChatSdkHelper.get() != null && !ChatSdkHelper.get().notInitAllComplete();
    }

    public View findViewById(int id) {
        // Returns null before rootView is set, instead of failing.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    protected Dialog getProgressDialog(Activity activity, String message, boolean cancelable) {
        Dialog dialog = new Dialog(activity, ChatResource.style.dgchat_dialog);
        dialog.setContentView(ChatResource.layout.dgchat_layout_loading);
        TextView text = dialog.findViewById(ChatResource.id.dgchat_loading_text);
        text.setText(message);
        // An empty or null message hides the text, leaving only the loading layout.
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
