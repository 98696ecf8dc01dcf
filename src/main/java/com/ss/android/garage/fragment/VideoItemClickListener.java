/*
 * Opens a tapped video from the car detail video list. It looks up the adapter item at the clicked
 * position, uses the item's subPos to pick one video from the group's video_list, and routes to
 * that video's open_url with extra parameters added. Clicks on other view types, or with no
 * adapter, a negative subPos, a short list or a null video, do nothing.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.garage.model.CarDetailVideoImgModel;
import com.ss.android.garage.model.CarDetailVideoListModel;

final class VideoItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
  final CarDetailVideoListFragment fragment;
  
  VideoItemClickListener(CarDetailVideoListFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
    if (holder == null || holder.itemView == null)
      return; 
    // View types 8 and 15 hold a CarDetailVideoListModel
    if (holder.getItemViewType() == 8 || holder.getItemViewType() == 15) {
      SimpleRecyclerAdapter simpleRecyclerAdapter = this.fragment.getAdapter();
      if (simpleRecyclerAdapter == null)
        return; 
      SimpleItem simpleItem = simpleRecyclerAdapter.getItem(position);
      int subPos = simpleItem.getSubPos();
      if (subPos < 0)
        return; 
      CarDetailVideoListModel carDetailVideoListModel = (CarDetailVideoListModel)simpleItem.getModel();
      // subPos indexes video_list; for example, subPos 2 needs at least three videos, otherwise
      // the click is ignored.
      if (carDetailVideoListModel.video_list == null || carDetailVideoListModel.video_list.size() <= subPos)
        return; 
      CarDetailVideoListModel.CarDetailVideoBean carDetailVideoBean = carDetailVideoListModel.video_list.get(subPos);
      if (carDetailVideoBean == null)
        return; 
      CarDetailVideoImgModel carDetailVideoImgModel = carDetailVideoBean.info;
      UrlBuilder urlBuilder = new UrlBuilder(carDetailVideoImgModel.open_url);
      urlBuilder.addParam("is_garage_video", "1");
      // config_type and obj_text hold the same display title and main type that onLoadingSuccess
      // stores on the cached copies.
      urlBuilder.addParam("config_type", carDetailVideoListModel.display_title);
      urlBuilder.addParam("obj_text", carDetailVideoImgModel.motor_video_main_type + "");
      SchemaRouter.open(this.fragment.getActivity(), urlBuilder.build(), null, null);
    } 
  }
}
