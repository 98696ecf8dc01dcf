/*
 * Posted after the verified-reason text is set, so it runs once the text view has a layout. It
 * hides that line when it would show almost nothing.
 */
package com.ss.android.article.base.feature.update.comment;

import android.text.Layout;
import android.view.View;

final class HideEllipsisRunnable implements Runnable {
    final UpdateItemHolder owner;

    HideEllipsisRunnable(UpdateItemHolder host) {
        owner = host;
    }

    @Override
    public final void run() {
        if (owner.expandTextView != null) {
            Layout layout = owner.expandTextView.getLayout();
            if (layout!=null) {
                int lineCount = layout.getLineCount();
                // keep the view unless it has no lines or its last line is cut off near the start
                if (lineCount > 0) {
                    int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                    // Example: an ellipsis starting at offset 0 or 1 of the last line hides the
                    // view; one at offset 2, or no ellipsis at all, keeps it.
                    if (ellipsisCount <= 0 || layout.getEllipsisStart(lineCount - 1) >= 2) {
                        return;
                    }
                }
                owner.expandTextView
                        .setVisibility(View.GONE);
            }
        }
    }
}
