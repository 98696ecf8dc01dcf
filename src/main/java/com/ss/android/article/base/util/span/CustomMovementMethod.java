/*
 * Touch handling for TextViews whose text holds ClickableTextSpans. On ACTION_DOWN it finds the
 * span under the finger, marks it pressed and redraws. On ACTION_UP or ACTION_CANCEL it unmarks
 * that span, redraws and clears the selection. LinkMovementMethod's own handling then runs for
 * every event, and that is what calls onClick on a tap.
 */
package com.ss.android.article.base.util.span;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the links of a text be tapped and shows the touched link as pressed, without selecting
 * text.
 */
public class CustomMovementMethod extends LinkMovementMethod {

    private static CustomMovementMethod sInstance;
    /**
     * Shared by every TextView that uses the single instance; holds the span pressed by the latest
     * ACTION_DOWN until the matching up or cancel.
     */
    private ClickableTextSpan pressedSpan;

    public static CustomMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                widget.invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                widget.invalidate();
                pressedSpan = null;
            }
            // Clears the selection that LinkMovementMethod sets over a link, so the text does not
            // stay highlighted after the touch.
            Selection.removeSelection(buffer);
        }
        // Runs after the pressed flag is cleared, so the click fires with the span already back to
        // its normal state.
        return super.onTouchEvent(widget, buffer, event);
    }

    private static ClickableTextSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        if (widget.getLayout() == null) {
            return null;
        }
        // Turns the touch into layout coordinates: a touch at x 120 with 20 of left padding and no
        // scroll is x 100 in the layout.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        int off = widget.getLayout().getOffsetForHorizontal(line, x);
        // A zero-length range returns the spans covering that offset; when several overlap, the
        // first one is taken.
        ClickableTextSpan[] spans = buffer.getSpans(off, off, ClickableTextSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
