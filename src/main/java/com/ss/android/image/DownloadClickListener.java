/*
 * Handles the dialog's download button. From Android M on, it asks for storage write and read
 * permissions through PermissionManager and lets DownloadPermissionCallback save the image once
 * they are granted. On older versions it saves the current image and logs a download event at
 * once.
 */
package com.ss.android.image;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.ss.android.permission.PermissionManager;

final class DownloadClickListener implements View.OnClickListener {
   final WebViewTweaker dialog;

   DownloadClickListener(WebViewTweaker dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         // Without an Activity context no permission request is made, so on these versions the
         // click does nothing.
         if (this.dialog.context instanceof Activity) {
            PermissionManager manager = PermissionManager.getInstance();
            Activity activity = (Activity) this.dialog.context;
            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            manager.requestPermissions(activity, permissions, new DownloadPermissionCallback(this));
         }
      } else {
         this.dialog.downloadImage();
         this.dialog.onEvent("download");
      }
   }
}
