/*
 * Holds one article and moves its data between server JSON, a compact extension JSON string kept
 * in mExtJson, and other Article instances. extractFields reads a server object. It parses most
 * keys by hand only when the useOldParseJsonStyle setting is positive, and always parses the
 * highlight, ad tracking, video detail, user, dizao and feature-label blocks. parseSpecialField
 * covers the key-annotated fields that need custom parsing. appendExtraData packs a subset of
 * fields into mExtJson and parseExtraData restores them, so both must agree on key names and value
 * forms. updateItemFields merges a freshly parsed copy into a long-lived instance, and the boolean
 * helpers decode mArticleType, mNatantLevel, mPreloadWeb and bits of mGroupFlags.
 */
package com.ss.android.article.base.feature.model;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.ad.action.BaseAdInfo;
import com.ss.android.article.base.feature.detail.model.PictureDetailItem;
import com.ss.android.article.common.share.info.ArticleShareInfo;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.common.util.json.CacheMember;
import com.ss.android.common.util.json.KeyName;
import com.ss.android.common.util.json.JsonParseListener;
import com.ss.android.common.util.json.SpecialFieldHandler;
import com.ss.android.globalcard.bean.DizaoInfo;
import com.ss.android.globalcard.bean.FeatureLabelBean;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the share payload through ArticleShareInfo, receives the end-of-parse callback through
 * JsonParseListener, and takes over selected JSON keys through SpecialFieldHandler.
 */
@CacheMember
public class Article extends SpipeItem implements ArticleShareInfo, JsonParseListener, SpecialFieldHandler {


    /**
     * updateItemFields only ever raises this value, so a newer copy with a smaller load time never
     * rolls it back.
     */
    public long mWebTypeLoadTime = 0L;
    public long mWebTypeTryLoadTime = 0L;
    /**
     * Once this is positive, needPreloadWeb returns false, so an article is preloaded at most
     * until this time is recorded.
     */
    public long mWebTcLoadTime = 0L;
    /**
     * Read by checkIfHide to decide whether the article is hidden; updateItemFields copies it
     * across, even when null.
     */
    public BaseAdInfo mBaseBtnAd;
    public boolean mDeleted = false;
    public boolean mContentLoaded = false;


    /**
     * Set only by parseImageList, and only when the parsed list is non-empty; mImageList then
     * holds the raw array text for the same data.
     */
    @KeyName("image_list")
    public List<ImageInfo> mImageInfoList;
    /**
     * Replaced by a new instance on every extractFields call, so values from an earlier parse
     * never leak into a later one.
     */
    @Deprecated
    public ListFields mListFields;
    @KeyName("comments")
    public List<CommentItem> mCommentList;
    @KeyName("zzcomment")
    public List<CommentItem> mZZCommentList;

    /**
     * Raw JSON text kept beside the parsed image and comment objects; each is reset to an empty
     * string before a parse and filled only when the matching object parses to non-null.
     */
    public String mImageList = "";
    public String mLargeImageJson = "";
    public String mMiddleImageJson = "";
    public String mCommentJson = "";
    /**
     * Set together with mCommentList only when at least one valid comment was parsed; it
     * round-trips through mExtJson under the "comments" key.
     */
    public String mCommentListJson;
    public String mZZCommentListJson;

    /**
     * Written by appendExtraData and read back by parseExtraData; an empty or null value makes
     * parseExtraData do nothing.
     */
    public String mExtJson;

    public String mScheme;


    public List<PictureDetailItem> mPictureDetailItemList;
    /**
     * pgc用户信息
     */
    @KeyName("media_info")
    public PgcUser mPgcUser;

    /**
     * 用户信息
     */
    @KeyName("user_info")
    public UgcUser mUgcUser;

    @KeyName("dizao_info")
    public DizaoInfo mDiZao;

    @KeyName("feature_label")
    public FeatureLabelBean mFeatureLabelConfig;


    public ParentInfo mParentInfo;


    /**
     * 记录pgcUser的json字符串格式
     */
    public String mPgcUserStr;

    /**
     * 视频广告链接
     */
    @KeyName("ad_video_click_track_urls")
    public List<String> mVideoAdTrackUrls;
    /**
     * Text form of the video ad click track list, filled through the out-parameter of
     * BaseAdInfo.parseTrackUrl; parseExtraData rebuilds mVideoAdTrackUrls from it with
     * parseTrackUrlStr.
     */
    public String mVideoAdTrackUrlStr;
    /**
     * 视频广告extra信息
     */
    public String mRelatedVideoAdLogExtra;

    /**
     * 分享信息
     */
    public ShareInfoBean mShareInfo;


    /**************************************
     *
     * Annotation 解析之后的字段
     *
     ****************************************/


    @KeyName("source")
    public String mSource;


    /**
     * item title
     */
    @KeyName("title")
    public String mTitle;

    /**
     * webview url
     */
    @KeyName("url")
    public String mSrcUrl;

    @KeyName("display_url")
    public String mDisplayUrl;

    @KeyName("display_title")
    public String mDisplayTitle;

    @KeyName("city")
    public String mCity;

    @KeyName("keywords")
    public String mKeywords;

    @KeyName("publish_time")
    public long mPublishTime;

    @KeyName("hot")
    public int mHot;

    /**
     * 是否有图片
     */
    @KeyName("has_image")
    public boolean mHasImage;

    /**
     * 有视频
     */
    @KeyName("has_video")
    public boolean mHasVideo;

    /**
     * 摘要
     */
    @KeyName("abstract")
    public String mAbstract;

    @KeyName("gallary_image_count")
    public int mGallaryImageCount;
    @KeyName("gallary_flag")
    public int mGallaryFlag;

    /**
     * 分组标志位，各位的含义见使用它的判断方法
     */
    @KeyName("group_flags")
    public int mGroupFlags = 0;

    /**
     * 评论
     */
    @KeyName("comment")
    public CommentItem mComment;

    @KeyName("large_image_list")
    public ImageInfo mLargeImage;

    @KeyName("middle_image")
    public ImageInfo mMiddleImage;

    @KeyName("article_type")
    public int mArticleType;

    @KeyName("article_sub_type")
    public int mArticleSubType;

    @KeyName("article_url")
    public String mArticleUrl;

    @KeyName("article_alt_url")
    public String mArticleAltUrl;


    /**
     * 是否预加载网页正文 1表示任何网络都预加载，2表示仅wifi预加载
     */
    @KeyName("preload_web")
    public int mPreloadWeb = 0;


    /**
     * 分组的类型
     */
    @KeyName("group_type")
    public int mGroupType = 0;


    @KeyName("subject_label")
    public String mSubjectLabel;

    /**
     * item的版本号
     */
    @KeyName("item_version")
    public long mItemVersion = 0L;


    @KeyName("subject_group_id")
    public long mSubjectGroupId = 0L;

    @KeyName("concern_id")
    public long mConcernId;

    /**
     * 吞食可见等级
     */
    @KeyName("natant_level")
    public int mNatantLevel = 0;


    @KeyName("entity_style")
    public int mEntityStyle;

    @KeyName("entity_id")
    public long mEntityId;

    @KeyName("entity_word")
    public String mEntityWord;

    @KeyName("entity_text")
    public String mEntityText;

