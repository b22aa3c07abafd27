/*
 * Dialog whose show copies the owner activity's system UI visibility onto its own window, so the
 * bars keep the activity's state while the dialog is up.
 */
package io.fennemex.oversea.customer.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {


    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Flag 8 is set before showing and cleared only after the visibility has been copied, so
        // it is in effect only while the dialog first appears.
        getWindow().setFlags(8, 8);
        super.show();
        if (getActivity()!= null && getActivity().getWindow()!= null){
            int systemUiVisible = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisible);
        }
        getWindow().clearFlags(8);
    }

    protected Activity getActivity(){
        return super.getOwnerActivity();
    }
}
