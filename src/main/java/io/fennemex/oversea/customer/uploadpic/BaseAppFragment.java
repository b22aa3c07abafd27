/*
 * Base for dialog fragments that inflate a layout id passed in their arguments and take on the
 * host activity's window look. show() replaces any instance tagged with the same class name and
 * attaches the arguments. onCreate dismisses fragments that are being recreated from saved state
 * or shown before Resource has both a context and resources. onActivityCreated copies the host's
 * system UI visibility onto the dialog window, installs a focus callback that reapplies it, and
 * sets dimming, cutout mode, a transparent background and back-key handling. The window starts
 * non-focusable and becomes focusable once shown; window size is applied on start and again on
 * configuration change.
 */
package io.fennemex.oversea.customer.uploadpic;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.fennemex.oversea.customer.util.LogUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.distribute.ui.WindowCallbackWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

abstract class BaseAppFragment extends DialogFragment {

    public static final String KEY_CONTENT_LAYOUT_ID = "KEY_CONTENT_LAYOUT_ID";
    /**
     * Host window's system UI visibility, captured in onActivityCreated and reapplied to the
     * dialog each time it regains focus.
     */
    protected int activitySystemUiVisibility;
    /**
     * Built lazily by getWindowCallback and reused on later calls.
     */
    private Window.Callback defaultWindowCallback;
    protected Context context;
    protected int contentId;
    protected View contentView;

    /**
     * Both onAttach overloads store the host, so context is set whichever one the platform calls.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(ensureBundleNoFragmentRestore(savedInstanceState));
        // Any saved state means the fragment is being recreated; such fragments are dismissed
        // rather than set up, as are ones shown before Resource is ready.
        if (savedInstanceState != null || !isSdkInitialized()) {
            Log.e("BaseFrag", "restore or show Fragment without sdk inited!!! " + this + ", " + savedInstanceState);
            dismiss();
            return;
        }
        // isFullScreen defaults to true, giving a translucent full-screen theme; subclasses
        // returning false get the platform dialog theme.
        if (isFullScreen()) {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        } else {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
        }
    }

    private boolean isSdkInitialized() {
        return Resource.getContext() != null && Resource.getResources() != null;
    }

    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window starts non-focusable; the show listener set in onActivityCreated clears this
        // flag after the dialog appears.
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return d;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments contentId keeps its earlier value, which is 0 for a new instance.
        if (getArguments() != null) {
            contentId = getArguments().getInt(KEY_CONTENT_LAYOUT_ID, 0);
        }
        // A zero layout id yields no view, and the framework then skips onViewCreated for this
        // fragment.
        if (contentId == 0) {
            LogUtil.e("baseFrg", "onCreateView contentId==0");
            return null;
        }
        // The inflated view is cached across calls and detached from any old parent first, since a
        // view can have only one parent.
        if (contentView == null) {
            contentView = inflater.inflate(contentId, null);
        }
        ViewGroup p = (ViewGroup) contentView.getParent();
        if (p != null) {
            p.removeView(contentView);
        }
        return contentView;
    }

    /**
     * Wraps the window's original callback once so focus gains reapply the host's visibility
     * flags; subclasses override this to change those flags.
     */
    protected Window.Callback getWindowCallback(Window.Callback callback) {
        if (defaultWindowCallback == null) {
            final Window window = getDialog().getWindow();
            defaultWindowCallback = new WindowCallbackWrapper(callback) {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    super.onWindowFocusChanged(hasFocus);
                    if (hasFocus) {
                        window.getDecorView().setSystemUiVisibility(activitySystemUiVisibility);
                    }
                }
            };
        }
        return defaultWindowCallback;
    }

    /**
     * True only on Android P and later when the host window lays out into short-edge display
     * cutouts.
     */
    protected final boolean hostActivityNotchSupport() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        if (getActivity() == null) {
            return false;
        }
        int value = getActivity().getWindow().getAttributes().layoutInDisplayCutoutMode;

        return value == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the host's current flags before the dialog window is configured; getActivity must
        // be non-null at this point.
        activitySystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        Dialog dialog = getDialog();
        final Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(activitySystemUiVisibility);

            // The wrapper keeps the window's original callback as its delegate.
            Window.Callback callback = getWindowCallback(window.getCallback());

            if (callback != null) {
                window.setCallback(callback);
            }

            WindowManager.LayoutParams lp = window.getAttributes();
            // With the defaults, the content behind is dimmed by 0.5.
            if (dimBehind()) {
                lp.dimAmount = getDimAmount();
                lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && hostActivityNotchSupport()) {
                //support notch screen, make this dialog display in notch area
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(lp);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Only the release of the back key reaches onBackPressed; returning true consumes it,
            // so the dialog is not cancelled.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        return onBackPressed();
                    }
                    return false;
                }
            });
            // Touches outside the window never cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Clearing the flag after showing lets the dialog take focus and key input.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            });
        }
    }

    protected boolean onBackPressed() {
        return false;
    }

    protected boolean dimBehind() {
        return true;
    }

    protected float getDimAmount() {
        return .5f;
    }

    /**
     * Removing an existing instance and showing the new one share one transaction, so at most one
     * instance per class tag stays. The class needs a no-argument constructor; any reflection
     * failure is logged and null is returned.
     */
    protected static <T extends BaseAppFragment> T show(Activity context, Class<T> fragmentClass, Bundle arguments) {
        String tag = fragmentClass.getName();
        FragmentManager manager = context.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment item = manager.findFragmentByTag(tag);
        if (item != null) {
            transaction.remove(item);
        }
        try {
            BaseAppFragment dialog = fragmentClass.getDeclaredConstructor().newInstance();
            if (arguments != null) {
                dialog.setArguments(arguments);
            }
            dialog.show(transaction, tag);
            return (T) dialog;
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }


    static final String FRAGMENTS_TAG = "android:fragments";

    /**
     * Framework Fragment's private child fragment manager field, looked up once in the static
     * block; null when the field does not exist.
     */
    private static final Field sAppChildFragmentManagerField;

    static {
        // If the field is missing it stays null and onDetach skips the reset.
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        sAppChildFragmentManagerField = f;
    }

    private static Bundle ensureBundleNoFragmentRestore(Bundle bundle) {
        if (bundle != null) {
            bundle.remove(FRAGMENTS_TAG);
        }
        return bundle;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the child fragment manager field to null after detach; any failure is only logged.
        if (sAppChildFragmentManagerField != null) {
            try {
                sAppChildFragmentManagerField.set(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Abstract so every subclass binds its own views from the inflated content.
     */
    @Override
    public abstract void onViewCreated(View view, Bundle savedInstanceState);

    /**
     * {-1, -1} equals MATCH_PARENT for width and height, so the window fills the screen unless a
     * subclass overrides this.
     */
    protected int[] getWindowSize() {
        return new int[]{-1, -1};
    }

    @Override
    public void onStart() {
        super.onStart();
        // Size is set here and again in onConfigurationChanged, so it survives rotation.
        if (getDialog() != null) {
            int[] size = getWindowSize();
            getDialog().getWindow().setLayout(size[0], size[1]);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getDialog() != null) {
            int[] size = getWindowSize();
            getDialog().getWindow().setLayout(size[0], size[1]);
        }
    }
}
