/*
 * Opens an image's mOpenUrl through SchemaRouter on click; the URL is read at click time, so later
 * changes to the ImageInfo are followed.
 */
package com.ss.android.article.base.helper;

import android.content.Context;
import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.image.model.ImageInfo;

final class OpenUrlClickListener implements View.OnClickListener {

    final ImageInfo info;
    final Context context;

    OpenUrlClickListener(Context context, ImageInfo imageInfo) {
        this.context = context;
        this.info = imageInfo;
    }

    @Override
    public final void onClick(View v) {
        SchemaRouter.open(context, info.mOpenUrl, null, null);
    }
}
