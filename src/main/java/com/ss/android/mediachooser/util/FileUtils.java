package com.ss.android.mediachooser.util;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils {
   public static boolean isExistingFile(String path) {
      if(TextUtils.isEmpty(path)) {
         return false;
      } else {
         File file = new File(path);
         boolean isFile = file.isFile();
         boolean result = false;
         if(isFile) {
            boolean exists = file.exists();
            result = false;
            if(exists) {
               result = true;
            }
         }

         return result;
      }
   }
}
