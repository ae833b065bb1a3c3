/*
 * Draws a horizontal progress bar as two thick, round-capped lines: a full-width track and a
 * foreground line whose length follows progress on a 0 to 100 scale. It fills in the
 * drawBackground and drawProgress hooks of ProgressEvents, and onMeasure sizes both strokes to the
 * view's height.
 */
package com.renvetor.miss.keeper.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.renvetor.miss.R;

public class HorizontalSmoothProgressBar extends ProgressEvents {

    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint;

    public HorizontalSmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalSmoothProgressBar);
        // Both default to 0, which is fully transparent.
        foregroundPaint.setColor(a.getColor(R.styleable.HorizontalSmoothProgressBar_progressForeColor, 0));
        backgroundPaint.setColor(a.getColor(R.styleable.HorizontalSmoothProgressBar_progressTrackColor, 0));
        a.recycle();
    }

    public void setForegroundProgressColor(int color) {
        foregroundPaint.setColor(color);
    }

    public void setBackgroundProgressColor(int color) {
        backgroundPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // A stroke as thick as the view fills it vertically. Each round cap reaches half the
        // height past its endpoint, so with a height of 20 the cap at x=0 runs 10 px past the left
        // edge and is clipped.
        foregroundPaint.setStrokeWidth(height);
        backgroundPaint.setStrokeWidth(height);
    }

    @Override
    protected void drawProgress(Canvas canvas, float progress) {
        float width = (getMeasuredWidth() * progress) / 100f;
        // The halving is integer division done before the float conversion, so a height of 15
        // gives y = 7.0.
        float y = getMeasuredHeight() / 2;
        canvas.drawLine(0, y, width, y, foregroundPaint);
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        float y = getMeasuredHeight() / 2;
        canvas.drawLine(0, y, getMeasuredWidth(), y, backgroundPaint);
    }
}
