/*
 * Item click handler that reports the clicked position to params.itemClickListener, then dismisses
 * the dialog unless keepOpenOnClick is set.
 */
package com.ss.android.common.dialog;

import android.view.View;
import android.widget.AdapterView;

final class SingleChoiceItemListener implements AdapterView.OnItemClickListener {
	
	final AlertController.AlertParams params;
	final AlertController alertController;
	
	SingleChoiceItemListener(AlertController.AlertParams params, AlertController controller) {
        this.params = params;
        this.alertController = controller;
    }

	public final void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
        // itemClickListener must be non-null; it always runs before any dismissal.
        this.params.itemClickListener.onClick(this.alertController.dialogInterface, which);
        if (!this.params.keepOpenOnClick) {
            this.alertController.dialogInterface.dismiss();
        }
    }
}
