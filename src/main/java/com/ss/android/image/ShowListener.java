/*
 * Runs on each show of the image dialog: it clears the rent flag, rebuilds the pages from the
 * dialog's list, then calls the onDialogShown hook.
 */
package com.ss.android.image;

import android.content.DialogInterface;

final class ShowListener implements DialogInterface.OnShowListener {
   final WebViewTweaker dialog;

   ShowListener(WebViewTweaker dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      this.dialog.rentShown = false;
      this.dialog.refresh();
      this.dialog.onDialogShown();
   }
}
