/*
 * Handles taps on items of the related video collection list. The tapped item's model is read as a
 * VideoCollectionModel, and its video is opened through the router unless isCurrent reports it as
 * the current one. Every tap, the current video's included, reports a click with the video's group
 * and parent ids and the collection's book name.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.support.v7.widget.RecyclerView;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.model.VideoCollectionModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;

final class VideoCollectionClickHandler extends SimpleRecyclerAdapter.ItemEventListener {
    final SimpleRecyclerAdapter adapter;
    final ArticleInfo.VideoCollection collection;
    final VideoDetailView owner;

    VideoCollectionClickHandler(VideoDetailView owner, SimpleRecyclerAdapter adapter, ArticleInfo.VideoCollection collection) {
        this.owner = owner;
        this.adapter = adapter;
        this.collection = collection;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int direction) {
        // Each item in this adapter must wrap a VideoCollectionModel, or the cast throws.
        ArticleInfo.Video video = ((VideoCollectionModel) this.adapter.getItem(position).getModel()).mData;
        if (!video.isCurrent()) {
            String openUrl = SchemaRouter.normalizeScheme(video.openUrl);
            SchemaRouter.open(this.owner.activity, openUrl, null, null);
        }
        EventClick eventClick = new EventClick();
        eventClick.page_id("page_detail").obj_id("found_product_related_card").demand_id("101438").addExtraParamsMap("group_id", String.valueOf(video.groupId)).addExtraParamsMap("click_group_id", String.valueOf(video.getParentId())).addSingleParam("section_name", this.collection.bookName).addSingleParam("related_group_id", String.valueOf(video.getParentId()));
        // log_pb falls back to an empty string while the owner has no article.
        String logPb = this.owner.article == null ? "" : this.owner.article.mLogPb;
        eventClick.log_pb(logPb).report();
    }
}
