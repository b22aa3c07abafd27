/*
 * Base class for fragment pages that run inside a container object, either a support or a
 * framework fragment, and are usually shown as dialogs. onCreate picks a dialog theme, wraps the
 * activity in a SkinContextThemeWrapper that then backs inflation, resources and strings, and
 * registers the page's request codes with ActivityResultHelper; onDestroy unregisters them.
 * onActivityCreated, onStart and onConfigurationChanged shape the dialog window from overridable
 * hooks (dim, click-through, animation, offset, size) and send the back key to onBackPressed. The
 * root view is built through onCreateRootView and handed back again until the view is destroyed.
 * Child dialogs and a single progress dialog are hosted as CommonDialogFragment children of the
 * child fragment manager that matches the container type.
 */
package io.fennemex.oversea.customer.fragment.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.fennemex.oversea.customer.fragment.skin.SkinContextThemeWrapper;
import io.fennemex.oversea.customer.util.LogUtil;
import io.fennemex.oversea.customer.util.Util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public abstract class BaseFragment extends AbstractDialogFragment implements ActivityResultHelper.OnActivityResultListener {

    /**
     * Private mChildFragmentManager fields of the support and framework Fragment classes, looked
     * up once when this class loads.
     */
    private final static Field sChildFragmentManagerField;
    private final static Field sAppChildFragmentManagerField;
    static {
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        sChildFragmentManagerField = f;
        Field appField = null;
        try {
            appField = android.app.Fragment.class.getDeclaredField("mChildFragmentManager");
            appField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        sAppChildFragmentManagerField = appField;
    }

    /**
     * Orientation of the themed context's configuration, set in onCreate and refreshed in
     * onConfigurationChanged.
     */
    protected int orientation;
    /**
     * True when the latest onCreateView built a new root view instead of reusing rootView, so
     * subclasses can tell first setup from reuse.
     */
    protected boolean needCreateView;
    /**
     * Kept across onCreateView calls so the same view tree can be returned again.
     */
    protected View rootView;

    /**
     * The progress dialog currently shown by showProgress, or null; read and written only under
     * mLock.
     */
    private CommonDialogFragment mProgressDialogFragment;
    private final Object mLock = new Object();
    /**
     * Set in onDestroyView and not cleared anywhere in this class, so after the first destroy
     * every onCreateView builds a new root.
     */
    private boolean viewDestroyed;
    /**
     * Skin-themed wrapper around the activity, created in onCreate; getContext, getResources,
     * getString and both inflater hooks read it, so they must not run before onCreate.
     */
    protected Context mContext;

    public BaseFragment(IDialogFragmentContainer container) {
        super(container);
    }

    /**
     * Loads the named class through the context's class loader and calls its declared constructor
     * that takes an IDialogFragmentContainer. A FragmentActivity gets a support container; any
     * other context gets a framework container. Each caught reflection failure is printed and
     * yields null, so callers must check the result; a loaded class that is not a BaseFragment
     * fails the cast instead.
     */
    public static BaseFragment instantiate(Context context, String fragmentClassName, Bundle args) {
        Object container;
        if (context instanceof FragmentActivity) {
            container = new SupportV4DialogFragment();
        } else {
            container = new AndroidAppDialogFragment();
        }
        try {
            Class cls = context.getClassLoader().loadClass(fragmentClassName);
            Constructor constructor = cls.getDeclaredConstructor(IDialogFragmentContainer.class);
            BaseFragment frg = (BaseFragment) constructor.newInstance(container);
            frg.setArguments(args);
            return frg;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isFullScreen()) {
            setStyle(1, android.R.style.Theme_NoTitleBar);
        } else {
            setStyle(1, android.R.style.Theme_Dialog);
        }
        super.onCreate(savedInstanceState);
        // getIdentifier resolves the style by name in the host package at run time and returns 0
        // when no such style exists.
        int dgFontStyleResId = getActivity().getResources().getIdentifier("dg_font_style", "style", getActivity().getPackageName());
        mContext = new SkinContextThemeWrapper(getActivity(), dgFontStyleResId);
        orientation = mContext.getResources().getConfiguration().orientation;

        // Each non-negative code is registered with this fragment as listener, so results routed
        // through ActivityResultHelper reach onHelperActivityResult; negative codes are skipped.
        // onDestroy unregisters with the same filter, so getRequestCodes should return the same
        // codes both times.
        int[] codes = getRequestCodes();
        if (codes != null && codes.length > 0) {
            for (int code : codes) {
                if (code >= 0) {
                    ActivityResultHelper.register(code, this);
                }
            }
        }
    }

    /**
     * Both inflater hooks return an inflater built from mContext, so inflated layouts take the
     * skin theme; the inherited inflater is used only if that result is null.
     */
    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater mInflater = super.getLayoutInflater(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return inflater == null ? mInflater : inflater;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater mInflater = super.onGetLayoutInflater(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return inflater == null ? mInflater : inflater;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The fullscreen flag is copied onto the dialog window when Util.isFullScreen reports the
        // activity as fullscreen, before super.onActivityCreated runs.
        if (getDialog() != null) {
            if (Util.isFullScreen(getActivity())) {
                getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Plain assignment: with click-through on, the attribute flags read from the window
            // are replaced by FLAG_NOT_FOCUSABLE alone, and the dim flag is then ORed on top.
            if (clickThrough()) {
                lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }
            if (dimBehind()) {
                // The dim amount applies only together with FLAG_DIM_BEHIND, which is set on the
                // next line.
                lp.dimAmount = getDimAmount();
                lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            }

            int windowAnim = getWindowAnimationStyle();
            // The default of 0 keeps the animation given by the theme.
            if (windowAnim > 0) {
                lp.windowAnimations = windowAnim;
            }
            // An offset of {100, 200} pins the window's top-left corner at x=100, y=200; null or
            // an array with fewer than two values leaves gravity and position unchanged.
            int[] offset = getLocationOffset();
            if (offset != null && offset.length >= 2) {
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.x = offset[0];
                lp.y = offset[1];
            }

            window.setAttributes(lp);
            // With a transparent window background only the root view's own drawing is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Back is acted on at key-up only. Returning true consumes the key; false leaves the
            // dialog's default back handling, which cancels a cancelable dialog.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        return onBackPressed();
                    }
                    return false;
                }
            });

            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                }
            });
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup viewContainer, Bundle savedInstanceState) {
        // A new root is built on first creation or once onDestroyView has run; otherwise the
        // retained view is reused.
        needCreateView = rootView == null || viewDestroyed;
        if (needCreateView) {
            rootView = onCreateRootView(inflater, viewContainer, savedInstanceState);
        }
        // A reused view can still be attached to its previous parent, and a view that has a parent
        // cannot be added to another container, so it is detached first.
        ViewParent tmp = rootView.getParent();
        if (tmp != null) {
            ((ViewGroup)tmp).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Builds the page's view; the result is cached in rootView and onCreateView may return it
     * again.
     */
    protected abstract View onCreateRootView(LayoutInflater inflater, ViewGroup viewContainer, Bundle savedInstanceState);

    /**
     * Wraps an arbitrary Dialog in a new CommonDialogFragment inside the child fragment manager
     * that matches the container type. A fragment already under the same tag is removed in the
     * same transaction, so a second call with the same tag replaces the first dialog.
     */
    public void showDialog(Dialog dialog, String tag, DialogInterface.OnCancelListener cancelListener) {
        if (isSupportV4()) {
            FragmentManager fm = getSupportChildFragmentManager();
            Fragment f = fm.findFragmentByTag(tag);
            FragmentTransaction ft = fm.beginTransaction();
            if (f != null) {
                ft.remove(f);
            }
            SupportV4DialogFragment container = new SupportV4DialogFragment();
            CommonDialogFragment dialogFragment = new CommonDialogFragment(container);
            if (cancelListener != null) {
                dialogFragment.setOnCancelListener(cancelListener);
            }
            dialogFragment.setDialog(dialog);
            dialogFragment.show(ft, tag);
        } else {
            android.app.FragmentManager fm = getAppChildFragmentManager();
            android.app.Fragment f = fm.findFragmentByTag(tag);
            android.app.FragmentTransaction ft = fm.beginTransaction();
            if (f != null) {
                ft.remove(f);
            }
            AndroidAppDialogFragment container = new AndroidAppDialogFragment();
            CommonDialogFragment dialogFragment = new CommonDialogFragment(container);
            if (cancelListener != null) {
                dialogFragment.setOnCancelListener(cancelListener);
            }
            dialogFragment.setDialog(dialog);
            dialogFragment.show(ft, tag);
        }
    }

    public void showDialog(Dialog dialog, String tag) {
        showDialog(dialog, tag, null);
    }

    public void showProgress(String msg, DialogInterface.OnCancelListener onCancelListener) {
        showProgress(msg, onCancelListener, true);
    }
    /**
     * Replaces any progress dialog already shown: dismissProgress runs first while holding the
     * same lock, which a Java monitor lets this thread take again. The subclass's
     * getProgressDialog builds the dialog, and the dialog's class name becomes the fragment tag.
     * Nothing happens once the fragment has no activity.
     */
    public void showProgress(String msg, DialogInterface.OnCancelListener onCancelListener, boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        synchronized (mLock) {
            dismissProgress();
            Dialog dialog = getProgressDialog(getActivity(), msg, cancelable);
            String tag = dialog.getClass().getName();
            if (isSupportV4()) {
                FragmentManager fm = getSupportChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                SupportV4DialogFragment container = new SupportV4DialogFragment();
                mProgressDialogFragment = new CommonDialogFragment(container);
                mProgressDialogFragment.setDialog(dialog);
                mProgressDialogFragment.setCancelable(cancelable);
                mProgressDialogFragment.setOnCancelListener(onCancelListener);
                mProgressDialogFragment.show(ft, tag);
            } else {
                android.app.FragmentManager fm = getAppChildFragmentManager();
                android.app.FragmentTransaction ft = fm.beginTransaction();

                AndroidAppDialogFragment container = new AndroidAppDialogFragment();
                mProgressDialogFragment = new CommonDialogFragment(container);
                mProgressDialogFragment.setDialog(dialog);
                mProgressDialogFragment.setCancelable(cancelable);
                mProgressDialogFragment.setOnCancelListener(onCancelListener);
                mProgressDialogFragment.show(ft, tag);
            }
        }
    }

    protected abstract Dialog getProgressDialog(Activity activity, String msg, boolean cancelable);

    /**
     * Removes the progress dialog's container fragment from the child fragment manager.
     * commitAllowingStateLoss lets this run even after the state has been saved. If the removal
     * throws, the error is printed and mProgressDialogFragment keeps its value, so the next call
     * tries again.
     */
    public void dismissProgress() {
        if (getActivity() == null) {
            return;
        }
        synchronized (mLock) {
            try {
                if (mProgressDialogFragment != null) {
                    if (isSupportV4()) {
                        FragmentManager fm = getSupportChildFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.remove((Fragment) mProgressDialogFragment.getContainer());
                        ft.commitAllowingStateLoss();
                    } else {
                        android.app.FragmentManager fm = getAppChildFragmentManager();
                        android.app.FragmentTransaction ft = fm.beginTransaction();
                        ft.remove((android.app.Fragment) mProgressDialogFragment.getContainer());
                        ft.commitAllowingStateLoss();
                    }
                    mProgressDialogFragment = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a page shown as a dialog is dismissed; without a dialog this call only logs.
     */
    protected void finish() {
        LogUtil.d("baseFrg", "finish "+getActivity() + ", dialog="+getDialog()+", frg="+getClass().getName());
        if (getDialog() != null) {
            LogUtil.d("baseFrg", "dismiss instead of finish " + getClass().getName());
            dismiss();
        }
    }

    /**
     * Does nothing once the fragment has no activity.
     */
    protected void setResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }

    /**
     * Does nothing once the fragment has no activity.
     */
    protected void sendBroadcast(Intent intent) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Returns the skin-themed wrapper rather than the activity; null before onCreate.
     */
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The soft keyboard is hidden through the root view whenever the page is hidden or paused.
        if (hidden) {
            Util.hideSoftInput(rootView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Util.hideSoftInput(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d("baseFrg", "onDetach " + getClass().getName());
        // For framework-fragment pages the reflected mChildFragmentManager on the container is set
        // to null after detach; this is skipped when the field lookup failed.
        if (!isSupportV4()) {
            if (sAppChildFragmentManagerField != null) {
                try {
                    sAppChildFragmentManagerField.set(container, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        LogUtil.d("baseFrg", getClass().getName() + " configChanged orientation = " + orientation);
        // The window size is applied again so a getWindowSize that depends on the new orientation
        // takes effect.
        if (getDialog() != null) {
            int[] ws = getWindowSize();
            getDialog().getWindow().setLayout(ws[0], ws[1]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int[] codes = getRequestCodes();
        if (codes != null && codes.length > 0) {
            for (int i = 0; i < codes.length; ++i) {
                if (codes[i] >= 0) {
                    ActivityResultHelper.unregister(codes[i]);
                }
            }
        }
    }

    /**
     * Window hooks read by onActivityCreated: an animation style is used only when positive, and a
     * null offset keeps the default position.
     */
    protected int getWindowAnimationStyle() {
        return 0;
    }
    protected int[] getLocationOffset() {
        return null;
    }
    /**
     * The defaults dim the content behind the dialog and keep the window focusable.
     */
    protected boolean dimBehind() { return true; }
    protected boolean clickThrough() { return false; }

    @Override
    public void onHelperActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("baseFrg", getClass().getName() + " onHelperActivityResult " + requestCode + ", resultCode=" + resultCode);
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request codes to route through ActivityResultHelper; null or an empty array registers none.
     */
    protected int[] getRequestCodes() {
        return null;
    }

    /**
     * The default does not consume back, so a dialog falls through to its normal back handling.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Used only when dimBehind returns true.
     */
    protected float getDimAmount() {
        return 0.5f;
    }

    /**
     * Resources and strings come from mContext rather than the activity, so they resolve with the
     * skin theme and fail before onCreate has set it.
     */
    @Override
    public Resources getResources() {
        return mContext.getResources();
    }

    @Override
    public String getString(int id, Object... formatArgs) {
        return mContext.getString(id, formatArgs);
    }

    @Override
    public String getString(int id) {
        return mContext.getString(id);
    }

    /**
     * Width and height passed to Window.setLayout in onStart and on configuration change; the
     * defaults wrap content in both directions.
     */
    protected int[] getWindowSize() {
        return new int[] {ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            int[] ws = getWindowSize();
            getDialog().getWindow().setLayout(ws[0], ws[1]);
        }
    }
}
