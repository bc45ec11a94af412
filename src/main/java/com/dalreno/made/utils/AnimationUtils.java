/*
 * Plays an alpha animation of the given duration and sets the final visibility as it starts.
 */
package com.dalreno.made.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades a view in or out.
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW, STATE_HIDDEN
    }

    public static void showAndHiddenAnimation(View view, AnimationState state, long duration) {
        boolean show = state == AnimationState.STATE_SHOW;
        // A request that matches the current state does nothing, for example STATE_SHOW on a
        // VISIBLE view, so no second fade starts.
        if (show == (view.getVisibility() == View.VISIBLE)) {
            return;
        }
        AlphaAnimation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        view.clearAnimation();
        view.startAnimation(animation);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
