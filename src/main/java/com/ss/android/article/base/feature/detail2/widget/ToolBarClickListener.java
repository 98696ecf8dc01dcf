/*
 * Dispatches throttled clicks from DetailToolBar children by view id to the toolbar's callback,
 * which is read at click time. A null callback drops the click, but a comment-hint click still
 * shows its toast or marks the comment written.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.utils.ThrottledClickListener;

final class ToolBarClickListener extends ThrottledClickListener {
    final DetailToolBar toolBar;

    ToolBarClickListener(DetailToolBar toolBar) {
        super();
        this.toolBar = toolBar;
    }

    @Override
    public final void onDebouncedClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ay4) {
            // A disabled comment input shows a toast and returns before markCommentWritten and the
            // callback, so neither of them runs.
            if (toolBar.writeCommentDisabled) {
                ToastUtils.showToastResWithIcon(toolBar.getContext(), R.string.mt, R.drawable.yl);
                return;
            }
            toolBar.markCommentWritten();
            if (toolBar.callback != null) {
                toolBar.callback.onCommentInputClick();
            }
        } else if (vId == R.id.aya) {
            if (toolBar.callback != null) {
                toolBar.callback.onFavorClick();
            }
        } else if (vId == R.id.aye) {
            if (toolBar.callback != null) {
                toolBar.callback.onForwardClick();
            }
        } else if (vId == R.id.ay5) {
            if (toolBar.callback != null) {
                toolBar.callback.onCommentClick();
            }
        } else if (vId == R.id.ayf) {
            // the next button invokes no callback
        } else if (vId == R.id.abi || vId == R.id.ay9) {
            if (toolBar.callback != null) {
                toolBar.callback.onDiggClick();
            }
        }
    }
}
