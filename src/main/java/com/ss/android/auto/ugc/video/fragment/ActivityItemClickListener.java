/*
 * Routes taps on the activity list's rows for PluginUgcActivityFragment. If the adapter item is a
 * FeedItemAdapter with a click handler, the tap goes to that handler and nothing else runs.
 * Otherwise the holder's view type picks one of three paths, and each reads its model from the row
 * view's tag. A banner opens the tapped slide's url and logs a click. An entrance opens one of two
 * urls chosen by the tapped child view id. A UGC activity card opens its url in the fragment's web
 * view and logs the activity. Long clicks do nothing.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.support.v7.widget.RecyclerView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.ugc.video.model.ActivityBannerModel;
import com.ss.android.auto.ugc.video.model.ActivityEntranceModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.event.EventClick;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.UgcActivityModel;

final class ActivityItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final PluginUgcActivityFragment fragment;

    ActivityItemClickListener(PluginUgcActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
        // The adapter comes from the fragment's refresh manager list proxy and is cast to
        // SimpleRecyclerAdapter; any other adapter type would throw ClassCastException here.
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) this.fragment.mRefreshManager.getListProxy().getAdapter();
        SimpleItem item = adapter.getItem(position);
        if (item != null) {
            if (item instanceof FeedItemAdapter) {
                BaseCardHandler handler = ((FeedItemAdapter) item).getItemClickHandler();
                if (handler != null) {
                    handler.onCardClick(this.fragment.getActivity(), holder, position, viewId, item, adapter);
                    return;
                }
            }

            // This is also reached for FeedItemAdapter items that have no handler, so the
            // view-type checks below still apply to them.
            if (holder.getItemViewType() == ViewTypes.ACTIVITY_BANNER) {
                SimpleRecyclerAdapter bannerAdapter = (SimpleRecyclerAdapter) this.fragment.mRefreshManager.getListProxy().getAdapter();
                if (bannerAdapter != null) {
                    SimpleItem bannerItem = bannerAdapter.getItem(position);
                    if (bannerItem != null) {
                        ActivityBannerModel bannerModel = (ActivityBannerModel) holder.itemView.getTag();
                        if (bannerModel != null) {
                            // getSubPos says which slide inside the banner was tapped, and it must
                            // satisfy 0 <= subPos < list.size(). With 3 slides, only 0, 1 or 2
                            // open anything, and any other value is ignored.
                            int subPos = bannerItem.getSubPos();
                            if (bannerModel.list != null && subPos < bannerModel.list.size() && subPos >= 0) {
                                ActivityBannerModel.ActBannerBean bannerBean = bannerModel.list.get(subPos);
                                if (bannerBean != null && !StringUtils.isEmpty(bannerBean.open_url)) {
                                    // Navigation comes before the click event is reported, and
                                    // neither runs when open_url is empty; item_rank is always
                                    // "0", while rank carries the slide index.
                                    SchemaRouter.openUrlWithBundle(this.fragment.getActivity(), bannerBean.open_url, 0L, null);
                                    (new EventClick()).obj_id("carousel_banner").addSingleParam("material_url", bannerBean.img_url).addSingleParam("item_rank", "0").addSingleParam("rank", String.valueOf(subPos)).report();
                                }
                            }
                        }
                    }
                }

            } else if (holder.getItemViewType() == ViewTypes.ACTIVITY_ENTRANCE) {
                ActivityEntranceModel entranceModel = (ActivityEntranceModel) holder.itemView.getTag();
                // Both entrance slots are read by fixed index, so a list with fewer than two
                // entries turns off both buttons, not just the second.
                if (entranceModel != null && entranceModel.list != null && entranceModel.list.size() >= 2) {
                    ActivityEntranceModel.ActEntranceBean entranceBean;
                    if (viewId == R.id.b99) {
                        entranceBean = entranceModel.list.get(0);
                        if (entranceBean != null && !StringUtils.isEmpty(entranceBean.open_url)) {
                            SchemaRouter.openUrlWithBundle(this.fragment.getActivity(), entranceBean.open_url, 0L, null);
                        }

                    } else if (viewId == R.id.b9c) {
                        entranceBean = entranceModel.list.get(1);
                        if (entranceBean != null && !StringUtils.isEmpty(entranceBean.open_url)) {
                            // Only the second slot gets page_id and sub_tab appended to its url;
                            // the first slot's url is opened unchanged.
                            UrlBuilder urlBuilder = new UrlBuilder(entranceBean.open_url);
                            urlBuilder.addParam("page_id", "page_ugc_dc_main");
                            urlBuilder.addParam("sub_tab", "activity");
                            SchemaRouter.openUrlWithBundle(this.fragment.getActivity(), urlBuilder.build(), 0L, null);
                        }

                    }
                }
            } else {
                if (holder.getItemViewType() == ViewTypes.UGC_ACTIVITY) {
                    UgcActivityModel activityModel = (UgcActivityModel) holder.itemView.getTag();
                    if (activityModel != null) {
                        // On this path open_url is not checked for emptiness before it is handed
                        // to goToWebView, and the event is reported right after either way.
                        this.fragment.goToWebView(activityModel.open_url);
                        (new EventClick()).addSingleParam("ugc_activity_id", activityModel.act_id).addSingleParam("ugc_activity_name", activityModel.act_title).obj_id("hot_activity").report();
                    }
                }

            }
        }
    }

    @Override
    public final void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
    }
}
