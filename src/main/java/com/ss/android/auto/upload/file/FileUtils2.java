/*
 * Copies a file or an input stream to a target path, and deletes files. Copying a file and
 * deleting both first require external storage to be mounted. Every method reports the outcome as
 * a boolean. I/O errors are printed and turned into false, so no exception reaches the caller.
 */
package com.ss.android.auto.upload.file;

import android.os.Environment;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public final class FileUtils2 {
   /**
    * Any exception from the storage state query counts as not mounted.
    */
   private static boolean isExternalStorageMounted() {
      try {
         return "mounted".equals(Environment.getExternalStorageState());
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Fails with false, and creates nothing, when storage is not mounted. Otherwise it opens the
    * source for reading and the target for writing, which creates or truncates the target, and
    * copies the whole source through file channels. A missing source or an unwritable target
    * surfaces as an IOException and yields false.
    */
   public static boolean copyFile(String sourcePath, String targetPath) {
      if (!isExternalStorageMounted()) {
         return false;
      }
      FileInputStream input = null;
      FileOutputStream output = null;
      FileChannel inputChannel = null;
      FileChannel outputChannel = null;
      try {
         input = new FileInputStream(sourcePath);
         output = new FileOutputStream(targetPath);
         inputChannel = input.getChannel();
         outputChannel = output.getChannel();
         // The source size is read once, and the transfer starts at offset 0.
         inputChannel.transferTo(0L, inputChannel.size(), outputChannel);
         return true;
      } catch (IOException e) {
         ThrowableExtension.printStackTrace(e);
         return false;
      } finally {
         try {
            if (input != null) {
               input.close();
            }
            if (inputChannel != null) {
               inputChannel.close();
            }
            if (output != null) {
               output.close();
            }
            if (outputChannel != null) {
               outputChannel.close();
            }
         } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
         }
      }
   }

   /**
    * Reads 1024-byte chunks until read returns -1 and writes each chunk's exact count. It does not
    * check the storage state. The finally block closes the caller's input stream on success and on
    * failure alike.
    */
   public static boolean copyStream(InputStream input, String targetPath) {
      OutputStream output = null;
      try {
         output = new FileOutputStream(targetPath);
         byte[] buffer = new byte[1024];
         while (true) {
            int read = input.read(buffer);
            if (read == -1) {
               break;
            }
            output.write(buffer, 0, read);
         }
         output.flush();
         return true;
      } catch (IOException e) {
         ThrowableExtension.printStackTrace(e);
         return false;
      } finally {
         if (input != null) {
            try {
               input.close();
            } catch (IOException e) {
               ThrowableExtension.printStackTrace(e);
            }
         }
         if (output != null) {
            try {
               output.close();
            } catch (IOException e) {
               ThrowableExtension.printStackTrace(e);
            }
         }
      }
   }

   /**
    * The checks short-circuit in order: storage mounted, path non-empty, file exists, file
    * writable, delete succeeds. False comes from the first check that fails.
    */
   public static boolean deleteFile(String path) {
      if (isExternalStorageMounted() && !TextUtils.isEmpty(path)) {
         File file = new File(path);
         return file.exists() && file.canWrite() && file.delete();
      }
      return false;
   }
}
