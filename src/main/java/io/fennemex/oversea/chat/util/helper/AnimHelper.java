/*
 * Static helpers that animate the chat panel's views: the whole panel slides in and out with XML
 * tween animations, secondary pages fade, views move along X, an image spins, and a view's layout
 * height changes in steps. The view's tag is shared state: closeSdk, closeSecond and rotation each
 * store their running animation there. clearAnim only acts when that tag is an ObjectAnimator, and
 * only rotation stores one. Callers pass listeners to react when an animation ends.
 */
package io.fennemex.oversea.chat.util.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ui.widgets.MainChatView;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;

/**
 * 动画的辅助类
 */

public class AnimHelper {

    /**
     * 动画执行时长
     */
    public static final long DURATION_KEY_BOARD_CHANGE = 200;
    public static final long DURATION_SDK_OPEN = 250;
    public static final long DURATION_SECOND_OPEN = 200;
    public static final long DURATION_ROTATION = 1000;

    /**
     * The view is made visible before the slide-in starts so the enter animation can be seen. Any
     * close animation still running is cleared first.
     */
    public static void openSdk(MainChatView view, Animation.AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                ChatResource.anim.dgchat_dialog_anim_left_in);
        animation.setDuration(DURATION_SDK_OPEN);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    public static void closeSdk(MainChatView view, Animation.AnimationListener listener) {
        // Clearing first stops a running open animation, so the two slides never overlap on the
        // same view.
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                ChatResource.anim.dgchat_dialog_anim_left_out);
        animation.setDuration(DURATION_SDK_OPEN);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
        // The Animation in the tag replaces whatever tag was there. clearAnim leaves it alone
        // because it is not an ObjectAnimator.
        view.setTag(animation);
    }

    /**
     * translationX属性
     */
    public static void translateX(
            View view,
            Animator.AnimatorListener l,
            float... values) {
        // With ObjectAnimator varargs, a single value animates from the current translationX to
        // that value, and two or more values run from the first to the last. The linear
        // interpolator keeps the speed constant over the 250 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                "translationX", values).setDuration(DURATION_SDK_OPEN);
        animator.setInterpolator(new LinearInterpolator());
        if (l != null) {
            animator.addListener(l);
        }
        animator.start();
    }

    /**
     * 二级页面出现的动画
     */
    public static void showSecond(View view, AnimatorListenerAdapter l) {
        // A single alpha animator is wrapped in an AnimatorSet so the listener receives the set's
        // start and end events. Unlike closeSecond, nothing is stored in the tag.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                view, "alpha", 0, 1
        ).setDuration(DURATION_SECOND_OPEN);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator);
        if (l != null) {
            set.addListener(l);
        }
        set.start();
    }

    public static void closeSecond(View view, AnimatorListenerAdapter l) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                view, "alpha", 1, 0
        ).setDuration(DURATION_SECOND_OPEN);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator);
        if (l != null) {
            set.addListener(l);
        }
        set.start();
        // The tag holds an AnimatorSet, so clearAnim will not cancel this fade.
        view.setTag(set);
    }


    /**
     * Counterpart of rotation: cancels the endless spin found in the tag and resets rotation to 0
     * so the icon is not left tilted. The tag is then cleared, so a second call does nothing.
     */
    public static void clearAnim(View view) {
        Object tag = view.getTag();
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
            view.setRotation(0);
            view.setTag(null);
        }
    }

    /**
     * One full turn every 1000 ms, repeated until clearAnim cancels the animator kept in the tag.
     */
    public static void rotation(ImageView imageView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360)
                .setDuration(DURATION_ROTATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        imageView.setTag(animator);
    }

    public static void heightChange(
            View view, AnimatorListenerAdapter listener, int height) {
        // When the view is already at the target height, no animator is created and the listener
        // is never called.
        if (view.getHeight() == height) {
            return;
        }
        // Each frame writes the interpolated int into LayoutParams.height, and setLayoutParams
        // requests a new layout. For example, going from 600 to 300 px, a frame value of 450 makes
        // the view 450 px tall. The view must already have layout params.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), height)
                .setDuration(DURATION_KEY_BOARD_CHANGE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Same height animation as above, with the chat list scrolled to its end on every frame.
     */
    public static void heightChange(
            final RecyclerView chatList, final View view, AnimatorListenerAdapter listener, int height) {
        if (view.getHeight() == height) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), height)
                .setDuration(DURATION_KEY_BOARD_CHANGE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
                // Scrolling on each frame keeps the newest message in sight while the container
                // grows or shrinks.
                ChatUtil.scrollToEnd(chatList);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
