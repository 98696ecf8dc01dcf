/*
 * Touch listener that decides whether a touch falls outside the popup and, if it does, dismisses
 * the popup.
 */
package com.ss.android.globalcard.ui.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * For popups without the default background: a touch outside the popup's content dismisses it and
 * is consumed; touches inside pass on.
 */
final class PopupTouchInterceptor implements View.OnTouchListener {
    final CustomPopupWindow popup;

    PopupTouchInterceptor(CustomPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Coordinates are relative to the view, so a down event outside the width x height box
        // counts as outside. An x equal to the width is already outside.
        boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
            || (event.getAction() == MotionEvent.ACTION_DOWN
            && (x < 0 || x >= popup.width || y < 0 || y >= popup.height));
        if (outside) {
            popup.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
