/*
 * Keeps a text and its single compound drawable together in the middle of the view, rather than
 * pushing the drawable to the edge. Setting drawables also sets a gravity that packs the content
 * toward the drawable's side. Drawing shifts the canvas by half the free space so the text and
 * drawable are centred as a pair. If the pair does not fit, the text is drawn normally.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class CenterTextView extends TextView {
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        // The checks run left, right, top, bottom, and each non-null drawable overwrites the
        // gravity, so with several drawables the last match wins.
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
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawable = null;
        int drawableIndex = 0;
        // getCompoundDrawables returns left, top, right, bottom, so the first non-null drawable
        // gets index 0 to 3 in that order.
        for (Drawable da : drawables) {
            if (da != null) {
                drawable = da;
                break;
            }
            ++drawableIndex;
        }

        if (drawable != null) {
            // Even indexes, 0 and 2, are the left and right drawables.
            if (drawableIndex % 2 == 0) {
                // text is left or right of drawable.

                int offsetX = (int)((getWidth() - getPaddingLeft() - getPaddingRight()
                        - getPaint().measureText(getText().toString())
                        - getCompoundDrawablePadding()
                        - drawable.getIntrinsicWidth()) / 2.0F);
                // E.g. width 300, no padding, text 100 wide, drawable padding 10 and a drawable 40
                // wide give an offset of 75; a negative result means the pair does not fit, so
                // there is no shift.
                if (offsetX < 0) {
                    super.onDraw(canvas);
                    return;
                }
                // A left drawable shifts the content right and a right drawable shifts it left,
                // matching the gravity chosen when the drawables were set.
                offsetX *= drawableIndex == 0 ? 1 : -1;

                int count = canvas.save();
                canvas.translate(offsetX, 0);
                super.onDraw(canvas);
                canvas.restoreToCount(count);
            } else {
                // text is top or bottom of drawable.

                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                Paint.FontMetrics fm = getPaint().getFontMetrics();
                // The text height spans one line from the font top to its bottom, so multi-line
                // text is not accounted for.
                float textHeight = fm.bottom - fm.top;

                int offsetY = (int)((height - textHeight - getCompoundDrawablePadding() - drawable.getIntrinsicHeight()) / 2.0F);
                if (offsetY < 0) {
                    super.onDraw(canvas);
                    return;
                }
                // A top drawable shifts the content down and a bottom drawable shifts it up.
                offsetY *= drawableIndex == 1 ? 1 : -1;

                int count = canvas.save();
                canvas.translate(0, offsetY);
                super.onDraw(canvas);
                canvas.restoreToCount(count);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    protected CenterTextView() {
        super(null);
    }

    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
