/*
 * Reads the external storage state off the main thread and then, back on the main thread, shows a
 * short toast when storage is neither mounted nor mounted read-only.
 */
package com.ss.android.media.image;

import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.ss.android.autoprice.R;

/**
 * Checks that external storage can be read before media are imported; when it cannot, the user
 * is told.
 */
final class CheckCanImportTask extends AsyncTask<Void, Void, Boolean> {
    private final MediaChooserFragment fragment;

    CheckCanImportTask(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String state = Environment.getExternalStorageState();
        // Read-only storage is accepted as well as read-write storage.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    @Override
    protected void onPostExecute(Boolean canImport) {
        // A null result counts as unusable; no toast is shown once the fragment has no activity,
        // for example when it left before the task ended.
        if (!Boolean.TRUE.equals(canImport) && fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.sdcard_unavailable, Toast.LENGTH_SHORT).show();
        }
    }
}
