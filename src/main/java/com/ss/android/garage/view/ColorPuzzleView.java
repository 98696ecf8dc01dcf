/*
 * Draws a small fixed-size swatch: a white circle filling the view, with a smaller color disc on
 * top whose look depends on which of the two constructor colors are nonzero. onDraw paints the
 * white backdrop first, so the disc sits inside a white ring.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public class ColorPuzzleView extends View {
    /**
     * Half the side of the square view and the radius of the white circle; innerRadius is smaller,
     * so a ring as wide as the difference stays white.
     */
    private final int halfSize = LayoutUtils.dpToPx(7f);
    private final int innerRadius = LayoutUtils.dpToPx(6f);
    private int startColor = 0;
    private int endColor = 0;

    public ColorPuzzleView(Context context, int startColor, int endColor) {
        super(context);
        this.startColor = startColor;
        this.endColor = endColor;

        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and always asks for an exact square of twice halfSize on each
        // side.
        super.onMeasure(MeasureSpec.makeMeasureSpec(halfSize * 2, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(halfSize * 2, MeasureSpec.EXACTLY));
    }

    private Paint paint;

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);

        drawColors(canvas);
    }

    private void drawBackground(Canvas canvas) {
        paint.setColor(Color.WHITE);
        canvas.drawCircle(halfSize, halfSize, halfSize, paint);
    }

    private void drawColors(Canvas canvas) {

        // A value of 0 means no color here; with both absent only the white circle shows.
        if (startColor == 0 && endColor == 0) {
            return;
        }

        if (startColor == 0 || endColor == 0) {
            // With exactly one color set, the whole inner disc takes that color.
            int color = startColor == 0 ? endColor : startColor;
            paint.setColor(color);
            canvas.drawCircle(halfSize, halfSize, innerRadius, paint);
            return;
        }

        // left half in the start color, right half in the end color
        paint.setColor(startColor);

        RectF rectF = new RectF(halfSize - innerRadius,
                halfSize - innerRadius,
                halfSize + innerRadius,
                halfSize + innerRadius
        );

        // Angles run clockwise from the right-hand axis, so starting at 90 (bottom) and sweeping
        // 180 covers the left side; useCenter true closes it into a filled half-disc.
        canvas.drawArc(rectF,
                90,
                180,
                true, paint);

        paint.setColor(endColor);
        canvas.drawArc(rectF,
                270,
                180,
                true, paint);
    }
}
