/*
 * Forwards a click to the layout's downloadHelper, which is read at click time. While the layout
 * has no helper, the click does nothing.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.view.View;

/**
 * The download button of an app ad: starts the app's download, or acts on the one already there.
 */
final class SmallPicCreativeClickListener implements View.OnClickListener {
    final DetailAdSmallPicLayout layout;

    SmallPicCreativeClickListener(DetailAdSmallPicLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        if (layout.downloadHelper != null) {
            layout.downloadHelper.onDownloadClick(layout.getContext());
        }
    }
}
