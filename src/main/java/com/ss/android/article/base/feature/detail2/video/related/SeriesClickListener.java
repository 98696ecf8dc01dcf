/*
 * Passes a click to VideoDetailView.onRentClicked with the series info and the id given at
 * construction.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo;

final class SeriesClickListener implements View.OnClickListener {
    private final VideoDetailView videoDetailView;
    private final AdSingleCarSeriesInfo seriesInfo;
    /**
     * Passed unchanged to onRentClicked.
     */
    private final long mId;

    SeriesClickListener(VideoDetailView videoDetailView, AdSingleCarSeriesInfo seriesInfo, long mId) {
        this.videoDetailView = videoDetailView;
        this.seriesInfo = seriesInfo;
        this.mId = mId;
    }

    @Override
    public final void onClick(View v) {
        videoDetailView.onRentClicked(seriesInfo, mId);
    }
}
