package com.ss.android.auto.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.android.autoprice.R;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Opens a location in an installed map app. openMapNavigation stores location and title in static
 * fields and finds apps handling a bare geo intent, minus a few excluded packages. It then
 * resolves the concrete geo URI: one match launches directly, and several show a chooser whose
 * rows come from ResolveInfoAdapter. A tap in the chooser goes through MapAppClickListener to
 * launchMapApp. launchMapApp reads the static fields for Baidu's own URI scheme, so
 * openMapNavigation must run first. Each call overwrites the values of the previous one.
 */
public final class MapNavigator {
   /**
    * Empty until openMapNavigation runs. Only the Baidu branch of launchMapApp reads it.
    */
   private static String location;
   private static String title;

   static {
      location = "";
      title = "";
   }

   /**
    * Returns a VIEW intent with the DEFAULT category and bare geo data. It is used both to find
    * map apps and as the template for launching one.
    */
   private static Intent createGeoIntent() {
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      Uri.Builder builder = new Uri.Builder();
      Uri uri = builder.scheme("geo").build();
      intent.setData(uri);
      intent.addCategory("android.intent.category.DEFAULT");
      return intent;
   }

   private static <T extends Collection> boolean isNullOrEmpty(T collection) {
      return collection == null || collection.isEmpty();
   }

   /**
    * Launches uriString restricted to packageName. startActivity exceptions are not caught here.
    */
   static void launchMapApp(Activity activity, String uriString, String packageName) {
      Uri uri = Uri.parse(uriString);
      Intent intent = createGeoIntent();
      intent.setData(uri);
      intent.setPackage(packageName);
      // Baidu gets its marker URI with gcj02 coordinates built from the stored location and title.
      // If nothing resolves that URI, the geo URI form is used instead, still bound to the Baidu
      // package.
      if("com.baidu.BaiduMap".equals(packageName)) {
         String currentLocation = location;
         intent.setData(Uri.parse("bdapp://map/marker?coord_type=gcj02&location=" + currentLocation + "&title=" + title));
         List resolved = activity.getPackageManager().queryIntentActivities(intent, 0);
         if(isNullOrEmpty(resolved)) {
            // nothing handles the Baidu scheme, fall back to a geo URI
            intent.setData(Uri.parse("geo:" + currentLocation + "?q=" + currentLocation + "(" + title + ")"));
         }

         activity.startActivity(intent);
      } else {
         activity.startActivity(intent);
      }
   }

   /**
    * For location "39.9,116.4" and title "Office", the URI is
    * "geo:39.9,116.4?q=39.9,116.4(Office)".
    */
   public static void openMapNavigation(Activity activity, String location, String title) {
      MapNavigator.location = location;
      MapNavigator.title = title;
      PackageManager packageManager = activity.getPackageManager();
      List<ResolveInfo> mapApps = filterOutNavigators(packageManager.queryIntentActivities(createGeoIntent(), 0));
      // The toast says no other map app was detected.
      if(mapApps.isEmpty()) {
         Toast.makeText(activity, "没有检测到其他地图", Toast.LENGTH_SHORT).show();
      } else {
         String uriString = "geo:" + location + "?q=" + location + "(" + title + ")";
         Uri uri = Uri.parse(uriString);
         Intent intent = createGeoIntent();
         intent.setData(uri);
         // The second query uses the full URI and may match fewer apps than the first. It is
         // filtered again, and an empty result does nothing.
         List<ResolveInfo> candidates = filterOutNavigators(activity.getPackageManager().queryIntentActivities(intent, 0));
         if(!isNullOrEmpty(candidates)) {
            int count = candidates.size();
            if(count == 1) {
               String packageName = candidates.get(0).activityInfo.packageName;
               launchMapApp(activity, uriString, packageName);
            } else {
               MapNavigator.ResolveInfoAdapter adapter = new MapNavigator.ResolveInfoAdapter(activity, candidates);
               // The dialog closes on an outside touch without launching anything.
               AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.de);
               builder.setTitle("请选择");
               builder.setAdapter(adapter, new MapAppClickListener(count, candidates, activity, uriString));
               AlertDialog dialog = builder.create();
               dialog.setCanceledOnTouchOutside(true);
               dialog.show();
            }
         }
      }
   }

   /**
    * Removes the excluded packages from the given list in place and returns that same list. A null
    * list is returned as null.
    */
   private static List<ResolveInfo> filterOutNavigators(List<ResolveInfo> resolveInfos) {
      if(!isNullOrEmpty(resolveInfos)) {
         Iterator<ResolveInfo> iterator = resolveInfos.iterator();

         while(iterator.hasNext()) {
            ResolveInfo info = iterator.next();
            String packageName = info.activityInfo.packageName;
            if("com.google.earth".equals(packageName)
                  || "com.tigerknows".equals(packageName)
                  || "com.autonavi.xmgd.navigator.toc".equals(packageName)) {
               iterator.remove();
            }
         }
      }

      return resolveInfos;
   }

   /**
    * Shows one row per candidate app, with the app label and icon loaded from the package manager.
    * Item ids are always 0.
    */
   static final class ResolveInfoAdapter extends BaseAdapter {
      private LayoutInflater inflater;
      private PackageManager packageManager;
      private List<ResolveInfo> resolveInfos;

      public ResolveInfoAdapter(Context context, List<ResolveInfo> resolveInfos) {
         this.resolveInfos = resolveInfos;
         this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
         this.packageManager = context.getPackageManager();
      }

      public final int getCount() {
         return this.resolveInfos.size();
      }

      public final Object getItem(int position) {
         return this.resolveInfos.get(position);
      }

      public final long getItemId(int position) {
         return 0L;
      }

      public final View getView(int position, View convertView, ViewGroup parent) {
         MapNavigator.ResolveInfoAdapter.ViewHolder holder;
         ResolveInfo info = (ResolveInfo)this.getItem(position);
         // Inflates and tags a holder only for new rows; recycled rows reuse the holder from their
         // tag.
         if(convertView == null) {
            holder = new MapNavigator.ResolveInfoAdapter.ViewHolder();
            convertView = this.inflater.inflate(R.layout.v1, parent, false);
            holder.icon = (ImageView)convertView.findViewById(R.id.g1);
            holder.label = (TextView)convertView.findViewById(R.id.axx);
            convertView.setTag(holder);
         } else {
            holder = (MapNavigator.ResolveInfoAdapter.ViewHolder)convertView.getTag();
         }

         String label = info.loadLabel(this.packageManager).toString();
         Drawable icon = info.loadIcon(this.packageManager);
         holder.label.setText(label);
         holder.icon.setImageDrawable(icon);
         return convertView;
      }

      static final class ViewHolder {
         ImageView icon;
         TextView label;
      }
   }
}
