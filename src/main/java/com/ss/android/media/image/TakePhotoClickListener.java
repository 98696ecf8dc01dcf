/*
 * Handles a tap on the take-photo cell. It logs a shoot event, asks for camera and storage-write
 * permission, and on grant reserves a new row in the external image media store and opens the
 * system camera to write into it. The row's uri is stored on the fragment in mCapturedImageUri
 * before the camera starts, so the fragment holds it when request code 1 comes back.
 */
package com.ss.android.media.image;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.permission.PermissionCallback;
import com.ss.android.permission.PermissionManager;

import java.util.Date;

/**
 * The "take a photo" cell: with the camera permission, a new media store entry is made for the
 * photo and the camera opens (request 1).
 */
final class TakePhotoClickListener implements View.OnClickListener {
    private final MediaChooserFragment fragment;

    TakePhotoClickListener(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the permission request, so it is counted even when permission
        // is then denied.
        EventLogger.onEvent(fragment.getActivity(), fragment.mEventName, "shoot", 0L, 0L, fragment.mExtJsonObj);
        PermissionManager.getInstance().requestPermissionsFromFragment(fragment,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    // A denial is ignored, and the tap has no further effect.
                    @Override
                    public void onDenied(String permission) {
                    }
                });
    }

    private void openCamera() {
        // The grant can arrive after the fragment has left its activity.
        if (fragment.getActivity() == null) {
            return;
        }
        // Without mounted external storage there is nowhere to insert the photo, so a toast is
        // shown instead of the camera.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(fragment.getActivity(), R.string.sdcard_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, MediaChooserFragment.DATE_FORMAT.format(new Date()) + ".jpg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        // Both insert and starting the camera can throw, for example when no app handles
        // ACTION_IMAGE_CAPTURE. In either case a toast is shown.
        try {
            fragment.mCapturedImageUri = fragment.getActivity().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full image to this uri rather than returning
            // a thumbnail in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.mCapturedImageUri);
            fragment.startActivityForResult(intent, 1);
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), R.string.storage_path_unavailable, Toast.LENGTH_SHORT).show();
        }
    }
}
