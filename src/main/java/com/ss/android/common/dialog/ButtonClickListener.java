/*
 * Shared click listener for the dialog's three buttons: it finds the clicked button by identity,
 * sends a copy of that button's stored Message if there is one, and then always asks the handler
 * to dismiss the dialog.
 */
package com.ss.android.common.dialog;

import android.os.Message;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	
	final AlertController alertController;
	
	ButtonClickListener(AlertController controller) {
        this.alertController = controller;
    }

	public final void onClick(View view) {
        Message m = null;
        if ((view == this.alertController.positiveButton) && (this.alertController.positiveButtonMessage != null)) {
            // Message.obtain copies the stored message, so sending the copy leaves the original
            // intact for later clicks.
            m = Message.obtain(this.alertController.positiveButtonMessage);
        } else if ((view == this.alertController.negativeButton) && (this.alertController.negativeButtonMessage != null)) {
            m = Message.obtain(this.alertController.negativeButtonMessage);
        } else if ((view == this.alertController.neutralButton) && (this.alertController.neutralButtonMessage != null)) {
            m = Message.obtain(this.alertController.neutralButtonMessage);
        }
        if (m != null) {
            m.sendToTarget();
        }
        // When both messages target the same handler, this one is queued after the button's, so
        // the listener runs before dismissal.
        this.alertController.handler.obtainMessage(1, this.alertController.dialogInterface).sendToTarget();
    }
}
