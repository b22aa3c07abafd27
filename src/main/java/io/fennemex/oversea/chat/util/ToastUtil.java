package io.fennemex.oversea.chat.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.customer.util.CsToastUtil;

/**
 * Chat toasts. The bottom toast is the customer SDK's one (CsToastUtil), shown over the game
 * activity from any thread; the top toast tells the user, over the message list, that no more
 * history is left.
 */
public class ToastUtil {

    public static void showChatToast(final String msg) {
        // Posted to the UI thread, so this may be called from any thread.
        ChatUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CsToastUtil.showToast(ChatSdkHelper.getGameActivity(), msg);
            }
        });
    }

    public static void showTopToast(Context context, String msg) {
        // A null context or an empty message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Moves the toast to the top centre but keeps the default vertical offset.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, toast.getYOffset());
        toast.show();
    }
}
