/*
 * Button handler for the non-cancelable dialog that PriceResponseHandler shows; clicking it
 * finishes the price activity.
 */
package com.ss.android.auto.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
   final PriceResponseHandler owner;

   DismissClickListener(PriceResponseHandler owner) {
      this.owner = owner;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.owner.activity.finish();
   }
}
