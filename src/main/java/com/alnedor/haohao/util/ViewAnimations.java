/*
 * Thin wrappers over ObjectAnimator for the translationY, alpha and rotation properties. Each call
 * starts its animation immediately and returns without waiting, and none of them cancels
 * animations already running on the view.
 */
package com.alnedor.haohao.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimations {

    public static void animateTranslationY(View view, float fromY, float toY, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        animator.setDuration(duration);
        animator.start();
    }

    public static void animateTranslateAndAlpha(View view, int visibility, float fromY, float
            toY, float fromAlpha, float toAlpha, long duration) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.setDuration(duration);
        set.start();

        // The visibility is applied by a runnable posted for the same duration, so it lands at
        // about the time the animation ends, timed by the message queue rather than an animator
        // end callback. A view that is fading in must already be visible before the call.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visibility);
            }
        }, duration);
    }

    public static void animateRotation(View view, float toDegree, long duration) {
        // Always starts from 0 degrees rather than the current rotation, so repeating a call with
        // the same angle jumps back and replays.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, toDegree);
        animator.setDuration(duration);
        animator.start();
    }
}
