/*
 * Click handler that, when the chooser is single-select or checkSelectionLimit allows another
 * pick, asks for camera and external-storage write permissions and hands the result to a
 * CameraPermissionCallback. It notes beforehand whether storage permission was already held, so
 * the callback can tell a fresh grant apart.
 */
package com.ss.android.mediachooser;

import android.view.View;

import com.ss.android.permission.PermissionManager;

final class CameraClickListener
    implements android.view.View.OnClickListener
{

    final MediaChooserFragment fragment;

    CameraClickListener(MediaChooserFragment mediachooserfragment)
    {
        super();
        fragment = mediachooserfragment;
    }

    public final void onClick(View view)
    {
        // In multi-select mode, a false result from checkSelectionLimit ends the click with no
        // permission request.
        if (!fragment.config.isMultiSelect() || fragment.checkSelectionLimit())
        {
            // Read before the request, so it reflects the state at click time rather than after
            // the user answers.
            boolean hadStoragePermission = PermissionManager.getInstance().hasPermission(fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
            String[] permissions = new String[2];
            permissions[0] = "android.permission.CAMERA";
            permissions[1] = "android.permission.WRITE_EXTERNAL_STORAGE";
            CameraPermissionCallback callback = new CameraPermissionCallback(this, hadStoragePermission);
            PermissionManager.getInstance().requestPermissionsFromFragment(fragment, permissions, callback);
            return;
        } else
        {
            return;
        }
    }
}
