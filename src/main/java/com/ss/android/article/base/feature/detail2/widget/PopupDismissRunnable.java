/*
 * Dismisses the popup held through the title bar's popupWindowRef if the reference still points to
 * one, then clears the reference, so a repeat run does nothing.
 */
package com.ss.android.article.base.feature.detail2.widget;

final class PopupDismissRunnable implements Runnable {
    final DetailTitleBar titleBar;

    PopupDismissRunnable(DetailTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void run() {
        if (titleBar.popupWindowRef != null && titleBar.popupWindowRef.get() != null) {
            titleBar.popupWindowRef.get().dismiss();
            titleBar.popupWindowRef.clear();
        }
    }
}
