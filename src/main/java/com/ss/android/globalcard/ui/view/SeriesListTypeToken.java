/*
 * Gson TypeToken subclass whose generic superclass records List<FeedNewCarRecommendSingleBean>.
 * This lets NewCarSeriesLoader decode series_list into typed beans.
 */
package com.ss.android.globalcard.ui.view;

import com.google.gson.reflect.TypeToken;
import com.ss.android.globalcard.bean.FeedNewCarRecommendSingleBean;

import java.util.List;

final class SeriesListTypeToken extends TypeToken<List<FeedNewCarRecommendSingleBean>> {
    final NewCarSeriesLoader loader;

    SeriesListTypeToken(NewCarSeriesLoader newCarSeriesLoader) {
        this.loader = newCarSeriesLoader;
    }
}
