package com.sydetec.suandroidbase.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * ImageView whose height follows its width at a fixed aspect ratio (width / height, 1.91 as for
 * ad cover images). A height given exactly in the layout is kept as it is.
 */
public class SUReSizeImageVIew extends SUImageView {
    private static final float RATIO = 1.91f;

    public SUReSizeImageVIew(Context context) {
        super(context);
    }

    public SUReSizeImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SUReSizeImageVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / RATIO));
        }
    }
}
