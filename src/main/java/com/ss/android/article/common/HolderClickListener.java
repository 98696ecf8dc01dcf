/*
 * Closes the preview activity when a page or its image is tapped, reaching the activity through
 * the page holder.
 */
package com.ss.android.article.common;

import android.view.View;

final class HolderClickListener implements View.OnClickListener {
    final ThumbPreviewActivity.ThumbHolder holder;

    HolderClickListener(ThumbPreviewActivity.ThumbHolder thumbHolder) {
        holder = thumbHolder;
    }

    @Override
    public final void onClick(View view) {
        holder.getActivity().finish();
    }
}
