/*
 * Background task that prepares the picked feedback image and hands the submission back to the
 * activity's handler. It re-encodes the image at activity.imagePath as a quality-80 JPEG named
 * compressedImageName in imageDir, points imagePath at that copy, and rewrites the copy rotated
 * when the picked file had an EXIF rotation. It then packs the app key, the two paths given at
 * construction, the extra params and the final imagePath into a FeedbackSubmission. That
 * submission is sent as message 10007 even when no bitmap could be loaded.
 */
package com.ss.android.newmedia.feedback;

import android.graphics.Bitmap;
import android.os.Message;

import com.bytedance.common.utility.BitmapUtils;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

final class ImageUploadTask extends BackgroundTask {
  final SubmitFeedbackActivity activity;
  final String sourcePath;
  final String targetPath;

  ImageUploadTask(SubmitFeedbackActivity activity, String sourcePath, String targetPath) {
    super((byte) 0);
    this.activity = activity;
    this.sourcePath = sourcePath;
    this.targetPath = targetPath;
  }

  public final void run()
  {
    // Re-encode the picked image into the image directory, then apply its rotation
    Bitmap scaled = BitmapUtils.loadScaled(activity.imagePath, 1000, false);
    // The rotation is read from the picked file before imagePath is moved to the re-encoded copy,
    // so this read still hits the picked file.
    int rotation = BitmapUtils.readExifRotation(activity.imagePath);
    // When loading fails, imagePath is left unchanged and the submission below carries the
    // unprocessed path.
    if (scaled != null)
    {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      scaled.compress(Bitmap.CompressFormat.JPEG, 80, baos);
      BitmapUtils.saveBytes(baos.toByteArray(), activity.imageDir, activity.compressedImageName);
      scaled.recycle();
      // From here on imagePath names the re-encoded file, so the rotation pass below reloads and
      // overwrites that copy, not the picked file.
      activity.imagePath = (activity.imageDir + "/" + activity.compressedImageName);
      if (rotation != 0)
        try
        {
          scaled = BitmapUtils.loadScaled(activity.imagePath, 1000, false);
          if (scaled != null)
          {
            Bitmap fixed = BitmapUtils.rotateBitmap(scaled, rotation);
            // rotateBitmap can return the same bitmap it was given. Recycling the source only when
            // it is a different object keeps the bitmap about to be compressed usable.
            if (fixed != scaled) {
              scaled.recycle();
            }
            if (fixed != null)
            {
              fixed.compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(activity.imagePath));
              fixed.recycle();
            }
          }
        }
        catch (OutOfMemoryError error)
        {
          // Running out of memory or failing to open the target only skips the rotation. The
          // unrotated copy stays in place and the submission is still sent.
          ThrowableExtension.printStackTrace(error);
        }
        catch (FileNotFoundException e)
        {
          ThrowableExtension.printStackTrace(e);
        }
    }
    FeedbackSubmission sub = new FeedbackSubmission();
    sub.appKey = activity.appKey;
    sub.sourcePath = this.sourcePath;
    sub.targetPath = this.targetPath;
    sub.extraParams = activity.extraParams;
    sub.imagePath = activity.imagePath;
    Message m = activity.handler.obtainMessage(10007);
    m.obj = sub;
    activity.handler.sendMessage(m);
  }
}
