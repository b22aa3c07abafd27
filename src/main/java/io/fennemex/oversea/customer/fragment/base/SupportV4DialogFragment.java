/*
 * Hosts an IDialogFragment inside an AndroidX DialogFragment: lifecycle and dialog callbacks run
 * the superclass step first and are then forwarded to impl when one is set, while the view and the
 * dialog come only from impl. setImpl has to be called before the framework creates the fragment;
 * without impl, onCreateView and onCreateDialog return null. Failures from show and dismiss are
 * printed and swallowed, and the android.app entry points all throw. Instances recreated from
 * saved state dismiss themselves.
 */
package io.fennemex.oversea.customer.fragment.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/*
 * Container built on the support DialogFragment; saved child fragment state is stripped
 * (see SupportV4DialogFragment#ensureBundleNoFragmentRestore(Bundle)) so fragments are not restored.
 */
public class SupportV4DialogFragment extends DialogFragment implements IDialogFragmentContainer {
    /**
     * The field is not saved, so an instance rebuilt by the framework starts with it null, and
     * each forward checks for that.
     */
    protected IDialogFragment impl;
    /**
     * Bundle key removed from both saved and incoming state, so child fragment state stored under
     * it is never handed back.
     */
    static final String FRAGMENTS_TAG = "android:support:fragments";

    @Override
    public void setImpl(IDialogFragment impl) {
        this.impl = impl;
    }

    /**
     * The superclass commit can throw, for example IllegalStateException once the manager has
     * saved its state; the error is printed and the dialog is simply not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the superclass's back-stack id, or -1 if it threw. commit also yields -1 for
     * transactions not added to the back stack, so -1 on its own does not mean failure.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Only AndroidX managers are supported, so this and the other android.app entry points throw
     * rather than doing nothing.
     */
    @Override
    public void show(android.app.FragmentManager manager, String tag) {
        throw new IllegalArgumentException("should never call this method via android app Fragment");
    }

    @Override
    public int show(android.app.FragmentTransaction transaction, String tag) {
        throw new IllegalArgumentException("should never call this method via android app Fragment");
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return super.getFragmentManager();
    }

    @Override
    public FragmentManager getSupportChildFragmentManager() {
        return super.getChildFragmentManager();
    }

    @Override
    public android.app.FragmentManager getAppFragmentManager() {
        throw new IllegalArgumentException("should never call this method via android app Fragment");
    }

    @Override
    public android.app.FragmentManager getAppChildFragmentManager() {
        throw new IllegalArgumentException("should never call this method via android app Fragment");
    }

    /**
     * Any Throwable is printed and swallowed, here and in dismissAllowingStateLoss, so dismissing
     * at an awkward moment, such as from onCreate below, does not reach the caller.
     */
    @Override
    public void dismiss() {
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

    /**
     * The delegate's inflater wins. The superclass inflater is always fetched first and is used
     * when there is no delegate or the delegate returns null; onGetLayoutInflater follows the same
     * rule.
     */
    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.getLayoutInflater(savedInstanceState);
        LayoutInflater implLayoutInflater = impl != null ? impl.getLayoutInflater(savedInstanceState) : null;
        return implLayoutInflater != null ? implLayoutInflater : layoutInflater;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        LayoutInflater implLayoutInflater = impl != null ? impl.onGetLayoutInflater(savedInstanceState) : null;
        return implLayoutInflater != null ? implLayoutInflater : layoutInflater;
    }

    /**
     * The delegate supplies the whole content view and the superclass is never asked; with no
     * delegate the result is null, meaning no view.
     */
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

    /**
     * True when impl does not implement SdkStatus, which includes a null impl because instanceof
     * is false for null; otherwise it is the delegate's own answer.
     */
    private boolean isSdkInited() {
        return !(impl instanceof SdkStatus) || ((SdkStatus) impl).isSdkInited();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bundle is stripped before super.onCreate reads it.
        super.onCreate(ensureBundleNoFragmentRestore(savedInstanceState));
        // A non-null bundle means the framework is recreating this fragment, which is then
        // dismissed even if the SDK is ready. A fresh show whose SdkStatus delegate reports false
        // is dismissed as well, and in both cases impl.onCreate is skipped.
        if (savedInstanceState != null || !isSdkInited()) {
            Log.e("SupportV4", "restore or show Fragment without sdk inited!!!" + this + ", " + savedInstanceState);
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

    /**
     * The superclass's default dialog is bypassed: the delegate builds the dialog, and with no
     * delegate the result is null.
     */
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

    /**
     * AndroidX's onAttach(Context) calls this overload itself, so a delegate is told
     * onAttach(Activity) first and then onAttach(Context) from the method below.
     */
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

    /**
     * Stripping follows super.onSaveInstanceState and removes the child-fragment entry it may have
     * written; the delegate writes afterwards, so its own keys are kept.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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

    /**
     * Edits the bundle in place and returns the same object so the call can be used inline; null
     * passes through untouched.
     */
    private static Bundle ensureBundleNoFragmentRestore(Bundle bundle) {
        if (bundle != null) {
            bundle.remove(FRAGMENTS_TAG);
        }
        return bundle;
    }
}
