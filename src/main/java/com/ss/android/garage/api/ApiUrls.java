/*
 * Holds the server endpoint paths used by the garage code as public string constants. Each value
 * is computed once, when the class is first initialized, by passing a relative path to
 * UrlUtils.buildUrl. Nothing here sends a request. Callers read the constants and add parameters
 * or format values into them.
 */
package com.ss.android.garage.api;

import com.ss.android.common.util.UrlUtils;

/**
 * The class is final and has only static fields, so it serves purely as a namespace for the
 * endpoint constants.
 */
public final class ApiUrls {
    public static final String brandDetailPath = UrlUtils.buildUrl("/motor/brand/brand/");
    public static final String seriesListPath = UrlUtils.buildUrl("/motor/brand/v3/series/");
    public static final String brandSeriesListPath = UrlUtils.buildUrl("/motor/brand/v4/brand_series_list/");
    /**
     * This is the only path with a format placeholder. A value is meant to be formatted into the
     * %s segment, for example String.format(carsBySeriesIdPath, "123"), before the URL is
     * requested.
     */
    public static final String carsBySeriesIdPath = UrlUtils.buildUrl("/motor/garage/get_cars_by_series_id/%s/");
    public static final String addCarPath = UrlUtils.buildUrl("/motor/garage/add_car/");
    public static final String oneCarInfoPath = UrlUtils.buildUrl("/motor/garage/one_car_info/");
    public static final String garagePath = UrlUtils.buildUrl("/motor/garage/");
    public static final String deleteCarPath = UrlUtils.buildUrl("/motor/garage/delete_car/");
    public static final String myFollowCarsPath = UrlUtils.buildUrl("/motor/garage/relation/my_follow_cars/");
    public static final String selectBrandCountPath = UrlUtils.buildUrl("/motor/brand/select/count/");
    public static final String selectSeriesPath = UrlUtils.buildUrl("/motor/brand/select/series/");
    public static final String seriesSearchSugPath = UrlUtils.buildUrl("/motor/search/car_series/search/sug/");
    public static final String brandV3Path = UrlUtils.buildUrl("/motor/brand/v3/brand/");
    /**
     * The v3 and v4 variants of the brand and history paths exist side by side as separate
     * constants. A caller chooses one by name, and changing one constant does not affect the
     * other.
     */
    public static final String brandV4Path = UrlUtils.buildUrl("/motor/brand/v4/brand/");
    public static final String selectCountV2Path = UrlUtils.buildUrl("/motor/brand/v2/select/count/");
    public static final String selectSeriesV2Path = UrlUtils.buildUrl("/motor/brand/v2/select/series/");
    public static final String brandHistoryV3Path = UrlUtils.buildUrl("/motor/brand/v3/history/");
    public static final String brandHistoryV4Path = UrlUtils.buildUrl("/motor/brand/v4/history/");
    public static final String entityJsonPath = UrlUtils.buildUrl("/motor/car_page/v4/get_entity_json/");
    public static final String newEnergyBrandPath = UrlUtils.buildUrl("/motor/brand/v3/new_energy_brand/");
    public static final String selectNewEnergySeriesPath = UrlUtils.buildUrl("/motor/brand/v3/select/new_energy_series/");
    public static final String selectNewEnergyCountPath = UrlUtils.buildUrl("/motor/brand/v3/select/new_energy_count/");
    public static final String newEnergySeriesPath = UrlUtils.buildUrl("/motor/brand/v3/new_energy_series/");
    public static final String submitChezhuVerifyPath = UrlUtils.buildUrl("/motor/garage/submit_chezhu_verify/");
    public static final String pictureUrlPath = UrlUtils.buildUrl("/motor/car_user/v1/get_picture/");
    public static final String setMainCarPath = UrlUtils.buildUrl("/motor/garage/set_main_car/");
    public static final String sameLevelSeriesPath = UrlUtils.buildUrl("/motor/car_page/v4/same_level_series/");
    public static final String carCompareInfoPath = UrlUtils.buildUrl("/motor/car_page/v4/car_compare_info/");
    /**
     * Unlike every other path here, the three koubei_api paths end without a trailing slash. Keep
     * that form when editing them.
     */
    public static final String koubeiListPath = UrlUtils.buildUrl("/motor/koubei_api/koubei_list");
    public static final String koubeiDetailPath = UrlUtils.buildUrl("/motor/koubei_api/koubei_detail");
    public static final String selfKoubeiPath = UrlUtils.buildUrl("/motor/koubei_api/self_koubei");
}
