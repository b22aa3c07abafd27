/*
 * Dialog host that delegates to an IDialogFragment passed to setImpl.
 */
package io.fennemex.oversea.customer.fragment.base;

/**
 * DialogFragment基础接口
 */

public interface IDialogFragmentContainer extends IDialogFragment {
    void setImpl(IDialogFragment dialogFragment);
}
