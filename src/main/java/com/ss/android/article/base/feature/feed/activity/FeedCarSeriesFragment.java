/*
 * A feed fragment for a car series page, built on the video autoplay feed. It copies
 * sub-parameters from its arguments into a map that is appended to each content request, adds
 * series id and name to the impression group data, and tags each feed model with a garage
 * show-time flag read from publisher settings when data is initialized. The sub tab is the
 * subcategory name when set and the category name otherwise; it feeds both the impression key and
 * the log info. Content and header caching are both turned off.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.auto.config.settings.PublisherSettings;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedCarSeriesFragment extends FeedVideoAutoPlayFragment {
    private boolean isGarageCardShowTime;
    private HashMap<String,String> mCategorySubParams = new HashMap<>();

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);

        // Cleared first, so a repeated call replaces the previous sub-parameters instead of
        // merging with them.
        mCategorySubParams.clear();
        Serializable subParams = bundle.getSerializable("bundle_category_all_sub_params");
        if (subParams != null) {
            // The bundle value is expected to be a HashMap of strings; any other Serializable type
            // throws ClassCastException at this cast.
            mCategorySubParams.putAll(((HashMap<String,String>)subParams));
        }
    }

    @Override
    protected String getImpressionGroupKeyName() {
        // Combines series id and sub tab, e.g. series 123 and sub tab video give 123_video.
        return mCarSeriesId + "_" + getSubTab() ;
    }

    @Override
    protected JSONObject getImpressionGroupExtra(){
        JSONObject imprGroupExtra = super.getImpressionGroupExtra();
        if(imprGroupExtra != null){
            // Each put is tried on its own, so a failing id does not stop the name from being
            // added; on failure that key is removed.
            try{
                imprGroupExtra.put("car_series_id", mCarSeriesId);
            }catch (Exception e){
                imprGroupExtra.remove("car_series_id");
            }
            try{
                imprGroupExtra.put("car_series_name", mCarSeriesName);
            }catch (Exception e){
                imprGroupExtra.remove("car_series_name");
            }
        }
        return imprGroupExtra;
    }

    @Override
    protected void initData() {
        super.initData();

        // Read once per initData; models tagged afterwards use this cached value.
        isGarageCardShowTime = PublisherSettings.getInstance(BaseApplication.getApplication()).carFeedShowTime.value;
    }

    @Override
    protected void doExtraOperationWithSimpleModel(SimpleModel simpleModel) {
        super.doExtraOperationWithSimpleModel(simpleModel);

        // Only FeedBaseModel instances carry the flag; other models pass through unchanged.
        if (simpleModel instanceof FeedBaseModel) {
            ((FeedBaseModel)simpleModel).setGarageShowTime(isGarageCardShowTime);
        }
    }


    @Override
    protected void addExtraParamsForContentHttp(final UrlBuilder urlBuilder) {
        if (urlBuilder != null) {
            if (CategoryManager.isAllCategory(mCategoryName)) {

                // The top-article flag is requested only on the first load of the all category
                // with no sub-parameters; any sub-parameter suppresses it.
                if (isFirstLoading()
                        && (mCategorySubParams == null || mCategorySubParams.isEmpty())) {
                    //第一次请求，且子类参数为空时，置如下参数返回置顶文章
                    urlBuilder.addParam("motor_top_article", 1);
                }
            }

            if (mCategorySubParams != null && !mCategorySubParams.isEmpty()) {
                for (Map.Entry<String, String> entry : mCategorySubParams.entrySet()) {
                    String paramKey = entry.getKey();
                    String paramVal = entry.getValue();
                    // Entries with an empty key or value are skipped.
                    if (!TextUtils.isEmpty(paramKey) && !TextUtils.isEmpty(paramVal)) {
                        urlBuilder.addParam(entry.getKey(), entry.getValue());
                    }
                }
            }
            // The concern id is added only when positive.
            if (mConcernId > 0) {
                urlBuilder.addParam("concern_id", mConcernId);
            }
        }
    }

    @Override
    public void addLogV3(Context context, UrlBuilder urlBuilder) {
        if (context == null || urlBuilder == null) {
            return;
        }
        // impression_info is a JSON string holding the concern id as car_series_id, the page id
        // and, when non-empty, the sub tab.
        JSONObject imprInfo = new JSONObject();
        try {
            imprInfo.put("car_series_id", mConcernId);
            imprInfo.put("page_id", this.getPageId());
            if (!TextUtils.isEmpty(getSubTab())) {
                imprInfo.put("sub_tab", getSubTab());
            }
        } catch (JSONException e) {
            // On a JSON failure the partly filled object is still sent.
            ThrowableExtension.printStackTrace(e);
        }
        urlBuilder.addParam("impression_info", imprInfo.toString());
    }


    @Override
    public String getSubTab() {
        if (!TextUtils.isEmpty(mSubgoryName))
            return mSubgoryName;
        else
            return mCategoryName;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected boolean isNeedCacheHeader() {
        return false;
    }
}
