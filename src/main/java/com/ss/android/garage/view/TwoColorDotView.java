/*
 * Small 14dp dot drawn as a white disc with a 6dp colored disc inside it, split into left and
 * right halves when both colors are set. A color of 0 means that side is unset.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public final class TwoColorDotView extends View {
    private final int radius = LayoutUtils.dpToPx(7.0F);
    private final int innerRadius = LayoutUtils.dpToPx(6.0F);
    private Paint paint;
    private int colorLeft = 0;
    private int colorRight = 0;

    public TwoColorDotView(Context context, int colorLeft, int colorRight) {
        super(context);
        this.colorLeft = colorLeft;
        this.colorRight = colorRight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always 14dp square, whatever the parent asks for.
        super.onMeasure(MeasureSpec.makeMeasureSpec(radius * 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(radius * 2, MeasureSpec.EXACTLY));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        paint.setColor(0xFFFFFFFF);
        // The white disc is 1dp wider than the colored one, which leaves a white rim around it.
        canvas.drawCircle(radius, radius, radius, paint);

        if (colorLeft != 0 || colorRight != 0) {
            // With both colors set, the left half runs clockwise from 90 to 270 degrees and the
            // right half from 270 round to 90.
            if (colorLeft != 0 && colorRight != 0) {
                paint.setColor(colorLeft);
                RectF rectF = new RectF(radius - innerRadius, radius - innerRadius, radius + innerRadius, radius + innerRadius);
                canvas.drawArc(rectF, 90F, 180F, true, paint);
                paint.setColor(colorRight);
                canvas.drawArc(rectF, 270F, 180F, true, paint);
                return;
            }
            // With only one color set, that color fills the whole inner disc; with neither set,
            // only the white disc shows.
            int color = colorLeft == 0 ? colorRight : colorLeft;
            paint.setColor(color);
            canvas.drawCircle(radius, radius, innerRadius, paint);
        }
    }
}
