/*
 * Handles taps on the thumb strip. It asks the presenter's position listener to seek to the middle
 * of the tapped thumb, reports a click event with the thumb's text and index, then marks only that
 * thumb as selected and refreshes the adapter. The ids are the ones captured when setThumbs built
 * this listener. A thumb without data, or a presenter without a position listener, makes the tap
 * do nothing.
 */
package com.ss.android.auto.videoplayer.autovideo.ui.layer.litecontrols;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.auto.videosupport.model.ThumbModel;
import com.ss.android.auto.videosupport.model.VideoThumbCollectionModelPlanB;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.adnroid.event.ClickEvent;
import com.ss.android.event.GlobalStatManager;

import java.util.List;

final class ThumbItemListener extends SimpleRecyclerAdapter.ItemEventListener {
    final LiteControlPresenter presenter;
    final long groupId;
    final String reqId;
    final String videoId;

    ThumbItemListener(LiteControlPresenter presenter, long groupId, String reqId, String videoId
    ) {
        this.presenter = presenter;
        this.groupId = groupId;
        this.reqId = reqId;
        this.videoId = videoId;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int type
    ) {
        VideoThumbCollectionModelPlanB cn =
                (VideoThumbCollectionModelPlanB) this.presenter.thumbAdapter.getItem(position).getModel();
        ThumbModel data = cn.mData;
        if (data != null && this.presenter.positionListener != null) {
            this.presenter.selecting = true;
            // Example: a thumb spanning 10000 to 20000 seeks to 15000; long division rounds odd
            // sums down.
            this.presenter.positionListener.onPositionChanged((data.frame_start_time + data.frame_end_time) / 2);
            String text = data.evaluation_tag;
            // With a tag the text is the tag, a bar and the tips; with an empty or null tag it is
            // the tips alone.
            if (!TextUtils.isEmpty(data.evaluation_tag)) {
                text = text + " | " + data.section_tips;
            } else {
                text = data.section_tips;
            }
            new ClickEvent().obj_id("video_key_abstract")
                    .page_id(GlobalStatManager.getCurPageId())
                    .obj_text(text)
                    .rank(String.valueOf(position))
                    .group_id(String.valueOf(this.groupId))
                    .req_id(this.reqId)
                    .channel_id(this.reqId)
                    .position("in_image")
                    .addSingleParam("video_id", this.videoId)
                    .addSingleParam("content_type", "pgc_video")
                    .addSingleParam("screen_status", "half_screen")
                    .report();
            this.presenter.selecting = false;
            selectThumb(position);
        }
    }

    /**
     * Unlike setThumbs, which can select two thumbs sharing a boundary, this leaves only the
     * tapped index selected.
     */
    private void selectThumb(int position) {
        RecyclerItemStore adapter = this.presenter.thumbAdapter.getDataSource();
        List<SimpleItem> items = adapter.getItems();
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        VideoThumbCollectionModelPlanB collectionModel;
        for (int i = 0; i < items.size(); ++i) {
            collectionModel = (VideoThumbCollectionModelPlanB) items.get(i).getModel();
            if (i == position) {
                collectionModel.mData.isSelected = true;
            } else {
                collectionModel.mData.isSelected = false;
            }
        }
        this.presenter.thumbAdapter.updateDataSource(adapter);
    }
}
