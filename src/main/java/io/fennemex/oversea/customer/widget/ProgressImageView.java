/*
 * An ImageView that spins while it is attached to a window. The rotation starts through AnimHelper
 * on attach and is cancelled on detach, so a detached view does not keep animating.
 */
package io.fennemex.oversea.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import io.fennemex.oversea.customer.widget.helper.AnimHelper;

public class ProgressImageView extends ImageView {
    public ProgressImageView(Context context) {
        super(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tied to attach rather than construction, so re-attaching the view starts the spin again.
        AnimHelper.alwaysRotation(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimHelper.cancelAlwaysRotation(this);
    }
}
