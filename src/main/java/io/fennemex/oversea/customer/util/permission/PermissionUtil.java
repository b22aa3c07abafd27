package io.fennemex.oversea.customer.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.fennemex.oversea.distribute.util.PhotoUriHelper;

import java.io.File;

/**
 * Runtime permission requests of the customer-service and chat SDKs, asked through the
 * publishing SDK's PermissionUtil with the dialog texts of the registered ExtraResourceProvider.
 * removeListener drops the answer of a request still open (when the asking screen goes away).
 */
public class PermissionUtil {

    /**
     * This is the publishing SDK's callback under this SDK's name; callers implement
     * callback(isGranted, alwaysDenied).
     */
    public interface RequestPermissionListener
            extends io.fennemex.oversea.distribute.util.permission.PermissionUtil.RequestPermissionListener {
    }

    /** Texts of the request and settings dialogs. */
    public interface ExtraResourceProvider {
        String getEnsureBtnText();

        String getCancelBtnText();

        String getSettingMsg();

        String getSettingEnsureText();

        String getSettingCancelText();

        String getInstallAppMsg();
    }

    /**
     * The provider is static and shared by every PermissionUtil. Set it before request for the
     * dialogs to use its texts.
     */
    private static ExtraResourceProvider extraResourceProvider;
    private final Activity activity;
    private RequestPermissionListener listener;

    private PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public static void setExtraResourceProvider(ExtraResourceProvider provider) {
        extraResourceProvider = provider;
    }

    public void request(String msg, String permission, RequestPermissionListener listener) {
        request(msg, new String[]{permission}, listener);
    }

    public void request(String msg, String[] permissions, RequestPermissionListener listener) {
        // Only the last listener is kept. An earlier request still open on this object answers
        // through it too.
        this.listener = listener;
        // An empty list, as on Android 10 and later where the picker needs no storage permission,
        // counts as granted.
        if (permissions.length == 0) {
            // The answer comes at once, with no dialog: granted, and not always denied.
            listener.callback(true, false);
            return;
        }
        io.fennemex.oversea.distribute.util.permission.PermissionUtil.Builder builder =
                new io.fennemex.oversea.distribute.util.permission.PermissionUtil.Builder().with(activity);
        // The provider is read once, so the texts of one request all come from the same provider.
        ExtraResourceProvider texts = extraResourceProvider;
        // Without a provider, no texts are set on the builder.
        if (texts != null) {
            builder.setEnsureBtnText(texts.getEnsureBtnText())
                    .setCancelBtnText(texts.getCancelBtnText())
                    .setSettingMsg(texts.getSettingMsg())
                    .setSettingEnsureText(texts.getSettingEnsureText())
                    .setSettingCancelText(texts.getSettingCancelText());
        }
        builder.build().request(msg, permissions,
                new io.fennemex.oversea.distribute.util.permission.PermissionUtil.RequestPermissionListener() {
                    @Override
                    public void callback(boolean isGranted, boolean alwaysDenied) {
                        // The listener is read when the answer comes, so removeListener after the
                        // request drops the answer.
                        RequestPermissionListener l = PermissionUtil.this.listener;
                        if (l != null) l.callback(isGranted, alwaysDenied);
                    }
                });
    }

    public void removeListener() {
        listener = null;
    }

    /** A Uri of the file that the intent's receiver may read and write. */
    public static Uri getUri(Context context, Intent intent, File file) {
        // Both grant flags let the receiver of the intent open and write the file behind the
        // returned content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return PhotoUriHelper.getFileUriCompat(context, file.getAbsolutePath());
    }

    /**
     * The builder takes only the activity; the dialog texts come from the static provider.
     */
    public static class Builder {
        private Activity activity;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public PermissionUtil build() {
            return new PermissionUtil(activity);
        }
    }
}
