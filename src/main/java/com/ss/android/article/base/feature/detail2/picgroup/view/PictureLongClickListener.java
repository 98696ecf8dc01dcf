/*
 * A long press on a page opens an ImageSaveDialog for that page's image URL. The page is looked up
 * by the position fixed when the listener was created.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.app.Activity;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.detail.model.PictureDetailItem;
import com.ss.android.article.base.feature.detail.view.ImageSaveDialog;
import com.ss.android.article.base.helper.ImagePreloader;
import com.ss.android.image.Image;

final class PictureLongClickListener implements View.OnLongClickListener {

    final PictureDetailLayout.PictureAdapter adapter;
    final int position;

    PictureLongClickListener(PictureDetailLayout.PictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        PictureDetailItem item = this.adapter.getItem(position);
        // Each step can come back empty: no item, no imageInfo, no Image from the preloader, no
        // activity, or an empty URL. Any of these skips the dialog without notice.
        if (item != null && item.imageInfo != null) {
            Image image = ImagePreloader.toImage(item.imageInfo);
            if (image != null) {
                PictureDetailLayout layout = this.adapter.layout;
                String url = image.url;
                if (layout.activity != null && !StringUtils.isEmpty(url)) {
                    new ImageSaveDialog(layout.activity, url).show();
                }
            }
        }
        // The long press is consumed even when no dialog was shown.
        return true;
    }
}
