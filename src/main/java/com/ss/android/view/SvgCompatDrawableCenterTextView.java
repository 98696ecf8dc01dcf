/*
 * Centers the text together with one left or right compound drawable as a single block. It
 * switches gravity to the drawable's side and shifts the canvas before the normal text draw.
 */
package com.ss.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 带有图片的文字居中显示
 */

public class SvgCompatDrawableCenterTextView extends SvgCompatTextView {

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        //左右有一个有图片就行
        if (drawables != null && drawables.length == 4) {

            Drawable left = drawables[0];
            Drawable right = drawables[2];
            // When both sides have drawables, only the left one's width is measured and the left
            // branch is taken.
            if (left != null || right != null) {

                float textWidth = getPaint().measureText(getText().toString());

                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                if (left != null) {
                    drawableWidth = left.getIntrinsicWidth();
                } else {
                    drawableWidth = right.getIntrinsicWidth();
                }
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                if (left != null) {
                    setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    // Example: width 300, text 100, drawable 24 and padding 6 give a body of 130,
                    // so the canvas moves (300-130)/2 = 85 right and the block sits centered.
                    canvas.translate((getWidth() - bodyWidth) / 2, 0);
                } else {
                    setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    // Mirror of the left case: with right gravity, the same numbers shift the
                    // canvas 85 to the left.
                    canvas.translate((bodyWidth  - getWidth()) / 2, 0);
                }
            }
        }
        super.onDraw(canvas);
    }

    public SvgCompatDrawableCenterTextView(Context context) {
        super(context);
    }

    public SvgCompatDrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
