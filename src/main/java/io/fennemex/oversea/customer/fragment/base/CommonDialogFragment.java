/*
 * Dialog fragment that shows a Dialog built elsewhere: setDialog stores it and onCreateDialog
 * hands it back, so setDialog must be called before the dialog is created. Cancellation goes to an
 * optional listener.
 */
package io.fennemex.oversea.customer.fragment.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 一般dialogFragment
 */
public class CommonDialogFragment extends AbstractDialogFragment {
    /**
     * Stays null until setDialog is called, and onCreateDialog returns it as it is.
     */
    private Dialog mDialog;
    private DialogInterface.OnCancelListener mCancelListener;

    public CommonDialogFragment(IDialogFragmentContainer dialogFragment) {
        super(dialogFragment);
    }

    public void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return mDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mCancelListener = listener;
    }

    @Override
    public boolean isSdkInited() {
        return true;
    }
}
