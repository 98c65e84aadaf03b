package sk.quavebex.tvklan.listeners;

import android.animation.Animator;
import android.view.View;

/**
 * Shows its view when an animation starts and, when the animation was a fade-out (faded), hides
 * it when the animation ends, so a faded-out step of the registration takes no touches.
 */
public class RegistrationAnimatorListener implements Animator.AnimatorListener {
    private View view;
    private boolean faded;

    public RegistrationAnimatorListener(View view) {
        this.view = view;
    }

    public void setFaded(boolean faded) {
        this.faded = faded;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (faded) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
