/*
 * Long-press handler that asks the owning layout to show its image dialog for the ImageInfo
 * captured when the listener was built.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.ss.android.image.model.ImageInfo;

final class ImageLongClickListener implements View.OnLongClickListener {

    final PictureDetailLayout.PictureAdapter adapter;
    final ImageInfo info;

    ImageLongClickListener(PictureDetailLayout.PictureAdapter adapter, ImageInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.adapter.layout.showImageDialog(info);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
