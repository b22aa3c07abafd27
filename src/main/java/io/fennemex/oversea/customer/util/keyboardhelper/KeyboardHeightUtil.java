/*
 * Detects soft keyboard show and hide through one static KeyboardPop: a transparent, zero-width,
 * full-height PopupWindow with SOFT_INPUT_ADJUST_RESIZE. Its visible frame shrinks when the
 * keyboard appears, while the activity window itself can be set to ADJUST_NOTHING. On each global
 * layout it compares the frame bottom with the largest bottom seen and reports the difference as
 * the keyboard height to registered OnKeyboardChangeListeners. Static methods that reach the pop
 * do nothing, or return false, until init. destroy restores the input mode, unregisters the
 * receiver and lifecycle callbacks and clears the instance so a later init can start over.
 */
package io.fennemex.oversea.customer.util.keyboardhelper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KeyboardHeightUtil {

    /**
     * Shared instance. While one exists, a further init call is ignored, even from another
     * activity.
     */
    private static KeyboardPop keyboardPop;

    public static void init(Activity activity) {
        if (activity == null) {
            return;
        }

        if (keyboardPop == null) {
            keyboardPop = new KeyboardPop(activity);
        }
    }

    /**
     * ADJUST_NOTHING keeps the activity layout from being resized by the keyboard; the popup
     * measures it instead.
     */
    public static void setWinSoftInputMode() {
        if (keyboardPop == null) {
            return;
        }

        keyboardPop.setWinSoftInputMode();
    }

    public static void restoreWinSoftInputMode() {
        restoreWinSoftInputMode(true);
    }

    /**
     * Passing true also drops every listener, which destroy relies on.
     */
    public static void restoreWinSoftInputMode(boolean removeKeyboardChangeListener) {
        if (keyboardPop == null) {
            return;
        }

        keyboardPop.restoreWinSoftInputMode();

        if (removeKeyboardChangeListener) {
            keyboardPop.removeAllKeyboardChangeListener();
        }
    }

    public static void onConfigurationChanged() {
        if (keyboardPop == null) {
            return;
        }

        keyboardPop.resetHeightBase();
    }

    /**
     * A listener added before init is dropped without notice.
     */
    public static void addKeyboardChangeListener(KeyboardHeightUtil.OnKeyboardChangeListener onKeyboardChangeListener) {
        if (keyboardPop == null) {
            return;
        }
        keyboardPop.addKeyboardChangeListener(onKeyboardChangeListener);
    }

    public static void removeKeyboardChangeListener(KeyboardHeightUtil.OnKeyboardChangeListener onKeyboardChangeListener) {
        if (keyboardPop == null) {
            return;
        }
       keyboardPop.removeKeyboardChangeListener(onKeyboardChangeListener);
    }

    public static void interceptKeyboardChangeListener() {
        if (keyboardPop == null) {
            return;
        }

        keyboardPop.interceptKeyboardChangeListener();
    }

    public static void recoverKeyboardChangeListener() {
        if (keyboardPop == null) {
            return;
        }

        keyboardPop.recoverKeyboardChangeListener();
    }

    /**
     * The window mode and listeners are restored while the pop still holds its activity; onDestroy
     * then clears that reference.
     */
    public static void destroy() {
        if (keyboardPop != null) {
            restoreWinSoftInputMode();
            keyboardPop.onDestroy();
            keyboardPop = null;
        }
    }

    /**
     * The field is made focusable and given focus before showSoftInput is called with it.
     */
    public static void showKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        // A detached view has no window token, so the call does nothing.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isShowKeyboard() {
        if (keyboardPop == null)
            return false;

        return keyboardPop.isShowKeyboard();
    }

    /**
     * showKeyboard receives the height in pixels, closeKeyboard fires when the difference is 0,
     * and onPaused fires when any activity pauses.
     */
    public interface OnKeyboardChangeListener {
        void showKeyboard(int keyboardHeight);
        void closeKeyboard();
        void onPaused();
    }
    public static class KeyboardPop extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
        private Activity activity;
        private View root;
        private List<OnKeyboardChangeListener> keyboardChangeListeners;
        /**
         * Largest visible-frame bottom seen since the last reset, taken as the bottom with no
         * keyboard. resetHeightBase sets it to 0 so the next layout learns it again.
         */
        private int heightBase;
        /**
         * Set by lifecycle callbacks of every activity in the application. While false, or while
         * the screen is off, layout passes report nothing.
         */
        private boolean isForeground;
        private boolean isScreenOff;
        private BroadcastReceiver screenReceiver;
        private boolean showKeyboard;
        /**
         * Restored by restoreWinSoftInputMode. Both mode setters do nothing when the original
         * already equals ADJUST_NOTHING.
         */
        private int originalWindowSoftInputMode;
        private int currWindowSoftInputMode;
        private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

        /**
         * While set, showKeyboard is still tracked but listeners are not called.
         */
        private boolean interceptKeyboardChangeListener; //将键盘状态监听拦截

        public KeyboardPop(Activity activity) {
            super(activity);
            this.activity = activity;
            init();
        }

        private void init() {
            this.root =  new View(this.activity);
            root.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());    //与DecorView保持相同的系统UI可见性
            setContentView(root);
            // A transparent background and zero width keep the popup out of view, while full
            // height lets its frame follow the keyboard.
            setBackgroundDrawable(new ColorDrawable(0));
            setWidth(0);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);

            root.getViewTreeObserver().addOnGlobalLayoutListener(this); //监听键盘的弹出和收起。视图树改变或者布局发生改变 弹出键盘时输入框底部的布局也需要同时改变
            // ADJUST_RESIZE on the popup is what makes its visible frame shrink by the keyboard
            // height.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //控制软键盘与activity的交互方式
            setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);    //需要输入法

            keyboardChangeListeners = new CopyOnWriteArrayList();

            resetHeightBase();  //设置高度基础为0
            // showAtLocation is posted to the decor view so it runs once that view's message queue
            // handles it.
            show(); //设置popwindow的 show at location
            registerScreenBroadcast();  //注册广播接收
            registerForegroundRun();  //activiy 被切换到后台监听
            // Read here, before setWinSoftInputMode changes the mode, so the original value is
            // kept.
            originalWindowSoftInputMode = activity.getWindow().getAttributes().softInputMode;
            currWindowSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        }

        public void setWinSoftInputMode() {
            if (originalWindowSoftInputMode != currWindowSoftInputMode) {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.softInputMode = currWindowSoftInputMode;
                activity. getWindow().setAttributes(layoutParams);
            }
        }

        public void restoreWinSoftInputMode() {
            if (originalWindowSoftInputMode != currWindowSoftInputMode) {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.softInputMode = originalWindowSoftInputMode;
                activity. getWindow().setAttributes(layoutParams);
            }
        }

        private void registerForegroundRun() {
            isForeground = true;
            // Registered on the Application, so each activity's resume or pause toggles
            // isForeground and each pause calls onPaused on all listeners.
            activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    isForeground = true;
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    isForeground = true;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    isForeground = false;

                    if (keyboardChangeListeners == null) {
                        return;
                    }

                    for (OnKeyboardChangeListener listener : keyboardChangeListeners) {
                        listener.onPaused();
                    }

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }
            };

            activity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }

        private void registerScreenBroadcast() {
            isScreenOff = false;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only SCREEN_ON and SCREEN_OFF are filtered, so a SCREEN_ON clears the flag.
                    isScreenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
                }
            };
            activity.registerReceiver(screenReceiver, intentFilter);
        }

        public void resetHeightBase() {
            this.heightBase = 0;
        }

        public void show() {
            if (isShowing())
                return;

            final View view = activity.getWindow().getDecorView();

            view.post(new Runnable() {
                @Override
                public void run() {
                    showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }

        @Override
        public void onGlobalLayout() {
            if (isScreenOff)
                return;

            if (!isForeground)
                return;

            final Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);

            if (!isValidateRect(rect))
                return;

            // The baseline only grows. For example, a baseline of 2000 with a current bottom of
            // 1200 gives a keyboard height of 800.
            if (rect.bottom > heightBase) {
                heightBase = rect.bottom;
            }

            //键盘高度
            int keyboardHeight = heightBase - rect.bottom;
            // A difference from 1 to 99 leaves the state unchanged.
            if (keyboardHeight == 0) {
                showKeyboard = false;
            } else if (keyboardHeight >= 100) {
                showKeyboard = true;
            }
            // Each listener gets closeKeyboard for 0 and showKeyboard with the height for 100 or
            // more. For a difference in between, the method returns before any listener is
            // notified.
            if (null != keyboardChangeListeners) {
                for (OnKeyboardChangeListener listener : keyboardChangeListeners) {
                    if (keyboardHeight == 0) {
                        if (!interceptKeyboardChangeListener) {
                            listener.closeKeyboard();
                        }
                        showKeyboard = false;
                    } else if (keyboardHeight >= 100) {
                        showKeyboard = true;
                        if (!interceptKeyboardChangeListener) {
                            listener.showKeyboard(keyboardHeight);
                        }
                    } else {
                        return;
                    }
                }
            }
        }

        private boolean isValidateRect(Rect rect) {
            // Skips frames whose shape does not match the orientation. Landscape needs width above
            // height; in portrait a 1080-wide frame needs a height above about 831 (1080 / 1.3).
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {   //横向屏幕
                if (rect.width() <= rect.height()) {
                    return false;
                }
            } else { //竖向
                if (rect.width() >= rect.height() * 1.3) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Undoes every registration made in init and drops the activity, so the pop must not be
         * used afterwards.
         */
        public void onDestroy() {
            dismiss();
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            keyboardChangeListeners.clear();
            activity.unregisterReceiver(screenReceiver);
            activity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            activity = null;
        }

        public void addKeyboardChangeListener(KeyboardHeightUtil.OnKeyboardChangeListener onKeyboardChangeListener) {
            keyboardChangeListeners.add(onKeyboardChangeListener);
        }

        public void removeKeyboardChangeListener(KeyboardHeightUtil.OnKeyboardChangeListener onKeyboardChangeListener) {
            keyboardChangeListeners.remove(onKeyboardChangeListener);
        }

        public boolean isShowKeyboard() {
            return showKeyboard;
        }

        public void interceptKeyboardChangeListener() {
            interceptKeyboardChangeListener = true;
        }

        public void recoverKeyboardChangeListener() {
            interceptKeyboardChangeListener = false;
        }

        public void removeAllKeyboardChangeListener() {
            // Removing inside this loop works because a CopyOnWriteArrayList iterator walks a
            // snapshot.
            for (OnKeyboardChangeListener listener : keyboardChangeListeners) {
                keyboardChangeListeners.remove(listener);
            }
        }
    }
}
