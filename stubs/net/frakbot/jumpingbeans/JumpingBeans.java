// Stand-in for the JumpingBeans library (net.frakbot.jumpingbeans), not the library: a working
// replacement that appends "..." to a TextView's text and lights the dots one after another.
package net.frakbot.jumpingbeans;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public final class JumpingBeans {
    private final TextView textView;
    private final Dot[] dots;
    private final ValueAnimator animator;

    private JumpingBeans(TextView textView, Dot[] dots) {
        this.textView = textView;
        this.dots = dots;
        animator = ValueAnimator.ofInt(0, 4);
        animator.setDuration(1200);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CharSequence text = JumpingBeans.this.textView.getText();
                // New text (setText, or another build) drops the dots: the animation ends with them.
                if (!(text instanceof Spanned) || ((Spanned) text).getSpanStart(JumpingBeans.this.dots[0]) < 0) {
                    animation.cancel();
                    return;
                }
                // The library's dots stay visible and bob up and down in a wave. This stub instead
                // lights them one after another each loop, from none up to all three, and hides
                // unlit dots by making them transparent.
                int lit = (Integer) animation.getAnimatedValue();
                for (int i = 0; i < JumpingBeans.this.dots.length; i++) {
                    JumpingBeans.this.dots[i].visible = i < lit;
                }
                JumpingBeans.this.textView.invalidate();
            }
        });
        textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopJumping();
            }
        });
        if (dots.length > 0) animator.start();
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    /** Stops the animation; the dots stay as plain text. */
    public void stopJumping() {
        animator.cancel();
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            for (Dot dot : dots) {
                ((Spannable) text).removeSpan(dot);
            }
        }
    }

    public static class Builder {
        private final TextView textView;
        private boolean dots;

        Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder appendJumpingDots() {
            dots = true;
            return this;
        }

        /** Adds "..." unless the text already ends with it, and starts the dots. */
        public JumpingBeans build() {
            SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
            for (Dot old : text.getSpans(0, text.length(), Dot.class)) {
                text.removeSpan(old);
            }
            Dot[] spans = new Dot[dots ? 3 : 0];
            if (dots) {
                if (text.length() < 3 || !text.subSequence(text.length() - 3, text.length()).toString().equals("...")) {
                    text.append("...");
                }
                for (int i = 0; i < 3; i++) {
                    spans[i] = new Dot();
                    int at = text.length() - 3 + i;
                    text.setSpan(spans[i], at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(text, TextView.BufferType.SPANNABLE);
            return new JumpingBeans(textView, spans);
        }
    }

    /** One dot, drawn transparent while not lit. */
    private static class Dot extends CharacterStyle implements UpdateAppearance {
        boolean visible;

        @Override
        public void updateDrawState(TextPaint tp) {
            if (!visible) tp.setColor(Color.TRANSPARENT);
        }
    }
}
