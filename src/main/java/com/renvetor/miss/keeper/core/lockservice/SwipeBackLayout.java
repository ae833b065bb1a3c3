/*
 * onInterceptTouchEvent and onTouchEvent share downX and downY. Interception records the press and
 * claims the stream once it turns horizontal. From then on, onTouchEvent shifts every child by the
 * horizontal distance and, on release, either calls the listener or resets the offset.
 * ActivitySwipeListener is the listener that finishes its activity.
 */
package com.renvetor.miss.keeper.core.lockservice;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Container that follows a horizontal drag and reports a swipe once the drag, on release, is
 * longer than a third of its width. A shorter drag springs back.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Minimum horizontal travel, in this device's pixels, before a drag is taken from the
     * children.
     */
    private final int touchSlop;
    /**
     * Start of the gesture, set by whichever touch method sees ACTION_DOWN, and the base of every
     * dx.
     */
    private float downX;
    private float downY;
    /**
     * When this is null, even a long swipe springs back instead of reporting.
     */
    private SwipeBackListener swipeBackListener;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeBackListener(SwipeBackListener swipeBackListener) {
        this.swipeBackListener = swipeBackListener;
    }

    /**
     * Takes the gesture from the children once it is clearly horizontal.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                // Both tests must pass. Example: with a slop of 16, a move of 20 across and 30
                // down is not taken, so a child can still scroll vertically.
                return dx > touchSlop && dx > Math.abs(event.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dx is signed, so a drag to the left moves the content left as well.
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setContentOffset(dx);
                return true;
            case MotionEvent.ACTION_UP:
                // Example: a width of 900 needs more than 300 pixels of travel, and more movement
                // across than down.
                if (Math.abs(dx) > getWidth() / 3F && Math.abs(dx) > Math.abs(event.getY() - downY)
                        && swipeBackListener != null) {
                    swipeBackListener.onSwipeBack();
                } else {
                    setContentOffset(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never reports; it only puts the children back.
                setContentOffset(0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(offset);
        }
    }

    public interface SwipeBackListener {
        void onSwipeBack();
    }

    /**
     * Finishes the activity on a swipe.
     */
    public static class ActivitySwipeListener implements SwipeBackListener {

        private final Activity activity;

        public ActivitySwipeListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSwipeBack() {
            activity.finish();
        }
    }
}
