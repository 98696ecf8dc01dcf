/*
 * Permission callback that, once camera and storage access are granted, prepares the chooser and
 * launches the system camera. In single-select mode it first clears the current selection and
 * refreshes the selection UI. If storage permission was missing at click time, it reapplies the
 * display mode and refreshes the grid. It then creates a MediaStore image entry and starts an
 * image-capture intent that writes to that entry's Uri. A denial does nothing.
 */
package com.ss.android.mediachooser;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ss.android.autoprice.R;
import com.ss.android.module.exposed.mediamaker.ContentProxyHolder;
import com.ss.android.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.Date;

final class CameraPermissionCallback extends PermissionCallback
{

    final boolean hadStoragePermission;
    final CameraClickListener listener;

    public final void onDenied(String s)
    {
    }

    public final void onGranted()
    {
        // Single-select keeps at most one pick, so any earlier choice is cleared before a photo is
        // taken.
        if (!listener.fragment.config.isMultiSelect())
        {
            listener.fragment.selectionManager.clear();
            listener.fragment.buildResultIntent(new ArrayList());
            listener.fragment.updateSelectionUi(false);
            listener.fragment.albumAdapter.notifyDataSetChanged();
        }
        // Only runs when storage permission was granted by this request; mode 4 and mode 1 also
        // set their own action-bar titles.
        if (!hadStoragePermission)
        {
            switch (listener.fragment.config.getMediaChooserMode())
            {
            case 4:
                listener.fragment.actionBar.setTitle(R.string.d3);
                listener.fragment.applyDisplayMode(4096);
                break;

            case 1:
                listener.fragment.actionBar.setTitle(R.string.d2);
                listener.fragment.applyDisplayMode(4098);
                break;

            default:
                listener.fragment.applyDisplayMode(4098);
                break;
            }
            listener.fragment.refreshGrid();
        }
        // The entry title is the current time formatted by DATE_FORMAT with ".jpg" appended.
        Object obj = (new StringBuilder()).append(MediaChooserFragment.DATE_FORMAT.format(new Date(System.currentTimeMillis()))).append(".jpg").toString();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("title", ((String) (obj)));
        contentvalues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        obj = ContentProxyHolder.getInstance().getContentProxy();
        // Without a content proxy, cameraImageUri keeps whatever value it held before this call.
        if (obj != null)
        {
            listener.fragment.cameraImageUri = ((ContentProxyHolder.ContentProxy) (obj)).insert2(listener.fragment.getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
        }
        listener.fragment.ensureCameraImageDir();
        obj = listener.fragment;
        Uri uri = listener.fragment.cameraImageUri;
        // The capture intent is sent only while external storage reports "mounted"; otherwise a
        // toast is shown instead.
        if ("mounted".equals(Environment.getExternalStorageState()))
        {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // "output" is the MediaStore extra-output key, so the camera writes the full-size
            // image to this Uri.
            intent.putExtra("output", uri);
            // startActivityForResult throws if no activity handles the capture action; the
            // exception becomes a toast.
            try
            {
                ((MediaChooserFragment) (obj)).startActivityForResult(intent, 1);
                return;
            }
            catch (Exception exception)
            {
                Toast.makeText(((MediaChooserFragment) (obj)).getContext(), R.string.tx, Toast.LENGTH_LONG).show();
            }
            return;
        } else
        {
            Toast.makeText(((MediaChooserFragment) (obj)).getContext(), R.string.u0, Toast.LENGTH_LONG).show();
            return;
        }
    }

    CameraPermissionCallback(CameraClickListener cameraclicklistener, boolean flag)
    {
        super();
        listener = cameraclicklistener;
        hadStoragePermission = flag;
    }
}
