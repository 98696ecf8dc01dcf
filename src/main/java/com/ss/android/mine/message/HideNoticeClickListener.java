/*
 * On click, sets the activity's emptyView to GONE first and then asks the activity to reload its
 * messages.
 */
package com.ss.android.mine.message;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;

final class HideNoticeClickListener implements View.OnClickListener {
    final MessageNotificationActivity activity;

    HideNoticeClickListener(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.setViewVisibility(activity.emptyView, View.GONE);
        activity.reloadMessages();
    }
}
