/*
 * Passes a decoded image from a pipeline data source to displayBitmap for its ImageView, and
 * displayBitmap closes the reference it is given. Failures are ignored, so the view keeps whatever
 * it showed before.
 */
package com.ss.android.image;

import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

final class ImageViewSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    final ImageView view;

    ImageViewSubscriber(ImageView imageView) {
        this.view = imageView;
    }

    @Override
    protected final void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (dataSource.hasResult()) {
            FrescoUtils.displayBitmap(this.view, dataSource.getResult());
        }
    }

    @Override
    protected final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
