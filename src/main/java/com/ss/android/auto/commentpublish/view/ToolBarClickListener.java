/*
 * Throttled click handler for a UgcDetailToolBar: each debounced click is matched by view id to
 * one method of the toolbar's clickCallback.
 */
package com.ss.android.auto.commentpublish.view;

import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.utils.ThrottledClickListener;

final class ToolBarClickListener extends ThrottledClickListener {
    final UgcDetailToolBar toolBar;
    ToolBarClickListener(UgcDetailToolBar toolBar){
        super((byte) 0);
        this.toolBar = toolBar;
    }
    @Override
    public final void onDebouncedClick(final View v) {
        // The callback is read on every click, so clicks made while it is null do nothing.
        if (toolBar.clickCallback == null) {
            return;
        }
        // Each listed id maps to exactly one callback method; any other id falls through the chain
        // and is ignored.
        final int id = v.getId();
        if (id == R.id.arf) {
            toolBar.clickCallback.onWriteCommentLayClicked();
        } else if (id == R.id.arg) {
            toolBar.clickCallback.onSmilingFaceIvClicked();
        } else if (id == R.id.af8) {
            toolBar.clickCallback.onViewCommentBtnClicked();
        } else if (id == R.id.arh) {
            toolBar.clickCallback.onDiggBtnClicked();
        } else if (id == R.id.arj) {
            toolBar.clickCallback.onNextBtnClicked();
        } else if (id == R.id.ari) {
            toolBar.clickCallback.onShareBtnClicked();
        }
    }
}
