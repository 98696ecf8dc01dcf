/*
 * Closes the CustomPopupWindow's PopupWindow when the back key reaches the focused content view,
 * reporting it as handled; every other key returns false so normal handling goes on.
 */
package com.ss.android.globalcard.ui.view;

import android.view.KeyEvent;
import android.view.View;

final class DismissKeyListener implements View.OnKeyListener {
    final CustomPopupWindow popup;

    DismissKeyListener(CustomPopupWindow customPopupWindow) {
        this.popup = customPopupWindow;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.popup.popupWindow.dismiss();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
