/*
 * Forwards a click on the fragment's empty view to the OnEmptyModeClickListener the host set
 * through setOnEmptyModeClickListener, and does nothing while none is set.
 */
package com.ss.android.article.base.autocomment.fragment;

import com.ss.android.article.base.autocomment.view.OnEmptyModeClickListener;

final class EmptyViewClickListener implements OnEmptyModeClickListener {
    final ReplyListFragment fragment;

    EmptyViewClickListener(ReplyListFragment replyListFragment) {
        this.fragment = replyListFragment;
    }

    @Override
    public final void onEmptyModeClick() {
        if (this.fragment.mOnEmptyModeClickListener != null) {
            this.fragment.mOnEmptyModeClickListener.onEmptyModeClick();
        }
    }
}
