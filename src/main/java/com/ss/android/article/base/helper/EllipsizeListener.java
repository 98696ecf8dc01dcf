/*
 * Trims a TextView to three lines with a trailing ellipsis, once, just before the next draw after
 * being registered.
 */
package com.ss.android.article.base.helper;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ss.android.autoprice.R;

final class EllipsizeListener
        implements ViewTreeObserver.OnPreDrawListener {

    final TextView view;
    final int maxLines;


    EllipsizeListener(TextView view) {
        this.view = view;
        maxLines = 3;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first so it runs only once; the setText below would otherwise trigger it again.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.setTag(R.id.bk, null);
        final Layout layout = view.getLayout();
        if (layout != null) {
            final int lineCount = layout.getLineCount();
            if (lineCount >= maxLines) {
                // Exactly three lines with an ellipsis start of 0 on the last line are drawn as
                // they are.
                if (lineCount == maxLines && layout.getEllipsisStart(maxLines - 1) == 0) {
                    return true;
                }
                int start = layout.getLineEnd(maxLines - 1);
                if (start <= 2) {
                    start = view.getText().length();
                }
                // Keeps text up to the third line's end minus two characters, e.g. an end of 40
                // keeps characters 0 to 37, then adds an ellipsis and returns false so this frame
                // is skipped.
                final CharSequence text = view.getText().subSequence(0, start - 2);
                final SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                ssb.append('\u2026');
                view.setText(ssb);
                return false;
            }
        }
        return true;
    }
}
