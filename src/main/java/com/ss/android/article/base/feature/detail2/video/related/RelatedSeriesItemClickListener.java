/*
 * Handles clicks on items of the related-series video list. It opens the clicked video unless that
 * video reports itself as current, then reports the click with the collection's series data.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.support.v7.widget.RecyclerView;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.model.VideoCollectionModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class RelatedSeriesItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final SimpleRecyclerAdapter adapter;
    final VideoDetailView videoDetailView;
    final ArticleInfo.VideoCollection collection;

    RelatedSeriesItemClickListener(VideoDetailView videoDetailView, SimpleRecyclerAdapter adapter, ArticleInfo.VideoCollection collection) {
        this.videoDetailView = videoDetailView;
        this.adapter = adapter;
        this.collection = collection;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int type) {
        // The adapter item at this position must hold a VideoCollectionModel; any other model type
        // fails the cast.
        VideoCollectionModel model = (VideoCollectionModel) adapter.getItem(position).getModel();
        ArticleInfo.Video video = model.mData;
        // Clicking the current video opens nothing, but the click is still reported below.
        if (!video.isCurrent()) {
            String url = SchemaRouter.normalizeScheme(video.openUrl);
            SchemaRouter.open(videoDetailView.activity, url, null, null);
        }
        // rank is the adapter position and related_group_id is the clicked video's group id.
        // video_id comes from the detail view's article and is empty when no article is loaded.
        new EventClick()
                .demand_id("102905")
                .obj_id("related_series_video_card")
                .group_id(model.group_id)
                .page_id(GlobalStatManager.getCurPageId())
                .pre_page_id(GlobalStatManager.getPrePageId())
                .car_series_id(collection.car_series_id)
                .car_series_name(collection.car_series_name)
                .addSingleParam("related_group_id", model.mData.groupId + "")
                .addSingleParam("video_id", videoDetailView.article == null ? "" : videoDetailView.article.mVid)
                .req_id(model.logpb)
                .rank(position)
                .report();
    }
}
