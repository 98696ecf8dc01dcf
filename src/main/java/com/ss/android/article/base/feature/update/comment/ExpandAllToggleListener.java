/*
 * Shows the holder's expand-all label while the content text reports an ellipsis, and removes the
 * label from layout otherwise.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.ui.EllipsisTextView;

final class ExpandAllToggleListener implements EllipsisTextView.EllipsisStatusListener {
    final UpdateItemHolder owner;

    ExpandAllToggleListener(UpdateItemHolder host) {
        owner = host;
    }

    @Override
    public final void onStatusChanged(boolean ellipsis) {
        ViewUtils.setVisibility(owner.expandAllView, ellipsis ? View.VISIBLE : View.GONE);
    }
}
