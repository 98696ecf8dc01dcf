/*
 * Starts an outgoing phone call from an Activity. On Android M and later, callPhone requests phone
 * permissions through PermissionManager with a CallPermissionCallback, which calls back into
 * startCall on grant; older versions call startCall directly. startCall builds a call intent,
 * attaches the first call-capable phone account when there is one, and launches the intent only if
 * some activity resolves it.
 */
package com.ss.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public final class PhoneUtils {
   public static void callPhone(final Activity activity, String phoneNumber) {
      // A null activity or an empty number makes the call a silent no-op.
      if (activity != null && !TextUtils.isEmpty(phoneNumber)) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"};
            com.ss.android.permission.PermissionManager.getInstance()
                    .requestPermissions(activity, permissions, new CallPermissionCallback(activity, phoneNumber));
         } else {
            startCall(activity, phoneNumber);
         }
      }
   }

   static void startCall(Activity activity, String phoneNumber) {
      try {
         Intent intent = new Intent();
         intent.setAction("android.intent.action.CALL");
         intent.setData(Uri.parse("tel:" + phoneNumber));
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any failure while looking up phone accounts is caught here, so the call still goes
            // ahead without the account extra.
            try {
               TelecomManager telecomManager = (TelecomManager)activity.getSystemService("telecom");
               if (telecomManager != null) {
                  List<PhoneAccountHandle> accounts = telecomManager.getCallCapablePhoneAccounts();
                  if (accounts != null && !accounts.isEmpty()) {
                     intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", accounts.get(0));
                  }
               }
            } catch (Exception e) {
               ThrowableExtension.printStackTrace(e);
            }
         }

         List<ResolveInfo> resolveList = activity.getPackageManager()
                 .queryIntentActivities(intent, 65600);
         // The intent is started only when the resolve list is non-empty, so an intent no activity
         // can handle is never launched. Any other exception, such as a missing permission, is
         // logged and swallowed.
         if (resolveList != null && !resolveList.isEmpty()) {
            activity.startActivity(intent);
         }
      } catch (Exception e) {
         ThrowableExtension.printStackTrace(e);
      }
   }
}
