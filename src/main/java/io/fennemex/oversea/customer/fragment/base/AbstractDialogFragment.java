/*
 * Holds a dialog fragment's behaviour apart from the Android fragment class that hosts it. The
 * constructor registers this object with its container through setImpl. After that the container
 * passes its lifecycle callbacks in, and each fragment call this class makes on itself (managers,
 * resources, arguments, show, dismiss) goes back out to the container. Subclasses override only
 * the callbacks they need; the rest do nothing or return null. The same subclass can therefore run
 * inside either a framework container or an AndroidX fragment container.
 */
package io.fennemex.oversea.customer.fragment.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The fragment logic behind a container (SupportV4DialogFragment or AndroidAppDialogFragment):
 * the container forwards its lifecycle callbacks here, and the calls a fragment makes on itself
 * (getActivity, show, dismiss, ...) are handed on to the container.
 */
public abstract class AbstractDialogFragment implements IDialogFragment, SdkStatus {
    /**
     * Must be non-null, since the constructor calls it at once.
     */
    protected IDialogFragmentContainer container;

    public AbstractDialogFragment(IDialogFragmentContainer container) {
        this.container = container;
        // Runs inside this constructor, so any call the container makes into this object from
        // setImpl comes before subclass fields are initialised.
        container.setImpl(this);
    }

    public IDialogFragmentContainer getContainer() {
        return container;
    }

    /**
     * Tells which family applies, the framework or the AndroidX fragment managers and show
     * overloads below.
     */
    public boolean isSupportV4() {
        return container instanceof androidx.fragment.app.Fragment;
    }

    // calls handed on to the container

    @Override public FragmentManager getAppFragmentManager() { return container.getAppFragmentManager(); }
    /**
     * The framework and AndroidX managers are handed on as they are; whether one is usable depends
     * on the kind of container.
     */
    @Override public FragmentManager getAppChildFragmentManager() { return container.getAppChildFragmentManager(); }
    @Override public androidx.fragment.app.FragmentManager getSupportFragmentManager() { return container.getSupportFragmentManager(); }
    @Override public androidx.fragment.app.FragmentManager getSupportChildFragmentManager() { return container.getSupportChildFragmentManager(); }
    @Override public void startActivity(Intent intent) { container.startActivity(intent); }
    @Override public void startActivityForResult(Intent intent, int requestCode) { container.startActivityForResult(intent, requestCode); }
    @Override public Resources getResources() { return container.getResources(); }
    /**
     * Like a fragment's own getActivity, this can be null while the container is detached.
     */
    @Override public Activity getActivity() { return container.getActivity(); }
    @Override public Bundle getArguments() { return container.getArguments(); }
    @Override public void setArguments(Bundle arguments) { container.setArguments(arguments); }
    @Override public String getString(int stringResID) { return container.getString(stringResID); }
    @Override public String getString(int resId, Object... formatArgs) { return container.getString(resId, formatArgs); }
    /**
     * Instance retention applies to the container fragment, the object Android actually keeps.
     */
    @Override public boolean getRetainInstance() { return container.getRetainInstance(); }
    @Override public void setRetainInstance(boolean retain) { container.setRetainInstance(retain); }
    @Override public boolean isAdded() { return container.isAdded(); }
    @Override public boolean isRemoving() { return container.isRemoving(); }
    @Override public void setupDialog(Dialog dialog, int style) { container.setupDialog(dialog, style); }
    @Override public int getTheme() { return container.getTheme(); }
    @Override public void setCancelable(boolean cancelable) { container.setCancelable(cancelable); }
    @Override public boolean isCancelable() { return container.isCancelable(); }
    @Override public void setShowsDialog(boolean showsDialog) { container.setShowsDialog(showsDialog); }
    @Override public boolean getShowsDialog() { return container.getShowsDialog(); }
    @Override public void setStyle(int style, int theme) { container.setStyle(style, theme); }
    /**
     * This object is not a Fragment and cannot be added to a manager itself, so showing and
     * dismissing always go through the container.
     */
    @Override public void show(FragmentManager manager, String tag) { container.show(manager, tag); }
    @Override public int show(FragmentTransaction transaction, String tag) { return container.show(transaction, tag); }
    @Override public void show(androidx.fragment.app.FragmentManager manager, String tag) { container.show(manager, tag); }
    @Override public int show(androidx.fragment.app.FragmentTransaction transaction, String tag) { return container.show(transaction, tag); }
    @Override public void dismiss() { container.dismiss(); }
    @Override public void dismissAllowingStateLoss() { container.dismissAllowingStateLoss(); }
    @Override public Dialog getDialog() { return container.getDialog(); }

    /**
     * The container's own dialog when this fragment is shown as one.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs an attached container, since getActivity must be non-null; a theme of 0 gives the
        // activity's default dialog theme.
        return new Dialog(getActivity(), getTheme());
    }

    // callbacks the container forwards here; nothing to do by default

    /**
     * Null: the container uses its own inflater.
     */
    @Override public LayoutInflater getLayoutInflater(Bundle savedInstanceState) { return null; }
    /**
     * Same null default as the older callback name above.
     */
    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) { return null; }
    @Override public void onAttach(Context context) { }
    /**
     * A container may forward either the Context or the older Activity form, so a subclass with
     * attach logic may need to override both.
     */
    @Override public void onAttach(Activity context) { }
    @Override public void onDetach() { }
    @Override public void onCreate(Bundle savedInstanceState) { }
    /**
     * Returning null means no content view. The parameter named container hides the field here, so
     * use this.container for the host fragment.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    @Override public void onViewCreated(View view, Bundle savedInstanceState) { }
    @Override public void onActivityCreated(Bundle savedInstanceState) { }
    @Override public void onStart() { }
    @Override public void onResume() { }
    @Override public void onPause() { }
    @Override public void onStop() { }
    @Override public void onDestroyView() { }
    @Override public void onDestroy() { }
    @Override public void onHiddenChanged(boolean hidden) { }
    @Override public void onSaveInstanceState(Bundle outState) { }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    @Override public void onConfigurationChanged(Configuration newConfig) { }
    /**
     * Received as a callback rather than passed on, so the visibility hint set on the container is
     * not changed from here.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) { }
    /**
     * Dialog dismiss and cancel events forwarded by the container; both are empty by default.
     */
    @Override public void onDismiss(DialogInterface dialog) { }
    @Override public void onCancel(DialogInterface dialog) { }
}
