/*
 * Clips the image to the largest circle centered in the view, then draws a one-dp ring over its
 * edge unless the border color is 0.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view drawn as a circle (the largest one that fits), with a thin ring in the border color
 * around it.
 */
public class CircularImageView extends ImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // One dp wide: a density of 2 gives a 2-pixel stroke.
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        // Color 0 is the no-ring value that onDraw checks.
        borderPaint.setColor(0);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For example, a 100x60 view gives the center (50, 30) and a radius of 30.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderPaint.getColor() != 0) {
            // Inset by half the stroke so the ring stays inside the view: a 2-pixel stroke at
            // radius 29 spans 28 to 30.
            canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2f, borderPaint);
        }
    }
}
