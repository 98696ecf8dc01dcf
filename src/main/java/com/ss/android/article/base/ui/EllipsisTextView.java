/*
 * TextView that works out after each draw whether its text was cut short, and tells a listener
 * when it was. dispatchDraw, reached from inside super.draw, sets the flag, and draw then calls
 * the listener. The listener only ever receives true, and it receives it on every draw while the
 * text stays cut.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsisTextView extends TextView {
    private boolean ellipsized;
    private EllipsisStatusListener statusListener;
    /**
     * Mirrors the last value passed to setMaxLines and stays 0 until setMaxLines is called.
     */
    private int lineLimit;

    public EllipsisTextView(Context context) {
        super(context);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        lineLimit = maxLines;
        // Clears the flag so a stale result is not reported before the next draw recomputes it.
        ellipsized = false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // 无法获取Layout时直接返回
        if (getLayout() == null) return;
        if (ellipsized && statusListener != null) {
            statusListener.onStatusChanged(ellipsized);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        int totalLlines = layout.getLineCount();
        if (totalLlines <= 0) {
            return;
        }
        // A StaticLayout reports truncation through the ellipsis count of its last line. For other
        // layouts the line count is compared with lineLimit, e.g. 4 lines against a limit of 3
        // counts as cut.
        if (layout instanceof StaticLayout) {
            ellipsized = layout.getEllipsisCount(totalLlines - 1) > 0;
        } else {
            ellipsized = totalLlines > lineLimit;
        }
    }

    public void setOnEllipsisStatusChangeListener(EllipsisStatusListener listener) {
        statusListener = listener;
    }



    public interface EllipsisStatusListener {
        void onStatusChanged(boolean isEllipsized);
    }
}
