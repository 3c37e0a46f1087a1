/*
 * Shows or hides a view, optionally with an alpha fade. Both calls use the view's single
 * ViewPropertyAnimator, so each call first stops whatever fade is still running.
 */
package com.weldator.baseproject.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewUtils {

    /**
     * Makes the view visible, fading it in over duration ms when animate is true.
     */
    public static void showView(boolean animate, View view, int duration) {
        // The listener is dropped before cancelling, so a hide still running does not end with
        // the view gone.
        view.animate().setListener(null);
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        if (animate) {
            // Alpha is reset to 0 so the fade always runs in full, whatever value a hide or a
            // cancelled fade left behind.
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(duration);
        } else {
            view.setAlpha(1f);
        }
    }

    /**
     * Makes the view gone, fading it out over duration ms first when animate is true.
     */
    public static void hideView(boolean animate, View view, int duration) {
        if (!animate) {
            view.setVisibility(View.GONE);
            return;
        }
        view.animate().cancel();
        // GONE is set only when the fade ends, so the view keeps its space while fading. This
        // listener stays on the animator until showView clears it.
        view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }
}
