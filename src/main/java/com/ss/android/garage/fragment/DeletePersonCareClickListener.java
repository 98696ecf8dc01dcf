/*
 * Dialog button listener that starts deletion of the given car. It passes along the dialog and the
 * list position so the result callback can dismiss the dialog and remove the matching row.
 */
package com.ss.android.garage.fragment;

import android.content.DialogInterface;

import com.ss.android.garage.item_model.GaragePersonModel;

final class DeletePersonCareClickListener implements DialogInterface.OnClickListener {
    final GaragePersonFragment personFragment;
    final GaragePersonModel model;
    final int position;

    DeletePersonCareClickListener(GaragePersonFragment fragment, GaragePersonModel model, int position) {
        personFragment = fragment;
        this.model = model;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button this listener is attached to triggers the delete.
        personFragment.deletePersonCare(model, dialog, position);
    }
}
