/*
 * Routes clicks on picture controls by view id. One id asks the callback to retry, one retries the
 * picture load in the layout, and three ids report a tagged GalleryRecMotorItem to the callback.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.GalleryRecMotorItem;
import com.ss.android.autoprice.R;

final class PictureControlClickListener implements View.OnClickListener {

    final PictureDetailLayout layout;

    PictureControlClickListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        // With no callback, every click is ignored, including the load-retry branch that does not
        // itself use the callback.
        if (this.layout.callback == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.axm) {
            this.layout.callback.onPictureRetryClicked();
        } else if (id == R.id.b0s) {
            this.layout.retryPictureLoad(v);
        } else if (id == R.id.a_6 || id == R.id.a_8 || id == R.id.a__) {
            // Clicks on the three item ids do nothing unless the view's tag is a
            // GalleryRecMotorItem.
            if (v.getTag() != null && v.getTag() instanceof GalleryRecMotorItem) {
                GalleryRecMotorItem motorItem = (GalleryRecMotorItem) v.getTag();
                this.layout.callback.onRecMotorClicked(motorItem);
            }
        }
    }
}
