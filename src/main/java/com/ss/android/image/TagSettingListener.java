/*
 * A Fresco controller listener that, once the final image is set, writes the request tag into the
 * view's R.id.a5e slot. FrescoImageLoader compares against that tag to skip repeated loads.
 */
package com.ss.android.image;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;

final class TagSettingListener extends BaseControllerListener {
    final SimpleDraweeView view;
    final int tagKey;

    /**
     * Holds the full request tag, the url plus width and height, not the bare URL.
     */
    final String url;

    TagSettingListener(SimpleDraweeView view, String url) {
        this.view = view;
        this.tagKey = R.id.a5e;
        this.url = url;
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, (com.facebook.imagepipeline.image.ImageInfo) imageInfo, animatable);
        this.view.setTag(this.tagKey, this.url);
    }
}
