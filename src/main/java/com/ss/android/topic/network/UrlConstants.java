/*
 * Holds absolute endpoint URLs, each built once when the class is loaded. The paths up to
 * CONCERN_DISLIKE_URL go through UrlUtils.buildUrl, and the /motor/ paths after it go through
 * UrlUtils.buildMotorPath. A change to either builder therefore affects only its own group.
 * Callers read these strings directly instead of building paths themselves.
 */
package com.ss.android.topic.network;

import com.ss.android.common.util.UrlUtils;

public final class UrlConstants {
    public static final String MOMENTS_LIST_URL = UrlUtils.buildUrl("/ttdiscuss/v1/moments/list/");
    public static final String ARTICLE_BROWSE_URL = UrlUtils.buildUrl("/ttdiscuss/article/brow/");
    public static final String USER_INFO_URL = UrlUtils.buildUrl("/ttdiscuss/v1/user/info/");
    /**
     * USER_THREAD_LIST_ALT_URL is built from the same path, so the two constants hold equal
     * strings.
     */
    public static final String USER_THREAD_LIST_URL = UrlUtils.buildUrl("/ttdiscuss/v1/user/threadlist/");
    /**
     * Differs from USER_COMMENT_LIST_URL by one letter in the last segment, so the two name
     * distinct paths.
     */
    public static final String USER_COMMENTS_LIST_URL = UrlUtils.buildUrl("/ttdiscuss/v1/user/commentslist/");
    public static final String BROW_FIND_URL = UrlUtils.buildUrl("/ttdiscuss/v1/brow/find/");
    public static final String FORUM_MORE_URL = UrlUtils.buildUrl("/ttdiscuss/v1/forum/more/");
    public static final String FORUM_FOLLOW_URL = UrlUtils.buildUrl("/ttdiscuss/v1/forum/follow/");
    public static final String FORUM_RECOMMEND_URL = UrlUtils.buildUrl("/ttdiscuss/v1/forum/recommend/");
    public static final String FORUM_HOT_URL = UrlUtils.buildUrl("/ttdiscuss/v1/forum/hot/");
    public static final String FORUM_SEARCH_URL = UrlUtils.buildUrl("/ttdiscuss/v1/forum/search/");
    public static final String BADGE_URL = UrlUtils.buildUrl("/ttdiscuss/v1/badge/");
    public static final String GROUP_PAGE_URL = UrlUtils.buildUrl("/ttdiscuss/v1/group/page/");
    public static final String USER_THREAD_LIST_ALT_URL = UrlUtils.buildUrl("/ttdiscuss/v1/user/threadlist/");
    public static final String USER_COMMENT_LIST_URL = UrlUtils.buildUrl("/ttdiscuss/v1/user/commentlist/");
    public static final String APP_FEED_BANNER_URL = UrlUtils.buildUrl("/ttdiscuss/v1/app/feedbanner/");
    /**
     * Unlike most paths here, this one has no trailing slash, and the same holds for
     * SERIES_ALL_INFO_URL, CAR_STORE_INFO_URL and COMMIT_INQUIRY_URL.
     */
    public static final String APP_CONF_URL = UrlUtils.buildUrl("/ttdiscuss/v1/app/conf");
    public static final String THREAD_FORWARD_URL = UrlUtils.buildUrl("/ttdiscuss/v1/commit/threadfoward/");
    public static final String FORUM_FORWARD_URL = UrlUtils.buildUrl("/ttdiscuss/v1/commit/forumforward/");
    /**
     * The three block paths sit outside the /ttdiscuss/ prefix but still go through buildUrl.
     */
    public static final String USER_BLOCK_LIST_URL = UrlUtils.buildUrl("/user/block/list/");
    public static final String USER_BLOCK_CREATE_URL = UrlUtils.buildUrl("/user/block/create/");
    public static final String USER_BLOCK_CANCEL_URL = UrlUtils.buildUrl("/user/block/cancel/");
    public static final String CONCERN_DISLIKE_URL = UrlUtils.buildUrl("/concern/v1/commit/dislike/");
    /**
     * From here on, the paths are passed to buildMotorPath instead of buildUrl.
     */
    public static final String DANMU_URL = UrlUtils.buildMotorPath("/motor/koubei/api/v1/danmu/");
    public static final String COMMENT_ACTION_URL = UrlUtils.buildMotorPath("/motor/koubei/api/v1/comment_action/");
    public static final String VIDEO_PLAY_URL = UrlUtils.buildMotorPath("/motor/koubei/api/v1/video_play/");
    public static final String SERIES_ALL_JSON_URL = UrlUtils.buildMotorPath("/motor/car_page/v3/series_all_json/");
    public static final String SERIES_ALL_INFO_URL = UrlUtils.buildMotorPath("/motor/rent/api/v1/series_all_info");
    public static final String SERIES_CAR_LIST_URL = UrlUtils.buildMotorPath("/motor/car_page/v4/series_car_list/");
    public static final String CAR_DEALER_LIST_URL = UrlUtils.buildMotorPath("/motor/dealer/v2/get_car_dealer_list/");
    public static final String DEALER_CAR_INFO_URL = UrlUtils.buildMotorPath("/motor/dealer/v2/query_car_dealer_info/");
    public static final String CAR_STORE_INFO_URL = UrlUtils.buildMotorPath("/motor/rent/api/v1/query_car_store_info");
    public static final String DEALER_INFO_URL = UrlUtils.buildMotorPath("/motor/dealer/v2/query_dealer_info/");
    public static final String COMMIT_INQUIRY_INFO_URL = UrlUtils.buildMotorPath("/motor/dealer/v1/commit_inquiry_info/");
    public static final String COMMIT_INQUIRY_URL = UrlUtils.buildMotorPath("/motor/rent/api/v1/commit_inquiry");
    /**
     * Points at an HTML page rather than an API path.
     */
    public static final String UGC_STATEMENT_URL = UrlUtils.buildMotorPath("/motor/ugc/statement.html");
    public static final String DEALER_CAR_DETAIL_URL = UrlUtils.buildMotorPath("/motor/car_page/v3/dealer_car_info/");
    public static final String CAR_SIMPLE_ENTITY_URL = UrlUtils.buildMotorPath("/motor/car_page/v3/car_simple_entity/");
}
