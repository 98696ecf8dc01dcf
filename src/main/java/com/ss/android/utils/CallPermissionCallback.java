/*
 * Handles the permission result requested by PhoneUtils.callPhone. When the permission is granted,
 * it places the call to the stored number. When it is denied, it shows a short toast asking the
 * user to enable call permission in settings.
 */
package com.ss.android.utils;

import android.app.Activity;
import android.widget.Toast;

import com.ss.android.permission.PermissionCallback;

final class CallPermissionCallback extends PermissionCallback {
   final Activity activity;
   final String phoneNumber;

   CallPermissionCallback(Activity activity, String phoneNumber) {
      this.activity = activity;
      this.phoneNumber = phoneNumber;
   }

   @Override
   public final void onGranted() {
      PhoneUtils.startCall(activity, phoneNumber);
   }

   @Override
   public final void onDenied(String permission) {
      Toast.makeText(this.activity.getApplicationContext(), "请到设置中开启通话权限", Toast.LENGTH_SHORT).show();
   }
}
