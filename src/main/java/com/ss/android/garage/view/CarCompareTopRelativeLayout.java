/*
 * Draws a border around a top header block and a thin line under its first child, after the
 * children are drawn. The top, bottom and right edges use twice the divider width. The inner line
 * uses one divider width and only appears when there is at least one child.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;

public class CarCompareTopRelativeLayout extends RelativeLayout {

    private Paint dividerPaint = new Paint();
    /**
     * Set after the superclass constructor returns, so getContext() is available here.
     */
    private float dividerWidth = UiUtils.dpToPx(getContext(), 0.5f);

    public CarCompareTopRelativeLayout(Context context) {
        this(context, null);
    }

    public CarCompareTopRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarCompareTopRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dividerPaint.setColor(getResources().getColor(R.color.cz));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // The stroke is widened to twice the divider width for the outer edges; no line is drawn
        // on the left edge.
        dividerPaint.setStrokeWidth(2 * dividerWidth);
        canvas.drawLine(0, 0, width, 0, dividerPaint);
        canvas.drawLine(0, height , width, height , dividerPaint);
        canvas.drawLine(width, 0 , width, height , dividerPaint);

        if (getChildCount() > 0) {
            // The line is drawn at the first child's measured height, so it sits under that child
            // only when the child starts at the top.
            int firstChildHeight = getChildAt(0).getMeasuredHeight();
            dividerPaint.setStrokeWidth(dividerWidth);
            canvas.drawLine(0, firstChildHeight, width, firstChildHeight, dividerPaint);
        }

    }
}
