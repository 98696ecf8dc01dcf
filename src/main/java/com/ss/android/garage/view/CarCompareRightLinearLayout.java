/*
 * Draws thin vertical divider lines over a row of comparison cells after its children are drawn.
 * With the drawEdgeOnly attribute set, only the right edge gets a line. Otherwise a line is drawn
 * at every multiple of one fixed column width.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;

public class CarCompareRightLinearLayout extends LinearLayout {

    private Paint dividerPaint = new Paint();
    /**
     * Field initialisers run after the superclass constructor returns, so getContext() is already
     * set here.
     */
    private float dividerWidth = UiUtils.dpToPx(getContext(), 0.5f);
    private boolean drawEdgeOnly;


    public CarCompareRightLinearLayout(Context context) {
        this(context, null);
    }

    public CarCompareRightLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarCompareRightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setColor(getResources().getColor(R.color.cz));

        TypedArray array = getContext().obtainStyledAttributes(attrs, unnamed.StyleableAttributes.carCompareRightAttrs);
        drawEdgeOnly = array.getBoolean(0, false);
        array.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // With this flag set, only the right edge line is drawn, and the column lines are skipped.
        if (drawEdgeOnly) {
            canvas.drawLine(width, 0, width , height, dividerPaint);
            return;
        }

        int offset = getResources().getDimensionPixelOffset(R.dimen.cs);
        // Lines fall at each multiple of the column width up to and including the full width,
        // moved left by one divider width. For example, a width of 600 and an offset of 200 give
        // lines near 200, 400 and 600.
        for (int x = offset; x <= width; x += offset) {
            canvas.drawLine(x - dividerWidth, 0, x - dividerWidth , height, dividerPaint);
        }
    }
}
