/*
 * Declares the DialogFragment operations that a dialog delegate and its host share, on top of the
 * fragment calls of IFragment: theme and style, cancelability, showing through a platform or an
 * AndroidX manager, dismissal and the dialog callbacks.
 */
package io.fennemex.oversea.customer.fragment.base;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * DialogFragment基础接口
 */

public interface IDialogFragment extends IFragment {
    void setupDialog(Dialog dialog, int style);

    int getTheme();

    void setCancelable(boolean cancelable);

    boolean isCancelable();

    void setShowsDialog(boolean showsDialog) ;
    boolean getShowsDialog();

    void setStyle(int style, int theme);

    void show(FragmentManager manager, String tag);

    int show(FragmentTransaction transaction, String tag);

    /**
     * The AndroidX overloads sit beside the platform ones, so a host implements one family and may
     * throw from the other.
     */
    void show(androidx.fragment.app.FragmentManager manager, String tag);

    int show(androidx.fragment.app.FragmentTransaction transaction, String tag);

    void dismiss();

    void dismissAllowingStateLoss();

    void onDismiss(DialogInterface dialog);

    void onCancel(DialogInterface dialog);

    Dialog onCreateDialog(Bundle savedInstanceState);

    Dialog getDialog();
}
