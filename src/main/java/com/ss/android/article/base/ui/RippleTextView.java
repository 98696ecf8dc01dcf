/*
 * Limits the text view's touch handling to clickable spans: a press marks the span's range as
 * selected, and a release calls the span's click handler.
 */
package com.ss.android.article.base.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只处理ClickableSpan的点击，其余触摸事件不消费
 */
public class RippleTextView extends TextView {
    public RippleTextView(Context context) {
        super(context);
    }

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public RippleTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int action = event.getAction();

        final MovementMethod movement = getMovementMethod();
        boolean handled = false;

        // Only runs for enabled views with spannable, laid-out text and a movement method;
        // everything else returns false.
        if ((movement != null || onCheckIsTextEditor()) && isEnabled() && getText() instanceof Spannable && getLayout() != null) {
            final Spannable buffer = (Spannable) getText();

            if (movement != null) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Turns view coordinates into layout coordinates by removing padding and
                    // adding scroll.
                    x -= getTotalPaddingLeft();
                    y -= getTotalPaddingTop();

                    x += getScrollX();
                    y += getScrollY();

                    Layout layout = getLayout();
                    // Finds the character under the touch so the spans covering it can be looked
                    // up.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

                    // When several spans overlap, only the first returned is used.
                    if (links.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            links[0].onClick(this);

                        } else if (action == MotionEvent.ACTION_DOWN) {
                            // The selection marks the pressed span; returning true on DOWN is what
                            // makes Android deliver the UP here.
                            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                        }

                        handled = true;

                    } else {
                        // A touch off any link clears the selection, so an earlier press mark
                        // disappears.
                        Selection.removeSelection(buffer);
                    }

                }

            }

        }

        // super.onTouchEvent is never called, so TextView's own touch behavior does not run; only
        // span hits are consumed.
        return handled;
    }
}
