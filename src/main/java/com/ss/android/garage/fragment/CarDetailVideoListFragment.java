/*
 * Shows a paged list of video groups for one seriesId and category. Each page is fetched from the
 * atlas service at the current offset and parsed into CarDetailVideoListModel rows through a Gson
 * type token. After each successful load, onLoadingSuccess turns every video in the loaded rows
 * into a feed model, adds paging and source parameters to its open_url, rebuilds the shared
 * FeedDataCache entry keyed by the feed data type, and posts EventDetailNotify. While registered
 * on the EventBus, an EventId whose id equals that data type triggers a further page load if more
 * data exists.
 */
package com.ss.android.garage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.article.base.feature.feed.event.EventDetailNotify;
import com.ss.android.article.base.feature.feed.event.EventId;
import com.ss.android.article.base.feature.feed.manager.FeedDataCache;
import com.ss.android.article.base.feature.feed.helper.FeedModelConverter;
import com.ss.android.auto.drivers.bean.UgcFeedTypeBean;
import com.ss.android.baseframework.features.PageFeatures;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.garage.model.CarDetailVideoListModel;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.retrofit.IAtlasServices;
import com.ss.android.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands its RecyclerView to an enclosing ScrollableContainer as the scrollable child.
 */
public class CarDetailVideoListFragment
        extends AtlasBaseFragment
        implements ScrollableContainer.ScrollableChild {

    @Override
    protected int onLoadingSuccess(Object data, int refreshType) {
        // The base class result is returned unchanged; everything below only adds the cache side
        // effects.
        int m = super.onLoadingSuccess(data, refreshType);

        RecyclerItemStore simpleDataBuilder = getSimpleDataBuilder();
        if (simpleDataBuilder != null) {
            // A data type of -1 skips the cache mirroring entirely, so the list still shows but
            // nothing is published.
            long dataType = getFeedType();
            if (dataType != -1) {
                // Mirror the loaded videos into the shared feed cache so the detail page can page through them
                FeedDataCache.getInstance().clearFeedItems(dataType);
                // The entry was cleared and models is built from every item in the data builder,
                // so the cache is rebuilt from scratch on each load rather than appended to.
                List models = new ArrayList<>();
                for (SimpleItem item : simpleDataBuilder.getItems()) {
                    if (item == null) {
                        continue;
                    }
                    SimpleModel model = item.getModel();
                    // Only CarDetailVideoListModel rows contribute; any other model in the list is
                    // ignored.
                    if (model instanceof CarDetailVideoListModel) {
                        CarDetailVideoListModel videoListModel = (CarDetailVideoListModel) model;
                        if (videoListModel.video_list != null && !videoListModel.video_list.isEmpty()) {
                            for (CarDetailVideoListModel.CarDetailVideoBean video : videoListModel.video_list) {
                                if (video.info != null) {
                                    // Each video takes its group's display title, and its main
                                    // type is turned into a string, so a main type of 3 becomes
                                    // "3".
                                    video.info.garageConfigType = videoListModel.display_title;
                                    video.info.garageVideoType = video.info.motor_video_main_type + "";
                                    String dataTypeStr = String.valueOf(dataType);
                                    // Videos without an open_url are still converted and cached,
                                    // only without the added parameters.
                                    if (!TextUtils.isEmpty(video.info.open_url)) {
                                        // extra_enable_slide is set to 0 and enable_load_more to
                                        // 1; data_type carries the same key that
                                        // handleEventDetailLoadMoreEvent compares against event
                                        // ids, and impression_group_key_name takes the fragment's
                                        // category.
                                        video.info.open_url = FeedModelConverter.replaceQueryParam(video.info.open_url, "extra_enable_slide", "0");
                                        video.info.open_url = FeedModelConverter.replaceQueryParam(video.info.open_url, "enable_load_more", "1");
                                        video.info.open_url = FeedModelConverter.replaceQueryParam(video.info
                                                .open_url, "data_type", dataTypeStr);
                                        video.info.open_url = FeedModelConverter.replaceQueryParam(video.info
                                                .open_url, "source_type", "8");
                                        video.info.open_url = FeedModelConverter.replaceQueryParam(video.info
                                                .open_url, "impression_group_key_name", category);
                                        // The same five parameters are then applied again through
                                        // UrlBuilder, and its string replaces open_url.
                                        UrlBuilder urlBuilder = new UrlBuilder(video.info.open_url);
                                        urlBuilder.addParam("extra_enable_slide", "0");
                                        urlBuilder.addParam("enable_load_more", "1");
                                        urlBuilder.addParam("data_type", dataTypeStr);
                                        urlBuilder.addParam("source_type", "8");
                                        urlBuilder.addParam("impression_group_key_name", category);
                                        video.info.open_url = urlBuilder.toString();
                                    }
                                    // Models follow adapter order first and video_list order
                                    // second, and only videos with non-null info are added.
                                    models.add(FeedModelConverter.toUgcVideoModel(video.info));
                                }
                            }
                        }
                    }
                }
                getContext();
                FeedDataCache.getInstance().refreshFeedData(models, dataType);
                // The cache is refreshed before this post, so listeners that read the cache when
                // the event arrives see the new list.
                EventBus.post(new EventDetailNotify());
            }
        }

        return m;
    }

    @Override
    protected LinearLayoutManager getLayoutManager() {
        return null;
    }

    @Override
    protected List parseData(Object insertDataBean, int refreshType) {
        // Expects the InsertDataBean produced by getPageCall; the untyped object is cast before
        // buildModels parses it.
        return buildModels((InsertDataBean) insertDataBean, refreshType);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = getRecycleView();
        // Child views cannot take focus inside the list, and a null item animator turns off change
        // animations; both are applied before super.onViewCreated runs.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        recyclerView.setItemAnimator(null);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View getScrollableView() {
        // The container scrolls the same RecyclerView that holds the list.
        return getRecycleView();
    }

    @Override
    protected io.reactivex.Maybe<InsertDataBean> getPageCall(PageFeatures pageFeatures, int refreshType) {
        // One page per call: category and seriesId select the list, and the offset from
        // pageFeatures selects the page.
        return RetrofitFactory.createService(IAtlasServices.class).getVideoList(category, seriesId, pageFeatures.getOffset());
    }

    @Override
    protected SimpleRecyclerAdapter.ItemEventListener getItemListener() {
        // A new listener on each call; it keeps this fragment so it can reach the adapter and the
        // activity.
        return new VideoItemClickListener(this);
    }

    @Override
    protected final List<? extends SimpleModel> buildModels(InsertDataBean insertDataBean, int refreshType) {
        if (insertDataBean != null) {
            // The type token supplies List<CarDetailVideoListModel> as the generic type for
            // getPagingList; a null bean yields an immutable empty list.
            return (List) insertDataBean.getPagingList(new VideoListTypeToken(this).getType());
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public final void bindSpecialItem(RecyclerView.ViewHolder holder, int specialViewType) {
    }

    /**
     * No special header row: the header model is null, the special view type is 0, and binding
     * does nothing.
     */
    @Override
    public final SimpleModel createHeaderModel() {
        return null;
    }

    @Override
    public final int getSpecialViewType() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the event handler only receives events
        // between the two.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    private long getFeedType() {
        // Recomputed on every call from this instance's hashCode, seriesId and category, so the
        // cache key and the event check agree as long as those inputs stay the same.
        return new UgcFeedTypeBean(this.hashCode(), seriesId, category).getDataType();
    }

    @Subscriber
    public void handleEventDetailLoadMoreEvent(EventId event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        long dataType = getFeedType();
        // Events carrying a different id belong to another list and are dropped.
        if (event.id == dataType) {
            boolean hasMore = hasMore();
            if (hasMore) {
                // The loaded page goes back through onLoadingSuccess, which rebuilds the cache and
                // posts EventDetailNotify again; without more data the event does nothing.
                startRefresh(1002, false);
            }
        }
    }
}
