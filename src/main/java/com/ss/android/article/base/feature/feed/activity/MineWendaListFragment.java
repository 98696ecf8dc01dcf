/*
 * Lists the user's own Q&A posts, asked questions for category "question" and answers for any
 * other, paging by cursor. getInstance puts the category in the arguments, and the refresh manager
 * gets min_cursor/max_cursor param names and a cursor processor. After each response the cursors
 * move to the last item's sort cursor. Auto refresh, header, cache, impression reports and
 * category time updates are all switched off.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.os.Bundle;
import android.view.View;

import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.view.ScrollableContainer;

import java.util.ArrayList;

public class MineWendaListFragment extends FeedFragment implements ScrollableContainer.ScrollableChild {

    /**
     * Only the category goes into the arguments; the same value picks both the request URL and the
     * empty-view text.
     */
    public static MineWendaListFragment getInstance(String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString("category", categoryName);
        MineWendaListFragment fragment = new MineWendaListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initRefreshManagerMinAndMaxParamName() {
        if (mRefreshManager == null)
            return;
        // Names the cursor params the refresh manager uses as page tag and cache key.
        mRefreshManager.setPageTag("min_cursor");
        mRefreshManager.setCacheKey("max_cursor");
    }

    @Override
    protected void initRefreshManagerSingleJSONProxy() {
        if (mRefreshManager == null)
            return;
        mRefreshManager.setScrollProxy(new WendaCursorProcessor(this));
    }

    @Override
    protected void updateRefreshManagerMinAndMaxValue(ArrayList response_data, int pullType) {
        if (mRefreshManager == null) return;
        if (null != response_data && !response_data.isEmpty()) {
            SimpleModel lastPost = (SimpleModel) response_data.get(response_data.size() - 1);
            if (pullType == 1003) {
                mRefreshManager.setMinHotTime("0");
                mRefreshManager.setMaxHotTime(lastPost.getSortCursor());
            } else if (pullType == 1001) {
                mRefreshManager.setMinHotTime("0");
            } else if (pullType == 1002) {
                mRefreshManager.setMaxHotTime(lastPost.getSortCursor());
            }
        }
    }

    @Override
    public String getSubTab() {
        return mCategoryName;
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    protected void initRefreshManagerEmptyViewSetting() {
        if (mRefreshManager == null) return;
        mRefreshManager.setEmptyTitle("暂无更多内容");
        mRefreshManager.setEmptyTitle("暂无更多内容");
        // "question" gets status drawable 11 and a prompt to ask; any other category gets drawable
        // 3 and a prompt to answer.
        if (mCategoryName.equals("question")) {
            mRefreshManager.setEmptyImage(StatusDrawables.getStatusDrawable(11));
            mRefreshManager.setEmptyDescription("买车用车有问题？快去问问车友吧");
        } else {
            mRefreshManager.setEmptyImage(StatusDrawables.getStatusDrawable(3));
            mRefreshManager.setEmptyDescription("这里空空如也\n快去回答问题，帮助大家吧");
        }
    }

    @Override
    protected boolean isNeedAutoRefresh() {
        return false;
    }

    @Override
    protected boolean isNeedEnableHeader() {
        return false;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected String getFeedRequestUrl() {
        // Only an exact "question" selects the ask path; every other value maps to the answer
        // path.
        if (mCategoryName.equals("question")) {
            return Constants.wendaMyAskPath;
        } else {
            return Constants.wendaMyAnswerPath;
        }
    }

    @Override
    public String getEnterFrom() {
        return "click_new_my_qa";
    }

    @Override
    protected boolean isUseNewNetworkPagingData() {
        return true;
    }

    @Override
    protected boolean isNeedReportImpression() {
        return false;
    }

    @Override
    protected boolean isNeedUpdateCategoryTopTime() {
        return false;
    }

    @Override
    protected boolean isNeedUpdateCategoryViewTime() {
        return false;
    }
}
