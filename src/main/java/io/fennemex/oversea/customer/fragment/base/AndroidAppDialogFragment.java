/*
 * Hosts a dialog whose view, dialog and callbacks come from the attached impl: each lifecycle
 * method runs the platform DialogFragment step first, then passes the same arguments to impl when
 * one is set. impl should be set before the fragment is shown, because onCreate, onCreateView and
 * onCreateDialog read it and skip, or return null, without it. Saved state is kept free of the
 * fragments key, and a recreated instance dismisses itself instead of restoring. Only the platform
 * FragmentManager is served; every androidx entry point throws.
 */
package io.fennemex.oversea.customer.fragment.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/*
 * Container built on the platform DialogFragment, for hosts that are no FragmentActivity; the twin
 * of SupportV4DialogFragment. Saved child fragment state is stripped so fragments are not restored.
 */
public class AndroidAppDialogFragment extends DialogFragment implements IDialogFragmentContainer {
    /**
     * Receives every forwarded callback; null is allowed and turns each forward into a no-op.
     */
    protected IDialogFragment impl;
    /**
     * Key stripped from each saved-state bundle this class handles, so no state stored under it
     * reaches super.onCreate or impl.
     */
    static final String FRAGMENTS_TAG = "android:fragments";

    @Override
    public void setImpl(IDialogFragment impl) {
        this.impl = impl;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Exceptions while showing are printed and dropped; the caller is not told that the dialog
        // did not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when super.show threw, and returned in place of the transaction's commit
        // id.
        return -1;
    }

    @Override
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        // This platform-fragment container can't be shown through an androidx manager, so the call
        // fails at once rather than doing nothing.
        throw new IllegalArgumentException("should never call this method via support Fragment");
    }

    @Override
    public int show(androidx.fragment.app.FragmentTransaction transaction, String tag) {
        throw new IllegalArgumentException("should never call this method via support Fragment");
    }

    @Override
    public FragmentManager getAppFragmentManager() {
        return super.getFragmentManager();
    }

    @Override
    public FragmentManager getAppChildFragmentManager() {
        return super.getChildFragmentManager();
    }

    @Override
    public androidx.fragment.app.FragmentManager getSupportFragmentManager() {
        throw new IllegalArgumentException("should never call this method via support Fragment");
    }

    @Override
    public androidx.fragment.app.FragmentManager getSupportChildFragmentManager() {
        throw new IllegalArgumentException("should never call this method via support Fragment");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // Frameless, untitled and input-less styles all drop the title bar, and STYLE_NORMAL keeps
        // it; super.setupDialog is not called, so the title feature is the only change made here.
        if (style == STYLE_NO_INPUT || style == STYLE_NO_FRAME || style == STYLE_NO_TITLE) {
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public void dismiss() {
        // A failed dismiss is printed, not thrown, so a dismiss from onCreate or from any caller
        // never passes an exception on.
        try {
            super.dismiss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (impl != null)
            impl.onActivityCreated(savedInstanceState);
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = onGetLayoutInflater(savedInstanceState);
        LayoutInflater implLayoutInflater = impl != null ? impl.getLayoutInflater(savedInstanceState) : null;
        // Preference order: impl.getLayoutInflater, then onGetLayoutInflater, which itself prefers
        // impl.onGetLayoutInflater over the platform inflater.
        return implLayoutInflater != null ? implLayoutInflater : layoutInflater;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        LayoutInflater implLayoutInflater = impl != null ? impl.onGetLayoutInflater(savedInstanceState) : null;
        return implLayoutInflater != null ? implLayoutInflater : layoutInflater;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (impl != null)
            return impl.onCreateView(inflater, container, savedInstanceState);
        return null;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        if (impl != null) impl.onViewCreated(v, savedInstanceState);
    }

    private boolean isSdkInited() {
        // True when impl does not implement SdkStatus, including when impl is null, since
        // instanceof is false for null; otherwise it is the impl's own answer.
        return !(impl instanceof SdkStatus) || ((SdkStatus) impl).isSdkInited();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bundle is stripped in place before super sees it, and the check below tests that
        // same object.
        super.onCreate(ensureBundleNoFragmentRestore(savedInstanceState));
        // Any restore (a non-null savedInstanceState) is refused, and so is a fresh create before
        // the SDK is ready; the fragment dismisses itself and skips impl.onCreate, so impl only
        // ever gets null here.
        if (savedInstanceState != null || !isSdkInited()) {
            Log.e("AndroidApp", "restore or show Fragment without sdk inited!!!" + this + ", " + savedInstanceState);
            dismiss();
            return;
        }
        if (impl != null) impl.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (impl != null) impl.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each forward runs after super, so impl sees the platform step already done; in onStart,
        // for instance, DialogFragment has already shown its dialog.
        if (impl != null) impl.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (impl != null) impl.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (impl != null) impl.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (impl != null) impl.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (impl != null) impl.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (impl != null) impl.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (impl != null) impl.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (impl != null) impl.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (impl != null) {
            return impl.onCreateDialog(savedInstanceState);
        }
        return null;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (impl != null) {
            impl.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (impl != null) {
            impl.onAttach(activity);
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (impl != null) {
            impl.onAttach(context);
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (impl != null) {
            impl.onConfigurationChanged(newConfig);
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        if (impl != null) {
            impl.onDetach();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // super writes its state first; the fragments key is then removed so the bundle that comes
        // back to onCreate carries none, and impl adds its own entries after that.
        ensureBundleNoFragmentRestore(outState);
        if (impl != null) {
            impl.onSaveInstanceState(outState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (impl != null) {
            impl.setUserVisibleHint(isVisibleToUser);
        }
    }

    private static Bundle ensureBundleNoFragmentRestore(Bundle bundle) {
        // Null passes through untouched; otherwise the bundle is changed in place and returned, so
        // it can feed straight into super.onCreate.
        if (bundle != null) {
            bundle.remove(FRAGMENTS_TAG);
        }
        return bundle;
    }
}
