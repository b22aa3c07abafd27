/*
 * A Builder gathers the activity and the dialog texts, and build hands that Builder to a
 * PermissionUtil that reads it on every request. request either answers at once, or shows the
 * explanation dialog and then starts the request, or starts it directly. Starting the request adds
 * a RequestFragment, which asks the system in onCreate, receives the answer, removes itself and
 * passes the outcome to onResult. onResult either reports straight to the listener or first shows
 * the settings dialog. Each path ends in one listener call, except when the fragment is recreated
 * with empty fields.
 */
package io.fennemex.oversea.distribute.util.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * Asks for runtime permissions through a headless fragment that receives the answer itself.
 * Dialogs use the dark alert theme, which suits the light message colour callers pass. With
 * showRequest the message is shown first; when a permission stays denied for good, a dialog
 * offers the app's settings page. The listener hears (all granted, denied for good).
 */
public class PermissionUtil {
    private static final String FRAGMENT_TAG = "dg_permission_fragment";
    /**
     * The fragment ignores any permission result that carries another request code.
     */
    private static final int REQUEST_CODE = 0xD0F;

    public interface RequestPermissionListener {
        void callback(boolean isGranted, boolean alwaysDenied);
    }

    /**
     * Kept by reference, not copied, so setters called on the Builder after build() still change
     * later requests.
     */
    private final Builder builder;

    private PermissionUtil(Builder builder) {
        this.builder = builder;
    }

    /**
     * msg is used only by the explanation dialog. On the dialog path, the button presses dismiss
     * the dialog rather than cancel it, so only one of its three listeners fires.
     */
    public void request(String msg, final String[] permissions, final RequestPermissionListener listener) {
        final Activity activity = builder.activity;
        // Before Android M, permissions are granted at install, so the call reports granted
        // without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.callback(true, false);
            return;
        }
        if (!builder.showRequest) {
            startRequest(activity, permissions, listener);
            return;
        }
        // Cancelling the dialog with back or a touch outside, when builder.requestCancelable
        // allows it, is reported like the negative button: (false, false).
        new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(builder.titleText)
                .setMessage(colored(msg))
                .setCancelable(builder.requestCancelable)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.callback(false, false);
                    }
                })
                .setNegativeButton(builder.cancelBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(false, false);
                    }
                })
                .setPositiveButton(builder.ensureBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequest(activity, permissions, listener);
                    }
                })
                .show();
    }

    /**
     * A msgColor of 0, the int default, means no colour was set, so the text stays plain. This
     * also means fully transparent black cannot be chosen. Any other value, for example
     * 0xFFFFFFFF, colours the whole text.
     */
    private CharSequence colored(String msg) {
        if (msg == null || builder.msgColor == 0) {
            return msg;
        }
        SpannableString s = new SpannableString(msg);
        s.setSpan(new ForegroundColorSpan(builder.msgColor), 0, s.length(), 0);
        return s;
    }

    /**
     * The fields are set before the fragment is added, because its onCreate uses them at once.
     * commitAllowingStateLoss lets the request start even after the activity has saved its state.
     */
    private void startRequest(Activity activity, String[] permissions, RequestPermissionListener listener) {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.util = this;
        fragment.permissions = permissions;
        fragment.listener = listener;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * The listener hears the result directly unless a permission was denied for good and an
     * activity is still there. A null activity skips the settings dialog and reports (false,
     * true).
     */
    private void onResult(final Activity activity, boolean granted, boolean alwaysDenied, final RequestPermissionListener listener) {
        if (granted || !alwaysDenied || activity == null) {
            listener.callback(granted, alwaysDenied);
            return;
        }
        new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(builder.titleText)
                .setMessage(colored(builder.settingMsg))
                .setCancelable(false)
                .setNegativeButton(builder.settingCancelText, null)
                .setPositiveButton(builder.settingEnsureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
        // This is reported right away, while the settings dialog is still open, so the listener
        // does not learn whether the user went to settings.
        listener.callback(false, true);
    }

    /**
     * Public and static so the framework can recreate it through its no-argument constructor; when
     * it does, the package-private fields below are left null.
     */
    public static class RequestFragment extends Fragment {
        PermissionUtil util;
        String[] permissions;
        RequestPermissionListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated by the system has no permissions, so it removes itself without
            // asking and no listener is called.
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result array, which the system gives when a request is interrupted, counts
            // as not granted and not denied for good.
            boolean granted = grantResults.length > 0;
            boolean alwaysDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // After a denial, a false rationale means the system will not show the prompt
                    // again. For example, with two permissions, one granted and one denied with a
                    // false rationale, the result is granted false and alwaysDenied true, which
                    // leads to the settings dialog.
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        alwaysDenied = true;
                    }
                }
            }
            // The activity is read before the removal, which onResult needs for the settings
            // dialog; if it is null, onResult only reports.
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            util.onResult(activity, granted, alwaysDenied, listener);
        }
    }

    /**
     * Defaults: cancelable and showRequest are true, texts are null, and msgColor 0 leaves
     * messages uncoloured. with(activity) must be called before a request on Android M or later,
     * since both the dialogs and the fragment manager come from that activity.
     */
    public static class Builder {
        private Activity activity;
        private boolean requestCancelable = true;
        private boolean showRequest = true;
        private String cancelBtnText;
        private String ensureBtnText;
        private int msgColor;
        private String titleText;
        private String settingMsg;
        private String settingCancelText;
        private String settingEnsureText;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setRequestCancelable(boolean requestCancelable) {
            this.requestCancelable = requestCancelable;
            return this;
        }

        public Builder setShowRequest(boolean showRequest) {
            this.showRequest = showRequest;
            return this;
        }

        public Builder setCancelBtnText(String cancelBtnText) {
            this.cancelBtnText = cancelBtnText;
            return this;
        }

        public Builder setEnsureBtnText(String ensureBtnText) {
            this.ensureBtnText = ensureBtnText;
            return this;
        }

        public Builder setMsgColor(int msgColor) {
            this.msgColor = msgColor;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setSettingMsg(String settingMsg) {
            this.settingMsg = settingMsg;
            return this;
        }

        public Builder setSettingCancelText(String settingCancelText) {
            this.settingCancelText = settingCancelText;
            return this;
        }

        public Builder setSettingEnsureText(String settingEnsureText) {
            this.settingEnsureText = settingEnsureText;
            return this;
        }

        public PermissionUtil build() {
            return new PermissionUtil(this);
        }
    }
}
