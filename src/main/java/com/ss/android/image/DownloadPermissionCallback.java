/*
 * Continues a download click after the storage permission request: a grant saves the current
 * page's image and logs a download event, and a denial does nothing.
 */
package com.ss.android.image;

import com.ss.android.permission.PermissionCallback;

final class DownloadPermissionCallback extends PermissionCallback {
   final DownloadClickListener parent;

   DownloadPermissionCallback(DownloadClickListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onGranted() {
      this.parent.dialog.downloadImage();
      this.parent.dialog.onEvent("download");
   }

   @Override
   public final void onDenied(String permission) {
   }
}
