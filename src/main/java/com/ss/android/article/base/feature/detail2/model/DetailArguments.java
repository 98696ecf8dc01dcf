/*
 * Holds the launch parameters of an article detail page. parseArguments fills the public fields
 * from the launch Bundle, either from explicit ids when view_single_id is set or from the opened
 * cell of a cached feed list, and returns false when no usable article identity is found. The
 * other methods derive values from that state: the extra logging JSON, the detail source label,
 * and video checks on groupFlags and articleType. DetailDataManager later writes article,
 * groupFlags and articleType when a loaded detail brings an article, so those checks can change
 * after loading.
 */
package com.ss.android.article.base.feature.detail2.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.DetailPlayerPolicy;
import com.ss.android.article.base.feature.cache.ArticleCache;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.feed.presenter.FeedListState;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DetailArguments {
    public String newEnterFrom;
    public String activityName;
    public String seriesId;
    public boolean viewSingleId;
    public int listType;
    public String category;
    public String detailSource = null;
    public String testDetailSource = null;
    /**
     * Defaults to 1; only an explicit stay_tt of 0 makes parseArguments read the previous task
     * fields.
     */
    public int stayTt = 1;
    public int previousTaskId = -1;
    public String previousTaskIntent = null;
    public String enterFrom = null;
    public long groupId;
    public long itemId;
    public int aggrType;
    public int groupFlags = 0;
    public long adId;
    public long flags;
    /**
     * Stays -1 until set from flags, the bundle or a cached article; neither video check accepts
     * -1.
     */
    public int articleType = -1;
    public String gdExtJson = null;
    public String logPb;
    public boolean noHwAcceleration = false;
    public String materialUrl;
    public String materialId;
    public String cardId;
    public String stickCommentIds;
    public int feedRank;
    public long fromGid;
    public int blockAutoplay;
    public String businessToken;
    public String authToken;
    public long authTokenExpireAt;
    public long businessTokenExpireAt;
    public String growthFrom;
    public boolean disableSwipeClose;
    public long seekVideoTime;
    public boolean articleJumpComment;
    public long commentGroupId = 0;
    public long commentId = 0;
    public boolean fromNotification = false;
    /**
     * Keeps an ad from being shown when the detail page resumes; no launch argument sets it yet.
     */
    public boolean hideAdOnResume = false;
    /**
     * Comment count of the article the page was opened with.
     */
    public int commentCount;
    public boolean marked = false;
    public String articleUrl;
    public android.net.Uri schemaUri;
    public boolean jumpComment = false;
    /**
     * Set together with jumpComment from is_jump_comment.
     */
    public boolean isJumpComment = false;
    public boolean hasVideo;
    public boolean showWriteCommentDialog = false;
    public boolean sendFlag;
    public String trigger = null;
    public String picTag = null;
    public String picSize = null;
    public Article article;
    public ArticleDetail articleDetail;
    public AppData appConfig;
    public AppSettings2 autoConfig;
    public String downloadAppExtra;
    /**
     * The singletons are fetched here because parseArguments reads autoConfig at its end.
     */
    public DetailArguments() {
        appConfig = AppData.getInstance();
        autoConfig = AppSettings2.getInstance(MainProcessApp.getAppContext());
    }


    /**
     * Returns false for a null bundle, a single-id launch without a positive group id, or a list
     * launch without a matching cached article; fields assigned before a false return keep their
     * values.
     */
    public final boolean parseArguments(Bundle args) {
        if (args == null) return false;
        blockAutoplay = args.getInt("block_autoplay", 0);
        newEnterFrom = args.getString("new_enter_from");
        activityName = args.getString("activity_name");
        seriesId = args.getString("series_id");
        noHwAcceleration = args.getBoolean("bundle_no_hw_acceleration", false);
        fromNotification = args.getBoolean("from_notification", false);
        gdExtJson = args.getString("gd_ext_json");

        category = args.getString("category");
        enterFrom = args.getString("enter_from");
        trigger = args.getString("trigger");
        picTag = args.getString("pic_tag");
        picSize = args.getString("pic_size");

        isJumpComment = jumpComment = args.getBoolean("is_jump_comment", false);
        showWriteCommentDialog = args.getBoolean("show_write_comment_dialog", false);
        testDetailSource = args.getString("test_detail_source");
        logPb = args.getString("log_pb");
        materialUrl = args.getString("material_url");
        materialId = args.getString("material_id");
        cardId = args.getString("card_id");
        stickCommentIds = args.getString("stick_commentids");
        feedRank = args.getInt("feed_rank");
        disableSwipeClose = args.getBoolean("disable_swipe_close", false);
        seekVideoTime = args.getLong("seek_video_time");

        articleJumpComment = args.getBoolean("article_jump_comment");

        // Precedence: the presence of the from_notification key, whatever its value, gives
        // click_news_notify; otherwise an explicit detail_source is used; a click_comment
        // enter_from is kept as the source.
        if (args.containsKey("from_notification")) {
            detailSource = "click_news_notify";
        } else if (args.containsKey("detail_source")) {
            detailSource = args.getString("detail_source");
        } else if (fromNotification) {
            detailSource = "click_apn";
        } else if ("click_comment".equals(enterFrom)) {
            detailSource = enterFrom;
        }

        // Previous task id and intent are read only for an explicit stay_tt of 0.
        if (args.containsKey("stay_tt")) {
            stayTt = args.getInt("stay_tt");
            if (stayTt == 0) {
                previousTaskId = args.getInt("previous_task_id");
                previousTaskIntent = args.getString("previous_task_intent");
            }
        }

        businessToken = args.getString("bussiness_token");
        authToken = args.getString("auth_token");
        authTokenExpireAt = args.getLong("auth_token_expire_at", 0);
        businessTokenExpireAt = args.getLong("business_token_expire_at", 0);
        growthFrom = args.getString("growth_from");

        viewSingleId = args.getBoolean("view_single_id", false);
        schemaUri = args.getParcelable("extra_schema_uri");

        if (viewSingleId) {
            groupId = args.getLong("group_id", 0);
            itemId = args.getLong("item_id", 0);
            // When the bundle has no item id, the schema URI's item_id query is tried; an
            // unparsable value such as abc falls back to groupId.
            if (itemId == 0 && schemaUri != null) {
                String itemIdStr = schemaUri.getQueryParameter("item_id");
                if (!TextUtils.isEmpty(itemIdStr)) {
                    try {
                        itemId = Long.parseLong(itemIdStr);
                    } catch (Exception e) {
                        itemId = groupId;
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
            aggrType = args.getInt("aggr_type", 0);
            flags = args.getLong("flags", 0);
            // Worked case: flags 0x10041 ORs 0x20000 and 0x40 into groupFlags and sets articleType
            // to 1, its low bit; with flags 0 the bundle's group_flags and article_type are used
            // instead.
            if (flags != 0) {
                // translate the passed item flags into group flags
                if ((flags & 0x10000) > 0) {
                    groupFlags |= 0x20000;
                }
                if ((flags & 0x40) > 0) {
                    groupFlags |= 0x40;
                }
                if ((flags & 0x40000) > 0) {
                    groupFlags |= 0x40000;
                }
                articleType = (int) (flags & 1);
            } else {
                groupFlags = args.getInt("group_flags", 0);
                articleType = args.getInt("article_type", -1);
            }
            // A single-id launch needs a positive group id; the item id may stay 0.
            if (groupId <= 0) {
                return false;
            }
            fromGid = args.getLong("from_gid", 0);
            adId = args.getLong("ad_id", 0);
            if (adId > 0) {
                articleUrl = args.getString("article_url");
                downloadAppExtra = args.getString("bundle_download_app_extra");
            }
            // The cached article is looked up only for a positive item id, so this path can
            // succeed with article still null.
            String key = Article.buildKey(groupId, itemId);
            if (itemId > 0) {
                article = ArticleCache.getInstance().getArticle(key);
            }
            listType = args.getInt("list_type", 0);
        } else {
            // List launch: only list types 1 to 4 are accepted, and type 1 also needs a category.
            listType = args.getInt("list_type", 0);
            if (listType != 1 && listType != 2 &&
                    listType != 3 && listType != 4) {
                return false;
            }
            if (listType == 1 && StringUtils.isEmpty(category)) {
                return false;
            }

            // The cached list state for this type and category supplies the cells, and its
            // pageMode is used as the index of the opened cell.
            FeedListState presenter = ArticleCache.getInstance().getPresenter(listType, category);
            if (presenter == null) {
                return false;
            }
            List<CellRef> articleList = presenter.cellRefs;
            if (articleList == null || articleList.isEmpty()) {
                return false;
            }
            boolean viewComments = args.getBoolean("view_comments", false);
            int index = presenter.pageMode;
            if (index >= 0 && index < articleList.size()) {
                CellRef cellRef = articleList.get(index);
                // Only an article cell with an article supplies ids, ad id and flags; any other
                // cell leaves them untouched, and parsing fails below unless article was already
                // set.
                if (cellRef != null && cellRef.isArticle() && cellRef.article != null) {
                    adId = cellRef.adId;
                    article = cellRef.article;
                    if (article != null) {
                        article.setSubscribed(cellRef.mIsPgcSubscribed);
                    }
                    groupId = article.mGroupId;
                    itemId = article.mItemId;
                    aggrType = article.mAggrType;
                    groupFlags = article.mGroupFlags;
                    articleType = article.mArticleType;
                    if (adId > 0) {
                        downloadAppExtra = cellRef.logExtra;
                    }
                }
                // With view_comments, the comment target is the opened article and, if it carries
                // one, its comment id.
                if (viewComments && article != null) {
                    commentGroupId = article.mGroupId;
                    if (article.mComment != null) {
                        commentId = article.mComment.commentId;
                    }
                }
            }
            if (article == null) {
                return false;
            }
        }
        // commentCount is taken from whichever path set article.
        if (article != null) {
            commentCount = article.mCommentCount;
        }
        // The setting can only turn noHwAcceleration on; a true value from the bundle is kept.
        if (!noHwAcceleration) {
            noHwAcceleration = autoConfig.forceNoHwAcceleration.value > 0;
        }
        return true;
    }

    /**
     * Starts from gd_ext_json when it parses, else from an empty object, so the result is never
     * null; e.g. gdExtJson {"a":1} with fromGid 5 gives {"a":1,"from_gid":5}.
     */
    public final JSONObject toJsonExtra() {
        JSONObject extraJson = null;
        try {
            if (!StringUtils.isEmpty(gdExtJson)) {
                try {
                    extraJson = new JSONObject(gdExtJson);
                } catch (Exception e) {
                    // ignore
                }
            }
            if (extraJson == null) {
                extraJson = new JSONObject();
            }
            if (fromGid > 0) {
                extraJson.put("from_gid", fromGid);
            }
        } catch (JSONException e) {
        }
        return extraJson;
    }

    /**
     * A non-empty stored detailSource wins; otherwise the list type picks the label, with list
     * type 1 splitting on the __all__ category, and any other list type returns the stored value
     * unchanged.
     */
    public final String getDetailSource() {
        String s = this.detailSource;
        if (!StringUtils.isEmpty(s)) {
            return s;
        }
        if (listType == 1) {
            if ("__all__".equals(category)) {
                s = "click_headline";
            } else {
                s = "click_category";
            }
        } else if (listType == 3) {
            s = "click_search";
        } else if (listType == 4) {
            s = "click_pgc_list";
        } else if (listType == 2) {
            s = "click_favorite";
        }
        return s;
    }

    public final boolean isWebArticle() {
        return article != null && article.isWebType();
    }

    /**
     * True for bit 0x20000 in groupFlags with articleType 0 or 1, so flags 0x10041 give true.
     */
    public final boolean isVideoType() {
        return (((groupFlags & 0x20000) > 0) &&
                (articleType == 1 ||
                        articleType == 0));
    }

    /**
     * Also stores the result in hasVideo. A single-id launch keeps the flag when article is
     * missing and clears it only for an article with invalid video info; a list launch clears it
     * when article is missing or invalid.
     */
    public final boolean hasVideoInfo() {
        hasVideo = DetailPlayerPolicy.hasFlag64(groupFlags);
        if (hasVideo && (viewSingleId ? article != null && !article.isVideoInfoValid() :
                article == null || !article.isVideoInfoValid())) {
            hasVideo = false;
        }
        return hasVideo;
    }

    /**
     * Narrower than isVideoType: the same bit, but articleType must be 0, so flags 0x10041 give
     * false here.
     */
    public final boolean isVideoNormal() {
        return ((groupFlags & 0x20000) > 0) &&
                articleType == 0;
    }

}
