/*
 * Shows text cut to a line limit and, when it is cut, replaces the tail of the kept text with an
 * appended string the user can tap. After every draw and size change, a posted task inspects the
 * laid-out lines. It either restores the full text or rebuilds a shortened text ending in the
 * appended string, and it reports changes in the cut state to a listener. Touch handling hit-tests
 * a box at the end of the last line, and only while the text is cut and both the appended string
 * and a click listener exist.
 */
package com.ss.android.article.base.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Text View support display a append text with click listener at the end of ellipsized text.
 */
public class AppendableEllipsisTextView extends RippleTextView {

    public interface EllipsisStatusListener {
        void onEllipsisStatusChanged(AppendableEllipsisTextView view, boolean ellipsized);
    }

    public interface AppendTextClickListener {
        void onAppendTextClick(View view);
    }

    /**
     * The full text before any shortening; the shortened text is always rebuilt from it.
     */
    CharSequence realText;
    CharSequence appendText;
    boolean ellipsized;
    /**
     * Mirrors the line limit, with Integer.MAX_VALUE meaning unlimited.
     */
    int maxLines = Integer.MAX_VALUE;
    EllipsisStatusListener ellipsisStatusListener;

    public AppendableEllipsisTextView(Context context) {
        super(context);
    }

    public AppendableEllipsisTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppendableEllipsisTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AppendableEllipsisTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setRealText(CharSequence text) {
        realText = text;
        setText(text);
    }

    @Override
    public void setMaxLines(int maxlines) {
        // Zero or negative limits are stored as unlimited, so the posted task never treats the
        // text as cut.
        if (maxlines > 0) {
            maxLines = maxlines;
        } else {
            maxLines = Integer.MAX_VALUE;
        }
        super.setMaxLines(maxlines);
    }

    public CharSequence getRealText() {
        return realText;
    }

    public void setAppendText(CharSequence text) {
        if (!TextUtils.equals(appendText, text)) {
            appendText = text;
            requestLayout();
            invalidate();
        }
    }

    public CharSequence getAppendText() {
        return appendText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        postAppendTextLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        postAppendTextLayout();
    }

    private void postAppendTextLayout() {
        // Posting defers the check until after the current layout and draw, when getLayout
        // reflects the text just set.
        post(new Runnable() {
            @Override
            public void run() {
                Layout layout = getLayout();
                if (layout == null) {
                    return;
                }
                int lines = layout.getLineCount();
                // Text that stays below the limit is not cut; if it was cut before, the full text
                // is restored and the listener is told. A line count equal to the limit counts as
                // cut.
                if (lines < maxLines || lines <= 0) {
                    if (ellipsized) {
                        ellipsized = false;
                        setText(realText);

                        if (ellipsisStatusListener != null) {
                            ellipsisStatusListener.onEllipsisStatusChanged(AppendableEllipsisTextView.this, ellipsized);
                        }

                        requestLayout();
                        invalidate();
                    }
                    return; // no need to append.
                }

                if (!ellipsized) {
                    ellipsized = true;
                    if (ellipsisStatusListener != null) {
                        ellipsisStatusListener.onEllipsisStatusChanged(AppendableEllipsisTextView.this, ellipsized);
                    }
                }

                // With no appended string the full text is shown, but it still counts as cut.
                if (TextUtils.isEmpty(appendText)) {
                    setText(realText);
                    return;
                }
                lines--; // to index
                String text = null;
                try {
                    // Any exception, such as a line end beyond the length of realText, leaves the
                    // current text as it is.
                    text = realText.subSequence(0, layout.getLineEnd(lines - 1)).toString();
                } catch (Exception e) {
                    return;
                }
                // Roughly the number of characters at the end of that text taking the width of the
                // append text.
                String ellipsisString = appendText.toString();
                int appendIndex = measureFittingLength(ellipsisString, text.length());
                // E.g. 40 kept characters whose last 6 are together as wide as the appended string
                // become the first 34 characters followed by it.
                text = text.substring(0, text.length() - appendIndex) + ellipsisString;
                setText(text);
            }
        });


    }

    /**
     * Counts the characters of the real text before {@code maxLength} that together are at least as wide as {@code text}.
     */
    final int measureFittingLength(final String text, int maxLength) {
        // Called only from the posted task, after that task has checked that a layout exists.
        Layout layout = getLayout();
        Paint paint = layout.getPaint();
        if (paint == null) {
            return text.length();
        }

        final float textWidth = paint.measureText(text);

        float rowWidth = 0;
        int startIndex = maxLength;
        // The start steps back one character at a time and the span from it to maxLength is
        // remeasured until it is at least as wide as the text. E.g. with 10-wide characters, a
        // text 25 wide and maxLength 20, the span reaches 30 at start 17, so 3 is returned.
        while (rowWidth < textWidth) {
            startIndex--;
            if (startIndex < 0 || startIndex >= realText.length()) {
                break;
            }
            rowWidth = paint.measureText(realText, startIndex, maxLength);
        }

        return maxLength - startIndex;
    }

    private AppendTextClickListener appendTextClickListener;
    private Rect appendTextBounds;
    private boolean appendTextPressed;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When there is nothing tappable, the press flag is cleared and touches go to the normal
        // handling.
        if (!ellipsized || TextUtils.isEmpty(appendText) || appendTextClickListener == null) {
            appendTextPressed = false;
        } else {
            int x;
            int y;
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getX();
                    y = (int) event.getY();
                    computeAppendTextBounds();
                    // The bounds are recomputed on each down, so they follow the current layout.
                    appendTextPressed = appendTextBounds.contains(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    // The flag is not reset on up; it stays until the next down or until the view
                    // is no longer in a tappable state.
                    if (appendTextPressed) {
                        appendTextClickListener.onAppendTextClick(this);
                    }
                    break;
                default:
                    break;
            }
        }

        // While the appended string is pressed, the event is consumed here and the normal handling
        // is skipped.
        return appendTextPressed || super.onTouchEvent(event);
    }

    private void computeAppendTextBounds() {
        // An early return below keeps the previous bounds, or a new empty rect that contains no
        // point.
        if (appendTextBounds == null) {
            appendTextBounds = new Rect();
        }
        Layout layout = getLayout();
        if (layout == null || appendText == null) {
            return;
        }
        Paint paint = layout.getPaint();
        if (paint == null) {
            return;
        }
        int lines = layout.getLineCount();
        if (lines <= 0) {
            return;
        }

        lines--;
        final int lastLineWidth = (int)layout.getLineWidth(lines);
        String appendTextString = appendText.toString();
        paint.getTextBounds(appendTextString, 0, appendTextString.length(), appendTextBounds);
        final int textWidth = appendTextBounds.width();
        // The box is twice the glyph bounds' height and sits on the bottom padding edge of the
        // view.
        final int height = appendTextBounds.height() * 2;
        final int extraWidth = lastLineWidth - textWidth;
        final int left = getPaddingLeft() + extraWidth;

        final int top = getHeight() - getPaddingBottom() - height;
        appendTextBounds.set(left, top, left + textWidth, top + height);
    }

    public void setOnAppendTextClickListener(AppendTextClickListener listener) {
        appendTextClickListener = listener;
    }

    public void setOnEllipsisStatusChangedListener(EllipsisStatusListener listener) {
        ellipsisStatusListener = listener;
    }
}
