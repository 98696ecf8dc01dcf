/*
 * Handles the result of a permission request made by a BrowserActivity. On grant it launches the
 * system camera so the photo is written into the activity's capture file. On denial, or when no
 * capture file exists, it shows a toast and posts a failed UploadResultInfo on the EventBus. It
 * reads and writes BrowserActivity fields directly. The camera result returns to the activity with
 * request code 5002.
 */
package com.ss.android.newmedia.activity.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.upload.event.UploadResultInfo;
import com.ss.android.messagebus.EventBus;
import com.ss.android.permission.PermissionCallback;
import com.ss.android.utils.FileUriUtils;

import org.json.JSONObject;

final class CaptureImagePermission extends PermissionCallback {
    final BrowserActivity activity;

    CaptureImagePermission(BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        // Has to run before the check below; if mCapturedImageFile is still missing or absent on
        // disk afterwards, the capture is treated as a failure.
        activity.ensureCaptureImagePath();

        if (activity.mCapturedImageFile != null
                && activity.mCapturedImageFile.exists()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Passing the Uri as EXTRA_OUTPUT tells the camera app to save the full photo to
            // mCapturedImageFile instead of returning it in the result extras.
            Uri uri = FileUriUtils.getFileUri(activity, activity.mCapturedImageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            try {
                // If no app can take the picture, nothing is started and no failure result is
                // posted.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, 5002);
                }
            } catch (ActivityNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            }

            JSONObject data = activity.mData;
            boolean showToast = false;
            if (data != null) {
                boolean fromCarsClassify = "cars_classify".equals(activity.mData.optString("from"));
                if (fromCarsClassify) {
                    // 仅第一次从车型识别进入时提示
                    SharedPreferences sharedPreferences = activity.getApplicationContext()
                            .getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                    // The flag is saved before the toast is shown, so later launches from
                    // cars_classify never show it again.
                    boolean alreadyShowed = sharedPreferences.getBoolean("sp_key_cars_classify_first_showed", false);
                    if (!alreadyShowed) {
                        sharedPreferences.edit().putBoolean("sp_key_cars_classify_first_showed", true).apply();
                        showToast = true;
                    }
                }
            }

            // Stored on the activity and, when true, the activity's runnable is posted on its
            // handler one second later.
            activity.mShowCarsClassifyToast = showToast;
            if (activity.mShowCarsClassifyToast) {
                activity.mHandler.postDelayed(activity.showCarsClassifyToastRunnable, 1000L);
            }

        } else {
            ToastUtils.showToastText(activity.getApplicationContext(), activity.getString(R.string.te));
            // The failure carries the callback_id from mData, or an empty string when mData is
            // null.
            UploadResultInfo resultInfo = new UploadResultInfo(false, "", "", activity.mData != null ? activity.mData.optString("callback_id") : "", 0);
            EventBus.post(resultInfo);
        }
    }

    @Override
    public final void onDenied(String permission) {
        // Same failure result as a missing capture file.
        ToastUtils.showToastText(activity.getApplicationContext(), activity.getString(R.string.te));
        UploadResultInfo resultInfo = new UploadResultInfo(false, "",
                "", activity.mData != null ? activity.mData.optString("callback_id") : "", 0);
        EventBus.post(resultInfo);
    }
}
