/*
 * Adds header behaviour on top of FeedHeaderFragment: a pull-to-refresh header that can show a
 * cached refresh-icon ad, parsing of server header cards into models, and upkeep of a shared video
 * cache for some categories. initView builds the pull header and hooks its listeners, the ad
 * binding is redone after each refresh, and after a refresh or a load-more notifyUgcList rebuilds
 * the cache and posts EventDetailNotify. Red-packet cards whose start lies ahead get a delayed
 * runnable on mHandler, tracked by server id in mTaskMap, so a newer card replaces the older task
 * and onDestroy can cancel them all. Bus events that match this feed's category id start a load or
 * scroll to a thread.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.auto.bean.AutoRefreshSpreadBean;
import com.ss.android.ad.spreadcache.AutoRefreshSpreadManager;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.app.constant.CategoryIdResolver;
import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.article.base.feature.feed.event.EventDetailNotify;
import com.ss.android.article.base.feature.feed.event.EventId;
import com.ss.android.article.base.feature.feed.event.EventExit;
import com.ss.android.article.base.feature.feed.type.FeedTypes;
import com.ss.android.article.base.feature.feed.helper.FeedModelConverter;
import com.ss.android.article.base.feature.feed.manager.FeedDataCache;
import com.ss.android.article.base.feature.feed.simplemodel.FeedRedPacketModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTrialDiaryModel;
import com.ss.android.article.base.feature.feed.ui.AdPullHeaderView;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventShow;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.FollowFilterModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.MediaAppData;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedHeaderImplFragment extends FeedHeaderFragment {

    /**
     * Pending red-packet runnables keyed by server id; each entry mirrors a callback posted on
     * mHandler.
     */
    private ConcurrentHashMap<String, Runnable> mTaskMap = new ConcurrentHashMap<>();
    AdPullHeaderView pullLoadingView;

    @Override
    protected void initView() {
        super.initView();
        // Created here, before the layout listener below and updateRefreshHeadView use it.
        pullLoadingView = new AdPullHeaderView(getContext());
        // Fires on every percent change, so one show event may be reported many times per pull.
        pullLoadingView.setOnAdVisibilityChangedListener(new AdShowListener(this));

        pullLoadingView.setOnRefreshViewPrepareListener(headerView -> updateRefreshHeadView());

        pullLoadingView.setOnMoveListener(new FeedHeaderMoveListener(this));

        View headerFixedChildView = swipeToLoadLayout;
        // The two drivers feeds watch the whole swipe layout; every other subclass watches only
        // its R.id.bb child, and if that lookup finds nothing no layout listener is added.
        if (!((this instanceof FeedDriversFragment) || (this instanceof FeedDriversStaggerFragment))) {
            headerFixedChildView = swipeToLoadLayout.findViewById(R.id.bb);
        }
        if (headerFixedChildView != null) {
            headerFixedChildView.getViewTreeObserver().addOnGlobalLayoutListener(new PullContainerLayoutListener(this, headerFixedChildView));
        }
        // Binds the ad right away instead of waiting for the first pull.
        updateRefreshHeadView();
    }

    /**
     * Reports one show event for the refresh-icon ad, giving the visible share as a truncated
     * whole percent: percent 0.537 becomes "53". The spread is saved only when isAdVisibility is
     * true. Any exception, such as one from an empty image_list, is caught and printed so the
     * caller carries on.
     */
    final void reportAdShowEvent(boolean isAdVisibility, float percent) {
        try {
            AutoRefreshSpreadBean.InfoBean info = AutoRefreshSpreadManager.getInstance(getActivity()).getRefreshIconInfo();
            if (null != info) {
                new EventShow()
                        .obj_id("ad_refresh_icon")
                        .page_id(getPageId())
                        .addSingleParam("ad_id", AdStats.getAdId(info))
                        .addSingleParam("req_id", AdStats.getReqId(info))
                        .addSingleParam("log_extra", AdStats.getLogExtra(info))
                        .addSingleParam("ad_picture_url", info.image_list.get(0).url)
                        .addSingleParam("pct", String.valueOf((int) (percent * 100)))
                        .report();
                if (isAdVisibility) {
                    AdStats.saveSpread(info);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected void initRefreshManagerRefreshSetting() {
        super.initRefreshManagerRefreshSetting();
        mRefreshManager.setErrorView(pullLoadingView);
    }

    /**
     * Shows the ad only when a refresh-icon ad exists, its first image is already stored at the
     * local path and its title is non-empty. With no ad the flag is switched off, but an ad whose
     * file is not there yet or whose title is empty leaves the earlier show state as it was.
     */
    private void updateRefreshHeadView() {
        if (pullLoadingView == null) {
            return;
        }
        AutoRefreshSpreadBean.InfoBean ad = AutoRefreshSpreadManager.getInstance(getActivity()).getRefreshIconInfo();

        if (null != ad) {
            String localPath = AutoRefreshSpreadManager.getInstance(pullLoadingView.getContext()).getLocalPath(ad.image_list.get(0).url);
            File adFile = new File(localPath);
            if (adFile.exists() && !TextUtils.isEmpty(ad.title)) {
                pullLoadingView.bindAd(Uri.fromFile(adFile), ad.title);
                pullLoadingView.setShowAd(true);
            }
        } else {
            pullLoadingView.setShowAd(false);
        }

    }

    /**
     * Returns false for an empty response, a message other than "success", a missing data object
     * or any exception. Returns true when data has no list or an empty one, leaving the list as it
     * was. Example: {"message":"success","data":{"list":[]}} gives true and adds nothing.
     */
    @Override
    public boolean parseHeaderResponse(String response, List<SimpleModel> list) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            JSONObject responseObject = new JSONObject(response);
            String message = responseObject.optString("message");
            if (!"success".equals(message)) {
                return false;
            }
            JSONObject data = responseObject.optJSONObject("data");
            if (null == data) {
                return false;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            JSONArray infoList = data.optJSONArray("list");
            if (null == infoList || 0 == infoList.length()) {
                return true;
            }

            // Entries that are not objects, lack info or carry a type with no known class are
            // skipped without error.
            for (int i = 0; i < infoList.length(); i++) {
                JSONObject item = infoList.optJSONObject(i);
                if (null == item) {
                    continue;
                }
                String uniqueId = item.optString("unique_id");
                String type = item.optString("type");
                JSONObject info = item.optJSONObject("info");
                Class clazz = mRefreshManager.getFooterProxy().findClass(type);
                if (null != info && null != clazz) {
                    SimpleModel model = (SimpleModel) mRefreshManager.getFooterProxy().fromJson(info.toString(), clazz);
                    if (mRefreshManager.getScrollProxy() != null) {
                        // When a scroll proxy is set it may replace the model built from JSON, and
                        // the replacement is what gets stamped and filtered below.
                        model = (SimpleModel) mRefreshManager.getScrollProxy().createItem(info.toString(), model);
                    }
                    model.setServerType(type);
                    model.setServerId(uniqueId);
                    model.setSaveTime(System.currentTimeMillis());
                    // Each model is marked as a header card with its server type, id and parse
                    // time before the filter decides whether to keep it.
                    model.setHeader(true);
                    filterHeaderList(list, model);
                }
            }
            // Runs over the whole list, so models already in it before this call are processed
            // again as well.
            doExtraOperationWithHeaderList(list);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
        return true;
    }

    private void doExtraOperationWithHeaderList(List<SimpleModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (SimpleModel model : list) {
            doExtraOperationWithHeaderSimpleModel(model);
        }
    }

    //通过不同类型的Header数据试做相应的改变
    private void doExtraOperationWithHeaderSimpleModel(SimpleModel model) {
        if (null == model) {
            return;
        }
        if (model instanceof FeedRedPacketModel) {
            changeStateWithFeedRedPacketModel((FeedRedPacketModel) model);
        }
    }

    /**
     * A model is kept by default; trial-diary cards need both is_show and the app-wide switch, and
     * follow-filter cards need a nonzero sort-selector setting. Null models are dropped.
     */
    private void filterHeaderList(List<SimpleModel> list, SimpleModel model) {
        if (null == model) {
            return;
        }

        boolean filtered = true;

        if (model instanceof FeedTrialDiaryModel) {
            filtered = filterFeedTrialDiaryModel((FeedTrialDiaryModel) model);
        }

        if (model instanceof FollowFilterModel) {
            filtered = filterFollowFilterItem();
        }

        if (filtered) {
            list.add(model);
        }
    }

    private boolean filterFollowFilterItem() {
        return AppSettings2.getInstance(MainProcessApp.getAppContext()).followFeedSortSelector.value.intValue() != 0;
    }

    private boolean filterFeedTrialDiaryModel(FeedTrialDiaryModel model) {
        return model.is_show
                && MediaAppData.isTrailDiaryEnabled(MainProcessApp.getAppContext());
    }

    /**
     * The start time is read as seconds and scaled to milliseconds. Example: start_time "1700"
     * gives 1,700,000; at now 1,699,000 the status becomes "0" and an update runnable is posted
     * 1000 ms later, while at or after the start it becomes "1" and nothing is posted. A
     * start_time that does not parse throws inside the try, so the status stays unchanged and no
     * new task is posted, though any earlier task for that id has already been removed.
     */
    private void changeStateWithFeedRedPacketModel(FeedRedPacketModel model) {

        // Without a handler nothing is scheduled and the model's status is not recomputed either.
        if (mHandler == null) return;
        try {
            String serverId = model.getServerId();
            //如果之前有任务，清掉该任务
            Runnable task = mTaskMap.get(serverId);
            if (null != task) {
                mHandler.removeCallbacks(task);
                mTaskMap.remove(serverId);
            }
            long now = System.currentTimeMillis();
            long startTime = Long.parseLong(model.start_time) * 1000;
            if (now < startTime) {
                model.status_code = "0";
            } else {
                model.status_code = "1";
            }
            if ("0".equals(model.status_code)) {
                task = new RedPacketUpdateRunnable(this, serverId);
                mHandler.postDelayed(task, startTime - now);
                mTaskMap.put(serverId, task);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending red-packet callback so none of them runs after the fragment is
        // destroyed.
        if (null == mHandler || mTaskMap.isEmpty()) {
            return;
        }
        Iterator iterator = mTaskMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Runnable> entry = (Map.Entry<String, Runnable>) iterator.next();
            if (null != entry.getValue()) {
                mHandler.removeCallbacks(entry.getValue());
            }
        }
    }

    /**
     * Installs a header processor as the scroll proxy; parseHeaderResponse passes each header item
     * through it.
     */
    @Override
    protected void initRefreshManagerSingleJSONProxy() {
        if (mRefreshManager != null)
            mRefreshManager.setScrollProxy(new FeedHeaderModelProcessor(this));
    }

    @Override
    protected void doRefreshMoreSuccess(ArrayList serverData) {
        super.doRefreshMoreSuccess(serverData);
        notifyUgcList();
        updateRefreshHeadView();
    }

    @Override
    protected void doLoadMoreSuccess(ArrayList serverData) {
        super.doLoadMoreSuccess(serverData);
        notifyUgcList();
    }

    /**
     * Runs only for cmg or ugc categories, and only when the adapter has items, so an empty list
     * leaves the existing cache untouched. Otherwise the cache for this category id is cleared and
     * refilled with a converted copy of every DriversVideoModel in adapter order, and
     * EventDetailNotify is posted afterwards. Exceptions are caught and printed.
     */
    protected void notifyUgcList() {
        if (!CategoryManager.isCmgCategory(getCategory()) && !CategoryManager.isUgcCategory(getCategory())) {
            return;
        }
        try {
            if (mRefreshManager != null && mRefreshManager.createAdapter() != null) {
                RecyclerItemStore recyclerItemStore = mRefreshManager.createAdapter();
                if (recyclerItemStore.getItemCount() == 0) {
                    return;
                }

                FeedDataCache.getInstance().clearFeedItems(CategoryIdResolver.getCategoryId(getCategory(), getFeedType()));

                List ugcVideoModelList = new ArrayList<>();
                for (SimpleItem item : recyclerItemStore.getItems()) {
                    if (item == null) {
                        continue;
                    }

                    SimpleModel model = item.getModel();

                    if (model instanceof DriversVideoModel) {
                        DriversVideoModel driversVideoModel = (DriversVideoModel) model;
                        // The open URL is rewritten on the adapter's own model before conversion,
                        // so both the listed cell and the cached copy carry the new params.
                        updateOpenUrl(driversVideoModel);
                        ugcVideoModelList.add(FeedModelConverter.toUgcVideoModel(driversVideoModel));
                    }
                }

                FeedDataCache.getInstance().refreshFeedData(ugcVideoModelList, CategoryIdResolver.getCategoryId(getCategory(), getFeedType()));
                EventBus.post(new EventDetailNotify());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Sets extra_enable_slide to "0", enable_load_more to "1", plus data_type, source_type and
     * impression_group_key_name from this feed, first with replaceQueryParam and then again
     * through UrlBuilder. An empty open_url is left as it is.
     */
    private void updateOpenUrl(MotorThreadCellModel model) {
        if (TextUtils.isEmpty(model.open_url)) {
            return;
        }
        model.open_url = FeedModelConverter.replaceQueryParam(model.open_url, "extra_enable_slide", "0");
        model.open_url = FeedModelConverter.replaceQueryParam(model.open_url, "enable_load_more", "1");
        model.open_url = FeedModelConverter.replaceQueryParam(model.open_url, "data_type", String.valueOf(CategoryIdResolver.getCategoryId(getCategory(), getFeedType())));
        model.open_url = FeedModelConverter.replaceQueryParam(model.open_url, "source_type", String.valueOf(FeedTypes.resolveCategoryType(getCategory(), getFeedType())));
        model.open_url = FeedModelConverter.replaceQueryParam(model.open_url, "impression_group_key_name", getImpressionGroupKeyName());
        UrlBuilder urlBuilder = new UrlBuilder(model.open_url);
        urlBuilder.addParam("extra_enable_slide", "0");
        urlBuilder.addParam("enable_load_more", "1");
        urlBuilder.addParam("data_type", CategoryIdResolver.getCategoryId(getCategory(), getFeedType()));
        urlBuilder.addParam("source_type", FeedTypes.resolveCategoryType(getCategory(), getFeedType()));
        urlBuilder.addParam("impression_group_key_name", getImpressionGroupKeyName());
        model.open_url = urlBuilder.toString();
    }

    /**
     * Reacts only to an id equal to this feed's category id, starting refresh type 1002 without
     * cache; FeedStaggerFragment hooks that type in handleRefresh.
     */
    @Subscriber
    public void handleEventDetailLoadMoreEvent(EventId eventId) {
        if (null == eventId) {
            return;
        }
        if (eventId.id == CategoryIdResolver.getCategoryId(getCategory(), getFeedType())) {
            handleRefresh(1002, false);
        }
    }

    @Subscriber
    public void handleExitEvent(EventExit event) {
        if (null == event) {
            return;
        }
        // The event's hot time is matched against thread ids in the list, not against any time
        // field.
        if (mRecyclerView != null && event.getId() == CategoryIdResolver.getCategoryId(getCategory(), getFeedType())) {
            scrollToPosByGroupId(event.getHotTime());
        }
    }

    /**
     * Scans from position 0 and scrolls to the first MotorThreadCellModel whose thread_id equals
     * the decimal text of hotTime: hotTime 42 matches "42". With no match the list does not move.
     */
    private void scrollToPosByGroupId(long hotTime) {

        if (mRefreshManager == null || mRecyclerView == null) {
            return;
        }
        RecyclerItemStore itemStore = mRefreshManager.createAdapter();
        if (itemStore == null || itemStore.getItems() == null) {
            return;
        }

        int positionInRecyclerView = -1;
        int size = itemStore.getTotalCount();
        for (int i = 0; i < size; i++) {
            SimpleItem item = itemStore.getItemAt(i);
            if (item == null || item.getModel() == null)
                continue;
            SimpleModel model = item.getModel();
            if (!(model instanceof MotorThreadCellModel))
                continue;
            MotorThreadCellModel ugcModel = (MotorThreadCellModel) model;
            if (ugcModel.thread_id.equals(String.valueOf(hotTime))) {
                positionInRecyclerView = i;
                break;
            }
        }
        if (positionInRecyclerView != -1) {
            mRecyclerView.scrollToPosition(positionInRecyclerView);
        }
    }

    /**
     * Left empty, so local data handed to this fragment is dropped.
     */
    @Override
    public void addLocalData(ArrayList localData) {
        // do nothing
    }
}
