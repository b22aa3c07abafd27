/*
 * Drives the recording pop-up from outside calls: show stamps the start time, resets picture and
 * tip and starts a one-second ticker; speak and setCancelTipsText update it while it is open; hide
 * stops the ticker and dismisses. The ticker ends the recording through the SlideUpState from
 * setSlideUpState, so that state must be set before the limit is reached for the end to happen.
 * showRecord is public and static, so it reflects the last instance shown or hidden.
 */
package io.fennemex.oversea.chat.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.fennemex.oversea.chat.callbacks.SlideUpTouchListener;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatResFileUtil;

/**
 * Pop-up shown while a voice message records: the microphone picture follows the volume level
 * (1 to 5), the seconds count up, and the tip tells how to cancel. At 60 seconds the recording
 * is ended as if the finger were lifted. showRecord is true while it is shown.
 */
public class RecordMicPopWindow {
    /**
     * Example: at 60 elapsed seconds the ticker calls touchUp(false) and stops.
     */
    private static final int MAX_SECONDS = 60;
    /**
     * Set by show and cleared by hide; being static, it is one flag for all instances.
     */
    public static boolean showRecord;

    private final PopupWindow popupWindow;
    private final ImageView imgMic;
    private final TextView tvTime;
    private final TextView tvCancelTips;
    /**
     * Later ticks are posted to the main thread, where the views are updated.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SlideUpTouchListener.SlideUpState slideUpState;
    private long startTime;

    /**
     * Runs once straight from show and then every 1000 ms; each run writes the whole seconds
     * followed by a double quote, so 7 seconds shows 7". At the limit it does not re-post, so the
     * ticker ends even if hide is not called.
     */
    private final Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            long seconds = getCurrTime();
            tvTime.setText(seconds + "\"");
            // >= rather than ==, so a late tick that reads 61 still stops.
            if (seconds >= MAX_SECONDS) {
                if (slideUpState != null) {
                    slideUpState.touchUp(false);
                }
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    public RecordMicPopWindow(Context context) {
        View popView = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_pop_record_mic, null);
        popView.setBackground(ChatResFileUtil.dgchat_main_pop_record_mic_bg());
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgMic = popView.findViewById(ChatResource.id.dgchat_pop_record_mic_mic);
        tvTime = popView.findViewById(ChatResource.id.dgchat_pop_record_mic_time);
        tvCancelTips = popView.findViewById(ChatResource.id.dgchat_pop_record_mic_cancel_tips);
        tvTime.setTextColor(ChatResource.color.dgchat_pop_record_mic_text());
        tvCancelTips.setTextColor(ChatResource.color.dgchat_pop_record_mic_text());
    }

    public void setSlideUpState(SlideUpTouchListener.SlideUpState slideUpState) {
        this.slideUpState = slideUpState;
    }

    public void show(View parent) {
        // elapsedRealtime is monotonic, so changing the wall clock does not alter the count.
        startTime = SystemClock.elapsedRealtime();
        // Level 1 is the lowest picture.
        speak(0, 1);
        setCancelTipsText(ChatResource.string.dgchat_record_slide_up_cancel());
        // Drops any tick pending from a previous show so only one ticker runs.
        handler.removeCallbacks(timeTask);
        // The first tick runs at once, so the time reads 0" when the pop-up appears.
        timeTask.run();
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        showRecord = true;
    }

    public void hide() {
        // Removing the ticker first keeps it from calling touchUp after the pop-up is gone.
        handler.removeCallbacks(timeTask);
        popupWindow.dismiss();
        showRecord = false;
    }

    /**
     * Shows the microphone picture for the level (1 to 5) of the current volume.
     */
    public void speak(int volume, int level) {
        // Levels 2 to 5 pick their own picture; any other value, 0 or above 5 included, falls to
        // the level-1 picture.
        switch (level) {
            case 5:
                imgMic.setImageDrawable(ChatResource.drawable.dgchat_img_record_mic_5());
                break;
            case 4:
                imgMic.setImageDrawable(ChatResource.drawable.dgchat_img_record_mic_4());
                break;
            case 3:
                imgMic.setImageDrawable(ChatResource.drawable.dgchat_img_record_mic_3());
                break;
            case 2:
                imgMic.setImageDrawable(ChatResource.drawable.dgchat_img_record_mic_2());
                break;
            default:
                imgMic.setImageDrawable(ChatResource.drawable.dgchat_img_record_mic_1());
        }
    }

    public void setCancelTipsText(String text) {
        tvCancelTips.setText(text);
    }

    /**
     * Whole seconds since the pop-up was shown.
     */
    public long getCurrTime() {
        // Integer division floors: 1999 ms gives 1.
        return (SystemClock.elapsedRealtime() - startTime) / 1000;
    }
}
