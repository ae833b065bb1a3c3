/*
 * ImageView subclass that adds no behaviour; its three constructors forward to ImageView so that
 * subclasses such as SUReSizeImageVIew can be inflated from layouts.
 */
package com.sydetec.suandroidbase.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Base ImageView of the library's image views.
 */
public class SUImageView extends ImageView {

    public SUImageView(Context context) {
        super(context);
    }

    public SUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SUImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
