/*
 * Debounced click listener for the detail toolbar that forwards taps to the toolbar's callback by
 * view id, one id to onCommentClick and the other to onSmilingFaceClick.
 */
package com.ss.android.comment.view;

import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.utils.ThrottledClickListener;

final class ToolBarClickListener extends ThrottledClickListener {

    final NewDetailToolBar toolBar;

    ToolBarClickListener(NewDetailToolBar bar) {
        super((byte) 0);
        toolBar = bar;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // With no callback set the tap is dropped; taps on views with other ids are ignored as
        // well.
        if (this.toolBar.clickCallback != null) {
            int id = view.getId();
            if (id == R.id.arf) {
                this.toolBar.clickCallback.onCommentClick();
            } else if (id == R.id.arg) {
                this.toolBar.clickCallback.onSmilingFaceClick();
            }
        }
    }
}
