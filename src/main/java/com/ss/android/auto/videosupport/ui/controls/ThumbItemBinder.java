/*
 * Responds to clicks on the thumbnail list by seeking the player to the middle of the clicked
 * section and reporting a click event that describes it. It then marks that item as the only
 * selected one and pushes the data back to the adapter. Nothing happens when the item's data or
 * the view's listener is null.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.adnroid.event.ClickEvent;
import com.ss.android.auto.videosupport.model.ThumbModel;
import com.ss.android.auto.videosupport.model.VideoThumbCollectionModelPlanB;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.GlobalStatManager;

import java.util.List;

final class ThumbItemBinder extends SimpleRecyclerAdapter.ItemEventListener {
  final PlayerControlView playerView;

  ThumbItemBinder(PlayerControlView playerView) {
    this.playerView = playerView;
  }
  @Override
  public final void onItemClick(RecyclerView.ViewHolder holder, int pos, int type) {
    SimpleItem item = playerView.thumbAdapter.getItem(pos);
    VideoThumbCollectionModelPlanB thumbModel = (VideoThumbCollectionModelPlanB) item.getModel();
    ThumbModel thumb = thumbModel.mData;
    if (thumb != null && playerView.listener != null) {
      // isUserScrolling stays true only around the seek and the report, and it is cleared before
      // the selection update.
      playerView.isUserScrolling = true;
      // jump to the middle of the clicked section
      playerView.listener.onSeek((thumb.frame_start_time + thumb.frame_end_time) / 2L);
      // With an evaluation_tag the text is the tag, " | " and the section tips; otherwise it is
      // only the section tips.
      String txt = !TextUtils.isEmpty(thumb.evaluation_tag)
          ? thumb.evaluation_tag + " | " + thumb.section_tips
          : thumb.section_tips;
      new ClickEvent().obj_id("video_key_abstract")
          .page_id(GlobalStatManager.getCurPageId())
          .obj_text(txt)
          .rank(String.valueOf(pos))
          .group_id(String.valueOf(playerView.groupId))
          .req_id(playerView.requestId)
          .channel_id(playerView.requestId)
          .position("in_image")
          .addSingleParam("video_id", playerView.videoId)
          .addSingleParam("content_type", "pgc_video")
          .addSingleParam("screen_status", "full_screen")
          .report();
      playerView.isUserScrolling = false;
      selectThumb(pos);
    }
  }

  /**
   * Sets isSelected on every item's data, true only at pos; an empty list returns without updating
   * the adapter.
   */
  private void selectThumb(int pos) {
    RecyclerItemStore store = playerView.thumbAdapter.getDataSource();
    List items = store.getItems();
    if (CollectionUtils.isEmpty(items)) {
      return;
    }
    for (int index = 0; index < items.size(); index++) {
      SimpleItem item = (SimpleItem) items.get(index);
      VideoThumbCollectionModelPlanB thumbModel = (VideoThumbCollectionModelPlanB) item.getModel();
      thumbModel.mData.isSelected = index == pos;
    }
    playerView.thumbAdapter.updateDataSource(store);
  }
}
