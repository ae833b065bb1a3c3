// Stand-in for the SimpleRatingBar library (com.willy.ratingbar), not the library: a working
// replacement, a row of five stars; tapping star i sets the rating to i + 1.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ScaleRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;

    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NUM_STARS; i++) {
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(stars);
                }
            });
            addView(star);
        }
        setRating(0);
    }

    public float getRating() {
        return rating;
    }

    /** Lights the first stars up to rating and tells the listener. */
    public void setRating(float rating) {
        this.rating = rating;
        for (int i = 0; i < NUM_STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, rating);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(ScaleRatingBar ratingBar, float rating);
    }
}
