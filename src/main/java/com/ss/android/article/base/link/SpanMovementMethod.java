/*
 * Touch handling for text holding ToggleSpans: the span under ACTION_DOWN is marked pressed and
 * selected, moving off it unpresses it, and releasing on it lets LinkMovementMethod deliver the
 * click.
 */
package com.ss.android.article.base.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class SpanMovementMethod extends LinkMovementMethod {

    /**
     * The span touched on ACTION_DOWN, kept across events until the finger leaves it or the
     * gesture ends.
     */
    private ToggleSpan pressedSpan;

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(buffer,
                        buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ToggleSpan span = findSpan(widget, buffer, event);
            if (pressedSpan != null && span != pressedSpan) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // The span is unpressed before delegating, so its pressed color is off whatever super
            // does, and the selection is always cleared afterwards.
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }

        // Every event is reported as handled, including touches that miss all spans.
        return true;
    }

    private static ToggleSpan findSpan(TextView textView,
                                      Spannable buffer,
                                      MotionEvent event) {
        // Maps the touch to a character offset using padding and scroll, then returns the first
        // ToggleSpan covering it, or null.
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ToggleSpan[] spans = buffer.getSpans(
                off, off, ToggleSpan.class);
        ToggleSpan span = spans.length > 0 ? spans[0] : null;
        return span;
    }
}
