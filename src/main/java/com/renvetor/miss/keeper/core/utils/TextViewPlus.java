/*
 * TextView whose constructors only forward to the platform, so it inflates from layouts like a
 * plain TextView; the font is applied afterwards in code.
 */
package com.renvetor.miss.keeper.core.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose font can be set from a font file in assets.
 */
public class TextViewPlus extends TextView {

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the typeface from the asset file again on every call; fontAssetPath is relative to the
     * assets folder.
     */
    public void setFont(Context context, String fontAssetPath) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), fontAssetPath));
    }
}
