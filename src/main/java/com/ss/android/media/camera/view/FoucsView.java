/*
 * Draws a square outline with a short inward tick at the middle of each side. Its size is a third
 * of the screen width, fixed in the constructor. onMeasure computes the square's geometry and
 * ignores the parent's specs.
 */
package com.ss.android.media.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.auto.cropview.display.DisplayUtils;

public class FoucsView extends View {
    private int centerX;
    private int centerY;
    private int halfSide;
    private int viewSize;
    private Paint paint;

    public FoucsView(Context context) {
        this(context, null);
    }

    public FoucsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoucsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewSize = DisplayUtils.getScreenWidth() / 3;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xee16ae16);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = (int) (viewSize / 2.0);
        centerY = (int) (viewSize / 2.0);
        // The inset of 2 keeps the 4-pixel stroke, which is centred on the edge, inside the view.
        // For a 1080-pixel-wide screen, viewSize is 360, the centre is 180, halfSide is 178 and
        // the square spans 2..358.
        halfSide = (int) (viewSize / 2.0) - 2;
        setMeasuredDimension(viewSize, viewSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(centerX - halfSide, centerY - halfSide, centerX + halfSide, centerY + halfSide, paint);
        // Each tick runs from 2 pixels inside an edge to viewSize/10 from it, for example 2 to 36
        // when viewSize is 360.
        canvas.drawLine(2, getHeight() / 2, viewSize / 10, getHeight() / 2, paint);
        canvas.drawLine(getWidth() - 2, getHeight() / 2, getWidth() - viewSize / 10, getHeight() / 2, paint);
        canvas.drawLine(getWidth() / 2, 2, getWidth() / 2, viewSize / 10, paint);
        canvas.drawLine(getWidth() / 2, getHeight() - 2, getWidth() / 2, getHeight() - viewSize / 10, paint);
    }
}
