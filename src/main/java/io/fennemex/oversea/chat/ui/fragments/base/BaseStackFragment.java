package io.fennemex.oversea.chat.ui.fragments.base;

import io.fennemex.oversea.customer.fragment.base.IDialogFragmentContainer;

/**
 * Chat twin of the customer-service BaseStackFragment, kept on the chat SDK's init state; the
 * chat screens use no stack manager, so it adds nothing to ChatSdkBaseFragment.
 */
public abstract class BaseStackFragment extends ChatSdkBaseFragment {
    /**
     * Adds nothing: it only keeps chat screens on ChatSdkBaseFragment's chat-SDK init check.
     */
    public BaseStackFragment(IDialogFragmentContainer container) {
        super(container);
    }
}
