/*
 * Checks that a path names an existing regular file; a null or empty path and a directory all give
 * false.
 */
package com.ss.android.mediachooser.util;

import android.text.TextUtils;

import java.io.File;

public final class MediaChooserFileUtils {
   public static boolean isExistingFile(String path) {
      if(TextUtils.isEmpty(path)) {
         return false;
      } else {
         File file = new File(path);
         boolean result = false;
         if(file.isFile()) {
            result = false;
            if(file.exists()) {
               result = true;
            }
         }

         return result;
      }
   }
}
