/*
 * Handles taps in the map-app chooser dialog. The tapped row index picks the ResolveInfo from the
 * same list the dialog's adapter shows. That package is then launched with the prepared geo URI.
 */
package com.ss.android.auto.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;

import java.util.List;

final class MapAppClickListener implements DialogInterface.OnClickListener {
   final Activity activity;
   final int count;
   final List resolveInfos;
   final String uriString;

   MapAppClickListener(int count, List resolveInfos, Activity activity, String uriString) {
      this.count = count;
      this.resolveInfos = resolveInfos;
      this.activity = activity;
      this.uriString = uriString;
   }

   public final void onClick(DialogInterface dialog, int which) {
      // count is the list size when the dialog was built; indexes past the last entry are ignored.
      if(which <= this.count - 1) {
         String packageName = ((ResolveInfo)this.resolveInfos.get(which)).activityInfo.packageName;
         MapNavigator.launchMapApp(this.activity, this.uriString, packageName);
      }
   }
}
