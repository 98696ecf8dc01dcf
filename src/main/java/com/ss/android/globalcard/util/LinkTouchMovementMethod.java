/*
 * Drives the pressed look of TextLinkSpan links in a TextView. A down event finds the link under
 * the finger, marks it pressed and selects its text. Moving off that link, or off all links,
 * cancels the press. Up, cancel and every other action clear the press and the selection; the
 * event goes on to LinkMovementMethod only if a link was still pressed, so a release over a link
 * fires its click. The pressedSpan field carries the span from one event to the next, so each
 * instance keeps state for the gesture in progress.
 */
package com.ss.android.globalcard.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/** A TextView-compatible ScrollingMovementMethod that supports styleable links. */

public final class LinkTouchMovementMethod extends LinkMovementMethod {
    private TextLinkSpan pressedSpan;

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpanAt(textView, spannable, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(spannable, spannable.getSpanStart(pressedSpan), spannable.getSpanEnd
                        (pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TextLinkSpan touchedSpan = findSpanAt(textView, spannable, event);
            // touchedSpan is null when the finger leaves every link, which also cancels the press.
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                // The pressed flag is cleared before the event is handed on. Text drawn during
                // LinkMovementMethod's handling therefore already uses the normal colour.
                super.onTouchEvent(textView, spannable, event);
            }
            pressedSpan = null;
            Selection.removeSelection(spannable);
        }
        // Every event is reported as consumed, including touches that never hit a link.
        return true;
    }

    /**
     * Maps the touch point to a character offset the same way as ClickableMovementMethod, after
     * removing padding and adding scroll. It returns the first TextLinkSpan at that offset, or
     * null when there is none.
     */
    private static TextLinkSpan findSpanAt(TextView textView, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int start = layout.getOffsetForHorizontal(line, x);

        TextLinkSpan[] links = spannable.getSpans(start, start, TextLinkSpan.class);
        TextLinkSpan link = null;
        if (links.length > 0) {
            link = links[0];
        }
        return link;
    }
}
