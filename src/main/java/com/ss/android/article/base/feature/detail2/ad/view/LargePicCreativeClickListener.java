/*
 * layout.adHelper is looked up at click time, so a helper set or cleared after construction is
 * honored; with none, the click is ignored.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.view.View;

/**
 * The download button of an app ad: starts the app's download, or acts on the one already there.
 */
final class LargePicCreativeClickListener implements View.OnClickListener {
    final DetailAdLargePicLayout layout;

    LargePicCreativeClickListener(DetailAdLargePicLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        if (layout.adHelper != null) {
            layout.adHelper.onDownloadClick(layout.getContext());
        }
    }
}
