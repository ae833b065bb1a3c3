/*
 * Plays a completion animation: a green pie fills clockwise from 12 o'clock over the set duration,
 * then a white check mark is drawn in two quick strokes. start chains three ValueAnimators in an
 * AnimatorSet. Their update listeners write the fields that onDraw reads, and their end listeners
 * turn on the show flags. When the whole set ends, stop runs and the finish listener is called.
 * Geometry comes from the width alone, and centerX is also used as the vertical centre, so on a
 * non-square view the drawing sits width/2 from the top.
 */
package com.renvetor.miss.keeper.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sydetec.suandroidbase.utils.ScreenUtils;

public class LoadingProcessView extends View {
    private Paint progressPaint;
    private Paint tickPaint;

    private ValueAnimator progressAnimator;
    private ValueAnimator lineStartAnimator;
    private ValueAnimator lineEndAnimator;

    private RectF arcBounds = new RectF();

    private int centerX;
    private int radius;
    private int lineX;

    private int progressValue;

    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Applies only to the pie phase; each check-mark stroke always takes 100 ms. It must be set
     * before start to take effect.
     */
    private int duration = 3000;

    private float lineOffset = 0;
    private float tailOffset = 0;

    private boolean showFirstLine = false;
    private boolean showSecondLine = false;

    private AnimationFinishListener finishListener;


    public LoadingProcessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public LoadingProcessView(Context context) {
        this(context, null);
    }

    public LoadingProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#8AFF48"));
        progressPaint.setStrokeWidth(5);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(8);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2;
        radius = getMeasuredWidth() / 2 - ScreenUtils.dpToPx(getContext(), 5);
        // For example, a width of 300 gives centerX 150 and lineX 90.
        lineX = centerX - getMeasuredWidth() / 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        arcBounds.left = centerX - radius - 1;
        arcBounds.top = centerX - radius - 1;
        arcBounds.right = centerX + radius + 1;
        arcBounds.bottom = centerX + radius + 1;
        // The sweep uses integer division, so progress 33 gives 118 degrees. useCenter true draws
        // a filled wedge, and the bounds reach 1 px beyond the radius on each side.
        canvas.drawArc(arcBounds, -90, (360 * progressValue) / 100, true, progressPaint);

        // short stroke of the check mark
        if (showFirstLine) {
            // Both coordinates grow by lineOffset, so this stroke runs down and to the right at
            // 45°, up to radius/3 long.
            canvas.drawLine(lineX, centerX, lineX + lineOffset, centerX + lineOffset, tickPaint);
        }

        // long stroke of the check mark, starting where the short one ends
        if (showSecondLine) {
            // Starts 1 px left of where the short stroke ends so the two overlap, then runs up and
            // to the right by tailOffset plus 2 dp.
            canvas.drawLine(lineX + lineOffset - 1, centerX + lineOffset,
                    lineX + lineOffset + tailOffset + ScreenUtils.dpToPx(getContext(), 2),
                    centerX + lineOffset - tailOffset - ScreenUtils.dpToPx(getContext(), 2),
                    tickPaint);
        }
    }

    public void start() {
        // A run still going is dropped first, so its end neither stops this run nor reports twice.
        animatorSet.removeAllListeners();
        animatorSet.cancel();
        // reset swaps in a new AnimatorSet, so the set built below has no children left over from
        // the cancelled run.
        reset();
        progressAnimator = ValueAnimator.ofInt(0, 100);
        // The lengths are taken from radius at this moment. Before the first measure radius is 0,
        // and the check mark would have no length.
        lineStartAnimator = ValueAnimator.ofFloat(0, radius / 3f);
        lineEndAnimator = ValueAnimator.ofFloat(0, radius / 2f);

        progressAnimator.setDuration(duration);
        lineStartAnimator.setDuration(100);
        lineEndAnimator.setDuration(100);

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressValue = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showFirstLine = true;
            }
        });

        lineStartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lineOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        lineStartAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showSecondLine = true;
            }
        });

        lineEndAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tailOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // The phases run in order: pie, then short stroke, then long stroke, for a total of
        // duration plus 200 ms.
        animatorSet.play(progressAnimator).before(lineStartAnimator);
        animatorSet.play(lineEndAnimator).after(lineStartAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stop();
                if (finishListener != null) {
                    finishListener.onAnimationFinish();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * end() jumps each animator that exists to its final value and runs its end listeners, which
     * also turns on the show flags.
     */
    public void stop() {
        if (progressAnimator != null) {
            progressAnimator.end();
        }

        if (lineStartAnimator != null) {
            lineStartAnimator.end();
        }
        if (lineEndAnimator != null) {
            lineEndAnimator.end();
        }
        LoadingProcessView.this.clearAnimation();
    }

    /**
     * Clears only the state that onDraw reads. It does not redraw by itself.
     */
    public void reset() {
        progressValue = 0;
        lineOffset = 0;
        tailOffset = 0;
        showFirstLine = false;
        showSecondLine = false;
        animatorSet = new AnimatorSet();

    }

    public void setAnimationFinishListener(AnimationFinishListener finishListener) {
        // Only the first listener is kept; later calls are ignored.
        if (this.finishListener == null) {
            this.finishListener = finishListener;
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public interface AnimationFinishListener {
        void onAnimationFinish();
    }
}
