/*
 * Spins an ImageView with one ObjectAnimator held in a field. Starting again cancels any previous
 * spin first, so one instance drives at most one animator.
 */
package com.lib.jiabao_w.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.lib.jiabao_w.utils.inter.AnimatorInter;

/**
 * Turns the view round once a second until cancelled.
 */
public class RotationAnimatorImpl implements AnimatorInter {
    private ObjectAnimator animator;

    @Override
    public void startAnimator(ImageView view) {
        cancelAnim();
        animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // A linear interpolator keeps the speed constant, so there is no slow-down at each 360°
        // wrap.
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public void cancelAnim() {
        if (animator != null) {
            animator.cancel();
            // Nulling lets cancelAnim be called repeatedly with no effect.
            animator = null;
        }
    }
}
