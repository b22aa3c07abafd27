package io.fennemex.oversea.chat.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import io.fennemex.oversea.chat.util.ChatResource;

/**
 * On/off switch of the settings pages, drawn as a rounded track with a ball at its left (off) or
 * right (on) end. A tap flips it and tells the listener; setChecked with notify false sets the
 * state without telling it.
 */
public class ChatCheckBox extends View implements View.OnClickListener {
    private boolean checked;
    private OnCheckChangedListener checkChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ChatCheckBox(Context context) {
        this(context, null);
    }

    public ChatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(View v, boolean isChecked);
    }

    public void setCheckChangedListener(OnCheckChangedListener checkChangedListener) {
        this.checkChangedListener = checkChangedListener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean notify) {
        this.checked = checked;
        // Redraws so the track colour and the ball's side follow the new state.
        invalidate();
        // The listener hears a change only when notify is true. Setting the same value again with
        // notify still calls it.
        if (notify && checkChangedListener != null) {
            checkChangedListener.onCheckChanged(this, checked);
        }
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, so the track ends are semicircles. For example, a
        // 100x40 view has r = 20.
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? ChatResource.color.dgchat_cb_checked_bg() : ChatResource.color.dgchat_cb_unchecked_bg());
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(ChatResource.color.dgchat_cb_ball_color());
        // The ball's centre sits r from the left or right end, with radius 0.8r. At 100x40 that is
        // x = 20 off or 80 on, with radius 16.
        canvas.drawCircle(checked ? w - r : r, r, r * 0.8f, paint);
    }
}
