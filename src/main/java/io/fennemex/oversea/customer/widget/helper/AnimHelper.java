/*
 * Static helpers that start property animations on Android views: an endless linear rotation, a
 * scale-in, a horizontal slide for a side panel, vertical slides for the input area and a fly-in
 * for a sent expression. The rotation and the side-panel slide both store their ObjectAnimator in
 * the view's tag, and cancelAlwaysRotation cancels any ObjectAnimator it finds there, so the tag
 * is state shared between these calls. loadingAnim and clearLoading keep one static ImageView so
 * the loading spinner can be stopped without passing the view again.
 */
package io.fennemex.oversea.customer.widget.helper;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import io.fennemex.oversea.customer.util.Util;

public final class AnimHelper {
    public static final int DURATION_250 = 250;
    public static final int DURATION_500 = 500;
    public static final int DURATION_150 = 150;

    //===============================================================
    // 持续旋转相关
    //===============================================================

    /**
     * 无限持续旋转动画
     * @param target view对象
     */
    public static void alwaysRotation(View target) {
        // Cancels any animator already held in the tag first, so calling this twice on the same
        // view does not leave two rotations running with only the newer one reachable.
        cancelAlwaysRotation(target);

        // One full turn every 2000 ms. With RESTART, INFINITE repeats and a linear interpolator,
        // the view spins at a constant speed with no pause when it wraps from 360 back to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", 0, 360).setDuration(2000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        // The tag is the only handle kept to the endless animator, and cancelAlwaysRotation reads
        // it back to stop the spin.
        target.setTag(animator);
    }

    /**
     * Holds the last view passed to loadingAnim. A later call replaces it, so clearLoading only
     * stops the most recent one.
     */
    private static ImageView loading;

    public static void loadingAnim(ImageView loading) {
        AnimHelper.loading = loading;
        AnimHelper.alwaysRotation(loading);
    }

    public static void clearLoading() {
        if (loading != null) {
            // The field is not cleared, so a second clearLoading finds no ObjectAnimator in the
            // tag and does nothing.
            AnimHelper.cancelAlwaysRotation(loading);
        }
    }

    /**
     * 取消无限旋转
     * @param target view对象
     */
    public static void cancelAlwaysRotation(View target) {
        Object value = target.getTag();
        // Anything else in the tag, including null, is left untouched. An animator stored by
        // translationX is an ObjectAnimator too, so it would be cancelled here as well.
        if (value instanceof ObjectAnimator) {
            ((ObjectAnimator) value).cancel();
            target.setTag(null);
        }
    }

    //===============================================================
    // 缩放动画
    //===============================================================

    /**
     * 缩放动画，从 0.8f -> 1
     * @param target view
     * @param listener 动画回调
     */
    public static void scale(View target, AnimatorListenerAdapter listener) {
        // Both axes grow from 80% to full size in parallel over 250 ms, so the view appears to pop
        // in.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "scaleX", 0.8f, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "scaleY", 0.8f, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(DURATION_250);
        animatorSet.addListener(listener);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
    }

    //===============================================================
    // 侧边栏动画
    //===============================================================

    /**
     * X轴的位移动画
     * @param target 目标view对象
     * @param width 位移值
     * @param back true则往初始位置移动，false则移动到-width位置
     */
    public static void translationX(View target, int width, boolean back, AnimatorListenerAdapter listener) {
        // With width 300 and back false, the view moves from 0 to -300. With back true, it moves
        // from -300 back to 0.
        int to = 0;
        int from = 0;

        if (back) {
            from = -width;
        } else {
            to = -width ;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", from, to).setDuration(DURATION_500);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();

        // Stored in the tag like the rotation, so cancelAlwaysRotation on this view would stop the
        // slide.
        target.setTag(animator);
    }

    //===============================================================
    // 输入框键盘动画
    //===============================================================

    public static void translationY(View target, int height, boolean keyboard, AnimatorListenerAdapter listener) {
        int to = 0;
        int from = 0;

        // keyboard true slides the view from height to its resting offset 0, and false slides it
        // from 0 to height. For height 200, true runs 200 to 0 and false runs 0 to 200.
        if (keyboard) {
            to = 0;
            from = height;
        } else {
            to = height;
            from = 0;
        }

        // Uses the default interpolator over 250 ms. quickTranslationY runs the same values
        // linearly over 150 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", from, to).setDuration(DURATION_250);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public static void quickTranslationY(View target, int height, boolean keyboard, AnimatorListenerAdapter listener) {
        int to = 0;
        int from = 0;

        if (keyboard) {
            to = 0;
            from = height;
        } else {
            to = height;
            from = 0;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", from, to).setDuration(DURATION_150);
        animator.setInterpolator(new LinearInterpolator());
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    //===============================================================
    // 发表表情动画
    //===============================================================

    public static void evaluateAnim(View target) {
        // A null view is ignored rather than failing in getContext.
        if (target == null) {
            return;
        }

        Context context = target.getContext();
        // Offsets are converted from dp, so the view always starts 40 dp right and 10 dp up of its
        // place whatever the screen density.
        int widthValue = Util.dip2px(context, 40);
        int heightValue = -Util.dip2px(context, 10);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "translationX", widthValue, 0).setDuration(DURATION_250);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "translationY", heightValue, 0).setDuration(DURATION_250);
        // The view also starts at triple size and 30% opacity, so all five properties settle
        // together at normal place, size and full opacity.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(target, "scaleX", 3, 1).setDuration(DURATION_250);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(target, "scaleY", 3, 1).setDuration(DURATION_250);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0.3f, 1).setDuration(DURATION_250);

        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration replaces each child's, here with the same 250 ms.
        animatorSet.setDuration(DURATION_250);
        animatorSet.playTogether(animatorX, animatorY, animatorScaleX, animatorScaleY, alpha);
        animatorSet.start();
    }
}
