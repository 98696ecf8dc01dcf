/*
 * Handles the choice in the image source dialog. After dismissing the dialog, choice 0 opens the
 * gallery with code 1003, and choice 1 opens the camera with code 1002, targeting cameraImageName
 * in imageDir.
 */
package com.ss.android.newmedia.feedback;

import android.content.DialogInterface;

import com.bytedance.article.common.utils.TTUtils;

final class PickerDialogListener implements DialogInterface.OnClickListener {
  final SubmitFeedbackActivity activity;

  PickerDialogListener(SubmitFeedbackActivity activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which) {
    SubmitFeedbackActivity.dismissPickerDialog(activity);
    switch (which) {
        // Any other choice only dismisses the dialog.
        default:
            break;

        case 0:
            TTUtils.startGalleryActivity(activity, null, 1003);
            break;

        case 1:
            TTUtils.startCameraActivity(activity, null, 1002, activity.imageDir, activity.cameraImageName);
            break;

    }
  }
}