    @KeyName("tiny_toutiao_url")
    public String mTinyTTUrl;

    /**
     * Flat pairs of start and end offsets built by parseHighlightMarks, or null when the marks are
     * absent or rejected.
     */
    @KeyName("entity_mark")
    public int[] mEntityMarks;

    /**
     * Raw entity_mark array text, kept so appendExtraData can store it and parseExtraData can
     * reparse it into mEntityMarks.
     */
    private String mEntityMarksJson;

    @KeyName("entity_followed")
    public int mEntityFollowed;

    @KeyName("entity_scheme")
    public String mEntityScheme;

    /**
     * 转头条文章的头部文字
     */
    @KeyName("tc_head_text")
    public String mTcHeadText;

    @KeyName("open_url")
    public String mOpenUrl;

    @KeyName("outer_schema")
    public String mAppSchema;

    @KeyName("open_page_url")
    public String mOpenPageUrl;

    @KeyName("video_id")
    public String mVid;

    @KeyName("video_duration")
    public int mVideoDuration;


    /**
     * 是否直接进入播放态
     */
    public boolean mDirectPlay;

    /**
     * 是否在列表中播放 (click_play of video_detail_info)
     */
    public boolean mClickPlay;


    /**
     * 视频观看次数
     */
    public int mVideoWatchCount;


    public long mVideoSubjectId;


    /**
     * 原创标志位
     */
    @KeyName("is_original")
    public boolean mIsOriginal;


    /**
     * 推荐理由
     */
    @KeyName("reason")
    public String mRecommendReason;

    @KeyName("media_name")
    public String mPgcName;

    @KeyName("reback_flag")
    @Deprecated
    public int mRebackFlag;

    @KeyName("tags")
    public List<String> mTagList;

    @KeyName("wap_headers")
    public JSONObject mWapHeaders;

    /**
     * Defaults to true; parseExtraData also treats a missing ignore_web_transform key as 1, so
     * both paths agree on the default.
     */
    @KeyName("ignore_web_transform")
    public boolean mDisAllowWebTrans = true;

    public int mShowOrigin = 1;
    public String mShowTips = "";

    /**
     * Taken from detail_video_large_image in video_detail_info, falling back to mLargeImage when
     * that image is missing or fails to parse.
     */
    public ImageInfo mVideoImageInfo;

    /**
     * Raw video_detail_info text, persisted by appendExtraData and reparsed by parseExtraData.
     */
    private String mVideoDetailInfoStr;

    /**
     * Holds video_preloading_flag from video_detail_info; 0 when the key is absent.
     */
    private int mVideoShouldPreCache = 0;

    /**
     * Written to the extension JSON only when non-empty; parseExtraData restores null when the key
     * is absent.
     */
    @KeyName("video_source")
    private String videoSource;

    /**
     * -1 marks an unknown ratio; appendExtraData stores only positive values, and parseExtraData
     * falls back to -1, so unknown stays unknown across a round trip.
     */
    @KeyName("video_proportion")
    public float aspectRatio = -1.0F;

    @KeyName("video_proportion_article")
    public float aspectRatioDetail = -1.0F;


    /**
     * Pairs the raw video_play_info text with SystemClock.elapsedRealtime at parse time; that
     * clock is monotonic, so the age of the entry is not affected by wall-clock changes.
     */
    private Pair<String, Long> cachedVideoUrl;

    /**
     * 视频类型，1为直播
     */
    public int mVideoType;


    /**
     * 是否已订阅
     */
    private boolean mIsSubscribed;


    public boolean isSubscribed() {
        return mIsSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        mIsSubscribed = subscribed;
    }


    /**
     * Fixes the item type to ARTICLE; all other fields start at their declared defaults until a
     * parse or merge fills them.
     */
    public Article(long groupId, long itemId, int aggrType) {
        super(ItemType.ARTICLE, groupId, itemId, aggrType);
    }


    /**
     * Prefers the item id and falls back to the group id, for example itemId 42 gives "i_42" while
     * itemId 0 with groupId 7 gives "g_7".
     */
    public static String buildKey(long groupId, long itemId) {
        return itemId > 0 ? ("i_" + String.valueOf(itemId)) : ("g_" + String.valueOf(groupId));
    }

    @Override
    public String getItemKey() {
        // Uses the same format as buildKey, so buildKey(groupId, itemId) equals getItemKey() of an
        // instance with those ids.
        return mItemId > 0 ? ("i_" + String.valueOf(mItemId)) : ("g_" + String.valueOf(mGroupId));
    }


    /**
     * Reads the fields of a video_detail_info object; called from extractFields and from
     * parseExtraData, and a null object leaves every field unchanged.
     */
    private void extractVideoDetailInfoFields(JSONObject jsonVideoObj) {
        if (jsonVideoObj == null) {
            return;
        }

        // Keeps the current mVid as the default, so a detail block without video_id does not erase
        // an id set from the top-level object.
        mVid = jsonVideoObj.optString("video_id", mVid);
        mDirectPlay = ApiRequest.optFlag(jsonVideoObj, "direct_play", false);
        mClickPlay = ApiRequest.optFlag(jsonVideoObj, "click_play", false);
        mVideoWatchCount = jsonVideoObj.optInt("video_watch_count");
        mVideoSubjectId = jsonVideoObj.optLong("video_subject_id");
        mVideoType = jsonVideoObj.optInt("video_type");
        // A failed image parse is swallowed here so that the fallback below still runs.
        try {
            mVideoImageInfo = ImageInfo.fromJson(jsonVideoObj.optJSONObject("detail_video_large_image"), true);
        } catch (Exception e) {
        }
        // The fallback uses whatever mLargeImage holds at call time, so callers must set
        // mLargeImage before calling this method.
        if (mVideoImageInfo == null && mLargeImage != null) {
            mVideoImageInfo = mLargeImage;
        }
        mVideoShouldPreCache = jsonVideoObj.optInt("video_preloading_flag");

    }

    /**
     * Valid only when a video id exists and the cover image has positive width and height, for
     * example a 640 by 0 image makes the info invalid.
     */
    public boolean isVideoInfoValid() {
        return !StringUtils.isEmpty(mVid) && mVideoImageInfo != null && mVideoImageInfo.mWidth > 0 &&
                mVideoImageInfo.mHeight > 0;
    }


