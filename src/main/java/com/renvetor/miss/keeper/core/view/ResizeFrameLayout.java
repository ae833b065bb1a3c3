/*
 * A FrameLayout that keeps width divided by height equal to scaleFactor by deriving one side from
 * the other with an EXACTLY spec. Attributes set whether this is on, which side is derived and the
 * ratio. The one-argument constructor keeps the defaults: on, height derived from width, ratio
 * 1.0.
 */
package com.renvetor.miss.keeper.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renvetor.miss.R;

public class ResizeFrameLayout extends FrameLayout {

    private float scaleFactor = 1.0f;

    private boolean enabled = true;
    private boolean widthFromHeight = false;


    public ResizeFrameLayout(Context context) {
        super(context);
    }


    public ResizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReSizeFrameLayout, 0, 0);

        this.enabled = a.getBoolean(R.styleable.ReSizeFrameLayout_resizeEnabled, true);
        this.widthFromHeight = a.getBoolean(R.styleable.ReSizeFrameLayout_resizeFromHeight, false);

        this.scaleFactor = a.getFloat(R.styleable.ReSizeFrameLayout_resizeAspect, this.scaleFactor);

        a.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // keep width / height == scaleFactor, deriving one side from the other
        if (this.enabled) {

            int newHeightMeasureSpec = heightMeasureSpec;
            int newWidthMeasureSpec = widthMeasureSpec;

            if (!this.widthFromHeight) {
                // For example, a width of 360 with a factor of 1.5 gives an exact height of 240.
                // Only the spec's size is used, whatever its mode.
                newHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / scaleFactor), MeasureSpec.EXACTLY);
            } else {
                // For example, a height of 200 with a factor of 1.5 gives an exact width of 300.
                newWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * scaleFactor), MeasureSpec.EXACTLY);
            }

            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
