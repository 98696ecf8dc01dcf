/*
 * Dismiss handler for FeedbackPopup that undoes the dimming done by FeedbackPopup.show. When the
 * popup's context is an Activity, that window's alpha goes back to 1.0, whatever closed the popup.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

final class FeedbackDismissListener implements PopupWindow.OnDismissListener {
    final FeedbackPopup popup;

    FeedbackDismissListener(FeedbackPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        if (popup.context != null && (popup.context instanceof Activity)) {
            Activity activity = (Activity) popup.context;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1.0f;
            activity.getWindow().setAttributes(params);
        }
    }
}
