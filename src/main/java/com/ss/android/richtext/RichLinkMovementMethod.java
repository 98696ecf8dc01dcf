/*
 * Tracks which RichSpan is pressed across the events of one gesture in a TextView. ACTION_DOWN
 * finds the span under the finger, marks it pressed and selects its text range. Moving off that
 * span releases it and clears the selection. Any other action releases the span; only when a span
 * was active is the event passed to LinkMovementMethod, which performs the click. The static
 * findSpan overloads map a touch point to a character offset through the view's Layout.
 */
package com.ss.android.richtext;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * LinkMovementMethod that tracks the touched RichSpan and its pressed state.
 */
public final class RichLinkMovementMethod extends LinkMovementMethod {
    /**
     * Instance state spanning events, so TextViews sharing one instance also share this pressed
     * span.
     */
    private RichSpan activeSpan;

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activeSpan = findSpan(textView, spannable, event);
            if (activeSpan != null) {
                activeSpan.setPressed(true);
                Selection.setSelection(spannable,
                        spannable.getSpanStart(activeSpan),
                        spannable.getSpanEnd(activeSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            RichSpan overlappingSpan = findSpan(textView, spannable, event);
            if (activeSpan != null && overlappingSpan != activeSpan) {
                //this means you were touching or pressing on one span
                //but now you moved your finger to an area which isn't the span you earlier pressed
                activeSpan.setPressed(false);
                activeSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            if (activeSpan != null) {
                activeSpan.setPressed(false);
                // Only forwarded when a span was active, so touches that began outside any span
                // never reach LinkMovementMethod's click handling.
                super.onTouchEvent(textView, spannable, event);
            }
            activeSpan = null;
            Selection.removeSelection(spannable);
        }
        // Reports every action as handled, including touches that hit no span.
        return true;
    }

    // 适用于TextView
    private static RichSpan findSpan(TextView textView, Spannable spannable, MotionEvent event) {
        if (spannable == null) return null;
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        if (layout == null) return null;
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        // Offsets outside [lineStart, lineEnd) count as no hit, so an offset at lineEnd cannot
        // match a span belonging to the next line.
        if (off < lineStart || off >= lineEnd) {
            return null;
        }
        // A zero-length query returns spans covering that offset; when several overlap, the first
        // returned one wins.
        RichSpan[] spans = spannable.getSpans(off, off, RichSpan.class);
        if (spans.length > 0) {
            return spans[0];
        }
        return null;
    }

    /**
     * Used by PreLayoutTextView.onTouchEvent. It subtracts plain padding because that view draws
     * its Layout offset only by padding.
     */
    public static RichSpan findSpan(PreLayoutTextView textView, Spannable spannable, MotionEvent event) {
        if (spannable == null) return null;
        //返回event的发生位置
        int x = (int) event.getX();
        int y = (int) event.getY();

        //去掉padding部分距离_x y
        x -= textView.getPaddingLeft();
        y -= textView.getPaddingTop();
        //加上滚动的距离_x y
        x += textView.getScrollX();
        y += textView.getScrollY();
        //此时的x y为text的坐标轴
        Layout layout = textView.getLayout();
        if (layout == null) return null;

        //通过y坐标获取对应的行数
        int line = layout.getLineForVertical(y);
        //返回 水平位置的 偏移量（可以说是字符的index）.
        int off = layout.getOffsetForHorizontal(line, x);
        //返回line开始处 字符的index；
        int lineStart = layout.getLineStart(line);
        //return Line最后一个 字符index+1。对比substring end
        int lineEnd = layout.getLineEnd(line);
        //超出当前行范围，不属于任何span
        if (off < lineStart || off >= lineEnd) {
            return null;
        }
        RichSpan[] spans = spannable.getSpans(off, off, RichSpan.class);
        if (spans.length > 0) {
            return spans[0];
        }
        return null;
    }
}
