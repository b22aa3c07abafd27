/*
 * Turns presses on a record view into a hold-to-record gesture: a press held 200 ms starts
 * recording, dragging upward reports the distance, and release ends it, as cancelled when dragged
 * far enough. ACTION_DOWN first filters fast double taps and authorization, then schedules a
 * delayed task on the text view. The shared isUp and isRecord flags decide whether that task fires
 * and whether later move, up and cancel events reach the SlideUpState callback.
 */
package io.fennemex.oversea.chat.callbacks;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import io.fennemex.oversea.chat.util.ToastUtil;
import io.fennemex.oversea.chat.util.helper.AuthManagerHelper;
import io.fennemex.oversea.customer.util.Util;

public class SlideUpTouchListener implements View.OnTouchListener {
    private TextView tvRecord;
    private float downY;
    private boolean isUp;
    private float moveUpDistance;
    private float minSlop;
    private boolean isRecord;
    private float cancelMoveDistance;
    /**
     * In density-independent pixels; the constructor scales it, so at density 3.0 the cancel
     * threshold is 300 px.
     */
    private final static float DEFAULT_CANCEL_MOVE_DISTANCE = 100.0f;

    public SlideUpTouchListener(Context context, TextView tvRecord) {
        this.tvRecord = tvRecord;
        // The system touch slop in pixels, used to ignore small finger jitter when measuring the
        // drag.
        this.minSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        this.cancelMoveDistance = DEFAULT_CANCEL_MOVE_DISTANCE * density;
    }

    /**
     * Takes raw pixels, replacing the density-scaled default without any further scaling.
     */
    public void setCancelMoveDistance(float cancelMoveDistance) {
        this.cancelMoveDistance = cancelMoveDistance;
    }

    public float getCancelMoveDistance() {
        return cancelMoveDistance;
    }

    private SlideUpState slideUpStateCallback;


    public interface SlideUpState {
        void touchDown();

        void slideUp(float moveUpDistance);

        void touchUp(boolean isCancel);
    }

    public void setSlideUpStateCallback(SlideUpState slideUpStateCallback) {
        this.slideUpStateCallback = slideUpStateCallback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRecord = false;
                // Consuming the event without scheduling the delayed task keeps isRecord false, so
                // the rest of this gesture reports nothing.
                if (Util.isFastDoubleClick()) return true;
                AuthManagerHelper.AuthorErrorInfo info = AuthManagerHelper.isAuthorized(1);
                if (info != null) {
                    ToastUtil.showChatToast(info.getError());
                    return true;
                }
                // Raw screen coordinates keep the distance correct even if the view itself moves.
                downY = event.getRawY();
                moveUpDistance = 0;
                postLongClick(new Runnable() {
                    @Override
                    public void run() {
                        if (slideUpStateCallback != null) {
                            slideUpStateCallback.touchDown();
                        }
                    }
                });
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getRawY();
                // Screen Y grows downward, so upward drags are positive: down at 800 and move to
                // 650 gives 150.
                float upDistance = downY - moveY;
                // Drags within the slop keep the previous value; with slop 24, a 10 px wiggle
                // leaves moveUpDistance unchanged. A downward drag past the slop stores a negative
                // value.
                if (Math.abs(upDistance) > minSlop) {
                    moveUpDistance = upDistance;
                }
                if (isRecord && slideUpStateCallback != null) {
                    slideUpStateCallback.slideUp(moveUpDistance);
                }
                break;
            case MotionEvent.ACTION_UP:
                isUp = true;
                // Cancels only when the upward drag reaches the threshold: with a 300 px
                // threshold, 320 cancels and 280 completes.
                boolean isCancel = moveUpDistance >= cancelMoveDistance;
                if (isRecord && slideUpStateCallback != null) {
                    slideUpStateCallback.touchUp(isCancel);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A system cancel is always reported as a cancelled recording.
                isUp = true;
                if (isRecord && slideUpStateCallback != null) {
                    slideUpStateCallback.touchUp(true);
                }
                break;
        }
        // Returning true on every action keeps this view receiving the whole gesture.
        return true;
    }


    private void postLongClick(final Runnable r) {
        // Resets both flags so the release of an earlier press cannot suppress this one.
        isUp = false;
        isRecord = false;
        tvRecord.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the finger lifted within 200 ms, the task does nothing, so a quick tap never
                // starts recording or calls touchDown.
                if (isUp) {
                    return;
                }
                isRecord = true;
                r.run();
            }
        }, 200);
    }

}