    /**
     * 解析Json结构体时调用，需要在此函数中将Json包含的有效信息存放到各变量中
     */
    @Override
    public void extractFields(JSONObject jsonObj) {

        // The base class parses its own fields first, so anything set below on the same keys, such
        // as the like fields, overrides the base values.
        super.extractFields(jsonObj);

        // The settings instance is read once and used by both branches that depend on
        // useOldParseJsonStyle.
        AppSettings2 settings = AppSettings2.getInstance(MainProcessApp.getAppContext());

        // Only when the setting is positive are the plain scalar and list fields read by hand
        // here; otherwise these fields keep the values set by the key-annotated parsing.
        if (settings.useOldParseJsonStyle.value > 0) {
            mSource = jsonObj.optString("source");
            mTitle = jsonObj.optString("title");
            mSrcUrl = jsonObj.optString("url");
            mDisplayUrl = jsonObj.optString("display_url");
            mDisplayTitle = jsonObj.optString("display_title");
            mCity = jsonObj.optString("city");
            mKeywords = jsonObj.optString("keywords");
            mPublishTime = jsonObj.optLong("publish_time");
            mHot = jsonObj.optInt("hot");
            mHasImage = jsonObj.optBoolean("has_image");
            mHasVideo = jsonObj.optBoolean("has_video");
            mAbstract = jsonObj.optString("abstract");
            mGallaryImageCount = jsonObj.optInt("gallary_image_count");
            mGallaryFlag = jsonObj.optInt("gallary_flag");


            // mPgcUserStr is set only when the media_info object yields a user, so a stale string
            // survives a parse that yields none.
            JSONObject mediaInfo = jsonObj.optJSONObject("media_info");
            mPgcUser = PgcUser.extractFromMediaInfoJson(mediaInfo);
            if (mPgcUser != null) {
                mPgcUserStr = mediaInfo.toString();
            }


            //update image list
            mImageList = "";
            // The image fields are cleared before parsing, so an article whose image_list is
            // missing or empty ends up with no images instead of the previous ones.
            mImageInfoList = null;
            if (jsonObj.has("image_list")) {
                try {
                    this.parseImageList(jsonObj.optJSONArray("image_list"));
                } catch (Exception e) {
                    Logger.v("Article", "parse image_list exception: " + e);
                }
            }


            JSONObject jsonObject;

            // The single comment is cleared first and its JSON text is kept only when
            // parseCommentStatic returns a comment, which requires a positive comment_id.
            mCommentJson = "";
            mComment = null;
            if (jsonObj.has("comment")) {
                try {
                    jsonObject = jsonObj.getJSONObject("comment");
                    this.parseComment(jsonObject);
                    if (mComment != null) {
                        mCommentJson = jsonObject.toString();
                    }
                } catch (Exception e) {
                }
            }
            // Unlike the single comment, the comment list is not cleared first; parseCommentList
            // replaces it only when at least one valid comment parses.
            if (jsonObj.has("comments")) {
                try {
                    this.parseCommentList(jsonObj.getJSONArray("comments"));
                } catch (JSONException e) {
                    Logger.throwException(e);
                }
            }


            // Only the first element of large_image_list becomes mLargeImage, but the whole array
            // text is kept in mLargeImageJson.
            mLargeImageJson = "";
            mLargeImage = null;
            if (jsonObj.has("large_image_list")) {
                try {
                    JSONArray largeImageArray = jsonObj.getJSONArray("large_image_list");
                    if (largeImageArray.length() > 0) {
                        mLargeImage = ImageInfo.fromJson(largeImageArray.getJSONObject(0), true);
                        if (mLargeImage != null) {
                            mLargeImageJson = largeImageArray.toString();
                        }
                    }
                } catch (Exception e) {
                }

            }

            mMiddleImageJson = "";
            mMiddleImage = null;
            if (jsonObj.has("middle_image")) {
                try {
                    jsonObject = jsonObj.getJSONObject("middle_image");
                    mMiddleImage = ImageInfo.fromJson(jsonObject, false);
                    if (mMiddleImage != null) {
                        mMiddleImageJson = jsonObject.toString();
                    }
                } catch (Exception e) {
                }
            }
            // The remaining scalars use opt getters, so a missing key resets the field to 0 or to
            // an empty string rather than keeping the earlier value.
            mGroupType = jsonObj.optInt("group_type");

            mSubjectLabel = jsonObj.optString("subject_label");
            mItemVersion = jsonObj.optLong("item_version");
            mSubjectGroupId = jsonObj.optLong("subject_group_id");

            mArticleType = jsonObj.optInt("article_type");
            mArticleSubType = jsonObj.optInt("article_sub_type");
            mArticleUrl = jsonObj.optString("article_url");
            mArticleAltUrl = jsonObj.optString("article_alt_url");
            mPreloadWeb = jsonObj.optInt("preload_web");
            // ban_comment is a numeric flag; any positive number means comments are banned.
            mBanComment = jsonObj.optInt("ban_comment") > 0;
            mNatantLevel = jsonObj.optInt("natant_level");
            mEntityStyle = jsonObj.optInt("entity_style");
            mEntityId = jsonObj.optLong("entity_id");
            mEntityWord = jsonObj.optString("entity_word");
            mEntityText = jsonObj.optString("entity_text");
            mTinyTTUrl = jsonObj.optString("tiny_toutiao_url");


            // The raw array text is kept for persistence, and a missing array clears both the text
            // and, through parseHighlightMarks returning null, the marks.
            JSONArray entityMarkJson = jsonObj.optJSONArray("entity_mark");
            if (entityMarkJson != null) {
                mEntityMarksJson = entityMarkJson.toString();
            } else {
                mEntityMarksJson = null;
            }
            try {
                mEntityMarks = parseHighlightMarks(entityMarkJson);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            mEntityFollowed = jsonObj.optInt("entity_followed");
            mEntityScheme = jsonObj.optString("entity_scheme");
            mConcernId = jsonObj.optLong("concern_id");
            mGroupFlags = jsonObj.optInt("group_flags");
            mTcHeadText = jsonObj.optString("tc_head_text");
            mOpenUrl = jsonObj.optString("open_url");
            mAppSchema = jsonObj.optString("outer_schema");
            mOpenPageUrl = jsonObj.optString("open_page_url");

            mVid = jsonObj.optString("video_id");
            mVideoDuration = jsonObj.optInt("video_duration");

            // The like fields are touched only when their keys exist, so a partial update keeps
            // the values the base class or an earlier parse produced.
            if (jsonObj.has("user_like")) {
                mUserLike = jsonObj.optBoolean("user_like");
            }

            if (jsonObj.has("like_count")) {
                mLikeCount = jsonObj.optInt("like_count");
            }

            // getJSONArray throws when the key is missing, and the empty catch then leaves the
            // previous video ad track values in place.
            try {
                JSONArray videoAdTrackJson = jsonObj.getJSONArray("ad_video_click_track_urls");
                if (videoAdTrackJson != null) {
                    String[] videoAdTrackStr = new String[1];
                    this.mVideoAdTrackUrls = BaseAdInfo.parseTrackUrl(videoAdTrackJson, videoAdTrackStr);
                    mVideoAdTrackUrlStr = videoAdTrackStr[0];
                }
            } catch (JSONException e) {
            }

            mPgcName = jsonObj.optString("media_name");
            mIsOriginal = jsonObj.optBoolean("is_original");
            mRecommendReason = jsonObj.optString("reason");

        }

        // zzcomment is parsed regardless of the parse-style setting; parseZZCommentList replaces
        // the list only when it yields valid comments.
        if (jsonObj.has("zzcomment")) {
            parseZZCommentList(jsonObj.optJSONArray("zzcomment"));
        }

        /**
         * 在此解析二级结构里的列表block字段
         */
        mListFields = new ListFields();
        // Highlight marks for the title and the abstract come from the nested highlight object; a
        // malformed entry makes that field's marks null, and an exception leaves the remaining
        // marks unset.
        try {
            JSONObject highlight = jsonObj.optJSONObject("highlight");
            if (highlight != null) {
                mListFields.mTitleMarks = parseHighlightMarks(highlight.optJSONArray("title"));
                mListFields.mAbstractMarks = parseHighlightMarks(highlight.optJSONArray("abstract"));
            }
        } catch (Exception e) {
        }
        mListFields.mTip = jsonObj.optInt("tip");
        mListFields.mAdId = jsonObj.optLong("ad_id");
        mListFields.mAdLabel = jsonObj.optString("ad_label");
        // Impression tracking URLs are looked up under three keys in order, ad_track_url_list then
        // ad_track_url then ad_track, and the first non-null value is used; the one-element array
        // is the out-parameter whose slot 0 is read back as the string form.
        String[] adTrackStr = new String[1];
        Object adTrackJson = jsonObj.opt("ad_track_url_list");
        if (adTrackJson == null) {
            adTrackJson = jsonObj.opt("ad_track_url");
        }
        if (adTrackJson == null) {
            adTrackJson = jsonObj.opt("ad_track");
        }
        mListFields.mAdTrackUrl = BaseAdInfo.parseTrackUrl(adTrackJson, adTrackStr);
        mListFields.mAdTrackUrlStr = adTrackStr[0];


        // Click tracking uses the same fallback pattern with two keys and reuses the out-parameter
        // array, reading slot 0 right after this call.
        Object adClickTrackJson = jsonObj.opt("ad_click_track_url_list");
        if (adClickTrackJson == null) {
            adClickTrackJson = jsonObj.opt("ad_click_track_url");
        }
        mListFields.mAdClickTrackUrl = BaseAdInfo.parseTrackUrl(adClickTrackJson, adTrackStr);
        mListFields.mAdClickTrackUrlStr = adTrackStr[0];


        mListFields.mDetailCount = jsonObj.optLong("go_detail_count", 0);
        mListFields.mLabel = jsonObj.optString("label");
        mListFields.mLabelStyle = jsonObj.optInt("label_style");


        // reback_flag, tags and wap_headers are read by hand only under the old parse style, and
        // each only when its key is present.
        if (settings.useOldParseJsonStyle.value > 0) {
            if (jsonObj.has("reback_flag")) {
                mRebackFlag = jsonObj.optInt("reback_flag");
            }
            if (jsonObj.has("tags")) {
                try {
                    JSONArray tagsJA = jsonObj.optJSONArray("tags");
                    mTagList = new ArrayList<>();
                    int count = tagsJA.length();
                    // optString never returns null, so every index is added; entries that are not
                    // strings are added in their string form.
                    for (int i = 0; i < count; i++) {
                        String tagStr = tagsJA.optString(i);
                        if (tagStr != null) {
                            mTagList.add(tagStr);
                        }
                    }
                } catch (Exception e) {
                }
            }
            if (jsonObj.has("wap_headers")) {
                try {
                    this.mWapHeaders = jsonObj.optJSONObject("wap_headers");
                } catch (Exception e) {
                }
            }
        }
        // Parsed after the large image block, so the fallback in extractVideoDetailInfoFields sees
        // the large image from this same JSON.
        JSONObject jsonVideoObject = jsonObj.optJSONObject("video_detail_info");
        if (jsonVideoObject != null) {
            extractVideoDetailInfoFields(jsonVideoObject);
            mVideoDetailInfoStr = jsonVideoObject.toString();
        }

        // A non-empty video_play_info replaces the cached pair and restamps its time; an absent
        // value leaves the older cache in place.
        String videoInfo = jsonObj.optString("video_play_info");
        if (!TextUtils.isEmpty(videoInfo)) {
            cachedVideoUrl = Pair.create(videoInfo, SystemClock.elapsedRealtime());
        }

        // These three fields are always overwritten with whatever their extractors return for the
        // nested object, including when the object is absent.
        mUgcUser = UgcUser.extractFromUserInfoJson(jsonObj.optJSONObject("user_info"));

        mDiZao = DizaoInfo.extraDizao(jsonObj.optJSONObject("dizao_info"));

        mFeatureLabelConfig = FeatureLabelBean.extraFeatureLabelConfig(jsonObj.optJSONObject("feature_label"));
    }

    /**
     * Returning false for every field leaves serialization of all fields to the default handling.
     */
    @Override
    public boolean seriSpecialField(String fieldName, Field f, JSONObject jsonObj) {
        return false;
    }

    /**
     * Returns true when it has consumed the named key and false otherwise, so the default handling
     * parses only the keys not listed here.
     */
    @Override
    public boolean parseSpecialField(String fieldName, Field f, JSONObject jsonObj) {
        boolean ret = true;
        if ("media_info".equals(fieldName)) {
            JSONObject mediaInfo = jsonObj.optJSONObject(fieldName);
            mPgcUser = PgcUser.extractFromMediaInfoJson(mediaInfo);
            if (mPgcUser != null) {
                mPgcUserStr = mediaInfo.toString();
            }

        } else if ("image_list".equals(fieldName)) {
            // The list is cleared before parsing, so a missing or empty image_list leaves no
            // images.
            mImageInfoList = null;
            try {
                JSONArray imgArray = jsonObj.optJSONArray("image_list");
                this.parseImageList(imgArray);
            } catch (Exception e) {
                Logger.v("Article", "parse image_list exception: " + e);
            }
        } else if ("comment".equals(fieldName)) {

            mCommentJson = "";
            mComment = null;
            try {
                JSONObject jsonObject = jsonObj.optJSONObject(fieldName);
                this.parseComment(jsonObject);
                if (mComment != null) {
                    mCommentJson = jsonObject.toString();
                }
            } catch (Exception e) {
            }
        } else if ("comments".equals(fieldName)) {

            try {
                this.parseCommentList(jsonObj.optJSONArray(fieldName));
            } catch (Exception e) {
                Logger.throwException(e);
            }
        } else if ("zzcomment".equals(fieldName)) {
            try {
                this.parseZZCommentList(jsonObj.optJSONArray(fieldName));
            } catch (Exception e) {
                Logger.throwException(e);
            }

        } else if ("large_image_list".equals(fieldName)) {
            // A missing large_image_list makes optJSONArray return null, and the length call then
            // fails into the empty catch, leaving mLargeImage null.
            mLargeImage = null;
            try {
                JSONArray jsonArray = jsonObj.optJSONArray(fieldName);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    mLargeImage = ImageInfo.fromJson(jsonObject, true);
                    if (mLargeImage != null) {
                        mLargeImageJson = jsonArray.toString();
                    }
                }
            } catch (Exception e) {
            }

        } else if ("middle_image".equals(fieldName)) {
            mMiddleImageJson = "";
            mMiddleImage = null;
            try {
                JSONObject jsonObject = jsonObj.optJSONObject(fieldName);
                mMiddleImage = ImageInfo.fromJson(jsonObject, false);
                if (mMiddleImage != null) {
                    mMiddleImageJson = jsonObject.toString();
                }
            } catch (Exception e) {
            }
        } else if ("entity_mark".equals(fieldName)) {
            // Mirrors the entity_mark handling in extractFields: the raw text for persistence,
            // then the validated mark offsets.
            JSONArray entityMarkJson = jsonObj.optJSONArray(fieldName);

            if (entityMarkJson != null) {
                mEntityMarksJson = entityMarkJson.toString();
            } else {
                mEntityMarksJson = null;
            }
            try {
                mEntityMarks = parseHighlightMarks(entityMarkJson);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

        } else if ("ad_video_click_track_urls".equals(fieldName)) {
            try {
                JSONArray videoAdTrackJson = jsonObj.getJSONArray(fieldName);
                if (videoAdTrackJson != null) {
                    String[] videoAdTrackStr = new String[1];
                    this.mVideoAdTrackUrls = BaseAdInfo.parseTrackUrl(videoAdTrackJson, videoAdTrackStr);
                    mVideoAdTrackUrlStr = videoAdTrackStr[0];
                }
            } catch (JSONException e) {

            }
        } else {
            // Any other key is reported as unhandled.
            ret = false;
        }
        return ret;
    }


    /**
     * Turns a list of [start, length] pairs into flat [start, end] offsets, rejecting the whole
     * list on any bad entry. For example [[3,2],[7,4]] gives [3,5,7,11], and adjacent spans
     * [[0,2],[2,3]] are accepted as [0,2,2,5]. A null or empty array, or more than 10 pairs,
     * returns null.
     */
    private static int[] parseHighlightMarks(JSONArray jArray) throws JSONException {
        if (jArray == null || jArray.length() <= 0) {
            return null;
        }
        int len = jArray.length();
        // 大于限制位置的个数，不显示高亮
        if (len > 10) {
            return null;
        }

        int i, left, right;
        // 最右的位置
        int lastRight = 0;
        JSONArray subArray;

        // 高亮的位置，偶数为left， 奇数为right，总长度为个数的两倍
        int[] markArray = new int[len * 2];
        // getJSONArray and getInt throw a JSONException for non-array or non-number entries, and
        // that exception reaches the caller instead of producing null.
        for (i = 0; i < len; i++) {
            subArray = jArray.getJSONArray(i);
            if (subArray.length() != 2) {
                return null;
            }

            // right is computed as start plus length, so a zero or negative length, or a start
            // before the previous end, rejects the list; for example [[3,5],[6,1]] fails because 6
            // is less than 8.
            left = subArray.getInt(0);
            right = left + subArray.getInt(1);
            // 位置无序或不合法，不显示高亮
            if (left < lastRight || right <= left) {
                return null;
            }

            markArray[i * 2] = left;
            markArray[i * 2 + 1] = right;

            lastRight = right;
        }
        return markArray;
    }

    /**
     * Builds a CommentItem from one comment object, returning null when comment_id is missing or
     * not positive, so list parsers can simply drop such entries.
     */
    static public CommentItem parseCommentStatic(JSONObject jsonParentObj) {

        CommentItem comment = new CommentItem();

        comment.commentId = jsonParentObj.optLong("comment_id", 0);
        if (comment.commentId <= 0) {
            return null;
        }
        comment.selected = jsonParentObj.optInt("from_friend", 0) > 0;
        comment.createTime = jsonParentObj.optLong("create_time");
        comment.userId = jsonParentObj.optLong("user_id");
        comment.userName = jsonParentObj.optString("screen_name");
        comment.avatarUrl = jsonParentObj.optString("avatar_url");
        comment.text = jsonParentObj.optString("text");
        comment.diggCount = jsonParentObj.optInt("digg_count");
        comment.buryCount = jsonParentObj.optInt("bury_count");
        comment.userDigg = jsonParentObj.optInt("user_digg") > 0;
        comment.userBury = jsonParentObj.optInt("user_bury") > 0;


        // A second pass reads from the same object and reassigns commentId, userId, avatarUrl and
        // userName; since userName now reads user_name, the final name comes from user_name, or is
        // empty when that key is absent.
        JSONObject jsonObject = jsonParentObj;

        comment.commentId = jsonObject.optLong("comment_id");
        comment.replyCount = jsonObject.optInt("reply_count");
        comment.userId = jsonObject.optLong("user_id");
        comment.avatarUrl = jsonObject.optString("avatar_url");
        comment.userName = jsonObject.optString("user_name");
        comment.verified = jsonObject.optBoolean("user_verified");

        // The block flags are applied only when their keys are present, so otherwise the SpipeUser
        // keeps its own defaults.
        comment.user = new SpipeUser(comment.userId);
        if (jsonObject.has("is_blocked")) {
            comment.user.setIsBlocked(ApiRequest.optFlag(jsonObject, "is_blocked", false));
        }

        if (jsonObject.has("is_blocking")) {
            comment.user.setIsBlocking(ApiRequest.optFlag(jsonObject, "is_blocking", false));
        }

        // The media fields are filled only when media_info is an object, and the media URL only
        // when media_id is non-empty.
        JSONObject mediaInfo = jsonObject.optJSONObject("media_info");
        if (mediaInfo != null) {
            comment.mediaInfoJson = mediaInfo.toString();
            comment.mediaName = mediaInfo.optString("name");
            comment.mediaId = mediaInfo.optString("media_id");
            if (!StringUtils.isEmpty(comment.mediaId)) {
                comment.mediaUrl = "http://www.news-site.example/m" + comment.mediaId + "/";
            }
        }
        return comment;
    }

    /**
     * Replaces mComment with the parsed item, which is null when the object has no positive
     * comment_id.
     */
    public void parseComment(JSONObject jsonParentObj) throws JSONException {
        mComment = parseCommentStatic(jsonParentObj);
    }

    /**
     * Parses each element with parseCommentStatic and keeps only the non-null items; the list and
     * its raw text are replaced only when at least one item survives. For example, an array whose
     * two entries both have comment_id 0 leaves the old list untouched. Errors are logged, not
     * thrown.
     */
    public void parseCommentList(JSONArray jsonParentObj) {
        try {

            JSONArray jsonArray = jsonParentObj;
            if (jsonArray != null && jsonArray.length() > 0) {

                List<CommentItem> tmpList = new ArrayList<CommentItem>();
                CommentItem o;
                for (int i = 0; i < jsonArray.length(); i++) {
                    o = parseCommentStatic(jsonArray.getJSONObject(i));
                    if (o != null) {
                        tmpList.add(o);
                    }
                }
                // Guards the stored list against being replaced by an empty one.
                if (tmpList.size() > 0) {
                    mCommentList = tmpList;
                    mCommentListJson = jsonParentObj.toString();
                }

            }

        } catch (Exception e) {
            Logger.throwException(e);
        }
    }

    /**
     * Same rules as parseCommentList, writing to mZZCommentList and mZZCommentListJson instead.
     */
    public void parseZZCommentList(JSONArray jsonParentObj) {
        try {
            JSONArray jsonArray = jsonParentObj;
            if (jsonArray != null && jsonArray.length() > 0) {
                List<CommentItem> tmpList = new ArrayList<CommentItem>();
                CommentItem o;
                for (int i = 0; i < jsonArray.length(); i++) {
                    o = parseCommentStatic(jsonArray.getJSONObject(i));
                    if (o != null) {
                        tmpList.add(o);
                    }
                }
                if (tmpList.size() > 0) {
                    mZZCommentList = tmpList;
                    mZZCommentListJson = jsonParentObj.toString();
                }
            }
        } catch (Exception e) {
            Logger.throwException(e);
        }
    }


    /**
     * The fields are set only for a non-empty parsed list; otherwise they keep what the caller
     * left in them, which extractFields clears beforehand.
     */
    public void parseImageList(JSONArray imageArray) throws JSONException {
        List<ImageInfo> imageList = ImageInfo.parseImageList(imageArray, false);
        if (imageList != null && !imageList.isEmpty()) {
            mImageList = imageArray.toString();
            mImageInfoList = imageList;
        }
    }

    /**
     * An article of natant level 4 with a page url is opened in the browser rather than in the
     * detail page.
     */
    public boolean shouldOpenWithWebView() {
        return mNatantLevel == 4 && !StringUtils.isEmpty(mArticleUrl);
    }

    // 是否转web
    public boolean isWebType() {
        // Article type 1 counts as a web article only when it also has an article URL.
        return mArticleType == 1 && !StringUtils.isEmpty(mArticleUrl);
    }

    // 是否转头条
    public boolean getTransformWeb() {
        // Requires a web article, group flag bit 0x10 and non-empty head text; for example flags
        // 0x10 with empty mTcHeadText gives false.
        return isWebType() && (mGroupFlags & 0x10) > 0 && !StringUtils.isEmpty(mTcHeadText);
    }

    // 是否支持 js
    public boolean supportJs() {
        // Both the article type and the subtype must be 1.
        return mArticleType == 1 && mArticleSubType == 1;
    }

    public boolean isNewVersionTopic(long localVersion) {
        // Only group type 1 is compared against the local version, for example local 3 against
        // server 4 gives true, while group type 0 always gives false.
        return mGroupType == 1 && localVersion != mItemVersion;
    }

    public boolean forbidModiyUA() {
        // Requires a web article with group flag bit 0x80 set.
        return isWebType() && (mGroupFlags & 0x80) > 0;
    }

    // 是否需要预加载网页正文
    public boolean needPreloadWeb(NetworkUtils.NetworkType networkType, boolean force) {
        // Preloading needs a web article, a preload_web of 1 or 2, a connected network and no
        // recorded load time. For example value 2 on a mobile network gives false, and on WIFI
        // gives true while mWebTcLoadTime is 0; value 1 allows any connected network.
        if (!isWebType()) {
            return false;
        }
        if (mPreloadWeb != 1 && mPreloadWeb != 2) {
            return false;
        }
        if (networkType == null || networkType == NetworkUtils.NetworkType.NONE) {
            return false;
        }
        return mWebTcLoadTime <= 0 && (mPreloadWeb == 1 || networkType == NetworkUtils.NetworkType.WIFI);
    }

    public boolean isNatant() {
        // The mask 0x7000 covers bits 0x1000, 0x2000 and 0x4000, so any display-type bit, as well
        // as natant level 2, makes the article natant.
        return (mGroupFlags & 0x7000) != 0 || mNatantLevel == 2;
    }

    @Override
    public boolean hasVideo() {
        // Either the has_video key or group flag bit 1 marks a video.
        return mHasVideo || (mGroupFlags & 1) > 0;
    }


    /**
     * An article that carries an app ad asking to be hidden once its app is installed is hidden
     * when that app is on the device, as AppAd.checkHide does for app ad cells.
     */
    public boolean checkIfHide(Context context) {
        BaseAdInfo ad = mBaseBtnAd;
        return ad != null && ad.mHideIfExists && !StringUtils.isEmpty(ad.mPackage)
                && PackageUtils.isInstalledApp(context, ad.mPackage);
    }

    public boolean showRelatedImage() {
        // Group flag bit 0x20 turns the related images on.
        return (mGroupFlags & 0x20) > 0;
    }


    public int getDisplayType() {
        // Bit 0x1000 is checked first, so flags 0x3000 give 1, 0x2000 alone gives 2, and neither
        // gives 0.
        return (mGroupFlags & 0x1000) > 0 ? 1 : (mGroupFlags
                & 0x2000) > 0 ? 2 : 0;
    }

    /**
     * 选择性赋值
     *
     * @param articleData
     */
    @SuppressWarnings("deprecation")
    public void updateItemFields(Article articleData) {

        // Merging from null or from itself is a no-op; most fields are overwritten even when the
        // source holds null or 0, with the exceptions noted below.
        if (null == articleData || articleData == this) {
            return;
        }
        // The base class merges its own fields before the article-specific ones.
        updateBasicField(articleData);

        // 基本项
        mSource = articleData.mSource;
        mTitle = articleData.mTitle;
        mSrcUrl = articleData.mSrcUrl;
        mPublishTime = articleData.mPublishTime;

        // 图片
        if (!StringUtils.isEmpty(articleData.mAbstract)) {
            // An empty abstract in the source keeps the current one.
            mAbstract = articleData.mAbstract;
        }
        mImageInfoList = articleData.mImageInfoList;
        mPictureDetailItemList = articleData.mPictureDetailItemList;

        mLargeImage = articleData.mLargeImage;
        mMiddleImage = articleData.mMiddleImage;

        // 评论
        mComment = articleData.mComment;
        // The ban can be turned on by a merge but never turned off.
        if (articleData.mBanComment) {
            mBanComment = articleData.mBanComment;
        }
        mCommentList = articleData.mCommentList;

        // 转头条web
        mArticleType = articleData.mArticleType;
        mArticleSubType = articleData.mArticleSubType;
        mArticleUrl = articleData.mArticleUrl;
        mArticleAltUrl = articleData.mArticleAltUrl;
        mPreloadWeb = articleData.mPreloadWeb;
        mDisplayUrl = articleData.mDisplayUrl;
        mDisplayTitle = articleData.mDisplayTitle;

        mGroupType = articleData.mGroupType;
        mItemVersion = articleData.mItemVersion;
        mSubjectGroupId = articleData.mSubjectGroupId;
        mNatantLevel = articleData.mNatantLevel;
        mGroupFlags = articleData.mGroupFlags;
        mTcHeadText = articleData.mTcHeadText;
        mOpenUrl = articleData.mOpenUrl;
        mOpenPageUrl = articleData.mOpenPageUrl;
        mAppSchema = articleData.mAppSchema;

        mVid = articleData.mVid;
        mVideoDuration = articleData.mVideoDuration;
        mRecommendReason = articleData.mRecommendReason;
        mPgcName = articleData.mPgcName;
        mPgcUserStr = articleData.mPgcUserStr;
        mPgcUser = articleData.mPgcUser;

        mCommentList = articleData.mCommentList;
        mCommentListJson = articleData.mCommentListJson;

        mZZCommentList = articleData.mZZCommentList;
        mZZCommentListJson = articleData.mZZCommentListJson;

        //喜欢
        mUserLike = articleData.mUserLike;
        mLikeCount = articleData.mLikeCount;
        //阅读
        if (articleData.mWebTypeLoadTime > mWebTypeLoadTime) {
            // Keeps the larger load time, so a merge never rolls it back.
            mWebTypeLoadTime = articleData.mWebTypeLoadTime;
        }

        // 直播视频是否自动开播
        mDirectPlay = articleData.mDirectPlay;
        mClickPlay = articleData.mClickPlay;

        // 视频的观看次数、subjectId、封面图
        mVideoWatchCount = articleData.mVideoWatchCount;
        mVideoSubjectId = articleData.mVideoSubjectId;
        mVideoImageInfo = articleData.mVideoImageInfo;

        // 是否有组图、文图
        mGallaryFlag = articleData.mGallaryFlag;
        mGallaryImageCount = articleData.mGallaryImageCount;

        // 实体信息
        mEntityStyle = articleData.mEntityStyle;
        mEntityFollowed = articleData.mEntityFollowed;
        mEntityId = articleData.mEntityId;
        mEntityWord = articleData.mEntityWord;
        mEntityText = articleData.mEntityText;
        mEntityMarks = articleData.mEntityMarks;
        mEntityMarksJson = articleData.mEntityMarksJson;
        mEntityScheme = articleData.mEntityScheme;

        mTinyTTUrl = articleData.mTinyTTUrl;

        // wap headers
        mWapHeaders = articleData.mWapHeaders;

        mDisAllowWebTrans = articleData.mDisAllowWebTrans;

        mBaseBtnAd = articleData.mBaseBtnAd;

        // A null UGC user in the source keeps the current one.
        if (articleData.mUgcUser != null) {
            mUgcUser = articleData.mUgcUser;
        }

        videoSource = articleData.videoSource;
        aspectRatio = articleData.aspectRatio;
        cachedVideoUrl = articleData.cachedVideoUrl;

    }

    /**
     * 从扩展信息中读出数据赋值
     */
    public void parseExtraData() {

        // Restores the fields that appendExtraData stored; nothing happens when mExtJson is empty.
        if (!StringUtils.isEmpty(mExtJson)) {
            try {
                // A JSONException from the top-level string or from media_info or ugc_info ends
                // the whole restore, leaving the fields already assigned and skipping the rest;
                // the nested comment and video parses catch their own errors.
                JSONObject extJson = new JSONObject(mExtJson);
                mVid = extJson.optString("video_id");
                mVideoDuration = extJson.optInt("video_duration");
                mVideoAdTrackUrlStr = extJson.optString("ad_video_click_track_urls");
                // The track list is rebuilt from its stored string form instead of from a JSON
                // array.
                mVideoAdTrackUrls = BaseAdInfo.parseTrackUrlStr(mVideoAdTrackUrlStr);
                mImpressionTimestamp = extJson.optLong("impression_timestamp");
                mPgcName = extJson.optString("media_name");
                mIsOriginal = extJson.optBoolean("is_original");
                mRecommendReason = extJson.optString("reason");
                mUserLike = extJson.optBoolean("user_like");
                mLikeCount = extJson.optInt("like_count");
                mPgcUserStr = extJson.optString("media_info");
                mGallaryImageCount = extJson.optInt("gallary_image_count");
                mGallaryFlag = extJson.optInt("gallary_flag");
                // appendExtraData stores media_info as an object or as an empty string; optString
                // turns the object into text, and the empty case skips PgcUser parsing.
                if (!StringUtils.isEmpty(mPgcUserStr)) {
                    mPgcUser = PgcUser.extractFromMediaInfoJson(new JSONObject(mPgcUserStr));
                }
                //实体
                mEntityStyle = extJson.optInt("entity_style");
                mEntityId = extJson.optLong("entity_id");
                mEntityWord = extJson.optString("entity_word");
                mEntityText = extJson.optString("entity_text");
                mEntityMarksJson = extJson.optString("entity_mark");
                mTinyTTUrl = extJson.optString("tiny_toutiao_url");
                // A missing entity_mark key gives an empty string here, which skips reparsing and
                // leaves mEntityMarks as it was.
                if (mEntityMarksJson != null && mEntityMarksJson.length() > 0) {
                    try {
                        JSONArray entityMarkJs = new JSONArray(mEntityMarksJson);
                        mEntityMarks = parseHighlightMarks(entityMarkJs);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                mEntityFollowed = extJson.optInt("entity_followed");
                mEntityScheme = extJson.optString("entity_scheme");
                mConcernId = extJson.optLong("concern_id");
                // When the stored comments parse to valid items, parseCommentList rewrites
                // mCommentListJson with the array text; otherwise the string read here remains.
                mCommentListJson = extJson.optString("comments");
                if (!StringUtils.isEmpty(mCommentListJson)) {
                    try {
                        this.parseCommentList(new JSONArray(mCommentListJson));
                    } catch (JSONException e) {
                        Logger.throwException(e);
                    }
                }
                mZZCommentListJson = extJson.optString("zzcomment");

                if (!StringUtils.isEmpty(mZZCommentListJson)) {
                    try {
                        this.parseZZCommentList(new JSONArray(mZZCommentListJson));
                    } catch (JSONException e) {
                        Logger.throwException(e);
                    }
                }
                // Reparsing the video detail falls back to whatever mLargeImage currently holds,
                // since the large image is not part of the extension JSON.
                mVideoDetailInfoStr = extJson.optString("video_detail_info");
                if (!StringUtils.isEmpty(mVideoDetailInfoStr)) {
                    try {
                        extractVideoDetailInfoFields(new JSONObject(mVideoDetailInfoStr));
                    } catch (JSONException e) {
                        Logger.throwException(e);
                    }
                }
                mWapHeaders = extJson.optJSONObject("wap_headers");
                // A missing key defaults to 1, so the flag stays true, matching the field default.
                mDisAllowWebTrans = extJson.optInt("ignore_web_transform", 1) > 0;

                String ugContext = extJson.optString("ugc_info");
                if (!TextUtils.isEmpty(ugContext)) {
                    mUgcUser = UgcUser.extract(new JSONObject(ugContext));
                }

                JSONObject dizao = extJson.optJSONObject("dizao_info");
                if (dizao != null) {
                    mDiZao = DizaoInfo.extraDizao(dizao);
                }
                JSONObject featureLabel = extJson.optJSONObject("feature_label");

                if (featureLabel != null) {
                    mFeatureLabelConfig = FeatureLabelBean.extraFeatureLabelConfig(featureLabel);
                }
                // Missing proportion keys fall back to -1, the same unknown marker that
                // appendExtraData omits.
                videoSource = extJson.optString("video_source", null);
                aspectRatio = (float) extJson.optDouble("video_proportion", -1);
                aspectRatioDetail = (float) extJson.optDouble("video_proportion_article", -1);


            } catch (JSONException e) {
                Logger.d("Article", "exception in parseExtraData : " + e.toString());
            }
        }
    }

    /**
     * 将数据写入extJson
     */
    public void appendExtraData() {
        // Packs the fields that parseExtraData reads back into mExtJson; a JSONException from any
        // put is logged and leaves mExtJson unchanged.
        try {
            JSONObject extJson = new JSONObject();
            extJson.put("video_id", mVid);
            extJson.put("video_duration", mVideoDuration);
            extJson.put("ad_video_click_track_urls", mVideoAdTrackUrlStr);
            extJson.put("impression_timestamp", mImpressionTimestamp);
            extJson.put("media_name", mPgcName);
            extJson.put("reason", mRecommendReason);
            extJson.put("user_like", mUserLike);
            extJson.put("like_count", mLikeCount);
            extJson.put("comments", mCommentListJson);
            extJson.put("zzcomment", mZZCommentListJson);
            // An empty user string is stored as an empty string, and otherwise it is stored as a
            // parsed object, which parseExtraData turns back into text with optString.
            if (TextUtils.isEmpty(mPgcUserStr)) {
                extJson.put("media_info", "");
            } else {
                extJson.put("media_info", new JSONObject(mPgcUserStr));
            }

            extJson.put("gallary_image_count", mGallaryImageCount);
            extJson.put("gallary_flag", mGallaryFlag);
            // The video detail is stored as a string and only when non-empty.
            if (!StringUtils.isEmpty(mVideoDetailInfoStr)) {
                extJson.put("video_detail_info", mVideoDetailInfoStr);
            }
            extJson.put("entity_style", mEntityStyle);
            extJson.put("entity_id", mEntityId);
            extJson.put("entity_word", mEntityWord);
            extJson.put("entity_text", mEntityText);
            extJson.put("entity_mark", mEntityMarksJson);
            extJson.put("entity_followed", mEntityFollowed);
            extJson.put("entity_scheme", mEntityScheme);
            extJson.put("concern_id", mConcernId);
            extJson.put("is_original", mIsOriginal);
            extJson.put("tiny_toutiao_url", mTinyTTUrl);
            // In org.json, putting a null value removes the key, so a null mWapHeaders or null
            // strings such as mVid leave no entry, and the readers fall back to their defaults.
            extJson.put("wap_headers", mWapHeaders);
            extJson.put("ignore_web_transform", mDisAllowWebTrans ? 1 : 0);
            if (!TextUtils.isEmpty(videoSource)) {
                extJson.put("video_source", videoSource);
            }
            // Only positive ratios are stored, so the -1 unknown marker is never written.
            if (aspectRatio > 0) {
                extJson.put("video_proportion", aspectRatio);
            }
            if (aspectRatioDetail > 0) {
                extJson.put("video_proportion_article", aspectRatioDetail);
            }
            if (mUgcUser != null) {
                try {
                    extJson.put("ugc_info", UgcUser.extractFromUgcUser(mUgcUser));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (mDiZao != null) {
                try {
                    extJson.put("dizao_info", DizaoInfo.extractFromDizao(mDiZao));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (mFeatureLabelConfig != null) {
                try {
                    extJson.put("feature_label", FeatureLabelBean.extraFromFeatureLabelConfig(mFeatureLabelConfig));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            // mExtJson is replaced only after every required put has succeeded.
            mExtJson = extJson.toString();
        } catch (JSONException e) {
            Logger.d("Article", "exception in appendExtraData : " + e.toString());
        }
    }

    /**
     * Picks the first non-empty URL in the order middle image, then each image in mImageInfoList,
     * then the large image, which is returned as-is even if empty.
     */
    public String getSharedImageUrl() {
        String url = ImageInfo.getUrlFromImageInfo(mMiddleImage, false);
        if (StringUtils.isEmpty(url) && mImageInfoList != null && mImageInfoList.size() > 0) {
            for (ImageInfo imageInfo : mImageInfoList) {
                url = ImageInfo.getUrlFromImageInfo(imageInfo, false);
                if (!StringUtils.isEmpty(url)) {
                    break;
                }
            }
        }
        return StringUtils.isEmpty(url) ? ImageInfo.getUrlFromImageInfo(mLargeImage, false) : url;
    }

    public boolean hasImpression() {
        // Counts as seen when either the read time or the impression time is positive.
        return mReadTimestamp > 0 || mImpressionTimestamp > 0;
    }

    public boolean isReback() {
        return mRebackFlag > 0;
    }

    public boolean isPictureArticle() {
        // Group flag bit 0x20000 with article type 0 means an in-app picture article, while the
        // same bit with type 1 means a web picture article.
        return (mGroupFlags & 0x20000) > 0 && mArticleType == 0;
    }

    public boolean isWebPictureArticle() {
        return (mGroupFlags & 0x20000) > 0 && mArticleType == 1;
    }

    public boolean isPictureInfoValid() {
        return mPictureDetailItemList != null && mPictureDetailItemList.size() > 0;
    }

    public boolean isLiveVideo() {
        return mVideoType == 1;
    }

    /**
     * Describes the related card an article was opened from; its fields are set outside this
     * class.
     */
    public static class ParentInfo {
        public String related_card_name;
        public String related_content_type;
        public long related_group_id;

    }

    /**
     * Only article types 0 and 1 are accepted, the two types that the helpers above test.
     */
    public static boolean isArticleTypeValid(int type) {
        return type == 0 || type == 1;
    }

    /**
     * List-cell data rebuilt from the top-level JSON on each extractFields call: highlight
     * offsets, a tip value, ad id, label and tracking URLs, the detail count and the label style.
     */
    public static class ListFields {

        /**
         * 标题高亮位置
         */
        public int[] mTitleMarks;

        /**
         * 摘要高亮位置
         */
        public int[] mAbstractMarks;

        public int mTip;

        public long mAdId;
        public String mAdLabel;
        /**
         * Each tracking URL list is paired with its string form taken from the parseTrackUrl
         * out-parameter.
         */
        public List<String> mAdTrackUrl;
        public String mAdTrackUrlStr;

        public List<String> mAdClickTrackUrl;
        public String mAdClickTrackUrlStr;

        public long mDetailCount;
        public String mLabel;
        public int mLabelStyle;
    }


    @Override
    public void onFinishParse(JSONObject json) {
        // Delegates to extractFields, so the values it sets for this JSON replace whatever the
        // fields already held.
        extractFields(json);
    }

    @Override
    public ImageInfo getMiddleImage() {
        return mMiddleImage;
    }

    @Override
    public ImageInfo getLargeImage() {
        return mLargeImage;
    }

    @Override
    public List<ImageInfo> getImageInfoList() {
        return mImageInfoList;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public int getUseImage4QQShare() {
        // Read from the app settings on every call instead of being cached on the article.
        return AppSettings2.getInstance(MainProcessApp.getAppContext()).useImageQqShare.value;
    }

    @Override
    public String getAbstract() {
        // A picture article with at least one detail item shares the first item's description
        // instead of mAbstract.
        if (isPictureArticle() && isPictureInfoValid()) {
            return mPictureDetailItemList.get(0).description;
        }
        return mAbstract;
    }

    @Override
    public String getMVid() {
        return mVid;
    }

    @Override
    public String getPgcName() {
        return mPgcName;
    }


    @Override
    public long getGroupId() {
        return mGroupId;
    }

    @Override
    public long getItemId() {
        return mItemId;
    }

    @Override
    public int getAggrType() {
        return mAggrType;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    @Override
    public int getDiggCount() {
        return mDiggCount;
    }

    @Override
    public int getBuryCount() {
        return mBuryCount;
    }

    @Override
    public boolean isUserDigg() {
        return mUserDigg;
    }

    @Override
    public boolean isUserBury() {
        return mUserBury;
    }

    @Override
    public String getMiniProgramPath() {
        // Without share info an empty string is returned instead of a schema.
        if (mShareInfo == null) {
            return "";
        }
        return mShareInfo.weixin_share_schema;
    }

    @Override
    public String getShareInfoImage() {
        // Same null handling as getMiniProgramPath, returning an empty string when mShareInfo is
        // null.
        if (mShareInfo == null) {
            return "";
        }
        return mShareInfo.share_image;
    }

    @Override
    public String getShareUrl() {
        return mShareUrl;
    }

    @Override
    public String getWendaEventName() {
        // Returns the fixed event name "answer_detail".
        return "answer_detail";
    }
}
