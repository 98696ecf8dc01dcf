/*
 * Reads the current selection and the chooser settings from the fragment at click time, so the
 * preview gets the picks as they are at that moment; the album list is hidden afterwards.
 */
package com.ss.android.mediachooser;

import android.view.View;

final class PreviewClickListener
    implements android.view.View.OnClickListener
{

    final MediaChooserFragment fragment;

    PreviewClickListener(MediaChooserFragment mediachooserfragment)
    {
        super();
        fragment = mediachooserfragment;
    }

    public final void onClick(View view)
    {
        // Hands the selected paths, limit, event name and multi-select flag to the fragment, then
        // closes the album list without animation flags set.
        fragment.previewSelectedImages(fragment.getSelectedPaths(), fragment.config.getMaxImageSelectCount(), fragment.eventName, fragment.config.isMultiSelect());
        fragment.hideAlbumList(false);
    }
}
