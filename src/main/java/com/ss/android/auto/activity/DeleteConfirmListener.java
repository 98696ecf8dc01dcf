/*
 * Positive-button handler of the delete dialog that PkDeleteItemListener builds; it asks the PK
 * activity to delete the car whose carId the model holds.
 */
package com.ss.android.auto.activity;

import android.content.DialogInterface;

import com.ss.android.auto.model.PkCarStyleModel;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
   final PkDeleteItemListener adapter;
   final PkCarStyleModel model;

   DeleteConfirmListener(PkDeleteItemListener adapter, PkCarStyleModel model) {
      this.adapter = adapter;
      this.model = model;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.adapter.activity.deleteCarById(this.model.carId);
   }
}
