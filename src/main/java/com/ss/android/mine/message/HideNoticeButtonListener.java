/*
 * Click handler that hides the activity's emptyView with GONE and then calls reloadMessages, so
 * the placeholder is gone before the reload starts.
 */
package com.ss.android.mine.message;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;

final class HideNoticeButtonListener implements View.OnClickListener {
    final MessageNotificationActivity activity;

    HideNoticeButtonListener(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.setViewVisibility(activity.emptyView, View.GONE);
        activity.reloadMessages();
    }
}
