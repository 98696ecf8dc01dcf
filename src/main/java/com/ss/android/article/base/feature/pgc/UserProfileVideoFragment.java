/*
 * Profile tab that shows a user's videos in a staggered feed from the get_video_v2 endpoint.
 * Paging runs on the last loaded item's sort cursor, and requests carry the user and media ids.
 * The data type is derived from this instance, the user or media id and the current category.
 * Picking a filter reports analytics, switches the category, empties the list and reloads it.
 */
package com.ss.android.article.base.feature.pgc;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.auto.drivers.bean.UgcFeedTypeBean;
import com.ss.android.auto.drivers.feed.StaggeredDriversFragment;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.globalcard.bean.TabFilterListItemBean;
import com.ss.android.globalcard.impression.ThreadFilterPopup;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UserProfileVideoFragment extends StaggeredDriversFragment implements ThreadFilterPopup.OnFilterItemClickListener {
    private String userId;
    private String mediaId;
    private String tabName;

    @Override
    public final String getSubTab() {
        return tabName;
    }

    @Override
    protected final String getGroupKeyName() {
        return this.userId + "_" + this.tabName;
    }

    @Override
    protected final JSONObject getLogExtra() {
        // Adds the user id to the base extras; if put throws, the key is removed, and a null base
        // is returned unchanged.
        JSONObject json = super.getLogExtra();
        if (json != null) {
            try {
                json.put("user_id", this.userId);
            } catch (Exception e) {
                json.remove("user_id");
            }
        }

        return json;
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
        return UrlUtils.buildApiUrl("/motor/profile/get_video_v2");
    }

    @Override
    protected final void setupHotTimeParams() {
        if (this.dataRefreshHelper != null) {
            this.dataRefreshHelper.setPageTag("cursor");
            this.dataRefreshHelper.setCacheKey("cursor");
        }
    }

    @Override
    protected final void updateHotTime() {
        // There is no stored response cursor here: the maximum hot time always comes from the last
        // item's sort cursor, and an empty adapter leaves both bounds unchanged.
        if (this.dataRefreshHelper != null
                && this.dataRefreshHelper.createAdapter() != null
                && this.dataRefreshHelper.createAdapter().getItems() != null
                && !this.dataRefreshHelper.createAdapter().getItems().isEmpty()) {

            ArrayList<SimpleItem> items = this.dataRefreshHelper.createAdapter().getItems();
            SimpleModel model = (items.get(items.size() - 1)).getModel();
            this.dataRefreshHelper.setMinHotTime("0");
            this.dataRefreshHelper.setMaxHotTime(model.getSortCursor());
        }
    }

    @Override
    protected final void onAddRequestParams(UrlBuilder urlBuilder) {
        super.onAddRequestParams(urlBuilder);
        // Only the user and media ids are sent, each only when non-empty; the tab name is not
        // sent.
        if (urlBuilder != null) {
            if (!TextUtils.isEmpty(this.userId)) {
                urlBuilder.addParam("the_user_id", this.userId);
            }
            if (!TextUtils.isEmpty(this.mediaId)) {
                urlBuilder.addParam("media_id", this.mediaId);
            }
        }
    }

    @Override
    protected final long getDataType() {
        // The user id is used when non-empty, otherwise the media id; this instance's hashCode and
        // the current categoryName also go into the bean.
        UgcFeedTypeBean feedTypeBean = new UgcFeedTypeBean(hashCode(), !TextUtils.isEmpty(this.userId) ? this.userId
                : this.mediaId, this.categoryName);
        return feedTypeBean.getDataType();
    }

    @Override
    protected final void fillModelParams(SimpleModel model) {
        super.fillModelParams(model);
        if (model instanceof FeedBaseModel) {
            FeedBaseModel feedModel = (FeedBaseModel) model;
            // Always stamps sub tab "video", whatever tabName, which getSubTab returns, holds.
            feedModel.setPageId("page_user_profile");
            feedModel.setSubTab("video");
        }
    }

    @Override
    protected final boolean shouldCacheVideoList() {
        return true;
    }

    @Override
    public final void onFilterItemClick(TabFilterListItemBean data) {
        // The order is: duration for the old category, switch categoryName, page view for the new
        // one, clear the list, reload with code 1003. getDataType reads categoryName, so the
        // switch also changes the data type used by the reload.
        if (data == null || TextUtils.isEmpty(data.name)) {
            return;
        }
        if (mEventHelper != null) {
            this.mEventHelper.tryReportDuration(this, this.getActivity());
        }

        this.categoryName = data.name;

        if (mEventHelper != null) {
            this.mEventHelper.tryReportPV(this, this.getActivity());
        }

        if (dataRefreshHelper != null) {
            RecyclerItemStore itemStore = this.dataRefreshHelper.createAdapter();
            if (itemStore != null) {
                itemStore.clearItems();
                this.dataRefreshHelper.attachAdapter(itemStore);
            }
        }

        setupHotTimeParams();
        requestData(1003, true);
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

    @Override
    protected final int getLayoutId() {
        // Supplies this tab's own layout resource to the base fragment.
        return R.layout.ji;
    }
}
