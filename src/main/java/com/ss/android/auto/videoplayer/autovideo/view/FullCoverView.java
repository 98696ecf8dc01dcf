/*
 * A CoverView that also listens for clicks on the info container. Those clicks reach CoverView's
 * onClick.
 */
package com.ss.android.auto.videoplayer.autovideo.view;

import android.view.View;

public final class FullCoverView extends CoverView {
    @Override
    protected final void bindViews(View root) {
        super.bindViews(root);
        if (this.infoContainer != null) {
            this.infoContainer.setOnClickListener(this);
        }
    }
}
