/*
 * Loads a feed's header models (banners, topic and car cards) alongside the main list and places
 * them at the top of a RecyclerItemStore. A header request and the feed request run side by side;
 * their outcomes meet through shared volatile flags. The header result reaches mHandler through
 * mDiffListener as a success or fail task, and insertData can block on mObject for up to 1500 ms
 * waiting for it. Headers are then either replaced in place using diff pairs or cleared and
 * re-added. A single-header refresh, run each time the fragment becomes visible, redraws headers
 * only when their order or data changed.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.CustomEvent;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.feed.helper.FeedListener;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTopBannerModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.globalcard.simplemodel.FeedHotTopicModel;
import com.ss.android.globalcard.simplemodel.FeedNewCarRecommendListModel;
import com.ss.android.globalcard.simplemodel.FeedStaggerDividerLineModel;
import com.ss.android.globalcard.simplemodel.MyDriversCircleModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract base whose subclasses supply header parsing (parseHeaderResponse) and how feed items
 * are added (addLocalData); the header request and placement logic lives here.
 */
public abstract class FeedHeaderFragment extends FeedVideoAutoPlayFragment {

    /**
     * Header models to show or already shown; the success task and the local cache parse replace
     * its contents, and addHeaderData adds them to the store.
     */
    protected List<SimpleModel> mHeaderModels = new ArrayList<>();
    /**
     * Copy of mHeaderModels taken just before each successful header response replaces it;
     * refreshHeaderData compares against it, and isPairsInRange reports it on failure.
     */
    protected List<SimpleModel> mLastHeaderModels = new ArrayList<>();
    /**
     * Starts true, is set false only by a full refresh (resetFlags), and becomes true again at the
     * end of insertData whatever the feed outcome; needShowHeaderData requires it.
     */
    private volatile boolean isFeedRequestComplete = true;
    /**
     * 头图请求是否成功
     */
    volatile boolean isHeaderRequestSuccess;
    /**
     * 头图是否正在请求
     */
    volatile boolean isHeaderRequesting;
    /**
     * 是否是单独刷新顶部
     */
    boolean isSingleRefreshHeader;
    /**
     * feed列表是否为空
     */
    private volatile boolean isListEmpty = true;
    /**
     * True only while insertData is blocked on mObject, so the success and fail tasks notify only
     * when a thread is actually waiting.
     */
    volatile boolean isWaitingHeaderRequest;

    /**
     * Monitor that insertData waits on and the header tasks notify.
     */
    final Object mObject = new Object();

    /**
     * One reused instance; the models for each response are handed over through setModels before
     * it is posted.
     */
    HeaderRequestSuccessTask mHeaderRequestSuccessTask = new HeaderRequestSuccessTask();
    /**
     * Runs on mHandler after a failed header response: clears the request flags, caches the feed
     * when it already succeeded, sends events for the headers still held, then wakes any waiting
     * insertData.
     */
    Runnable mHeaderRequestFailTask = new Runnable() {
        @Override
        public void run() {
            isHeaderRequesting = false;
            isHeaderRequestSuccess = false;
            doCacheDBForHeader();
            doExtraAfterHeaderRequest();
            if (isSingleRefreshHeader) {
                // 如果是单独刷新头图，这里置为false
                isSingleRefreshHeader = false;
            }
            if (isWaitingHeaderRequest) {
                synchronized (mObject) {
                    mObject.notifyAll();
                }
            }
        }
    };
    private volatile boolean isFeedRequestSuccess;
    /**
     * Set when a header request starts; insertData measures its 1500 ms wait from this moment.
     */
    private long mStartTime;

    /**
     * 之前上屏的头图model和当前头图model Diff之后，相同的位置
     */
    private List<Pair<Integer, Integer>> mSameHeaderPairs = new ArrayList<>();

    @Override
    protected boolean useHeaderCache() {
        return false;
    }

    @Override
    protected boolean isNeedCacheHeader() {
        return false;
    }

