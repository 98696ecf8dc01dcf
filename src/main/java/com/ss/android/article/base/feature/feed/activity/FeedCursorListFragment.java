/*
 * A feed fragment that loads a list from a caller-set URL and pages it by a sort cursor. The
 * refresh manager gets min_cursor and max_cursor as its parameter names and a cursor item factory;
 * after each load the max value is taken from the last item's sort cursor, and a refresh clears
 * the adapter first. For the collection list it records items unfavorited elsewhere through
 * favorite status events and removes them each time the page becomes visible. Auto refresh,
 * caching, impression reporting, the header and category time updates are all turned off.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.upload.event.StatusEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeedCursorListFragment extends FeedFragment {
    private String mRequestUrl;

    /**
     * Keys whose latest favorite status event was false; filled by handleFeedFavoriteEvent and
     * read by the filter in removeUnFavoriteItems.
     */
    Set<String> mUnFavoriteUniqueIds = new HashSet<>();

    @Override
    protected String getFeedRequestUrl() {
        return mRequestUrl;
    }

    /**
     * getFeedRequestUrl returns this value unchanged, and the collection and history checks
     * compare against it.
     */
    public void setRequestUrl(String requestUrl) {

        mRequestUrl = requestUrl;
    }

    @Override
    protected void initRefreshManagerEmptyViewSetting() {
        if (mRefreshManager == null) {
            return;
        }

        // The generic empty text is set first; the collection list then overrides the title and
        // adds an image.
        mRefreshManager.setEmptyTitle("暂无更多内容");
        mRefreshManager.setTextEnd("暂无更多内容");
        if ("from_collection".equals(mFromType)) {
            mRefreshManager.setEmptyTitle("你收藏的文章，小视频\n 等都会出现在这里");
            mRefreshManager.setEmptyImage(StatusDrawables.getStatusDrawable(4));
        }
    }

    @Override
    protected void initRefreshManagerMinAndMaxParamName() {
        if (mRefreshManager == null) {
            return;
        }
        // Paging parameter names: min_cursor as the page tag and max_cursor as the cache key.
        mRefreshManager.setPageTag("min_cursor");
        mRefreshManager.setCacheKey("max_cursor");
    }

    @Override
    protected void initRefreshManagerSingleJSONProxy() {
        if (mRefreshManager == null) {
            return;
        }
        mRefreshManager.setScrollProxy(new SortCursorItemFactory(this));
    }

    @Override
    protected void updateRefreshManagerMinAndMaxValue(ArrayList cellRefs, int refreshType) {
        // Nothing changes when the adapter is missing or empty, so the previous cursor values
        // stay.
        if (mRefreshManager == null
                || mRefreshManager.createAdapter() == null
                || mRefreshManager.createAdapter().getItems() == null
                || mRefreshManager.createAdapter().getItems().isEmpty()) {
            return;
        }
        ArrayList<SimpleItem> items = mRefreshManager.createAdapter().getItems();
        SimpleItem lastSimpleItem = items.get(items.size() - 1);
        SimpleModel lastModel = lastSimpleItem.getModel();
        // Min is pinned to 0 and max becomes the last item's sort cursor; items ending at sort
        // cursor 1700 set max to 1700.
        mRefreshManager.setMinHotTime("0");
        mRefreshManager.setMaxHotTime(lastModel.getSortCursor());
    }

    @Override
    protected void insertData(boolean refresh, ArrayList cellRefs) {
        // Only a refresh clears the existing items; a load-more keeps them.
        if (refresh && mRefreshManager != null) {
            mRefreshManager.createAdapter().clearItems();
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInvisible) {
        super.onVisibleToUserChanged(visibleToUser, invokeInvisible);
        // Pruning happens only for the collection list, each time it becomes visible.
        if (visibleToUser && Constants.collectArticleListPath.equals(mRequestUrl)) {
            removeUnFavoriteItems();
        }
    }

    @Subscriber
    public void handleFeedFavoriteEvent(StatusEvent event) {
        if (event == null) {
            return;
        }

        // A true value drops the key and a false value adds it, so the set follows the latest
        // status: unfavorite then favorite again leaves the key out.
        if (event.value && mUnFavoriteUniqueIds.contains(event.key)) {
            mUnFavoriteUniqueIds.remove(event.key);
        }
        if (!event.value && !mUnFavoriteUniqueIds.contains(event.key)) {
            mUnFavoriteUniqueIds.add(event.key);
        }
    }

    private void removeUnFavoriteItems() {
        // Skipped while the manager is loading, without an adapter, or when nothing has been
        // unfavorited.
        if (mRefreshManager == null || mRefreshManager.isLoading() || mRefreshManager.createAdapter() == null || mUnFavoriteUniqueIds.isEmpty()) {
            return;
        }

        RecyclerItemStore itemStore = mRefreshManager.createAdapter();
        List<SimpleItem> itemList = itemStore.filterItems(new UnFavoriteFilter(this));
        if (itemList.isEmpty()) {
            return;
        }
        // Matching items are collected first and removed afterwards, then the store is attached to
        // the manager again.
        for (SimpleItem item: itemList) {
            itemStore.removeItem(item);
        }

        mRefreshManager.attachAdapter(itemStore);
    }

    @Override
    public String getPageId() {
        // The history list reports its own page id; every other URL uses the base one.
        if (Constants.profileHistoryPath.equals(mRequestUrl)) {
            return "page_browse_history";
        }

        return super.getPageId();
    }

    @Override
    public String getEnterFrom() {
        return "click_common";
    }

    /**
     * The sub tab is always empty and the enter source fixed; the flags below switch off base
     * features.
     */
    @Override
    public String getSubTab() {
        return "";
    }

    @Override
    protected boolean isNeedAutoRefresh() {
        return false;
    }

    @Override
    protected boolean isNeedUpdateCategoryViewTime() {
        return false;
    }

    @Override
    protected boolean isNeedUpdateCategoryTopTime() {
        return false;
    }

    @Override
    protected boolean isNeedReportImpression() {
        return false;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected boolean isNeedEnableHeader() {
        return false;
    }
}
