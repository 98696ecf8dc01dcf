/*
 * Click handler for multi-choice lists: copies the ListView's new checked state for the clicked
 * row into params.checkedItems and reports it to params.multiChoiceListener.
 */
package com.ss.android.common.dialog;

import android.widget.ListView;
import android.view.View;
import android.widget.AdapterView;

final class MultiChoiceItemListener implements AdapterView.OnItemClickListener {
	
	final AlertController.AlertParams params;
	final ListView listView;
	final AlertController alertController;
	
	MultiChoiceItemListener(AlertController.AlertParams params, ListView listView, AlertController controller) {
        this.params = params;
        this.listView = listView;
        this.alertController = controller;
    }

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.params.checkedItems != null) {
            // ListView toggles the check before calling item click listeners, so isItemChecked
            // already gives the new state.
            this.params.checkedItems[position] = this.listView.isItemChecked(position);
        }
        // multiChoiceListener must be set, or the click throws.
        this.params.multiChoiceListener.onClick(this.alertController.dialogInterface, position, this.listView.isItemChecked(position));
    }
}
