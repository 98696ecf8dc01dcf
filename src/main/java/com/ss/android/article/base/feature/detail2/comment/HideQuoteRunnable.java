/*
 * Posted by bindComment after it sets a verified reason, so it runs once quoteView has a Layout.
 * It hides the quote when the last line's ellipsis starts before index 2, or when there are no
 * lines; a null view, a missing Layout or an uncut last line leaves it shown.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.text.Layout;
import android.view.View;

final class HideQuoteRunnable implements Runnable {
    final CommentViewHolder holder;

    HideQuoteRunnable(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (this.holder.quoteView == null) {
            return;
        }
        Layout layout = this.holder.quoteView.getLayout();
        if (layout == null) {
            return;
        }
        int line = layout.getLineCount();
        if (line > 0) {
            line--;
            if (layout.getEllipsisCount(line) <= 0) {
                return;
            }
            int start = layout.getEllipsisStart(line);
            // An ellipsis starting at 1 leaves one character, so the quote goes; one starting at 6
            // keeps it.
            if (start >= 2) {
                return;
            }
        }
        this.holder.quoteView
                .setVisibility(View.GONE);
    }
}
