/*
 * A Dialog that keeps its dismiss, cancel and show listeners in its own fields instead of handing
 * them to the base class, and calls them directly. To fire each listener only when the base class
 * would change state, it reads Dialog's private mShowing, mDecor and mCanceled fields by
 * reflection before calling super. It also calls Window's isDestroyed method the same way. When no
 * listener is set, each method defers wholly to the base class.
 */
package io.fennemex.oversea.distribute.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import io.fennemex.oversea.distribute.util.reflection.ReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LeaklessDialog extends Dialog {
    private OnDismissListener onDismissListener;

    private OnCancelListener onCancelListener;
    private OnShowListener onShowListener;

    public LeaklessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
    }

    @Override
    public void dismiss() {
        if (onDismissListener == null) {
            super.dismiss();
        } else {
            // These are read before super.dismiss because dismissing changes them. The listener
            // then runs only if the dialog had a decor, was showing and had a live window.
            View decorView = get_mDecor();
            boolean mShowing = get_mShowing();
            boolean mWindowDestroyed = get_mWindowIsDestroyed();
            super.dismiss();
            if (decorView != null && mShowing && !mWindowDestroyed) {
                onDismissListener.onDismiss(this);
            }

        }
    }

    @Override
    public void cancel() {
        if (onCancelListener == null) {
            super.cancel();
        } else {
            // mCanceled makes the cancel listener fire at most once. It is set before the call, so
            // a cancel made from inside the listener does not fire it again.
            if (!get_mCanceled()) {
                set_mCanceled(true);
                onCancelListener.onCancel(this);
            }
            dismiss();
        }

    }

    @Override
    public void show() {
        if (onShowListener == null) {
            super.show();
        } else {
            boolean mShowing = get_mShowing();
            super.show();
            // The listener runs only when show turns a hidden dialog visible, not when show is
            // called again on one already showing.
            if (!mShowing) {
                onShowListener.onShow(this);
            }
        }
    }

    /**
     * Each reflective helper prints the error and falls back to false or null. A failed read of
     * mShowing therefore suppresses the dismiss listener but lets the show listener run on every
     * show call.
     */
    private boolean get_mShowing() {
        try {
            Field field = ReflectUtil.getField(Dialog.class, "mShowing");
            return (Boolean) field.get(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    private View get_mDecor() {
        try {
            Field field = ReflectUtil.getField(Dialog.class, "mDecor");
            return (View) field.get(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    private boolean get_mWindowIsDestroyed() {
        try {
            Method method = ReflectUtil.getMethod(Window.class, "isDestroyed");
            return (Boolean) method.invoke(getWindow());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    private boolean get_mCanceled() {
        try {
            Field field = ReflectUtil.getField(Dialog.class, "mCanceled");
            return (boolean) field.get(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    private void set_mCanceled(boolean mCanceled) {
        try {
            Field field = ReflectUtil.getField(Dialog.class, "mCanceled");
            field.set(this, mCanceled);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
