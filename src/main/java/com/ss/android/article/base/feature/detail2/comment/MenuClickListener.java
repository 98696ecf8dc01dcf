/*
 * Handles the long-press dialog built by onLongClick, with the holder and the long-pressed view
 * captured at creation. Item 0 copies the content text's current CharSequence to the clipboard
 * with an empty label. Item 1 sends code 9 when canDelete is set and 14 otherwise, passing the
 * pressed view. Any other index does nothing.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.content.DialogInterface;
import android.view.View;

import com.bytedance.common.utility.clipboard.ClipboardHelper;

final class MenuClickListener implements DialogInterface.OnClickListener {
    final View anchorView;
    final CommentViewHolder holder;

    MenuClickListener(CommentViewHolder holder, View anchorView) {
        this.holder = holder;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            if (this.holder.contentTextView != null) {
                ClipboardHelper.copyText(this.holder.context, "", this.holder.contentTextView.getText());
            }
            break;
        case 1:
            if (this.holder.canDelete) {
                if (this.holder.callback != null) {
                    this.holder.callback.onCallback(9, anchorView,
                            this.holder);
                }
            } else {
                if (this.holder.callback != null) {
                    this.holder.callback.onCallback(14, anchorView,
                            this.holder);
                }
            }
            break;
        }
    }
}
