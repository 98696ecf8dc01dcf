/*
 * Drives an avatar change through three activity results. The chooser dialog starts a gallery pick
 * or a camera capture, onActivityResult sends that image to the system crop activity, and a
 * finished crop uploads the cropped file on a background task. The camera image is read from
 * avatar01.data and the crop writes to avatar02.data, both in the account "head" directory.
 * Requests start from the fragment when one is given, otherwise from the activity, and the host
 * must forward its results to onActivityResult. If no crop activity can be launched, the uncropped
 * image is uploaded directly.
 */
package com.ss.android.account.internal;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.helper.AccountFileUtils;
import com.ss.android.autoprice.R;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.utils.FileUriUtils;

import java.io.File;

public final class AvatarUploader {
  /**
   * Request codes shared with AvatarChoiceListener and matched in onActivityResult.
   */
  static final int REQUEST_CHOOSE_FROM_GALLERY = 10003;
  static final int REQUEST_CROP_IMAGE = 10002;
  static final int REQUEST_TAKE_PHOTO = 10004;
  final Activity activity;
  final File firstAvatarFile;
  final Fragment fragment;
  final WeakHandler handler;
  final UploadListener listener;
  final Resources resources;
  final File secondAvatarFile;

  public AvatarUploader(Activity activity, Fragment fragment, WeakHandler handler,
      UploadListener listener) {
    this.activity = activity;
    this.fragment = fragment;
    this.handler = handler;
    this.listener = listener;
    File headDir = AccountFileUtils.getDirectory(activity, "head");
    this.firstAvatarFile = new File(headDir, "avatar01.data");
    this.secondAvatarFile = new File(headDir, "avatar02.data");
    this.resources = this.activity.getResources();
  }

  /**
   * Returns true only when a crop or an upload was started from a gallery or crop result; the
   * take-photo branch returns false even after it starts the crop.
   */
  public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CHOOSE_FROM_GALLERY) {
      // resultCode 0 is Activity.RESULT_CANCELED.
      if (resultCode == 0) {
        return false;
      }
      if (data == null) {
        return false;
      }
      Uri uri = data.getData();
      String path = AccountDelegate.getInstance().resolveUriPath(this.activity, uri);
      if (StringUtils.isEmpty(path)) {
        ViewUtils.showIconToast(this.activity, R.drawable.yl, R.string.tz);
        return false;
      }
      if (!new File(path).exists()) {
        ViewUtils.showIconToast(this.activity, R.drawable.yl, R.string.tz);
        return false;
      }
      // file: uris are rebuilt through buildUri from the resolved path; any other scheme goes to
      // the crop unchanged.
      startCrop("file".equals(uri.getScheme()) ? AccountDelegate.getInstance().buildUri(this.activity, path) : uri, false);
      return true;
    }
    if (requestCode == REQUEST_TAKE_PHOTO) {
      if (resultCode == 0) {
        return false;
      }
      try {
        // If the camera file uri cannot be built, the error is swallowed and no crop starts.
        startCrop(FileUriUtils.getFileUri(this.activity, this.firstAvatarFile), true);
      } catch (Exception e) {
      }
    } else if (requestCode == REQUEST_CROP_IMAGE && resultCode == -1) {
      if (this.secondAvatarFile.exists() && this.secondAvatarFile.length() > 0L) {
        startUpload(this.secondAvatarFile.getAbsolutePath());
        return true;
      }
      ViewUtils.showIconToast(this.activity, R.drawable.yl, R.string.tz);
      return false;
    }
    return false;
  }

  private void startCrop(Uri uri, boolean fromCamera) {
    if (uri == null) {
      return;
    }
    Intent intent = new Intent("com.android.camera.action.CROP");
    try {
      if (fromCamera) {
        // Grants the crop activity read access to the camera file uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      } else {
        String segment = uri.getLastPathSegment();
        // From KitKat on, a document id such as image:42 is cut down to 42; a numeric segment then
        // becomes a MediaStore external images uri ending in 42.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && (!StringUtils.isEmpty(segment)) && (segment.contains(":"))) {
          segment = segment.split(":")[1];
        }
        try {
          uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(segment));
        } catch (Throwable t) {
          // the original uri is kept when no media id can be parsed
        }
      }
      // With return-data false and an output extra, the crop writes a 360x360 JPEG with a 1:1
      // aspect into avatar02.data.
      intent.putExtra("return-data", false);
      intent.setDataAndType(uri, "image/*");
      intent.putExtra("crop", "true");
      intent.putExtra("scale", true);
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);
      intent.putExtra("outputX", 360);
      intent.putExtra("outputY", 360);
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
      intent.putExtra("noFaceDetection", true);
      intent.putExtra("scaleUpIfNeeded", true);
      intent.putExtra("output", Uri.fromFile(this.secondAvatarFile));
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
    // If the crop intent cannot be started, the uncropped source is uploaded instead: the camera
    // file for camera input, or else the path resolved from the possibly rewritten uri.
    try {
      if (this.fragment != null) {
        this.fragment.startActivityForResult(intent, REQUEST_CROP_IMAGE);
        return;
      }
      this.activity.startActivityForResult(intent, REQUEST_CROP_IMAGE);
      return;
    } catch (Exception e) {
      startUpload(fromCamera ? this.firstAvatarFile.getAbsolutePath() : AccountDelegate.getInstance().resolveUriPath(this.activity, uri));
      return;
    }
  }

  /**
   * Notifies the listener before the upload starts; the result arrives later on the handler as
   * 1023 or 1024.
   */
  private void startUpload(String path) {
    if (this.listener != null) {
      this.listener.onUploadAvatar();
    }
    new AvatarUploadTask(this, path).execute();
  }

  /**
   * The order of the dialog items must match the indices 0 and 1 that AvatarChoiceListener
   * handles.
   */
  public final void showChooser() {
    String[] items = this.resources.getStringArray(R.array.a);
    AlertDialogHelper.CommonDialogBuilder builder = new AlertDialogHelper.CommonDialogBuilder(this.activity);
    builder.setItems(items, new AvatarChoiceListener(this));
    builder.show();
  }

  public static abstract interface UploadListener {
    public abstract void onUploadAvatar();
  }
}
