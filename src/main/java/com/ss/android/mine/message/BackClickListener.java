/*
 * Debounced click handler for a MessageNotificationActivity that calls the activity's
 * onBackPressed, but only when the clicked view's id is R.id.lb; clicks on any other id are
 * ignored.
 */
package com.ss.android.mine.message;

import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.utils.ThrottledClickListener;

final class BackClickListener extends ThrottledClickListener {
    final MessageNotificationActivity activity;

    BackClickListener(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick(View view) {
        if (view.getId() == R.id.lb) {
            activity.onBackPressed();
        }
    }
}
