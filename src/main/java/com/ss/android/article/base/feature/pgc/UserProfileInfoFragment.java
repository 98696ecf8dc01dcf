/*
 * Profile tab that loads a user's info feed from the get_info endpoint, page by page with a
 * cursor. parseListResponse turns each response item into a model and records has_more and the
 * cursor. updateHotTime passes the cursor on as the upper paging bound, and loadMore requests the
 * next page only while has_more holds. After every refresh or load-more, a posted check loads
 * another page when the list is shorter than 8 items and fully shown. Picking a filter reports
 * analytics, switches the category, empties the list and reloads.
 */
package com.ss.android.article.base.feature.pgc;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.auto.drivers.feed.HeaderLoadBaseFragment;
import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.bean.TabFilterListItemBean;
import com.ss.android.globalcard.impression.ThreadFilterPopup;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserProfileInfoFragment extends HeaderLoadBaseFragment implements ThreadFilterPopup.OnFilterItemClickListener {
    private String userId;
    private String mediaId;
    /**
     * Paging cursor from the last response; updateHotTime falls back to the last item's sort
     * cursor when this is empty.
     */
    private String cursor;
    private String tabName;

    @Override
    public final String getSubTab() {
        return tabName;
    }

    @Override
    protected final String getGroupKeyName() {
        // For example, userId "123" with a null tabName gives "123_null".
        return this.userId + "_" + this.tabName;
    }

    @Override
    protected final void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        this.userId = bundle.getString("the_user_id");
        this.mediaId = bundle.getString("media_id");
        this.tabName = bundle.getString("tab_name");
    }

    @Override
    public final String getRequestUrl() {
        return UrlUtils.buildApiUrl("/motor/profile/get_info");
    }

    @Override
    protected final void parseListResponse(String responseText, ArrayList list,
                                           RefreshCallback.Options options) {
        try {
            JSONObject response = new JSONObject(responseText);

            // optString turns a numeric status into text, so both 0 and "0" pass.
            if ("0".equals(response.optString("status"))) {
                JSONObject data = response.optJSONObject("data");
                // A response without data throws here, and the catch then disables options and
                // reports a failed load.
                JSONObject paging = data.optJSONObject("paging");

                if (paging != null) {
                    boolean hasMore = paging.optBoolean("has_more");
                    this.dataRefreshHelper.setHasMore(hasMore);
                    this.cursor = paging.optString("cursor");
                } else {
                    this.dataRefreshHelper.setHasMore(false);
                }

                JSONArray items = data.optJSONArray("list");
                int count = items == null ? 0 : items.length();

                for (int idx = 0; idx < count; ++idx) {
                    JSONObject item = items.optJSONObject(idx);
                    // Items with no info, or whose type maps to no model class, are skipped
                    // without notice.
                    if (item != null) {
                        String type = item.optString("type");
                        String uniqueId = item.optString("unique_id");
                        boolean duplicate = item.optBoolean("duplicate");
                        JSONObject info = item.optJSONObject("info");
                        Class modelClass = dataRefreshHelper.getFooterProxy().findClass(type);
                        if (info != null && modelClass != null) {
                            SimpleModel model = (SimpleModel) dataRefreshHelper.getFooterProxy().fromJson(info.toString(), modelClass);

                            // When present, the scroll proxy may replace the parsed model with one
                            // it builds from the same JSON.
                            if (dataRefreshHelper.getScrollProxy() != null) {
                                model = (SimpleModel) dataRefreshHelper.getScrollProxy().createItem(info.toString(), model);
                            }

                            // Stamps the server type, parse time, duplicate flag and unique id
                            // onto the model before it is added.
                            model.setServerType(type);
                            model.setSaveTime(System.currentTimeMillis());
                            model.setDuplicate(duplicate);
                            model.setServerId(uniqueId);
                            list.add(model);
                        }
                    }
                }

                // A status-0 response enables options even with no items; only the refresh report
                // reflects whether anything arrived.
                options.enabled = true;
                if (list != null && !list.isEmpty()) {
                    super.reportLoadRefresh(true);
                } else {
                    super.reportLoadRefresh(false);
                }

            } else {
                options.enabled = false;
                super.reportLoadRefresh(false);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            options.enabled = false;
            super.reportLoadRefresh(false);
        }
    }

    @Override
    protected final void setupHotTimeParams() {
        if (this.dataRefreshHelper != null) {
            // The page parameter and the cache key are both named cursor, the same name as the
            // paging field read in parseListResponse.
            this.dataRefreshHelper.setPageTag("cursor");
            this.dataRefreshHelper.setCacheKey("cursor");
        }
    }

    @Override
    protected final void loadMore() {
        try {
            // 1002 is the paging request code, as opposed to 1003, which filter reloads use.
            if (this.dataRefreshHelper.hasMore()) {
                this.requestData(1002, false);
                return;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected final void fillModelParams(SimpleModel model) {
        super.fillModelParams(model);
        if (model instanceof FeedBaseModel) {
            FeedBaseModel feedModel = (FeedBaseModel) model;
            feedModel.setPageId(this.getPageId());
            feedModel.setSubTab(this.getSubTab());
        }
    }

    @Override
    protected final void updateHotTime() {
        // Requires a non-empty adapter; otherwise the hot-time bounds are left as they were.
        if (dataRefreshHelper != null
                && dataRefreshHelper.createAdapter() != null
                && dataRefreshHelper.createAdapter().getItems() != null
                && !dataRefreshHelper.createAdapter().getItems().isEmpty()) {

            ArrayList<SimpleItem> items = this.dataRefreshHelper.createAdapter().getItems();
            SimpleModel lastModel = (items.get(items.size() - 1)).getModel();

            // For example, an empty response cursor with a last-item sort cursor of "1700" gives a
            // minimum of "0" and a maximum of "1700", and the cursor keeps that value afterwards.
            if (TextUtils.isEmpty(this.cursor)) {
                this.cursor = lastModel.getSortCursor();
            }

            this.dataRefreshHelper.setMinHotTime("0");
            this.dataRefreshHelper.setMaxHotTime(this.cursor);
        }
    }

    @Override
    protected final void onAddRequestParams(UrlBuilder urlBuilder) {
        super.onAddRequestParams(urlBuilder);
        // Only non-empty values are sent, so a missing argument drops its parameter instead of
        // sending it blank.
        if (urlBuilder != null) {
            if (!TextUtils.isEmpty(this.userId)) {
                urlBuilder.addParam("the_user_id", this.userId);
            }

            if (!TextUtils.isEmpty(this.mediaId)) {
                urlBuilder.addParam("media_id", this.mediaId);
            }

            if (!TextUtils.isEmpty(this.tabName)) {
                urlBuilder.addParam("tab_name", this.tabName);
            }

        }
    }

    @Override
    protected final void onRefreshLoaded(ArrayList arrayList) {
        super.onRefreshLoaded(arrayList);
        cacheVideoModels();
    }

    // Loads the next page when the list is short and its end is already visible
    private void cacheVideoModels() {
        // Posting runs the check on a later pass of the main handler. Every refresh and load-more
        // calls this, so pages keep loading until the list has 8 items, its end is no longer fully
        // visible, or has_more is false.
        this.mainHandler.post(() -> {
            if (this.buildImpressionKey()) {
                this.loadMore();
            }

        });
    }

    @Override
    protected final void onLoadMoreLoaded(ArrayList arrayList) {
        super.onLoadMoreLoaded(arrayList);
        this.cacheVideoModels();
    }

    @Override
    public final void onFilterItemClick(TabFilterListItemBean data) {
        // Ignores a null filter and a filter without a name.
        if (data == null || TextUtils.isEmpty(data.name)) {
            return;
        }
        // Duration is reported for the old category before categoryName changes, and a page view
        // for the new one after; swapping the two would credit both to the same category.
        if (this.mEventHelper != null) {
            this.mEventHelper.tryReportDuration(this, this.getActivity());
        }

        this.categoryName = data.name;

        if (this.mEventHelper != null) {
            this.mEventHelper.tryReportPV(this, this.getActivity());
        }

        if (this.dataRefreshHelper != null) {
            // Clears the items and reattaches the same store, so the list shows empty while the
            // filtered data loads.
            RecyclerItemStore itemStore = this.dataRefreshHelper.createAdapter();
            if (itemStore != null) {
                itemStore.clearItems();
                this.dataRefreshHelper.attachAdapter(itemStore);
            }
        }

        this.setupHotTimeParams();
        this.requestData(1003, true);
    }

    /**
     * True when the last item is fully visible and fewer than 8 items exist. With 5 items and
     * position 4 fully visible it is true; 8 or more items always give false. An empty list gives
     * -1 >= -1, so true, and loadMore still checks has_more. Any failure, such as a layout manager
     * that is not a LinearLayoutManager or a missing adapter, gives false.
     */
    private boolean buildImpressionKey() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            RecyclerView.Adapter adapter = this.recyclerView.getAdapter();

            return layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1 && adapter.getItemCount() < 8;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    protected final boolean isListResponse() {
        return true;
    }

    @Override
    protected final boolean isShowFooter() {
        return false;
    }

    @Override
    protected final int getFeedMode() {
        return 3;
    }

    @Override
    public final String getPageId() {
        return "page_user_profile";
    }

    @Override
    protected final boolean initRefresher() {
        return false;
    }

    @Override
    protected final boolean isNeedReportPV() {
        return false;
    }
}
