/*
 * Stand-in helper, not an ad service: the plain ad that the AdMob and Audience Network stand-ins
 * load and show. A full-screen ad is a dialog filling the screen with a label and a Close button;
 * a rewarded one earns its reward after WATCH_MILLIS on the main looper, so closing earlier gives
 * none. A banner is a solid coloured label of the asked size.
 */
package io.fennemex.standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PlainAd {

    /** How long a rewarded ad must stay open before its reward is earned. */
    public static final long WATCH_MILLIS = 5000;

    /** Events of one full-screen showing. */
    public interface Events {
        void onShown();

        void onRewardEarned();

        void onClosed();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlainAd() {
    }

    /** Runs later on the main looper, as the ad services answer a load. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Shows a full-screen ad; rewarded ads report onRewardEarned once WATCH_MILLIS have passed. */
    public static Dialog showFullScreen(Activity activity, String label, boolean rewarded, Events events) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.rgb(0x1e, 0x3a, 0x5f));
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("plain_ad_close");
        root.addView(text);
        root.addView(close);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        Runnable reward = events::onRewardEarned;
        close.setOnClickListener(v -> {
            MAIN.removeCallbacks(reward);
            dialog.dismiss();
            events.onClosed();
        });
        dialog.show();
        events.onShown();
        if (rewarded) {
            MAIN.postDelayed(reward, WATCH_MILLIS);
        }
        return dialog;
    }

    /** A banner's content: a solid label of width x height dp. */
    public static TextView banner(Context context, String label, int widthDp, int heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
        view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(widthDp * density), Math.round(heightDp * density)));
        return view;
    }
}
