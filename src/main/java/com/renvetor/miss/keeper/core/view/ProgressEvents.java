/*
 * Holds a float progress that onDraw hands to the subclass after its background. setProgress jumps
 * straight to a value and setSmoothProgress animates towards one. Both first cancel any running
 * animation, so only the latest request moves the bar.
 */
package com.renvetor.miss.keeper.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of a progress bar whose progress (0..100) can be set at once or animated towards. Reaching
 * 100 tells the OnCompleteListener.
 */
public abstract class ProgressEvents extends View {

    /**
     * A float, so animated in-between values such as 42.7 can be drawn.
     */
    private float progress;
    private ValueAnimator animator;
    private OnCompleteListener onCompleteListener;

    public ProgressEvents(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void drawProgress(Canvas canvas, float progress);

    protected abstract void drawBackground(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawProgress(canvas, progress);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public void setProgress(int progress) {
        if (animator != null) {
            // Cancelled first, or a running animation would overwrite the value set here on its
            // next frame.
            animator.cancel();
        }
        this.progress = progress;
        invalidate();
        // Fires on every call with 100 or more, so repeated calls repeat the callback.
        if (progress >= 100 && onCompleteListener != null) {
            onCompleteListener.onComplete();
        }
    }

    /**
     * Animates from the current progress to the given one. 0 resets the bar at once.
     */
    public void setSmoothProgress(final int progress) {
        if (animator != null) {
            animator.cancel();
        }
        if (progress == 0) {
            this.progress = 0;
            invalidate();
            return;
        }
        // Starts from the current value, which may be mid-animation: from 40, a target of 100 runs
        // from 40 to 100 in 300 ms and then reports completion.
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ProgressEvents.this.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per animator, so a cancel silences only that animation's completion. The
            // flag is needed because a cancel is followed by onAnimationEnd.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // progress here is the target argument, not the field, so completion depends on
                // where the animation was heading.
                if (!canceled && progress >= 100 && onCompleteListener != null) {
                    onCompleteListener.onComplete();
                }
            }
        });
        animator.start();
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
