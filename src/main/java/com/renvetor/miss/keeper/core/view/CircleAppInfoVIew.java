/*
 * Draws the ImageView's drawable clipped to a circle. onMeasure squares the view to its shorter
 * side and stores size and radius. onDraw rebuilds a BitmapShader on every draw, scaled so the
 * bitmap's shorter side equals the view size, then fills a circle with it. Drawables that are not
 * bitmaps are first rendered into a new bitmap.
 */
package com.renvetor.miss.keeper.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleAppInfoVIew extends ImageView {
    private Paint paint;
    private Matrix matrix;
    private BitmapShader shader;

    private int strokeWidth;

    private int radius;
    private int size;

    public CircleAppInfoVIew(Context context) {
        this(context, null);
    }

    public CircleAppInfoVIew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAppInfoVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();

        this.strokeWidth = 10;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A view measured at 200x150 becomes 150x150 with a radius of 75, and the circle is
        // centred at (75,75).
        size = Math.min(getMeasuredWidth(), getMeasuredHeight());

        radius = size / 2;
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so ImageView's own drawing and scaleType are replaced
        // entirely.
        if (getDrawable() == null) return;

        updateShader();
        canvas.drawCircle(radius, radius, radius, paint);
    }

    private void updateShader() {

        Drawable drawable = getDrawable();

        if (drawable == null) return;


        Bitmap bmp = toBitmap(drawable);

        // CLAMP repeats the edge pixels for any part of the circle beyond the bitmap.
        this.shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);


        int bitmapSize = Math.min(bmp.getWidth(), bmp.getHeight());

        // scale the shorter side of the bitmap to the view size
        float scale = this.size * 1.0f / bitmapSize;
        // There is no translation, so the bitmap is anchored at the top-left corner. A 300x400
        // bitmap in a 150 view scales by 0.5 to 150x200, and the circle shows its top 150 rows.
        matrix.setScale(scale,scale);
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);

    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new ARGB_8888
     * bitmap on every call.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // A drawable without an intrinsic size (such as a colour) is drawn at the view's size,
        // because createBitmap rejects sizes of zero or less.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }
}
