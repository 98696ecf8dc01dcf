/*
 * Feed fragment for a car series' question list. handleArguments reads the series identifiers from
 * the arguments, getFeedRequestUrl turns the concern id into the request, and CursorParser copies
 * each response's cursor onto parsed items. initData reads a show-time setting that
 * doExtraOperationWithSimpleModel applies to every FeedBaseModel. setupEmptyView wires the publish
 * and exposure listeners when the empty view is a CarSeriesNewWenEmptyView. The remaining
 * overrides switch FeedFragment behaviour on or off.
 */
package com.ss.android.wenda.feed;

import android.os.Bundle;
import android.view.View;

import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.feed.activity.FeedFragment;
import com.ss.android.auto.config.settings.PublisherSettings;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.wenda.ui.CarSeriesNewWenEmptyView;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

public class CarSeriesPageNewWendaFragment extends FeedFragment implements ScrollableContainer.ScrollableChild {

    /**
     * Concern id sent as concern_id in the feed request; it stays 0 when the arguments omit it.
     */
    private long mConcernId;

    /**
     * Series name, series id and brand are package-visible so ShowEventReporter can put them into
     * its event.
     */
    String mSeriesName;

    String mSeriesId;

    String mBrandName; // 品牌名称

    private long mMotorId;
    private boolean isGarageCardShowTime;


    @Override
    protected boolean isUseNewNetworkPagingData() {
        return false;
    }

    @Override
    protected boolean isNeedAutoRefresh() {
        return false;
    }

    @Override
    protected boolean isNeedEnableHeader() {
        return true;
    }

    @Override
    protected boolean isNeedCache() {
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
        return true;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_car_series_new_wenda;
    }

    @Override
    protected void initData() {
        super.initData();
        // Cached here so that every FeedBaseModel passing through doExtraOperationWithSimpleModel
        // receives the same flag.
        isGarageCardShowTime = PublisherSettings.getInstance(BaseApplication.getApplication()).carFeedShowTime.value.booleanValue();
    }

    @Override
    protected String getFeedRequestUrl() {
        // Example: concern id 42 yields motorFeedPath with concern_id=42, sub_category=wenda and
        // wenda_type=wenda_question; UrlBuilder decides the exact query formatting.
        UrlBuilder builder = new UrlBuilder();
        builder.setUrl(Constants.motorFeedPath);
        builder.addParam("concern_id", mConcernId);
        builder.addParam("sub_category", "wenda");
        builder.addParam("wenda_type", "wenda_question");
        return builder.toString();
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // A missing key yields 0 for the long fields and null for the strings.
        if (arguments != null) {
            mConcernId = arguments.getLong("concern_id");
            mSeriesName = arguments.getString("series_name");
            mSeriesId = arguments.getString("series_id");
            mBrandName = arguments.getString("brand_name");
            mMotorId = arguments.getLong("motor_id");
        }
    }

    @Override
    public String getEnterFrom() {
        return "click_new_my_qa";
    }

    @Override
    protected void setupEmptyView() {
        super.setupEmptyView();
        if (mEmptyView != null && mEmptyView instanceof CarSeriesNewWenEmptyView) {
            ((CarSeriesNewWenEmptyView) mEmptyView).setOnPublishBtnClickListener(
                    new PublishClickListener(this)
            );
            ((CarSeriesNewWenEmptyView) mEmptyView).setReportShowEventListener(
                    new ShowEventReporter(this)
            );
        }
    }


    @Override
    protected void initRefreshManagerSingleJSONProxy() {
        // Without a refresh manager, no cursor parser is installed.
        if (mRefreshManager == null) {
            return;
        }
        mRefreshManager.setScrollProxy(new CursorParser(this));
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    protected void doExtraOperationWithSimpleModel(SimpleModel simpleModel) {
        super.doExtraOperationWithSimpleModel(simpleModel);
        if (simpleModel instanceof FeedBaseModel) {
            ((FeedBaseModel) simpleModel).setGarageShowTime(isGarageCardShowTime);
        }
    }
}
