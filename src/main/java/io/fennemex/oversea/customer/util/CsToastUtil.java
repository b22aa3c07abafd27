/*
 * Shows a short toast at the bottom centre, and skips a null context or an empty message.
 */
package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class CsToastUtil {

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        int xOffset = 0;
        if (!CsUtil.isPortrait(context)) {
            // Outside portrait, shifts the toast left by half the gap between the two widths; for
            // 2400 and 2000 the offset is -200.
            xOffset = -(CsUtil.getRealSize(context) - CsUtil.getContainerWidth(context)) / 2;
        }
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, xOffset, toast.getYOffset());
        toast.show();
    }
}
