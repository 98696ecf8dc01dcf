/*
 * A horizontal row for a comparison table that draws its own background, divider lines and bottom
 * border around its children. The first child is taken as the left column: its measured width sets
 * the background width by default and places the vertical divider. Flags from XML attributes and
 * the setters choose which parts dispatchDraw paints.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;

public class CarCompareLeftLinearLayout extends LinearLayout {

    private Paint dividerPaint = new Paint();
    private boolean selectDing;
    /**
     * A value of -1 or below means the background falls back to the first child's width.
     */
    private int backgroundWidth = -1;
    private boolean drawBackground = true;
    private boolean drawLeftDivider = true;
    private boolean drawAllWidth = false;
    private Paint backgroundPaint;
    private int backgroundColor;
    private Rect backgroundRect;
    private float dividerWidth;

    public CarCompareLeftLinearLayout(Context context) {
        this(context, null);
    }

    public CarCompareLeftLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarCompareLeftLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dividerPaint.setColor(getResources().getColor(R.color.cz));
        backgroundPaint = new Paint();
        backgroundColor = getResources().getColor(R.color.d6);
        backgroundPaint.setColor(backgroundColor);
        backgroundRect = new Rect(0, 0 , 0 , 0);
        dividerWidth = UiUtils.dpToPx(getContext(), 0.5f);

        // Index 0 holds the left-divider flag and index 1 the background flag, and both default to
        // true when the attribute is absent.
        TypedArray array = getContext().obtainStyledAttributes(attrs, unnamed.StyleableAttributes.carCompareLeftAttrs);
        drawLeftDivider = array.getBoolean(0, true);
        drawBackground = array.getBoolean(1, true);
        array.recycle();
    }

    public void setSelectDing(boolean selectDing) {
        this.selectDing = selectDing;
    }

    public void setDrawBackgroundColor(int color) {
        backgroundPaint.setColor(color);
    }

    /**
     * The setters here only store values and do not invalidate, so a change shows on the next
     * redraw.
     */
    public void setBackgroundWidth(int width) {
        backgroundWidth = width;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public void setDrawAllWidth(boolean drawAllWidth) {
        this.drawAllWidth = drawAllWidth;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // With no children nothing is drawn, including the background and borders.
        if (getChildCount() == 0) return;
        View child = getChildAt(0);
        int firstColumnWidth = child.getMeasuredWidth();
        if (drawBackground) {
            // Precedence: drawAllWidth covers the full width, else a non-negative backgroundWidth
            // applies, else the first child's width. The rect's left and top stay at 0 from the
            // constructor.
            backgroundRect.right = drawAllWidth ? width : (backgroundWidth >= 0 ? backgroundWidth : firstColumnWidth);
            backgroundRect.bottom = height;
            canvas.drawRect(backgroundRect, backgroundPaint);
        }
        // Children are drawn after the background, so it stays beneath them, and before the lines,
        // so they stay on top.
        super.dispatchDraw(canvas);

        // The selected-column line is offset from the left edge, or from the first column when the
        // divider is on. For example, a first column of 300px and an offset of 200px put it at x =
        // 500; without the divider it sits at 200.
        int dingLineX = getResources().getDimensionPixelOffset(R.dimen.cs);
        if (drawLeftDivider) {
            dividerPaint.setStrokeWidth(dividerWidth);
            canvas.drawLine(firstColumnWidth, 0, firstColumnWidth, height, dividerPaint);
            dingLineX += firstColumnWidth;
        }
        if (selectDing) {
            dividerPaint.setStrokeWidth(dividerWidth);
            canvas.drawLine(dingLineX, 0, dingLineX, height, dividerPaint);
        }

        // The bottom border is twice the divider width, spanning the whole row.
        dividerPaint.setStrokeWidth(2 * dividerWidth);
        canvas.drawLine(0, height, width, height, dividerPaint);
    }

}
