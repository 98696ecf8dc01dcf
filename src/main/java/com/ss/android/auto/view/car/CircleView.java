/*
 * Draws a ring progress indicator: a full background circle and a foreground arc whose sweep is
 * progress times 360 degrees. Both use one stroked paint inside a rect computed in onLayout.
 * Colors come from resources by default, and the color, width and progress setters all request a
 * redraw.
 */
package com.ss.android.auto.view.car;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.autoprice.R;

public class CircleView extends View {
    private Paint paint = new Paint();
    private int bgColor;
    private int fgColor;
    private RectF rect = new RectF();
    /**
     * Used both as the stroke width and as the inset on every side of the drawing rect. Because
     * the stroke is centred on the path, this leaves half a width of spare space inside the view.
     */
    private float ringWidth;

    /**
     * Stored in degrees, not as a fraction.
     */
    private float progress;
    private float startAngle;

    public CircleView(Context context) {
        super(context);
        init(context);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ringWidth);

        fgColor = context.getResources().getColor(R.color.cx);
        bgColor = context.getResources().getColor(R.color.cw);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setFgColor(int fgColor) {
        this.fgColor = fgColor;
        invalidate();
    }

    public void setRingWidth(float ringWidth) {
        this.ringWidth = ringWidth;
        paint.setStrokeWidth(ringWidth);
        invalidate();
    }

    /**
     * 设置进度
     *
     * @param progress 0-1
     */
    public void setProgress(float progress) {
        // A fraction becomes degrees, so 0.25 gives 90. Input is not clamped: 1.5 gives 540.
        this.progress = 360 * progress;
        invalidate();
    }

    /**
     * No invalidate here, so a new angle shows on the next redraw.
     */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The rect is rebuilt only on layout. A ring width changed after layout keeps the old
        // inset until the next layout pass.
        rect.set(0, 0, getWidth(), getHeight());
        rect.inset(ringWidth, ringWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(bgColor);
        // The radius follows the rect's width only. In a 100 by 60 view with ring 10, the circle
        // has radius 40 while the arc traces a 80 by 40 oval.
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, paint);

        paint.setColor(fgColor);
        // A negative sweep draws counter-clockwise from startAngle. Angle 0 points to 3 o'clock,
        // so -90 starts at the top.
        canvas.drawArc(rect, startAngle, -progress, false, paint);
    }
}
