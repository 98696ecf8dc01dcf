/*
 * Opens the image preview with the paths chosen now, passed both as the list to page through and
 * as the ones marked selected, starting at index 0. It uses request code 2 and preview_from 0, and
 * copies the fragment's image limit, multi-select flag and event fields.
 */
package com.ss.android.media.image;

import android.view.View;

import java.util.ArrayList;

/**
 * The preview button: the chosen images open in the preview.
 */
final class PreviewClickListener implements View.OnClickListener {
    private final MediaChooserFragment fragment;

    PreviewClickListener(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> selected = fragment.getSelectedImagePaths(false);
        // With nothing chosen there is nothing to preview, so the tap is ignored.
        if (selected.isEmpty()) {
            return;
        }
        MediaChooser.start(selected, selected, 0, fragment.mChooserConfig.getMaxImageSelectCount(), fragment, 2,
                fragment.mEventName, 0, fragment.mChooserConfig.isMultiSelect(), fragment.getExtJsonStr());
    }
}