    /**
     * Subclasses return false to stop header refreshes when the fragment becomes visible.
     */
    protected boolean isNeedSingleRefreshHeader() {
        return true;
    }

    /**
     * Only category "motor_car_cmg" gets the V2 path; every other category, including the two
     * named ones, gets V1. For example, category "motor_car" yields the V1 path with
     * category=motor_car appended as a query parameter.
     */
    public String getHeaderUrl() {
        String url = Constants.commonCateHeadV1Path;
        if ("motor_car_bigcast".equals(getCategory()) || "motor_car".equals(getCategory())) {
            url = Constants.commonCateHeadV1Path;
        } else if ("motor_car_cmg".equals(getCategory())) {
            url = Constants.commonCateHeadV2Path;
        }

        UrlBuilder builder = new UrlBuilder(url);
        builder.addParam("category", getCategory());
        return builder.toString();
    }

    public abstract boolean parseHeaderResponse(String response, List<SimpleModel> result);

    public abstract void addLocalData(ArrayList data);

    protected boolean isNeedRefreshHead() {
        return mNeedRefreshHead;
    }

    @Override
    protected void doCreateHeaderHttp() {
        super.doCreateHeaderHttp();

        if (!isNeedRefreshHead()) {
          return;
        }

        if (mRefreshManager.getRefreshMode() == 1002) {
            isHeaderRequestSuccess = false;
            return;
        }
        resetFlags();
        sendHeaderRequest();
    }

    /**
     * Full-refresh state: isListEmpty stays true until insertData sees feed items.
     */
    private void resetFlags() {
        isHeaderRequesting = false;
        isHeaderRequestSuccess = false;
        isFeedRequestComplete = false;
        isFeedRequestSuccess = false;
        isSingleRefreshHeader = false;
        isListEmpty = true;
    }

    /**
     * Single-refresh state: isFeedRequestComplete is left as it is, and isListEmpty is false, so
     * needShowHeaderData passes once the earlier feed has completed, even with an empty adapter.
     */
    private void resetSingleHeaderRefreshFlags() {
        isHeaderRequesting = false;
        isHeaderRequestSuccess = false;
        isSingleRefreshHeader = true;
        isListEmpty = false;
    }

