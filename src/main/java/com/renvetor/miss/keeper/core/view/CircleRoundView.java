/*
 * A LinearLayout that draws a ring gauge with a label in the middle. setTitleText parses a number
 * and uses the view's id to choose a fill fraction from 0 to 1, a colour and a unit suffix: the
 * left and centre ids read it as a percentage, and the right id as a temperature in the unit taken
 * from AppPrefs. onDraw draws a faint full ring, then the progress arc in progressColor.
 * setTitleText does not invalidate, so its changes appear on the next draw.
 */
package com.renvetor.miss.keeper.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.AppPrefs;
import com.sydetec.suandroidbase.utils.ScreenUtils;

public class CircleRoundView extends LinearLayout {

    private Paint strokePaint;
    private Paint textPaint;
    private Paint.FontMetricsInt fontMetrics;

    private Path arcPath;
    private String text = "";
    private float progress;
    private String normalColor = "#88DE00";
    private String warningColor = "#E93131";
    private int progressColor = Color.parseColor(warningColor);

    public CircleRoundView(Context context) {
        super(context);
        initPaints(context);
    }

    public CircleRoundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints(context);
    }

    public void setTitleText(String text) {
        if (text != null) {
            // The text must be a plain number. Input such as "45%" makes Float.valueOf throw
            // NumberFormatException.
            float reading = Float.valueOf(text);
            // A view with any other id parses the value but keeps its old progress, colour and
            // text.
            if (this.getId() == R.id.left_circelview || this.getId() == R.id.center_circelview) {

                // For example, "62" turns warning red, with progress 0.62 and the text "62%".
                progressColor = Color.parseColor(reading > 50F ? warningColor : normalColor);

                progress = reading / 100F;
                this.text = text + "%";
            } else if (this.getId() == R.id.right_circelview) {
                if (AppPrefs.isTemperatureUnitCelsius()) {
                    progressColor = Color.parseColor(reading > 35F ? warningColor : normalColor);

                    // 40 gives 40/70, about 0.57. Above 70 the fraction nears 1 but never reaches
                    // it: 80 gives 80/85, about 0.94.
                    if (reading > 70) {
                        progress = reading / (reading + 5);
                    } else {
                        progress = reading / 70F;
                    }
                    this.text = text + "°C";
                } else {
                    progressColor = Color.parseColor(reading > 95F ? warningColor : normalColor);

                    // 158°F and 95°F are 70°C and 35°C, so both units share the same thresholds.
                    // For example, 200 gives 200/210, about 0.95.
                    if (reading > 158) {
                        progress = reading / (reading + 10);
                    } else {
                        progress = reading / 158F;
                    }

                    this.text = text + "°F";
                }

            }
        }
    }

    private void initPaints(Context context) {


        arcPath = new Path();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(ScreenUtils.dpToPx(context, 3));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(Color.parseColor("#ffffff"));

        // A ViewGroup skips onDraw by default, so this call is needed for the ring to be drawn at
        // all.
        setWillNotDraw(false);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        strokePaint.setColor(Color.parseColor("#99ffffff"));
        // The inset is 20 px on the left and top but 40 px on the right and bottom. A 200x200 view
        // gets bounds from 20 to 160 with the ring centred at 90, and the text x of 0.46 × 200 =
        // 92 sits close to that centre.
        RectF arcBounds = new RectF(20, 20, getWidth() - 40, getHeight() - 40);
        // A 90° start angle is the bottom of the ring, since Android measures angles clockwise
        // from 3 o'clock.
        canvas.drawArc(arcBounds, 90, 360, false, strokePaint);

        strokePaint.setColor(this.progressColor);
        canvas.drawArc(arcBounds, 90, 360 * progress, false, strokePaint);

        textPaint.setTextSize(ScreenUtils.dpToPx(getContext(), 16));
        fontMetrics = textPaint.getFontMetricsInt();
        // fontMetrics.top is negative and bottom is positive, so subtracting their sum and halving
        // places the text's visual middle at the ring's vertical centre.
        float baseLine = (arcBounds.bottom + arcBounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(text == null ? "" : text, (float) (getWidth() * 0.46), baseLine, textPaint);
    }

}
