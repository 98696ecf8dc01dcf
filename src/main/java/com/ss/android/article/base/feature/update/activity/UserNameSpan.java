/*
 * Makes user names inside comment text tappable. Each span paints itself in the theme's link color
 * without an underline, and sends a tap on to UserActionCallback with its user and account type.
 * TextClickMovement is the movement method that drives these spans: it turns touches on a TextView
 * into span clicks and shows a temporary background highlight over the pressed span.
 */
package com.ss.android.article.base.feature.update.activity;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.update.model.Comment;
import com.ss.android.article.base.feature.update.model.UpdateUser;
import com.ss.android.autoprice.R;

/**
 * A user name inside a comment text: drawn in the link color of the day or night theme, and a tap
 * opens the user through the callback.
 */
public class UserNameSpan extends ClickableSpan {

    /**
     * What a tap in a comment text leads to.
     */
    public interface UserActionCallback {
        void onSpanUserClick(UpdateUser user, int accountType);

        void onSpanCommentClick(long pos, UpdateUser user, Comment comment);

        void onSpanCommentMoreClick(long pos);
    }

    private final Context context;
    private final UserActionCallback callback;
    private final UpdateUser user;
    private final boolean nightMode;
    private final int accountType;

    public UserNameSpan(Context context, UserActionCallback callback, UpdateUser user, boolean nightMode,
                        int accountType) {
        this.context = context;
        this.callback = callback;
        this.user = user;
        this.nightMode = nightMode;
        this.accountType = accountType;
    }

    @Override
    public void onClick(View widget) {
        // A span built without a callback or a user still draws as a link but does nothing when
        // tapped.
        if (callback != null && user != null) {
            callback.onSpanUserClick(user, accountType);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Picks the pressed variant of the color in night mode; the theme is fixed when the span
        // is built, so a theme switch needs new spans.
        ds.setColor(context.getResources().getColor(nightMode ? R.color.ssxinzi5_press : R.color.ssxinzi5));
        ds.setUnderlineText(false);
    }

    /**
     * Lets the spans of the given type be tapped and marks the touched one with the highlight
     * color while it is pressed.
     */
    public static class TextClickMovement<T extends ClickableSpan> extends LinkMovementMethod {
        private final int highlightColor;
        private final Class<T> spanClass;
        /**
         * The highlight added on the last ACTION_DOWN, kept so that the matching up or cancel
         * event removes exactly that span; one instance serves one touch at a time.
         */
        private BackgroundColorSpan highlight;

        public TextClickMovement(int highlightColor, Class<T> spanClass) {
            this.highlightColor = highlightColor;
            this.spanClass = spanClass;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                T span = findSpan(widget, buffer, event);
                // A highlight color of 0 turns the highlight off but still allows clicks.
                if (span != null && highlightColor != 0) {
                    highlight = new BackgroundColorSpan(highlightColor);
                    buffer.setSpan(highlight, buffer.getSpanStart(span), buffer.getSpanEnd(span),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Returning false for a press outside every span leaves the touch unconsumed, so
                // the view or its parent can handle it.
                if (span == null) {
                    return false;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (highlight != null) {
                    buffer.removeSpan(highlight);
                    highlight = null;
                }
                if (action == MotionEvent.ACTION_UP) {
                    // The click goes to the span under the finger at release, which may not be the
                    // one that was pressed.
                    T span = findSpan(widget, buffer, event);
                    if (span != null) {
                        span.onClick(widget);
                    }
                }
                // Clears any selection left in the buffer after the gesture.
                Selection.removeSelection(buffer);
                return true;
            }
            return true;
        }

        private T findSpan(TextView widget, Spannable buffer, MotionEvent event) {
            Layout layout = widget.getLayout();
            if (layout == null) {
                return null;
            }
            // Turns view coordinates into layout coordinates: a touch at x 120 with 20 pixels of
            // left padding and no scroll becomes x 100.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            // getOffsetForHorizontal gives the character closest to x, so a touch past the end of
            // a line maps to that line's last characters.
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-width range returns the spans that cover that offset; when several overlap,
            // the first one returned wins.
            T[] spans = buffer.getSpans(off, off, spanClass);
            return spans.length > 0 ? spans[0] : null;
        }
    }
}
