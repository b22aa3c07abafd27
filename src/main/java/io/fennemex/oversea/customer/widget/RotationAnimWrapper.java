/*
 * Wraps an ObjectAnimator that turns a view's rotation from 0 to 360 degrees once per second at
 * constant speed, repeating until cancelled. cancel also drops the animator, so start must not be
 * called after cancel; a new wrapper is needed to spin again.
 */
package io.fennemex.oversea.customer.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RotationAnimWrapper {

    private ObjectAnimator animator;

    public RotationAnimWrapper(View view) {
        float[] values = new float[]{0, 360};
        animator = ObjectAnimator.ofFloat(view, "rotation", values);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        // The null check makes repeated cancel calls harmless.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