    @Override
    protected void doHeaderParseForCacheLocal(ArrayList tempData,
          List<SimpleModel> listHeads) {
        super.doHeaderParseForCacheLocal(tempData, listHeads);
        if (tempData != null && tempData.size() > 0) {
            mHeaderModels.clear();
            mHeaderModels.addAll(listHeads);
            addHeaderData(false);
            addLocalData(tempData);
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean visible, boolean invokeInvisible) {
        super.onVisibleToUserChanged(visible, invokeInvisible);
        if (visible && isViewValid()) {
            sendSingleRefreshHeaderRequest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void sendSingleRefreshHeaderRequest() {
        if (mRefreshManager == null) {
            return;
        }

        if (!isNeedSingleRefreshHeader()) {
            return;
        }

        if (!isNeedRefreshHead()) {
          return;
        }

        // Checked before resetSingleHeaderRefreshFlags, which clears isHeaderRequesting; without
        // this early return a second request could start while one is running.
        if (isHeaderRequesting) {
            return;
        }

        resetSingleHeaderRefreshFlags();
        sendHeaderRequest();
    }

    /**
     * The isHeaderRequesting guard keeps only one header request running; mStartTime is set here
     * so insertData can bound its wait.
     */
    private void sendHeaderRequest() {
        if (isHeaderRequesting) {
            return;
        }

        isHeaderRequesting = true;
        mStartTime = System.currentTimeMillis();
        new HeaderRequestTask(this, "feed-request-header").start();
    }

    @Override
    protected void insertData(boolean isFeedRequestSuccess, ArrayList temp) {
        super.insertData(isFeedRequestSuccess, temp);
        this.isFeedRequestSuccess = isFeedRequestSuccess;
        if (isFeedRequestSuccess) {
            if (mRefreshManager == null || mRefreshManager.createAdapter() == null) {
                return;
            }
            addLocalData(temp);

            // A null or empty result counts as an empty list, which needShowHeaderData later
            // reads.
            isListEmpty = (temp == null || temp.isEmpty());

            if (!isListEmpty) {
                if (isHeaderRequestSuccess) {
                    addHeaderData(false);
                    // Consumes the success flag so the same response is not added a second time.
                    isHeaderRequestSuccess = false;
                } else {
                    // 头图还在请求中时，最多等待1500ms
                    if (mRefreshManager.createAdapter().getItemCount() == 0 && isHeaderRequesting) {
                        // Remaining share of the 1500 ms window, for example a feed arriving 600
                        // ms after the header request waits at most 900 ms, while one arriving
                        // after 1700 ms gets -200, clamped to 0, and does not wait.
                        long delta = 1500 - (System.currentTimeMillis() - mStartTime);
                        delta = Math.max(delta, 0);
                        if (delta > 0) {
                            synchronized (mObject) {
                                try {
                                    isWaitingHeaderRequest = true;
                                    mObject.wait(delta);
                                } catch (InterruptedException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                                isWaitingHeaderRequest = false;
                                // After a notify or a timeout, headers are added only if the
                                // success task has run; otherwise the success task adds them
                                // later.
                                if (isHeaderRequestSuccess) {
                                    addHeaderData(false);
                                }
                            }
                        }
                    }
                }
            } else {
                if (isHeaderRequestSuccess) {
                    addHeaderData(true);
                }
            }
        }
        // Set even when the feed failed or returned early, so a later header success can still
        // pass needShowHeaderData.
        isFeedRequestComplete = true;
    }

    /**
     * Writes the DB cache after a failed header request once the feed itself has succeeded, since
     * the success task that would have written it does not run.
     */
    protected void doCacheDBForHeader() {
        if (isFeedRequestSuccess) {
            doCacheDB();
        }
    }

    /**
     * Places mHeaderModels in the store: first carry scroll state and context into the models,
     * then try an in-place replace using the diff pairs, and fall back to clearing and re-adding.
     * force, or a replace status of -1, also posts an inserted-range notification.
     */
    protected void addHeaderData(boolean force) {
        if (mRefreshManager == null || mRefreshManager.createAdapter() == null
                || mRefreshManager.getListProxy() == null
                || mRefreshManager.getListProxy().getAdapter() == null) {
          return;
        }

        RecyclerItemStore store = mRefreshManager.createAdapter();

        modifyHeaderModelBeforeAddToRecyclerView(store);

        int status = -2; // 用-2来标识没有执行replace逻辑
        // A replace is tried only when pairs exist and all of them are in range; otherwise status
        // stays -2 and the headers are rebuilt.
        if (!mSameHeaderPairs.isEmpty()) {
            // 这里做一下检测，如果pair的索引超出了屏幕中的索引,要重置headerList
            if (isPairsInRange(mSameHeaderPairs, store.getHeaders(), mHeaderModels)) {
                status = store.replaceHeaders(mHeaderModels, mSameHeaderPairs);
                mSameHeaderPairs.clear();
            }
        }
        if (status < 0) {
            // 没有执行replace或replace失败了，要重新执行addheader
            store.clearHeaders();
            for (SimpleModel simpleModel : mHeaderModels) {
                store.addHeaderIndexed(simpleModel);
            }
        }

        // Feed type 1 is a staggered layout, where a divider model is added after the headers.
        if (getFeedType() == 1) {
            // 瀑布流时在头部之后加一条分隔线
            store.addHeaderIndexed(new FeedStaggerDividerLineModel());
        }

        if (force || status == -1) {
          mHandler.post(new Runnable() {
                @Override
                public void run() {
                  // The inserted count covers mHeaderModels only, not the divider line added
                  // above.
                  mRefreshManager.getListProxy().getAdapter().notifyItemRangeInserted(0, mHeaderModels.size());
                }
            });
        }
    }

    /**
     * Diff比较之后传过来的pairs中所有的索引必须在itemlist和newheaderlist的范围内，
     * 否则全部进行刷新。同时上报比较结果。
     *
     * @param pairs    diff之后相同的位置
     * @param lastList old item list
     * @param newList  new header model list
     * @return 所有索引是否都在范围内
     */
    private boolean isPairsInRange(List<Pair<Integer, Integer>> pairs, List<SimpleItem> lastList,
                                   List<SimpleModel> newList) {
      boolean flag = true;
      for (Pair pair : pairs) {
            if ((Integer) pair.first < 0
                  || (Integer) pair.first >= lastList.size() // 和itemlist比较
                  || (Integer) pair.second < 0
                  || (Integer) pair.second >= newList.size()) { // 和headermodel比较
                flag = false;
                break;
            }
        }
        //埋点监控
        try {
            CustomEvent builder = new CustomEvent();
            builder.obj_id("diffutil_compare_count");
            HashMap<String, String> map = new HashMap<>();
            map.put("status", flag ? "success" : "fail");
            if (!flag) {
                map.put("old_item_count", lastList.size() + "");
                map.put("old_model_count", mLastHeaderModels.size() + "");
                map.put("new_model_count", newList.size() + "");
                map.put("page_id", GlobalStatManager.getCurPageId());
                map.put("pre_page_id", GlobalStatManager.getPrePageId());
                map.put("sub_tab", GlobalStatManager.getCurSubTab());
                map.put("pre_sub_tab", GlobalStatManager.getPreSubTab());
                for (int i = 0; i < pairs.size(); i++) {
                    map.put("pair_" + i, String.valueOf(pairs.get(i).first) + " " + String.valueOf(pairs.get(i).second));
                }
                for (int i = 0; i < lastList.size(); i++) {
                    SimpleItem simpleItem = lastList.get(i);
                    map.put("old_item_" + i, simpleItem.getClass().getSimpleName() + "");
                }
                for (int i = 0; i < mLastHeaderModels.size(); i++) {
                    SimpleModel simpleModel = mLastHeaderModels.get(i);
                    map.put("old_model_" + i, simpleModel.getClass().getSimpleName() + "");
                }
                for (int i = 0; i < newList.size(); i++) {
                    SimpleModel simpleModel = newList.get(i);
                    map.put("new_model_" + i, simpleModel.getClass().getSimpleName() + "");
                }
            }
            builder.extra_params(map);
            builder.report();
        } catch (Exception e) {
            CustomEvent builder = new CustomEvent();
            builder.obj_id("diffutil_compare_count");
            HashMap<String, String> map = new HashMap<>();
            map.put("status", "error");
            builder.extra_params(map);
            builder.report();
        }

        return flag;
    }

    /**
     * Single-refresh path: rebuilds headers with force and caches the feed only when sizes differ,
     * the server type at any position differs, or any FeedBaseModel pair reports changed data.
     * Pairs with a null entry are skipped. For example, [A, B] to [A, C] where C's server type
     * differs from B's triggers a rebuild; identical headers cause no redraw.
     */
    protected void refreshHeaderData() {
        if (mRefreshManager == null || mRefreshManager.createAdapter() == null
                || mRefreshManager.getListProxy() == null
                || mRefreshManager.getListProxy().getAdapter() == null) {
          return;
        }

        // Both lists are created at construction and only reassigned to new ArrayLists, so this
        // branch guards only against subclass changes.
        if (mLastHeaderModels == null || mHeaderModels == null) {
            addHeaderData(true);
            doCacheDB();
            return;
        }

        if (mLastHeaderModels.size() != mHeaderModels.size()) {
            addHeaderData(true);
            doCacheDB();
            return;
        }

        // check order
        int len = mLastHeaderModels.size();
        boolean flag = true;
        for (int i = 0; i < len; i++) {
            SimpleModel tmpModel1 = mLastHeaderModels.get(i);
            SimpleModel tmpModel2 = mHeaderModels.get(i);
            if (tmpModel1 != null && tmpModel2 != null) {
                if (!TextUtils.equals(tmpModel1.getServerType(), tmpModel2.getServerType())) {
                    flag = false;
                    break;
                }
            }
        }

        if (!flag) {
            addHeaderData(true);
            doCacheDB();
            return;
        }

        boolean isDataDiffer = false;
        for (int i = 0; i < len; i++) {
            SimpleModel tmpModel1 = mLastHeaderModels.get(i);
            SimpleModel tmpModel2 = mHeaderModels.get(i);
            if (tmpModel1 != null && tmpModel2 != null) {
                if (tmpModel1 instanceof FeedBaseModel && tmpModel2 instanceof FeedBaseModel) {
                    isDataDiffer = ((FeedBaseModel) tmpModel1).isDataChanged((FeedBaseModel) tmpModel2);
                    if (isDataDiffer) {
                      break;
                    }
                }
            }
        }

        if (isDataDiffer) {
            addHeaderData(true);
            doCacheDB();
        }
    }

    /**
     * Copies lastPosition and lastOffset from the drivers-circle and new-car list models currently
     * on screen into the new models of the same type, so their scroll state is kept; when several
     * on-screen items match, the last one is used. It also drops banners with no data and stamps
     * each FeedBaseModel with page, tab, series, category and entry context.
     */
    protected void modifyHeaderModelBeforeAddToRecyclerView(RecyclerItemStore store) {
        List<SimpleItem> items = store.getHeaders();
        int len = items.size();
        MyDriversCircleModel driversCircleModel = null;
        FeedNewCarRecommendListModel newCarRecommendListModel = null;
        for (int i = 0; i < len; i++) {
            SimpleItem item = items.get(i);
            if (item.getViewType() == ViewTypes.MY_DRIVERS_CIRCLE
                    || item.getViewType() == ViewTypes.MY_DRIVERS_CIRCLE_V2) {
                driversCircleModel = (MyDriversCircleModel) item.getModel();
            } else if (item.getViewType() == ViewTypes.NEW_CAR_RECOMMEND_LIST) {
                newCarRecommendListModel = (FeedNewCarRecommendListModel) item.getModel();
            }
        }

        Iterator<SimpleModel> it = mHeaderModels.iterator();
        while (it.hasNext()) {
            SimpleModel model = it.next();
            if (model instanceof MyDriversCircleModel && driversCircleModel != null) {
                MyDriversCircleModel myDriversModel = (MyDriversCircleModel) model;

                myDriversModel.lastPosition = driversCircleModel.lastPosition;
                myDriversModel.lastOffset = driversCircleModel.lastOffset;
            }

            if (model instanceof FeedNewCarRecommendListModel && newCarRecommendListModel != null) {
                FeedNewCarRecommendListModel tmpNewCarListModel = (FeedNewCarRecommendListModel) model;

                tmpNewCarListModel.lastPosition = newCarRecommendListModel.lastPosition;
                tmpNewCarListModel.lastOffset = newCarRecommendListModel.lastOffset;
            }

            if (model instanceof FeedTopBannerModel) {
                // banner无数据的时候从头图中移除
                FeedTopBannerModel topBannerModel = (FeedTopBannerModel)model;
                if (!topBannerModel.isDataAvailable()) {
                    // Removed through the iterator, which keeps the loop valid while it runs; the
                    // later instanceof checks still see this model for the current pass.
                    it.remove();
                }
            }

            if (model instanceof FeedBaseModel) {
                FeedBaseModel feedBaseModel = (FeedBaseModel) model;
                feedBaseModel.setPageId(getPageId());
                feedBaseModel.setSubTab(getSubTab());
                feedBaseModel.setSeriesId(mCarSeriesId);
                feedBaseModel.setSeriesName(mCarSeriesName);
                feedBaseModel.setCategoryName(mCategoryName);
                feedBaseModel.setEnterFrom(getEnterFrom());
            }

            if (model instanceof FeedHotTopicModel) {
                FeedHotTopicModel tmpModel = (FeedHotTopicModel) model;
                tmpModel.updateCardContentCardId();
            }
        }
    }

    /**
     * Headers are shown only after the feed request completed and the list has items or was
     * non-empty; mRefreshManager must not be null here.
     */
    protected boolean needShowHeaderData() {
        return isFeedRequestComplete
                && (mRefreshManager.createAdapter().getItemCount() > 0 || !isListEmpty);
    }

    /**
     * 头图请求结束后，发送事件
     */
    private void doExtraAfterHeaderRequest() {
        // index counts every header model, so a new-car list receives its position among all
        // headers; refresh mode 1001 marks a pull refresh.
        if (CollectionUtils.isEmpty(mHeaderModels)) {
          return;
        }

        int index = 0;
        for (SimpleModel model : mHeaderModels) {
            if (model instanceof FeedHotTopicModel) {
                boolean isPullRefresh = mRefreshManager != null
                        && mRefreshManager.getRefreshMode() == 1001;
                FeedHotTopicModel tmpModel = (FeedHotTopicModel) model;
                tmpModel.sendAdSendEvent(isPullRefresh, tmpModel.id, tmpModel.getServerType());
            } else if (model instanceof FeedNewCarRecommendListModel) {
                boolean isPullRefresh = mRefreshManager != null
                        && mRefreshManager.getRefreshMode() == 1001;
                FeedNewCarRecommendListModel tmpModel = (FeedNewCarRecommendListModel) model;
                tmpModel.sendSpreadSendEvent(index, isPullRefresh);
            }
            index++;
        }
    }

    /**
     * Applies a successful header response on mHandler. The copy into mLastHeaderModels must come
     * before the clear, or refreshHeaderData would compare the new list with itself.
     */
    final class HeaderRequestSuccessTask implements Runnable {
        private List<SimpleModel> pendingModels;

        final void setModels(List<SimpleModel> models) {
            pendingModels = models;
        }

        @Override
        public final void run() {
            mLastHeaderModels = new ArrayList<>(mHeaderModels);

            mHeaderModels.clear();
            mHeaderModels.addAll(pendingModels);
            isHeaderRequesting = false;
            isHeaderRequestSuccess = true;

            if (mRefreshManager != null) {
                if (needShowHeaderData()) {
                    if (isSingleRefreshHeader) {
                        refreshHeaderData();
                    } else {
                        // When the feed has not succeeded yet, isHeaderRequestSuccess stays true
                        // and insertData adds the headers once the feed arrives.
                        if (isFeedRequestSuccess) {
                            addHeaderData(true);
                            doCacheDB();
                        }
                    }
                }
            }
            doExtraAfterHeaderRequest();
            if (isSingleRefreshHeader) {
                // 如果是单独刷新头图，这里置为false
                isSingleRefreshHeader = false;
            }
            if (isWaitingHeaderRequest) {
                synchronized (mObject) {
                    mObject.notifyAll();
                }
            }
        }
    }

    /**
     * Each callback removes the opposite pending task before posting its own, so only the latest
     * header outcome runs on mHandler.
     */
    private FeedListener mDiffListener = new FeedListener() {
        @Override
        public void onHeaderLoadSuccess(List<SimpleModel> models) {
            mHandler.removeCallbacks(mHeaderRequestFailTask);
            mHeaderRequestSuccessTask.setModels(models);
            mHandler.post(mHeaderRequestSuccessTask);
        }

        @Override
        public void onHeaderLoadFailed() {
            mHandler.removeCallbacks(mHeaderRequestSuccessTask);
            mHandler.post(mHeaderRequestFailTask);
        }

        @Override
        public void onCacheDBSuccess() {

        }

        @Override
        public void doCacheDB() {
            FeedHeaderFragment.this.doCacheDB();
        }

        @Override
        public void doCacheDBForHeader() {
            FeedHeaderFragment.this.doCacheDBForHeader();
        }

    };
}
