/*
 * Draws an endless arc driven by two infinitely repeating animators. One turns the start angle up
 * to 360 degrees every 2 s; the other drives the sweep up to 300 degrees every 0.6 s. Each time
 * the sweep repeats, the phase flips between appearing and disappearing. onDraw maps the same
 * sweep value either to an arc that grows from its start or to one whose tail catches up with its
 * head. The animators run only while the view is attached and visible.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * An endless spinner: an arc that turns round while it grows and shrinks, shown while a video
 * card is waiting for its upload.
 */
public class CircularProgress extends View {

    /**
     * The arc is never shorter than 30 degrees. Twice that, 60 degrees, is the part of the circle
     * the sweep animator never covers: its end value is 300.
     */
    private static final float MIN_SWEEP_ANGLE = 30f;
    private static final long ANGLE_DURATION = 2000L;
    private static final long SWEEP_DURATION = 600L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ObjectAnimator angleAnimator;
    private ObjectAnimator sweepAnimator;
    private float currentGlobalAngle;
    private float currentSweepAngle;
    private float currentGlobalAngleOffset;
    private boolean appearing = true;

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 2 dp, converted to pixels with the display density.
        paint.setStrokeWidth(2f * density);
        paint.setColor(Color.WHITE);
        setupAnimations();
    }

    private void setupAnimations() {
        // Animates the global angle from its value at start up to 360, restarting every 2 s.
        angleAnimator = ObjectAnimator.ofFloat(this, new CurrentGlobalAngleProperty(this, Float.class, "angle"), 360f);
        angleAnimator.setInterpolator(new LinearInterpolator());
        angleAnimator.setDuration(ANGLE_DURATION);
        angleAnimator.setRepeatMode(ValueAnimator.RESTART);
        angleAnimator.setRepeatCount(ValueAnimator.INFINITE);

        sweepAnimator = ObjectAnimator.ofFloat(this, new CurrentSweepAngleProperty(this, Float.class, "arc"),
                360f - MIN_SWEEP_ANGLE * 2);
        sweepAnimator.setInterpolator(new DecelerateInterpolator());
        sweepAnimator.setDuration(SWEEP_DURATION);
        sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each half of the cycle the arc switches between growing and shrinking.
                appearing = !appearing;
                if (appearing) {
                    // At the end of a disappearing phase the start sits 300 degrees ahead of
                    // global minus offset, which is 60 behind modulo 360. Adding 60 to the offset
                    // makes the next appearing arc begin exactly there, so the arc does not jump.
                    currentGlobalAngleOffset = (currentGlobalAngleOffset + MIN_SWEEP_ANGLE * 2) % 360f;
                }
            }
        });
    }

    float getCurrentGlobalAngle() {
        return currentGlobalAngle;
    }

    void setCurrentGlobalAngle(float angle) {
        currentGlobalAngle = angle;
        // Each setter invalidates, so every animator frame redraws the view.
        invalidate();
    }

    float getCurrentSweepAngle() {
        return currentSweepAngle;
    }

    void setCurrentSweepAngle(float angle) {
        currentSweepAngle = angle;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts only if the view is already visible; onVisibilityChanged covers becoming visible
        // later.
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Covers calls that arrive before setupAnimations has created the animators.
        if (angleAnimator == null) {
            return;
        }
        // Both conditions are needed: without the attach check, a visible but detached view would
        // keep animating.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        // Both animators start together, guarded by the angle animator alone, so a call while they
        // are running does not restart the arc.
        if (!angleAnimator.isRunning()) {
            angleAnimator.start();
            sweepAnimator.start();
        }
    }

    private void stop() {
        // cancel stops both where they are, without jumping to their end values.
        angleAnimator.cancel();
        sweepAnimator.cancel();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets by half the stroke plus half a pixel, so the round-capped stroke stays inside the
        // view. Example: 2 dp at density 3 is 6 px, giving an inset of 3.5, so a 48 px view draws
        // its arc within 3.5 to 44.5.
        float inset = paint.getStrokeWidth() / 2f + 0.5f;
        bounds.set(inset, inset, w - inset, h - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Angles are in degrees, measured clockwise from the positive x axis, as drawArc takes
        // them.
        float startAngle = currentGlobalAngle - currentGlobalAngleOffset;
        float sweepAngle = currentSweepAngle;
        // Example with a sweep value of 100: appearing draws 130 degrees from the start, while
        // disappearing moves the start 100 degrees ahead and draws 230 degrees.
        if (appearing) {
            sweepAngle += MIN_SWEEP_ANGLE;
        } else {
            startAngle += sweepAngle;
            sweepAngle = 360f - sweepAngle - MIN_SWEEP_ANGLE;
        }
        // With useCenter false, only the stroked arc is drawn, with no wedge to the centre.
        canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
    }
}
