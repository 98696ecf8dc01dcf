/*
 * Closes the image dialog when a page view or its image is tapped.
 */
package com.ss.android.image;

import android.view.View;

final class DismissListener implements View.OnClickListener {
   final WebViewTweaker dialog;

   DismissListener(WebViewTweaker dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
