/*
 * Fetches article bodies and article info from the server, and turns the result of a stream
 * request into a numeric code. fetchArticleDetail builds a content or full-article URL for each
 * host in turn. It moves to the next host on a request error, an empty or malformed body, a failed
 * API status, a group id mismatch or empty content. On success it writes the parsed detail through
 * the database helper and returns it. The host lists are static state set through setHosts and
 * setFullHosts, with one fixed default host used when the chosen list is null or empty.
 */
package com.ss.android.article.base.helper;

import android.content.Context;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.command.CommandHandler;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.entity.MediaInfoEntity;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.json.JsonMapper;
import com.ss.android.http.legacy.HttpHeader;
import com.ss.android.http.legacy.message.HttpContext;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleHelper {
    /**
     * Host list for full-article requests; it stays null until setFullHosts is called, and
     * fetchArticleDetail then falls back to defaultHosts.
     */
    private static List<String> fullHosts;
    /**
     * Host list for content-only requests, set through setHosts; a null or empty list falls back
     * to defaultHosts in the same way.
     */
    private static List<String> contentHosts;
    /**
     * Holds the single host added in the static initializer; used whenever the list chosen for the
     * mode is null or empty.
     */
    private static final List<String> defaultHosts = new ArrayList<>();

    /**
     * Stores the given list reference; each later fetchArticleDetail call iterates whatever list
     * is current.
     */
    public static void setHosts(List<String> hosts) {
        contentHosts = hosts;
    }

    public static void setFullHosts(List<String> hosts) {
        fullHosts = hosts;
    }

    /**
     * Returns the detail from the first host whose response passes every check. It returns null
     * when item is null, when a 304 arrives with a cache token, when a fourth host would be
     * needed, or when all hosts fail. full selects the full-article path, adds a time segment, and
     * fills and stores an Article; otherwise a non-empty cache token is sent as a header.
     * Exceptions from JSON puts and database calls outside the try blocks propagate to the caller.
     */
    public static ArticleDetail fetchArticleDetail(ArticleDbHelper dbHelper, SpipeItem item, boolean full, String cacheToken) throws Throwable {
        if (item == null) {
            return null;
        }
        // The list is chosen by mode before the fallback, so an unset full list uses defaultHosts
        // rather than the content list.
        List<String> hosts = contentHosts;
        if (full) {
            hosts = fullHosts;
        }
        if (hosts == null || hosts.isEmpty()) {
            hosts = defaultHosts;
        }
        int tryTimes = 0;
        for (String host : hosts) {
            tryTimes++;
            // at most three hosts are tried
            if (tryTimes > 3) {
                return null;
            }
            String str = "https://" + host;
            if (full) {
                str = str + "/article/full/16/1/";
            } else {
                str = str + "/article/content/16/1/";
            }
            StringBuilder stringBuilder = new StringBuilder(
                    str);
            stringBuilder.append(item.mGroupId).append("/").append(item.mItemId).append("/")
                    .append(item.mAggrType);
            stringBuilder.append("/");
            if (full) {
                // Full requests append the stored time for this article's item key; a negative
                // result is sent as 0, so -1 yields a trailing 0/ segment.
                long behotTime = CommandHandler.getTimeByKey(
                        new Article(item.mGroupId, item.mItemId, item.mAggrType)
                                .getItemKey());
                stringBuilder.append(behotTime < 0 ? 0 : behotTime).append("/");
            }
            String url = stringBuilder.toString();
            HttpContext context = new HttpContext();
            ArrayList<HttpHeader> list;
            // Only non-full requests with a token get the cache header, and the 304 branch below
            // also needs both of those conditions.
            if (!full && !StringUtils.isEmpty(cacheToken)) {
                list = new ArrayList<>();
                NetworkUtils2.addCacheTokenHeader(list, cacheToken);
            } else {
                list = null;
            }
            String response = null;
            // Failures are captured rather than thrown, so the loop can report them and try the
            // next host.
            Exception requestError = null;
            try {
                long startTime = System.currentTimeMillis();
                com.bytedance.ttnet.a.f options = new com.bytedance.ttnet.a.f();
                // The current attempt number, 1 to 3, is copied onto the request options before
                // each call.
                options.g = tryTimes;
                response = NetworkUtils2.executeRequest(-1, url, true, list, context, options);
                long duration = System.currentTimeMillis() - startTime;
                // A request slower than 3000 ms is reported as a slow load, but its response is
                // still used.
                if (duration > 3000) {
                    ArticleLogUtils.reportLoadDetail("loading", item.mGroupId, null);
                }
            } catch (Exception e) {
                requestError = e;
            }
            if (requestError != null) {
                // Only HTTP status errors are reported; any other exception goes straight to
                // continue and the next host.
                if (requestError instanceof HttpResponseException) {
                    int code = ((HttpResponseException) requestError).getStatusCode();
                    JSONObject json = new JSONObject();
                    json.put("error_type", 0);
                    json.put("status", code);
                    ArticleLogUtils.reportLoadDetail("error", item.mGroupId, json);
                    // not modified: the cached content stays, only its cache info is refreshed
                    if (code == 304 && !full) {
                        // Without a token there is no cached copy to refresh, so a 304 then just
                        // moves on to the next host.
                        if (!StringUtils.isEmpty(cacheToken)) {
                            long currentTime = System.currentTimeMillis();
                            HttpHeader tagH = context.getFirstHeader("ETag");
                            String etag = tagH != null ? tagH.getValue() : null;
                            long cacheTime2 = NetworkUtils2.getCacheTime(context);
                            // A negative cache time is stored as 0, the same clamp used when
                            // saving a fresh detail.
                            if (cacheTime2 < 0) {
                                cacheTime2 = 0;
                            }
                            if (dbHelper != null) {
                                dbHelper.updateArticleCache(item.mGroupId, item.mItemId, item.mAggrType,
                                        etag, currentTime, cacheTime2);
                            }
                            if (Logger.debug()) {
                                Logger.v("ArticleHelper",
                                        "item detail get 304 " + item.mGroupId + " " + cacheToken);
                            }
                            // Null here means no new detail; the cache row for this item has just
                            // been updated with the new ETag and times.
                            return null;
                        }
                    }
                }
                continue;
            }
            // An empty body counts as a failed attempt and is reported before the next host is
            // tried.
            if (StringUtils.isEmpty(response)) {
                JSONObject json = new JSONObject();
                json.put("error_type", 1);
                json.put("error_msg", "missing response");
                ArticleLogUtils.reportLoadDetail("error", item.mGroupId, json);
                continue;
            }
            JSONObject data;
            // Any exception while reading the envelope, such as a missing data object, reaches the
            // outer handler and is reported as missing field data.
            try {
                JSONObject json2;
                try {
                    json2 = new JSONObject(response);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                    // A body that is not valid JSON is reported as an API error, and the next host
                    // is tried.
                    ArticleLogUtils.reportApiError(null, url, response);
                    // hex of the first bytes of the malformed response; built but not reported
                    try {
                        JSONObject jsonObject2 = new JSONObject();
                        if (!StringUtils.isEmpty(url)) {
                            jsonObject2.put("url", url);
                        }
                        byte[] data2 = response.getBytes("UTF-8");
                        jsonObject2.put("data",
                                com.bytedance.common.utility.DigestUtils.toHex(data2, Math.min(data2.length, 16)));
                    } catch (Exception ignored) {
                    }
                    continue;
                }
                // A body that parses but fails the API status check is logged, reported, and
                // skipped.
                if (!ApiRequest.isSuccess(json2)) {
                    Logger.w("ArticleHelper", "get item detail error: " + response);
                    JSONObject json3 = new JSONObject();
                    json3.put("error_type", 1);
                    json3.put("error_msg", "api message error");
                    ArticleLogUtils.reportLoadDetail("error", item.mGroupId, json3);
                    continue;
                }
                data = json2.getJSONObject("data");
                long groupId = data.optLong("group_id");
                // optLong gives 0 for a missing group_id, so unless item.mGroupId is 0 a response
                // without it counts as a mismatch.
                if (item.mGroupId != groupId) {
                    Logger.d("ArticleHelper",
                            "detail error: group_id unmatch: " + item.mGroupId + " " + groupId);
                    continue;
                }
            } catch (Exception e) {
                JSONObject json = new JSONObject();
                json.put("error_type", 1);
                json.put("error_msg", "missing field data");
                ArticleLogUtils.reportLoadDetail("error", item.mGroupId, json);
                continue;
            }
            // Any positive delete value marks the item deleted; a missing field gives 0, which
            // means not deleted.
            boolean deleted = data.optInt("delete") > 0;
            String content = data.optString("content");
            long currentTime = System.currentTimeMillis();
            ArticleDetail detail = new ArticleDetail();
            detail.groupId = item.mGroupId;
            detail.itemId = item.mItemId;
            detail.aggrType = item.mAggrType;
            detail.mContent = content;
            detail.mCacheToken = cacheToken;
            // The detail keeps the token that was passed in and the local fetch time.
            detail.mContentTime = currentTime;
            detail.mDeleted = deleted;
            JSONArray imageDetails = data.optJSONArray("image_detail");
            // The raw JSON text of the image list is kept for the save call; it stays empty when
            // the array is absent or fails to parse.
            String imageDetail = "";
            if (imageDetails != null) {
                try {
                    detail.mImageDetailList = ImageInfo.parseImageList(imageDetails,
                            false);
                    imageDetail = imageDetails.toString();
                } catch (Exception e4) {
                    imageDetail = "";
                }
            }
            JSONObject mediaObj = data.optJSONObject("media_info");
            if (mediaObj != null) {
                detail.mediaInfoEntity = new MediaInfoEntity();
                detail.mediaInfoEntity.media_id = mediaObj.optLong("media_id");
                detail.mediaInfoEntity.name = mediaObj.optString("name");
            }
            JSONArray thumbs = data.optJSONArray("thumb_image");
            // Thumbnails follow the same pattern: a parsed list on the detail, raw text for the
            // save call, and empty text on absence or error.
            String thumbImage = "";
            if (thumbs != null) {
                try {
                    detail.mThumbList = ImageInfo.parseImageList(thumbs, false);
                    thumbImage = thumbs.toString();
                } catch (Exception e5) {
                    thumbImage = "";
                }
            }
            detail.extractExtra(data);
            int articleType = data.optInt("article_type");
            // A gallery needs bit 0x20000 set in the group id together with article_type 1; e.g.
            // group id 0x20005 with type 1 counts, while the same id with type 0 does not.
            boolean isGallery = (detail.groupId & 0x20000L) > 0
                    && articleType == 1;
            // A live detail with no content, no gallery flag and no picture items is skipped for
            // the next host; a deleted detail passes this check so its deletion can be recorded.
            if (!detail.mDeleted && StringUtils.isEmpty(content) && !isGallery
                    && (detail.mPictureDetailItemList == null
                    || detail.mPictureDetailItemList.isEmpty())) {
                continue;
            }
            // The Article is built in both modes because the delete and save calls below take it;
            // only full mode fills it from the response.
            Article article = new Article(item.mGroupId, item.mItemId,
                    item.mAggrType);
            if (full) {
                // Response fields are copied onto the article first, then mDeleted is overwritten
                // with the delete flag parsed above.
                JsonMapper.populateObject(data, article);
                article.mDeleted = deleted;
                if (article.mDeleted) {
                    article.mCommentCount = 0;
                } else {
                    // A live full article is also inserted as a single CellRef, built from an
                    // empty string and the article's behot time.
                    ArrayList<CellRef> cells = new ArrayList<>();
                    cells.add(new CellRef("", article.mBehotTime, article));
                    dbHelper.insertCellRefs(cells);
                }
                detail.article = article;
            }
            // A deleted item is recorded and reported as a delete, and it is not saved as a
            // detail; it is still returned below.
            if (detail.mDeleted) {
                if (dbHelper != null) {
                    dbHelper.recordItemOp(article);
                }
                ArticleLogUtils.reportLoadDetail("delete", item.mGroupId, null);
            } else {
                long cacheTime;
                String etag;
                // ETag and cache time come from the HttpContext passed to the request; a cache
                // time below 0 is saved as 0.
                HttpHeader header = context.getFirstHeader("ETag");
                if (header != null) {
                    etag = header.getValue();
                } else {
                    etag = null;
                }
                cacheTime = NetworkUtils2.getCacheTime(context);
                if (dbHelper != null) {
                    dbHelper.saveArticleDetail(article, detail, etag, imageDetail,
                            thumbImage, cacheTime < 0 ? 0 : cacheTime);
                }
            }
            // These checks only report: every branch returns the detail. Type 1 without an article
            // URL is reported as web content with no content, which covers every non-full request,
            // because detail.article stays null then.
            if (articleType == 1
                    && (detail.article == null
                    || StringUtils.isEmpty(detail.article.mArticleUrl))) {
                JSONObject errorJson = new JSONObject();
                errorJson.put("error_type", 1);
                errorJson.put("error_msg", "webContent with no content");
                ArticleLogUtils.reportLoadDetail("error", item.mGroupId,
                        errorJson);
                return detail;
            } else if (articleType == 0
                    && StringUtils.isEmpty(detail.mContent)) {
                if (detail.mImageDetailList == null
                        || detail.mImageDetailList.isEmpty()) {
                    JSONObject errorObj = new JSONObject();
                    errorObj.put("error_type", 1);
                    if (StringUtils.isEmpty(detail.mContent)) {
                        errorObj.put("error_msg",
                                "nativeArticle with no content");
                    } else {
                        errorObj.put("error_msg",
                                "nativeGallery with no gallery");
                    }
                    ArticleLogUtils.reportLoadDetail("error", item.mGroupId,
                            errorObj);
                    return detail;
                }
                return detail;
            } else {
                return detail;
            }
        }
        // Reached when every host in a list of three or fewer was tried without success.
        return null;
    }

    /**
     * Sends a single GET with the article ids and optional query parameters, with no host retries.
     * It returns null on a null article, an empty body or a failed API status; other JSON problems
     * throw. When the parsed info says the article is deleted, the passed article is marked
     * deleted and recorded through dbHelper.
     */
    public static ArticleInfo fetchArticleInfo(ArticleDbHelper dbHelper, Article article,
                                               long adId, String category, String search,
                                               int adType,
                                               int articlePage) throws Throwable {
        if (article == null) {
            return null;
        }
        UrlBuilder urlBuilder = new UrlBuilder(Constants.informationV18Path);
        urlBuilder.addParam("group_id", article.mGroupId);
        urlBuilder.addParam("item_id", article.mItemId);
        urlBuilder.addParam("aggr_type", article.mAggrType);
        urlBuilder.addParam("context", 1);
        if (!StringUtils.isEmpty(search)) {
            urlBuilder.addParam("from", search);
        }
        // Ad id, ad type and video subject id are added only when positive, so a 0 leaves the
        // parameter out.
        if (adId > 0) {
            urlBuilder.addParam("ad_id", adId);
        }
        if (adType > 0) {
            urlBuilder.addParam("flags", adType);
        }
        if (article.mVideoSubjectId > 0) {
            urlBuilder.addParam("video_subject_id", article.mVideoSubjectId);
        }
        if (!StringUtils.isEmpty(category)) {
            // Every local category, e.g. news_local_beijing, is sent as plain news_local.
            if (category.startsWith("news_local_")) {
                category = "news_local";
            }
            urlBuilder.addParam("from_category", category);
        }
        urlBuilder.addParam("article_page", articlePage);
        // If reading the settings fails, the error is printed and the request goes out without the
        // new_related_reading_block parameter.
        try {
            AppSettings2 appSettings2 = AppSettings2.getInstance(BaseApplication.getApplication());
            if (appSettings2 != null) {
                urlBuilder.addParam("new_related_reading_block", appSettings2.newRelatedReadingBlock.value.booleanValue() ? "1" : "0");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        String response = NetworkUtils2.executeGet(-1, urlBuilder.build());
        if (StringUtils.isEmpty(response)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(response);
        if (!ApiRequest.isSuccess(jsonObject)) {
            Logger.d("ArticleHelper", "get article info error: " + jsonObject);
            return null;
        }
        jsonObject = jsonObject.getJSONObject("data");
        if (jsonObject == null) {
            return null;
        }
        ArticleInfo articleInfo = new ArticleInfo(article.mGroupId, article.mItemId);
        articleInfo.extractFields(jsonObject, true);
        if (articleInfo.deleted) {
            article.mDeleted = true;
            if (dbHelper != null) {
                dbHelper.recordItemOp(article);
            }
        }
        return articleInfo;
    }

    /**
     * Returns 1 when a 200 response is accepted and 3 for any other status, except the cases
     * below. With requestOptions.i true, the only exception is 2, returned when
     * com.bytedance.ttnet.config.a.i() holds, size is 0 and the status is below 200.
     */
    public static int checkStreamResult(com.bytedance.ttnet.a.f requestOptions,
                                        ArticleQueryObj.RequestStatEntry requestStatEntry,
                                        int size, int tryTimes, Context context) {
        if (requestOptions.i) {
            if (requestStatEntry.status == 200) {
                return 1;
            }
            if (com.bytedance.ttnet.config.a.i() && size == 0 && requestStatEntry.status < 200) {
                return 2;
            }
            return 3;
        } else if (requestStatEntry.status == 200) {
            Log.d("show", "checkStreamResult, debug: " + Logger.debug());
            // When Logger.debug() is true, a 200 is accepted as 1 without the content-hijack
            // check.
            if (Logger.debug()) {
                return 1;
            }
            // A 200 marked as content hijack gives 2 when tryTimes is below 2, a.h() holds and the
            // network is not Wi-Fi. Otherwise it gives 1 if a.j() holds, else 4.
            if (requestStatEntry.contentHijack) {
                if (tryTimes < 2 && com.bytedance.ttnet.config.a.h()
                        && !NetworkUtils2.isWifi(context)) {
                    return 2;
                }
                if (com.bytedance.ttnet.config.a.j()) {
                    return 1;
                }
                return 4;
            }
            return 1;
        } else {
            return 3;
        }
    }

    static {
        // The fallback host for both modes when the matching list is unset or empty.
        defaultHosts.add("ib.snssdk.com");
    }
}
