/*
 * Draws a progress ring in two passes: a faint full circle as the track, then a bright
 * round-capped arc that sweeps 360 degrees times the progress. setProgress clamps the value and
 * redraws, and onDraw fits the largest square inside the padding and centres it.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 1.
 */
public class CircularProgressBar extends View {
    private static final int TRACK_COLOR = 0x33FFFFFF;
    private static final int PROGRESS_COLOR = 0xFFFFFFFF;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 3dp wide; on a density 2 screen that is 6 pixels.
        float strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(TRACK_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    /** progress between 0 and 1; values outside are clamped. */
    public void setProgress(float progress) {
        // Clamping keeps the sweep within 0 to 360 degrees; for example 1.4 becomes 1 and -0.2
        // becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the square.
        float inset = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Centres the square along the longer side: a 100 by 60 content area with no padding gives
        // size 60, left 20 and top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // -90 degrees is the top of the circle and positive sweeps go clockwise, so progress 0.25
        // fills to three o'clock.
        canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
    }
}
