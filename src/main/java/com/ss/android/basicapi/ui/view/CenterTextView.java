/*
 * Draws a TextView so that its text and one compound drawable sit together as a centered group.
 * Setting drawables first picks a gravity that pushes the content against the drawable's side. At
 * draw time, onDraw takes the first non-null drawable and translates the canvas by half the spare
 * space. Text with no drawable draws unchanged.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class CenterTextView extends TextView {
    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each setGravity call replaces the previous one. With several drawables, the last non-null
     * one in the order left, right, top, bottom decides the gravity. For example, left plus top
     * gives CENTER_HORIZONTAL.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (left != null) {
            setGravity(Gravity.CENTER_VERTICAL);
        }
        if (right != null) {
            setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        if (top != null) {
            setGravity(Gravity.CENTER_HORIZONTAL);
        }
        if (bottom != null) {
            setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int drawablePos = 0;
        Drawable drawable = null;
        // getCompoundDrawables is ordered left, top, right, bottom, so drawablePos ends as 0 to 3.
        // Only the first drawable found is used.
        for (Drawable d : getCompoundDrawables()) {
            if (d == null) {
                drawablePos++;
            } else {
                drawable = d;
                break;
            }
        }
        if (drawable != null) {
            // Even positions (left, right) shift along x, and odd positions (top, bottom) shift
            // along y.
            if (drawablePos % 2 == 0) {
                int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                float textWidth = getPaint().measureText(getText().toString());
                // Example: width 300 with no padding, text 100, drawable padding 10 and drawable
                // 40 gives (300-100-10-40)/2 = 75. The cast truncates, and a value below zero is
                // possible when content is too wide.
                int extra = (int) ((contentWidth - textWidth - getCompoundDrawablePadding() - drawable.getIntrinsicWidth()) / 2f);
                // A left drawable moves content right by extra and a right drawable moves it left,
                // undoing the side alignment set by the gravity.
                extra = (drawablePos == 0 ? 1 : -1) * extra;
                // The save/restoreToCount pair confines the translation to this one super.onDraw
                // call.
                final int saveCount = canvas.save();
                canvas.translate(extra, 0);
                super.onDraw(canvas);
                canvas.restoreToCount(saveCount);
            } else {
                int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                final Paint.FontMetrics fm = getPaint().getFontMetrics();
                // The full font box from top to bottom serves as the text height.
                float textHeight = fm.bottom - fm.top;
                int extra = (int) ((contentHeight - textHeight - getCompoundDrawablePadding() - drawable.getIntrinsicHeight()) / 2f);
                // A top drawable shifts content down and a bottom drawable shifts it up.
                extra = (drawablePos == 1 ? 1 : -1) * extra;
                final int saveCount = canvas.save();
                canvas.translate(0, extra);
                super.onDraw(canvas);
                canvas.restoreToCount(saveCount);
            }
        } else {
            super.onDraw(canvas);
        }
    }

}
