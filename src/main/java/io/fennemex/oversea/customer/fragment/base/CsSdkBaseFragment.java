/*
 * Base for fragments that depend on the SDK: they count as initialised only when CsSdkHelper
 * reports both init and resource setup as successful. Progress is shown as a LoadingProgressDialog
 * that carries the given text and cancelable flag.
 */
package io.fennemex.oversea.customer.fragment.base;

import android.app.Activity;
import android.app.Dialog;

import io.fennemex.oversea.customer.CsSdkHelper;

/**
 * SDKBaseFragment
 */
public abstract class CsSdkBaseFragment extends BaseFragment {
    public CsSdkBaseFragment(IDialogFragmentContainer dialogFragment) {
        super(dialogFragment);
    }

    @Override
    public boolean isSdkInited() {
        return CsSdkHelper.get().isInitSuccess() && CsSdkHelper.get().isResourceInit();
    }

    @Override
    protected Dialog getProgressDialog(Activity activity, String message, boolean cancelable) {
        LoadingProgressDialog dialog = new LoadingProgressDialog(getActivity());
        dialog.setText(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
