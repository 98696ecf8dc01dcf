/*
 * Resolves document-provider URIs to file paths. getPath picks a strategy by the URI's authority:
 * external-storage IDs are mapped onto the primary storage directory, and download and media IDs
 * are looked up through a content query on the _data column. DocumentsContract is reached only by
 * reflection through ReflectUtils, and isKitKatDocument allows that check only from KitKat on.
 */
package com.ss.android.mediachooser.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.ss.android.module.exposed.mediamaker.ContentProxyHolder;

public final class UriUtils {
   public static String getPath(Context context, Uri uri) {
      // Document IDs here take the form "primary:DCIM/a.jpg", and only the primary volume is
      // mapped, to the external storage root plus "/DCIM/a.jpg". IDs on other volumes fall through
      // to null.
      if("com.android.externalstorage.documents".equals(uri.getAuthority())) {
         String[] parts = getDocumentId(uri).split(":");
         if("primary".equalsIgnoreCase(parts[0])) {
            return Environment.getExternalStorageDirectory() + "/" + parts[1];
         }
      } else {
         Uri contentUri;
         if("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            String documentId = getDocumentId(uri);
            // The ID must be numeric; otherwise Long.parseLong throws, and that exception is not
            // caught here.
            contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
            return queryDataColumn(context, contentUri, (String)null, (String[])null);
         }

         if("com.android.providers.media.documents".equals(uri.getAuthority())) {
            // IDs take the form "image:42": the prefix picks the media table and the suffix
            // becomes the _id selection argument.
            String[] parts = getDocumentId(uri).split(":");
            String type = parts[0];
            if("image".equals(type)) {
               contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if("video".equals(type)) {
               contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if("audio".equals(type)) {
               contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
               contentUri = null;
            }

            return queryDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
         }
      }

      return null;
   }

   public static boolean isKitKatDocument(Context context, Uri uri) {
      boolean isKitKat;
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         isKitKat = true;
      } else {
         isKitKat = false;
      }

      return isKitKat && isDocumentUri(context, uri);
   }

   /**
    * The query goes through the shared ContentProxy, and the method returns null when no proxy is
    * registered. Only the first row is read, and the finally block closes the cursor on every
    * exit, including the early returns.
    */
   private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
      Cursor cursor = null;
      String[] projection = new String[]{"_data"};

      try {
         ContentProxyHolder.ContentProxy contentProxy = ContentProxyHolder.getInstance().getContentProxy();
         if(contentProxy == null) {
            return null;
         }

         cursor = contentProxy.query2(context, uri, projection, selection, selectionArgs, (String)null);
         // getColumnIndexOrThrow throws if the result has no _data column, and that exception
         // propagates to the caller.
         if(cursor != null && cursor.moveToFirst()) {
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
         }
      } finally {
         if(cursor != null) {
            cursor.close();
         }
      }

      return null;
   }

   /**
    * Any exception or non-Boolean result counts as not a document.
    */
   private static boolean isDocumentUri(Context context, Uri uri) {
      try {
         Class documentsContract = Class.forName("android.provider.DocumentsContract");
         Object result = ReflectUtils.invokeMethod(documentsContract, "isDocumentUri", new Class[]{Context.class, Uri.class}, new Object[]{context, uri});
         if(result instanceof Boolean) {
            return ((Boolean)result).booleanValue();
         }
      } catch (Exception e) {
         ;
      }

      return false;
   }

   private static String getDocumentId(Uri uri) {
      try {
         Class documentsContract = Class.forName("android.provider.DocumentsContract");
         return (String)ReflectUtils.invokeMethod(documentsContract, "getDocumentId", new Class[]{Uri.class}, new Object[]{uri});
      } catch (Exception e) {
         ;
      }

      return "";
   }
}
