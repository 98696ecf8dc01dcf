/*
 * Holds the paging sizes, request paths and integer size tables that the article and motor
 * features share. Each path string is built once, when the class is initialized, by passing a
 * literal to UrlUtils.buildPath or UrlUtils.buildMotorPath. After that first access the value
 * stays fixed for the life of the process. Because every path comes from a method call rather than
 * a literal, none of them is a compile-time constant, so callers read the value from this class at
 * run time instead of getting an inlined copy. A few entries are format templates that a caller
 * must fill with String.format before use.
 */
package com.ss.android.article.base.feature.app.constant;

import com.ss.android.common.util.UrlUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Constants {
    /**
     * The two page sizes, unlike everything below them, are plain mutable statics. Any code may
     * change them at run time and every later reader sees the new value. Nothing here keeps
     * defaultPageSize at or below maxPageSize.
     */
    public static int defaultPageSize = 15;
    public static int maxPageSize = 20;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FeedListType {
    }

    /**
     * This block goes through UrlUtils.buildPath, while many later entries use
     * UrlUtils.buildMotorPath. The helper named, not the literal's prefix, decides how the path is
     * built, so moving an endpoint between groups means switching the helper as well as the
     * string.
     */
    public static final String articleHelpPath = UrlUtils.buildPath("/2/wap/article_help/");
    public static final String articleStatsPath = UrlUtils.buildPath("/2/article/get_stats/");
    public static final String essayStatsPath = UrlUtils.buildPath("/2/essay/get_stats/");
    public static final String imageStatsPath = UrlUtils.buildPath("/2/image/get_stats/");

    //------------ feed list url started ------------//

    public static final String categoryAvailablesV2Path = UrlUtils.buildMotorPath("/motor/category/get_availables_v2/2/");
    /**
     * The V2 and V4 category paths are separate constants built from separate literals. A caller
     * picks the version by which constant it reads, so removing one breaks only the callers that
     * name it.
     */
    public static final String categoryAvailablesV4Path = UrlUtils.buildMotorPath("/motor/category/get_availables_v4/2/");

    /**
     * The feed paths carry the version segment v46 inside the literal. Moving to another version
     * means editing the string here; callers read the constant at run time and need no change.
     */
    public static final String articleStreamPath = UrlUtils.buildPath("/2/article/v46/stream/");
    public static final String motorFeedPath = UrlUtils.buildMotorPath("/motor/stream/api/news/feed/motor/v46/");

    //------------ feed list url finished ------------//

    public static final String cheyouCateHeadPath = UrlUtils.buildMotorPath("/motor/discuss_ugc/cheyou_cate_head/v1/");
    /**
     * The v1 and v2 common head paths sit side by side in the same way as the category versions,
     * each a distinct string built from its own literal.
     */
    public static final String commonCateHeadV1Path = UrlUtils.buildMotorPath("/motor/card/common_cate_head/v1/");
    public static final String commonCateHeadV2Path = UrlUtils.buildMotorPath("/motor/card/common_cate_head/v2/");
    public static final String carServiceCateHeadPath = UrlUtils.buildMotorPath("/motor/card/car_service_cate_head/v1/");
    public static final String collectArticleListPath = UrlUtils.buildMotorPath("/motor/discuss_ugc/collect_article_list/v1/");
    /**
     * This literal ends at get_history with no trailing slash. Anything a caller appends is joined
     * straight onto that segment.
     */
    public static final String profileHistoryPath = UrlUtils.buildMotorPath("/motor/profile/get_history");
    public static final String highVideoListPath = UrlUtils.buildMotorPath("/motor/ugc_activity/v1/high_video_list/");
    public static final String highUserVideoListPath = UrlUtils.buildMotorPath("/motor/ugc_activity/v1/high_user_video_list/");
    public static final String brandCacheDataPath = UrlUtils.buildMotorPath("/motor/brand/v3/cache_data/");
    public static final String ugcShortArticlePath = UrlUtils.buildMotorPath("/motor/info/ugc/short/article/v1/");
    public static final String wendaInviteUserListPath = UrlUtils.buildMotorPath("/motor/discuss_ugc/wenda/invite_user_list/v3/");
    public static final String wendaInviteAnswerPath = UrlUtils.buildMotorPath("/motor/discuss_ugc/wenda/invite_answer/v1/");
    public static final String wendaMyAnswerPath = UrlUtils.buildMotorPath("/motor/discuss_ugc/wenda/my_answer/v1/");
    public static final String wendaMyAskPath = UrlUtils.buildMotorPath("/motor/discuss_ugc/wenda/my_ask/v1/");

    //------------ information url started ------------//

    public static final String articleInformationV14Path = UrlUtils.buildPath("/2/article/information/v14/");
    /**
     * The v14 information path goes through buildPath under /2/article, while v16, v17 and v18 go
     * through buildMotorPath under /motor/info/api. The four differ in both prefix and helper, not
     * only in version number.
     */
    public static final String informationV17Path = UrlUtils.buildMotorPath("/motor/info/api/2/article/information/v17/");
    public static final String informationV18Path = UrlUtils.buildMotorPath("/motor/info/api/2/article/information/v18/");
    public static final String informationV16Path = UrlUtils.buildMotorPath("/motor/info/api/2/article/information/v16/");
    /**
     * Like profileHistoryPath, this literal has no trailing slash, so appended segments or queries
     * join directly onto information.
     */
    public static final String wendaAnswerInformationPath = UrlUtils.buildMotorPath("/motor/wenda/v1/answer/information");

    //------------ information url finished ------------//

    //------------ wenda url started ------------//

    public static final String newWendaPath = UrlUtils.buildMotorPath("/motor/new/wenda/v1/");

    //------------ wenda url finished ------------//

    //------------ pgc url started ------------//

    public static final String entryListPath = UrlUtils.buildPath("/entry/list/v1/");
    /**
     * entryListPath and entryActionPath share the /entry prefix and v1 suffix but are separate
     * endpoints, one for listing and one for acting on an entry.
     */
    public static final String entryActionPath = UrlUtils.buildPath("/entry/action/v1/");
    public static final String pgcSubscriptionListPath = UrlUtils.buildMotorPath("/motor/pgc_entry/subscription_list/v1/");
    public static final String pgcMediaProfilePath = UrlUtils.buildMotorPath("/motor/pgc/media_profile_json/");
    public static final String pgcSubscribeIndexPath = UrlUtils.buildPath("/2/pgc/subscribe_index/");
    /**
     * The two entity like paths start with /api/2/wap, a prefix no other entry in this group uses,
     * and both go through buildPath.
     */
    public static final String entityLikeListPath = UrlUtils.buildPath("/api/2/wap/entity_like_list/");
    public static final String entityLikePath = UrlUtils.buildPath("/api/2/wap/entity_like/");
    public static final String videoPgcPath = UrlUtils.buildPath("/video_api/get_video_pgc/");

    //------------ pgc url finished ------------//

    //------------ forum url started ------------//

    public static final String forumInfoPath = UrlUtils.buildPath("/forum/info/v2/");
    public static final String forumFeedPath = UrlUtils.buildPath("/forum/feed/");
    public static final String forumFollowPath = UrlUtils.buildPath("/forum/follow/");
    public static final String forumUnfollowPath = UrlUtils.buildPath("/forum/unfollow/");
    public static final String forumFollowForumsPath = UrlUtils.buildPath("/forum/follow_forums/");
    public static final String forumUserForumsPath = UrlUtils.buildPath("/forum/user_forums/");
    public static final String forumMorePath = UrlUtils.buildPath("/forum/more/v1/");
    // Deletes a thread of the drivers' circle (thread_id); path not named in the tree, built like
    // the video delete path "/motor/discuss_ugc/delete_video/v1/".
    public static final String CHEYOU_DELETE_FORUM_PATH = UrlUtils.buildMotorPath("/motor/discuss_ugc/delete_thread/v1/");

    //------------ forum url finished ------------//

    @Deprecated
    public static final String movieVideoPath = UrlUtils.buildPath("/vertical/movie/1/video/get_mov_video");

    /**
     * The entries from here to the search block all go through buildPath except where
     * buildMotorPath is named explicitly.
     */
    public static final String recommendForumPath = UrlUtils.buildPath("/ttdiscuss/comment/recommendforum/");
    public static final String mallPath = UrlUtils.buildPath("/2/wap/mall/");
    public static final String hotWordsPath = UrlUtils.buildPath("/2/article/hot_words/");
    public static final String itemActionPath = UrlUtils.buildPath("/2/article/item_action/");
    public static final String relationSearchPath = UrlUtils.buildPath("/2/relation/search/");

    public static final String searchSugPath = UrlUtils.buildMotorPath("/motor/search/api/2/article/search_sug");
    /**
     * The literal carries positional placeholders, so String.format fills from with its first
     * argument and keyword with its second. Formatting with "feed" and "car" yields a query of
     * from=feed&keyword=car. The keyword is inserted as given, so any escaping has to happen
     * before the call.
     */
    public static final String searchWapUrlFormat = UrlUtils.buildMotorPath("/motor/search/api/2/wap/search/?from=%1$s&keyword=%2$s");
    /**
     * Takes the same two positional arguments in the same order as searchWapUrlFormat, but points
     * at an .html page under /motor/feoffline instead of an API path.
     */
    public static final String searchOfflineUrlFormat = UrlUtils.buildMotorPath("/motor/feoffline/search/search.html?from=%1$s&keyword=%2$s");

    public static final String authRedirectPath = UrlUtils.buildPath("/2/auth/redirect/");
    public static final String pgcArticlesPath = UrlUtils.buildPath("/2/pgc/articles/");
    public static final String pgcProfilePath = UrlUtils.buildPath("/2/pgc/profile/");
    public static final String pgcLikePath = UrlUtils.buildMotorPath("/motor/pgc/api/2/pgc/like/");
    public static final String pgcUnlikePath = UrlUtils.buildMotorPath("/motor/pgc/api/2/pgc/unlike/");
    /**
     * This literal already embeds a query string with a next parameter. Callers adding further
     * parameters must join them with an ampersand, not a question mark.
     */
    public static final String authRedirectMpPath = UrlUtils.buildPath("/2/auth/redirect/?next=http://portal.example/");
    public static final String pgcLikeListPath = UrlUtils.buildPath("/2/pgc/like_list/");
    public static final String pgcShareMediaAccountPath = UrlUtils.buildPath("/2/pgc/share_media_account/");
    /**
     * The only placeholder is %1$d, so String.format needs an integral argument: 42 gives
     * /motor/pgc/m42/. A String argument makes String.format throw
     * IllegalFormatConversionException.
     */
    public static final String pgcMediaPathFormat = UrlUtils.buildMotorPath("/motor/pgc/m%1$d/");

    public static final String allDetailPath = UrlUtils.buildPath("/2/all/detail/");
    public static final String actionUsersPath = UrlUtils.buildPath("/2/data/action_users/");
    public static final String appActivityPath = UrlUtils.buildPath("/service/1/app_activity/");
    public static final String wapActivityPath = UrlUtils.buildPath("/2/wap/activity/");
    public static final String articleExtensionsPath = UrlUtils.buildPath("/2/article/extensions/v3/");

    //------------ dong tai msg url started ------------//
    public static final String dongtaiMsgListPath = UrlUtils.buildPath("/dongtai/msg/list/v2/");
    /**
     * The message list path carries a v2 suffix, while the counts and notification list paths
     * carry no version segment.
     */
    public static final String dongtaiMsgCountsPath = UrlUtils.buildPath("/dongtai/msg/counts/");
    public static final String dongtaiNotificationListPath = UrlUtils.buildPath("/dongtai/notification/list/");
    //------------ dong tai msg url finished ------------//

    //------------ dong tai detail url started ------------//
    public static final String dongtaiDetailV7Path = UrlUtils.buildPath("/dongtai/detail/v7/");
    //------------ dong tai detail url finished ------------//

    public static final String dongtaiDiggActionPath = UrlUtils.buildPath("/dongtai/digg/action/");
    public static final String dongtaiCommentActionPath = UrlUtils.buildPath("/dongtai/comment/action/");
    public static final String dongtaiCommentListPath = UrlUtils.buildPath("/dongtai/comment/list/v3/");
    public static final String dongtaiCommentDiggPath = UrlUtils.buildPath("/dongtai/comment/digg/");
    public static final String dongtaiDeletePath = UrlUtils.buildPath("/dongtai/delete/");
    public static final String dongtaiCommentDeletePath = UrlUtils.buildPath("/dongtai/comment/delete/");
    /**
     * deleteCommentPath and motorDeleteCommentPath below are different literals, so a caller must
     * pick the one whose endpoint it means.
     */
    public static final String deleteCommentPath = UrlUtils.buildPath("/2/comment/v1/delete_comment/");
    public static final String adDislikePath = UrlUtils.buildPath("/2/ad/action/dislike/v1/");
    public static final String adUndislikePath = UrlUtils.buildPath("/2/ad/action/undislike/v1/");
    public static final String dongtaiDiggListPath = UrlUtils.buildPath("/dongtai/digg/list/");
    public static final String readPositionPath = UrlUtils.buildPath("/article/read_position/v1/");
    public static final String userFriendsPath = UrlUtils.buildPath("/user/friends/");
    public static final String openPushSettingsPath = UrlUtils.buildPath("/hint_info/open_push_settings/v1/");
    /**
     * This constant and CHEYOU_DELETE_FORUM_PATH are built from different literals and yield
     * different paths. Code must name whichever endpoint it means.
     */
    public static final String cheyouDeleteForumPath = UrlUtils.buildMotorPath("/motor/discuss_ugc/cheyou_delete_forum/v1/");
    public static final String discoverPagePath = UrlUtils.buildPath("/discover/wap/discover_page/");
    public static final String relatedVideoPath = UrlUtils.buildPath("/video_api/related/v1/");
    public static final String categorySortPath = UrlUtils.buildPath("/article/category/sort/v1/");
    public static final String categoryGroupPagePath = UrlUtils.buildPath("/article/category/group_page/v1/");

    /**
     * The refresh ad path uses the /service/1 prefix, shared only with appActivityPath.
     */
    public static final String refreshAdPath = UrlUtils.buildPath("/service/1/refresh_ad/");

    public static final String listFeedbackPath = UrlUtils.buildPath("/feedback/wap_list_feedback/");
    public static final String listReportUserPath = UrlUtils.buildPath("/feedback/wap_list_report_user/");
    public static final String wapProfilePath = UrlUtils.buildPath("/2/user/wap_profile/");
    public static final String followUpdateTipsPath = UrlUtils.buildPath("/follow/update/tips/");
    public static final String concernFollowListPath = UrlUtils.buildPath("/concern/v2/follow/list/");

    //------------ push url started ------------//
    public static final String pushInfoPath = UrlUtils.buildPath("/activity/push/info/");
    public static final String pushImpressionPath = UrlUtils.buildPath("/activity/push/impression/");
    public static final String pushClickPath = UrlUtils.buildPath("/activity/push/click/");
    //------------ push url finished------------//

    //------------ comment url started ------------//
    public static final String motorReplyListPath = UrlUtils.buildMotorPath("/motor/proxy/reply_list/2/comment/v3/reply_list/");
    /**
     * Built from the same literal as dongtaiDetailV7Path, so the two strings compare equal with
     * equals and either constant yields the same path.
     */
    public static final String dongtaiDetailSharedPath = UrlUtils.buildPath("/dongtai/detail/v7/");
    public static final String commentDetailPath = UrlUtils.buildMotorPath("/motor/proxy/comment_detail/2/comment/v3/detail/");
    /**
     * Built from the same literal and helper as commentDetailPath, so both constants hold equal
     * strings.
     */
    public static final String commentDetailAltPath = UrlUtils.buildMotorPath("/motor/proxy/comment_detail/2/comment/v3/detail/");
    /**
     * The /motor/proxy comment paths are split between the helpers. Reply list and comment detail
     * use buildMotorPath, while digg list, create reply and both delete paths use buildPath, so
     * the prefix inside the literal does not choose the helper.
     */
    public static final String commentDiggListPath = UrlUtils.buildPath("/motor/proxy/digg_list/2/comment/v1/digg_list/");
    public static final String commentActionPath = UrlUtils.buildPath("/2/data/comment_action/");
    public static final String createReplyPath = UrlUtils.buildPath("/motor/proxy/reply/2/comment/v1/create_reply/");
    public static final String commentDiggReplyPath = UrlUtils.buildPath("/2/comment/v1/digg_reply/");
    public static final String dongtaiPublishPath = UrlUtils.buildPath("/dongtai/publish/");
    public static final String dongtaiForwardPath = UrlUtils.buildPath("/dongtai/forward/");
    public static final String motorDeleteCommentPath = UrlUtils.buildPath("/motor/proxy/delete_comment/2/comment/v1/delete_comment/");
    public static final String motorDeleteReplyPath = UrlUtils.buildPath("/motor/proxy/delete_reply/2/comment/v1/delete_reply/");
    public static final String dongtaiListPath = UrlUtils.buildPath("/dongtai/list/v8/");
    //------------ comment url finished ------------//

    public static final String operationDisplayConfigPath = UrlUtils.buildMotorPath("/motor/operation/activity/display/config/V2/");
    public static final String resourceConfigPath = UrlUtils.buildMotorPath("/motor/resource/config/V1/");
    /**
     * This literal and npsPath start without a leading slash, unlike the rest. The string reaches
     * buildMotorPath exactly as written.
     */
    public static final String redDotAndTipsPath = UrlUtils.buildMotorPath("motor/category/get_red_dot_and_tips/");
    public static final String followCarPath = UrlUtils.buildMotorPath("/motor/garage/relation/follow_car/");
    public static final String unfollowCarPath = UrlUtils.buildMotorPath("/motor/garage/relation/unfollow_car/");
    /**
     * Points at an .html page rather than an API path, like searchOfflineUrlFormat.
     */
    public static final String ugcProfilePath = UrlUtils.buildMotorPath("/motor/ugc/profile.html");
    public static final String carPageHeadPicPath = UrlUtils.buildMotorPath("/motor/car_page/v3/get_head_pic/");
    public static final String wendaAdoptAnswerPath = UrlUtils.buildMotorPath("/motor/discuss_ugc/wenda/adopt_answer/v1/");
    public static final String npsPath = UrlUtils.buildMotorPath("motor/user-kit/nps/");

    /**
     * Each size set holds four ints in the same slot order, and callers index into them by slot,
     * so adding a value or reordering one changes what every reader gets. The arrays are final
     * references, but their elements can still be written, and a write is seen by every user of
     * that set.
     */
    public static final int[] sizeSetOne = {17, 15, 20, 24};
    public static final int[] sizeSetTwo = {15, 15, 17, 20};
    public static final int[] sizeSetThree = {18, 16, 21, 25};
    public static final int[] sizeSetFour = {15, 13, 15, 16};
    /**
     * sizeSetFive and sizeSetEight hold equal values but are distinct arrays. Comparing them with
     * == gives false, and writing into one leaves the other unchanged.
     */
    public static final int[] sizeSetFive = {16, 14, 18, 20};
    public static final int[] sizeSetSix = {16, 12, 20, 25};
    public static final int[] sizeSetSeven = {15, 12, 14, 15};
    public static final int[] sizeSetEight = {16, 14, 18, 20};
    public static final int[] sizeSetNine = {18, 16, 20, 22};
    public static final int[] sizeSetTen = {16, 14, 15, 17};
    public static final int[] sizeSetEleven = {14, 12, 16, 19};
    public static final int[] sizeSetTwelve = {12, 10, 14, 17};
    public static final int[] sizeSetThirteen = {13, 11, 15, 18};
    public static final int[] sizeSetFourteen = {16, 14, 18, 21};
    public static final int[] sizeSetFifteen = {18, 16, 20, 23};

    //------------ video url started ------------//
    public static final String videoUrlsPath = UrlUtils.buildPath("/video/urls/");
    /**
     * The play and openapi paths go through buildMotorPath even though their literals lack a
     * /motor prefix, while videoUrlsPath uses buildPath.
     */
    public static final String videoPlayPath = UrlUtils.buildMotorPath("/video/play/");
    public static final String videoOpenApiPath = UrlUtils.buildMotorPath("/video/openapi/v1/");
    //------------ video url finished ------------//
}
