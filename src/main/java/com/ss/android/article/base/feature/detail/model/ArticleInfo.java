/*
 * Parses the JSON data object of an article or video detail response into one mutable model that
 * the detail screens read. A caller builds it with the group and item ids, may set the content
 * type, then calls extractFields, which reads plain fields itself and hands each nested block to a
 * private helper. Some helpers also build ad, spread and series beans and send tracking events
 * while they parse. The related lists are final and only appended to, and most helpers overwrite a
 * field only when its key is present, so a second call mixes new data with old.
 */
package com.ss.android.article.base.feature.detail.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.ad.auto.model.AutoVideoSpreadModel;
import com.ss.android.ad.action.BaseAdInfo;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.autocomment.fragment.DetailHeaderBinder;
import com.ss.android.article.base.feature.feed.model.ButtonAd;
import com.ss.android.article.base.feature.model.AppAdv18;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CataLogModel;
import com.ss.android.article.base.feature.model.MotorCarBarModel;
import com.ss.android.article.base.feature.model.NewVideoRef;
import com.ss.android.article.base.feature.model.PgcUser;
import com.ss.android.article.base.feature.model.RelatedQaItem;
import com.ss.android.article.base.feature.model.RelatedVideoAlbum;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.videosupport.model.ThumbModel;
import com.ss.android.comment.action.CommentActionHelper;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.json.JsonMapper;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.globalcard.bean.SpringFestival2019Bean;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.CardPic;
import com.ss.android.model.CardPicDict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the parsed detail state. Counters start at -1 so that an absent count differs from zero,
 * and the like-and-rewards block is reached only through the accessor methods.
 */
public class ArticleInfo {
    /**
     * Created on the first non-empty key_frames array and appended to by later calls; stays null
     * when no frames have been parsed.
     */
    public List<ThumbModel> mThumbModels;
    /**
     * Set from the like_and_rewards entry of ordered_info. While it is null, isLiked returns
     * false, getLikeCount returns 0 and the two mutators do nothing.
     */
    private LikeAndRewards mLikeAndRewards;
    /**
     * One card from the related_news entry of ordered_info. Cards of type 2007 fill only type and
     * info; every other card fills the display fields and leaves type at 0 and info null.
     */
    public static class RelatedNews {
        public int type;
        public String title;
        public String openPageUrl;
        public String typeName;
        public String typeColor;
        public String typeColorNight;
        public long groupId;
        public long itemId;
        public int aggrType;
        public String imprId;
        public ImageUrlBean middleImage;
        public int newCoverType;
        public List<ImageUrlBean> imageList;
        public boolean hasVideo;
        public int videoDuration;
        public AutoSpreadBean info;
    }

    /**
     * One element of the list that extractMotorServicePoi deserializes from the motor_service_poi
     * string.
     */
    public static class ServicePoi {
        public String visit;
        public String logo;
        public float score;
        public List<String> tags;
        public long id;
        public String name;
        public String open_url;
    }

    /**
     * Built by extractVideoCollection from the column string or the related_sideslip_content
     * string. dataKey records which of the two it came from, and groupId is the owning article's
     * id.
     */
    public static class VideoCollection {
        public ShowMore show_more;
        public String dataKey;
        public List<Video> videos;
        /**
         * Written only by extractVideoCollection, which sets it to the owning ArticleInfo's
         * groupId; read through getGroupId.
         */
        private long groupId;
        public String car_series_id;
        public String car_series_name;
        public String bookName;

        public long getGroupId() {
            return groupId;
        }
    }

    /**
     * One episode of a VideoCollection. Every field except parentId is read with a throwing
     * getter, so one incomplete episode makes extractVideoCollection return null for the whole
     * collection.
     */
    public static class Video {
        public long groupId;// 视频id
        public String title;// 视频标题
        public String openUrl;// 打开页面的schema
        public long mediaId;// 媒体id
        public long createdTime;// 视频创建时间
        public String videoDuration;// 视频长度
        public String thumbUri;// 视频封面图
        public String episode_text;// 视频集名称
        private long parentId;// 所属文章的id

        public long getParentId() {
            return parentId;
        }

        // 是否为当前文章对应的视频
        public final boolean isCurrent() {
            // parentId is the owning article's groupId, so for an article with groupId 42 only the
            // episode whose group_id is 42 returns true.
            return parentId == groupId;
        }
    }

    /**
     * Optional footer link of a collection; it is created only when the show_more object exists.
     */
    public static class ShowMore {
        public String title;
        public String schema;
    }

    /**
     * Immutable link read from video_extend_link. It implements Parcelable, writing and reading
     * its fields in one fixed order.
     */
    public static class VideoExtendLink implements Parcelable {

        public final long   id;
        public final String url;
        public final String name;
        public final String wapTitle;
        public final String packageName;
        public final boolean openDirect;
        public final boolean isDownloadApp;
        public final boolean openNewPage;

        /**
         * In this class only extractVideoExtendLink builds instances this way.
         */
        VideoExtendLink(long id, String url, String name, String wapTitle,
                        String packageName, boolean openDirect, boolean isDownloadApp, boolean openNewPage) {

            this.id = id;
            this.url = url;
            this.name = name;
            this.wapTitle = wapTitle;
            this.packageName = packageName;
            this.openDirect = openDirect;
            this.isDownloadApp = isDownloadApp;
            this.openNewPage = openNewPage;
        }

        /**
         * Reads in the same order that writeToParcel writes: the id, four strings, then three flag
         * bytes where any non-zero byte means true. Changing the order on one side without the
         * other corrupts every field after the change.
         */
        protected VideoExtendLink(Parcel in) {
            id = in.readLong();
            url = in.readString();
            name = in.readString();
            wapTitle = in.readString();
            packageName = in.readString();
            openDirect = in.readByte() != 0;
            isDownloadApp = in.readByte() != 0;
            openNewPage = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int i) {
            // Each boolean goes out as one byte, 1 for true and 0 for false, which the != 0 test
            // in the Parcel constructor reads back.
            dest.writeLong(id);
            dest.writeString(url);
            dest.writeString(name);
            dest.writeString(wapTitle);
            dest.writeString(packageName);
            dest.writeByte((byte) (openDirect ? 1 : 0));
            dest.writeByte((byte) (isDownloadApp ? 1 : 0));
            dest.writeByte((byte) (openNewPage ? 1 : 0));
        }

        /**
         * Android finds this field by name when it rebuilds instances from a Parcel, so it must
         * stay public, static and named CREATOR.
         */
        public static final Creator<VideoExtendLink> CREATOR = new Creator<VideoExtendLink>() {
            @Override
            public VideoExtendLink createFromParcel(Parcel in) {
                return new VideoExtendLink(in);
            }

            @Override
            public VideoExtendLink[] newArray(int size) {
                return new VideoExtendLink[size];
            }
        };
    }

    /**
     * Identity of the article. It is also copied into video collections, spread beans and tracking
     * events that are built during parsing.
     */
    public final long groupId;
    public final long itemId;
    public boolean banComment = false;
    public boolean deleted = false;

    /**
     * Defaults to 100, the same value that the two-argument constructor passes.
     */
    public int mType = 100;

    public CommentActionHelper commentData = null;

    public DetailHeaderBinder iDetailBindArticle;

    /**
     * Final and only appended to. extractFields adds one Article for each related_news entry with
     * a positive group_id, so calling it twice duplicates the entries.
     */
    public final List<Article> relatedNews = new ArrayList<Article>();
    /**
     * Filled only when extractFields runs with fromURL false; the fromURL path fills
     * newRelatedVideoList instead.
     */
    public final List<Article> relatedVideoList = new ArrayList<Article>();
    public final List<Article> relatedGallery = new ArrayList<Article>();
    /**
     * Never null. Its extractData receives the gid_pictures object as found, which may be null.
     */
    public final GalleryRecMotorInfo relatedRecMotor = new GalleryRecMotorInfo();
    public final List<RelatedQaItem> relatedQA = new ArrayList<RelatedQaItem>();
    public final List<RelatedVideoAlbum> relatedAlbum = new ArrayList<RelatedVideoAlbum>();
    /**
     * Typed cards built only when fromURL is true. The NewVideoRef constructor argument, 0 to 4,
     * is picked from card_type.
     */
    public final List<NewVideoRef> newRelatedVideoList = new ArrayList<>();
    /**
     * Raw related_gallery array, kept next to the parsed relatedGallery list; it still holds
     * entries that the group_id check drops.
     */
    public JSONArray relatedGalleryJsonArray = null;
    public int videoDetailRelatedSize = 0;

    public String relatedVideoUrl;
    public String relatedVideoTitle;
    public boolean showVideoIcon;
    public String relatedVideoSchema;
    public long relatedVideoGroupId;
    public long relatedVideoItemId;
    public int relatedVideoAggrType;
    public String relatedVideoSectionTitle;
    public ImageInfo relatedVideoLargeImage;

    /**
     * Keeps only labels whose name and label are both non-empty.
     */
    public final List<ArticleTag> tagList = new ArrayList<ArticleTag>();
    /**
     * After parsing it is never smaller than userList.size(), because extractFields raises it to
     * the list size.
     */
    public int userCount = 0;
    /**
     * The parsing loop stops once the list reaches five users.
     */
    public final List<SpipeUser> userList = new ArrayList<SpipeUser>();
    public int flags;
    /**
     * This counter and the three below keep -1 when their key is absent, so readers can tell an
     * unknown count from zero.
     */
    public int diggCount = -1;
    public int buryCount = -1;
    public int repinCount = -1;
    public int commntCount = -1;
    public boolean userDigg;
    public boolean userBury;
    public boolean userlike = false;
    /**
     * Read from the top-level like_count. getLikeCount reads the ordered_info like_and_rewards
     * block instead, so the two values can differ.
     */
    public int likeCount = -1;
    public String likeDesc = null;
    public boolean isFavor;

    public String log_pb;
    public String alertText = null;
    public String shareUrl = null;
    public String actionDesc = null;
    public String displayUrl = null;
    public String displayTitle = null;
    public boolean isAppActivity = false;
    public String context;

    public DetailTextLink textLink = null;
    public DetailBannerAd bannerAd = null;
    public DetailMixBannerAd mixBannerAd = null;
    public DetailPhoneAd phoneAd = null;
    public DetailImageAd imageAd = null;
    public DetailTaobaoAd taobaoAd = null;
    public AppAdv18 appAd = null;
    public DetailImageTitleBarAd imageTitleBarAd = null;
    public DetailMediaAd mediaAd = null;
    public DetailRecomImageAd recomImageAd = null;
    /**
     * This flag and the two below are bits 1, 2 and 4 of info_flag.
     */
    public boolean showDetailLike;
    public boolean showDetailWeixin;
    public boolean showDetailMoments;

    /**
     * Stays an empty string, not null, when no link object arrives.
     */
    public String footerUrl = "";
    public String footerText = "";
    /**
     * True only when forum_link has both a non-empty url and non-empty text.
     */
    public boolean showForumEntrance = false;
    public String forumEntranceText;
    public String forumEntranceUrl;
    public long mForumId;

    public PgcUser mPgcUser;
    public boolean isWenda;

    public String mWebviewTrackKey = null;
    /**
     * Wall-clock milliseconds taken at the start of the latest extractFields call.
     */
    public long fetchTime;
    public String script;

    public String mWendaEtag;

    public WendaNextPage mWendaNextPage;

    public WendaData mWendaData;

    /**
     * Raw image child of image_recom. It is kept whether or not the parsed DetailRecomImageAd
     * passes isValid.
     */
    public JSONObject recomImageAdJsonObject;
    public ModifyPartsBean mModifyParts;
    public int mVideoWatchCount;
    public String mVideoAbstract;

    public CardPic mCardPic;
    public ButtonAd mBtnAdInfo;
    /**
     * Replaced on every extractFields call: a new object when ad_video_info exists, otherwise
     * null. mBtnAdInfo follows the same rule with ad_button.
     */
    public AdVideoInfo mAdVideoInfo;
    public long mAdId;
    public String mContentType;
    public ShareInfoBean mShareInfo;
    //视频播完广告样式
    public String mVideoPlayEndStyle;

    public AdStyleInfo mAdStyleInfo;
    public AuthorStyleInfo mAuthorStyleInfo;

    public String adVideoLandingUrl;

    /**
     * Written only when video_extend_link exists, so an earlier value survives a payload without
     * that key.
     */
    private VideoExtendLink videoExtendLink;
    /**
     * JSON text holding a copy of selected detail keys, or an empty string when the copy fails.
     */
    public String motorTitleBarData;
    /**
     * Never null. initExtractCardList clears its fields at the start of each extractCardList pass,
     * so values from an earlier payload do not carry over.
     */
    public AdCarSeriesInfo mAdCarSeriesInfo = new AdCarSeriesInfo();
    public  ArticleTitleBar mArticleTitleBarInfo;
    public MotorProfileInfo mMotorProfileInfo;
    public MotorCarBarModel mMotorCarBarModel;
    public VideoShoppingGuideInfo mVideoShoppingGuideInfo;
    public VideoCollection mVideoCollection;
    public VideoCollection mCarVideoCollection;  //车系合集
    public List<VideoRelatedProductBean> mMotorVideoRelatedProductList;     //车系视频相关商品
    public SpringFestival2019Bean spring_festival_2019;
    /**
     * Created on the first non-empty catalog_list and appended to by later calls.
     */
    public List<CataLogModel> mCataLogModel;
    public List<ServicePoi> mServicePois;
    public List<RelatedNews> mRelatedNews;
    public int mArticlePosition;

    /**
     * Reads the like_and_rewards state, not the top-level userlike flag; false until ordered_info
     * has supplied that block.
     */
    public boolean isLiked() {
        return mLikeAndRewards != null && mLikeAndRewards.isLiked;
    }

    /**
     * Ignored when no like_and_rewards block was parsed, so a caller cannot create the block here.
     */
    public void setLiked(boolean liked) {
        if (mLikeAndRewards != null) {
            mLikeAndRewards.isLiked = liked;
        }
    }

    /**
     * Returns 0, not -1, when the block is missing, unlike the likeCount field.
     */
    public int getLikeCount() {
        if (mLikeAndRewards != null) {
            return mLikeAndRewards.likeNum;
        }
        return 0;
    }

    /**
     * Changes only the local count, for example likeNum 9 becomes 10; does nothing when the block
     * is missing.
     */
    public void increaseLikeCount() {
        if (mLikeAndRewards != null) {
            mLikeAndRewards.likeNum += 1;
        }
    }


    public View.OnClickListener onLikeClickListener;
    public View.OnClickListener onReportClickListener;


    /**
     * Uses type 100, the same default as the mType field.
     */
    public ArticleInfo(long groupId, long itemId) {
        this(groupId, itemId, 100);
    }

    /**
     * Stores identity and type only; nothing is parsed until extractFields runs.
     */
    public ArticleInfo(long groupId, long itemId, int type) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.mType = type;
    }

    /**
     * Builds a new VideoExtendLink only when the nested object exists. An integer flag counts as
     * true only when it is exactly 1, so 2 reads as false, and missing strings become empty
     * strings through optString.
     */
    private void extractVideoExtendLink(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject extendLink = data.optJSONObject("video_extend_link");
        if (extendLink != null) {
            long id = extendLink.optLong("id");
            String url = extendLink.optString("url");
            String name = extendLink.optString("button_text");
            String wapTitle = extendLink.optString("wap_title");
            int openDirect = extendLink.optInt("open_direct");
            int isDownloadApp = extendLink.optInt("is_download_app");
            int openNewPage = extendLink.optInt("open_new_page");
            String packageName = extendLink.optString("package_name");
            videoExtendLink = new VideoExtendLink(id, url, name, wapTitle, packageName,
                    openDirect == 1, isDownloadApp == 1, openNewPage == 1);
        }
    }

    /**
     * Must be called before extractFields for the spread card to carry a content type, because
     * extractAutoSpreadInfo copies mContentType into the spread bean during parsing.
     */
    public void setContentType(String contentType){
        mContentType = contentType;
    }

    /**
     * Reads every known key from data in one pass. Only JSONException is caught, at the very end,
     * so a throwing getter partway through stops the pass and leaves every later field at its
     * earlier value. fromURL chooses between the typed related-video cards and the flat related
     * lists, and it also skips the top-level ad object. data must be non-null, since the first
     * optString call dereferences it.
     */
    public void extractFields(JSONObject data, boolean fromURL) {
        try {
            fetchTime = System.currentTimeMillis();

            mWebviewTrackKey = data.optString("webview_track_key");
            context = data.optString("context");
            adVideoLandingUrl = data.optString("landing_page_url");
            script = data.optString("script");
            // log_pb is read before parseOrderedInfo because the related-news ad event sent during
            // that parse reads it.
            log_pb = data.optString("log_pb");
            int flag = data.optInt("ban_comment");
            // Any positive value counts as set; 0 or a missing key clears the flag. The delete
            // flag below follows the same rule.
            banComment = flag > 0;
            flag = data.optInt("delete");
            deleted = flag > 0;
            isAppActivity = ApiRequest.optFlag(data, "is_activity", false);
            flags = data.optInt("flags");
            mArticlePosition = data.optInt("article_position");

            // Runs before the top-level ad and admin_debug keys are read, so those keys, when
            // present, replace what this call set.
            parseOrderedInfo(data.optJSONArray("ordered_info"));

            praseThumbInfo(data.optJSONArray("key_frames"));

            parseSpringFestival2019(data.optJSONObject("spring_festival_2019"));

            parseCataLogTitle(data.optJSONArray("catalog_list"));

            // wenda
            JSONArray jwendaQA = data.optJSONArray("related_wenda");
            // Items that RelatedQaItem reports as invalid are dropped. getJSONObject throws on an
            // entry that is not an object, which ends the whole pass.
            if (jwendaQA != null) {
                int len = jwendaQA.length();
                for (int i = 0; i < len; i++) {
                    JSONObject item = jwendaQA.getJSONObject(i);
                    if (item != null) {
                        RelatedQaItem qa = new RelatedQaItem();
                        qa.extractFields(item);
                        if (qa.isValid()) {
                            relatedQA.add(qa);
                        }
                    }
                }
            }

            final JSONArray jrelatedNews = data.optJSONArray("related_news");
            if (jrelatedNews != null) {
                final int lenn = jrelatedNews.length();
                for (int i = 0; i < lenn; i++) {
                    JSONObject jo = jrelatedNews.getJSONObject(i);
                    long groupId = jo.optLong("group_id");
                    // Entries whose group_id is missing or not positive are skipped; optLong gives
                    // 0 for a missing key.
                    if (groupId > 0) {
                        long itemId = jo.optLong("item_id");
                        int aggrType = jo.optInt("aggr_type");
                        Article article = new Article(groupId, itemId, aggrType);
                        JsonMapper.populateObject(jo, article);
                        relatedNews.add(article);
                    }
                }
            }

            final JSONArray jrelatedGallery = data.optJSONArray("related_gallery");
            if (jrelatedGallery != null) {
                relatedGalleryJsonArray = jrelatedGallery;
                final int leng = jrelatedGallery.length();
                for (int i = 0; i < leng; i++) {
                    JSONObject jo = jrelatedGallery.getJSONObject(i);
                    long groupId = jo.optLong("group_id");
                    // Same positive group_id rule as related_news, applied to the gallery list.
                    if (groupId > 0) {
                        long itemId = jo.optLong("item_id");
                        int aggrType = jo.optInt("aggr_type");
                        Article article = new Article(groupId, itemId, aggrType);
                        JsonMapper.populateObject(jo, article);
                        relatedGallery.add(article);
                    }
                }
            }

            final JSONObject jRelatedMotorInfo = data.optJSONObject("gid_pictures");
            // The gid_pictures object goes to relatedRecMotor as found, null included.
            relatedRecMotor.extractData(jRelatedMotorInfo);

            // With fromURL true, related_video_toutiao becomes the typed card list; the else
            // branch fills the flat video and album lists.
            if (fromURL) {
                final JSONArray jrelatedVideoToutiao = data.optJSONArray("related_video_toutiao");
                if (jrelatedVideoToutiao != null) {
                    final int len = jrelatedVideoToutiao.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jo = jrelatedVideoToutiao.getJSONObject(i);
                        String logExtra = jo.optString("log_extra", null);
                        String cardType = jo.optString("card_type");

                        // Both album kinds become kind 1 cards that carry a RelatedVideoAlbum.
                        if (StringUtils.equal(cardType, "video_subject")
                                || StringUtils.equal(cardType, "album")) {
                            final NewVideoRef article = new NewVideoRef(1);

                            article.relatedVideoAlbum = new RelatedVideoAlbum();
                            article.relatedVideoAlbum.extractFields(jo);
                            article.logExtra = logExtra;
                            newRelatedVideoList.add(article);

                        } else if (StringUtils.equal(cardType, "ad_textlink")) {
                            final NewVideoRef article = new NewVideoRef(3);
                            article.label = jo.optString("show_tag");
                            article.logExtra = logExtra;

                            // Errors while populating are swallowed; the check below then rejects
                            // any card left incomplete.
                            try {
                                article.article = new Article(0, 0, 0);
                                JsonMapper.populateObject(jo, article.article);
                                article.mRelatedAd = new BaseAdInfo();
                                article.mRelatedAd.extractFields(jo);
                            } catch (Exception ignored) {
                            }
                            //校验错误，跳过
                            if ((article.article != null) && article.article.mMiddleImage != null && !TextUtils.isEmpty(article.article.mSource)
                                    && !TextUtils.isEmpty
                                    (article.article.mTitle) && article.mRelatedAd != null && article.mRelatedAd.mId > 0 &&
                                    !TextUtils.isEmpty(article.mRelatedAd.mWebUrl)) {
                                newRelatedVideoList.add(article);
                            }
                        } else if (StringUtils.equal(cardType, "spread_subject")) {
                            // 解析推广卡片
                            final NewVideoRef article = new NewVideoRef(4);

                            AutoVideoSpreadModel autoVideoSpreadModel = null;
                            // A parse failure leaves the model null, and the card is skipped.
                            try {
                                autoVideoSpreadModel = JsonHelper.getInstance().fromJson(jo.toString(),
                                        AutoVideoSpreadModel.class);
                            } catch (Exception e) {
                            }
                            if (autoVideoSpreadModel != null) {
                                autoVideoSpreadModel.mEventContentType = "pgc_video";
                                // groupId here is this article's field, not a per-card id, because
                                // no local variable hides it in this branch.
                                autoVideoSpreadModel.mEventGroupId = String.valueOf(groupId);

                                //上报Send
                                reportVideoSpreadSendEvent(autoVideoSpreadModel);

                                article.autoVideoSpreadModel = autoVideoSpreadModel;
                                newRelatedVideoList.add(article);
                            }
                        } else {
                            // Any other card_type needs a positive group_id. 'video' becomes kind
                            // 0 and every other value kind 2; for example card_type 'article' with
                            // group_id 7 gives a kind 2 card.
                            long groupId = jo.optLong("group_id");
                            if (groupId > 0) {
                                long itemId = jo.optLong("item_id");
                                int aggrType = jo.optInt("aggr_type");
                                NewVideoRef article;
                                if (StringUtils.equal(cardType, "video")) {
                                    article = new NewVideoRef(0);
                                } else {
                                    article = new NewVideoRef(2);
                                }
                                article.article = new Article(groupId, itemId, aggrType);
                                JsonMapper.populateObject(jo, article.article);

                                article.label = jo.optString("show_tag");
                                article.logExtra = logExtra;
                                newRelatedVideoList.add(article);
                            }
                        }

                    }

                }

            } else {
                final JSONArray jrelatedVideoToutiao = data.optJSONArray("related_video_toutiao");
                if (jrelatedVideoToutiao != null) {
                    final int len = jrelatedVideoToutiao.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jo = jrelatedVideoToutiao.getJSONObject(i);
                        long groupId = jo.optLong("group_id");
                        if (groupId > 0) {
                            long itemId = jo.optLong("item_id");
                            int aggrType = jo.optInt("aggr_type");
                            Article article = new Article(groupId, itemId, aggrType);
                            JsonMapper.populateObject(jo, article);
                            relatedVideoList.add(article);
                        }
                    }
                }

                final JSONArray jotherRelated = data.optJSONArray("video_subject");
                // Each video_subject entry becomes an album without a validity filter, and the
                // single album object, if present, is appended after them.
                if (jotherRelated != null) {
                    for (int i = 0; i < jotherRelated.length(); i++) {
                        final JSONObject jo = jotherRelated.getJSONObject(i);
                        RelatedVideoAlbum raticle = new RelatedVideoAlbum();
                        raticle.extractFields(jo);
                        relatedAlbum.add(raticle);
                    }
                }


                final JSONObject jAlbum = data.optJSONObject("album");
                if (jAlbum != null) {
                    RelatedVideoAlbum raticle = new RelatedVideoAlbum();
                    raticle.extractFields(jAlbum);
                    relatedAlbum.add(raticle);
                }


            }

            // 详情页相关视频条数
            videoDetailRelatedSize = data.optInt("related_video_section", 0);

            final JSONObject jrelatedVideo = data.optJSONObject("related_video");
            // Every field is optional. The large image is built only when large_image exists,
            // otherwise relatedVideoLargeImage keeps its earlier value.
            if (jrelatedVideo != null) {
                relatedVideoUrl = jrelatedVideo.optString("open_page_url");
                relatedVideoTitle = jrelatedVideo.optString("title");
                showVideoIcon = jrelatedVideo.optBoolean("show_video_icon");
                relatedVideoSchema = jrelatedVideo.optString("outer_schema");
                relatedVideoGroupId = jrelatedVideo.optLong("group_id");
                relatedVideoItemId = jrelatedVideo.optLong("item_id");
                relatedVideoAggrType = jrelatedVideo.optInt("aggr_type");

                relatedVideoSectionTitle = jrelatedVideo.optString("section_title");

                final JSONObject jRelatedVideoLargeImageInfo = jrelatedVideo.optJSONObject("large_image");
                if (jRelatedVideoLargeImageInfo != null) {
                    relatedVideoLargeImage = ImageInfo.fromJson(jRelatedVideoLargeImageInfo, true);
                }
            }

            // Example: repin_user_count 2 with four valid users in repin_users leaves userCount at
            // 4 after the adjustment below; with twenty users listed, only five are kept.
            userCount = data.optInt("repin_user_count", 0);
            final JSONArray juserResponseList = data.optJSONArray("repin_users");
            if (juserResponseList != null) {
                final int len = juserResponseList.length();
                for (int i = 0; i < len; i++) {
                    JSONObject ju = juserResponseList.getJSONObject(i);
                    // getLong throws when user_id is absent, which ends the pass; a present id
                    // that is zero or negative only skips that user.
                    final long userId = ju.getLong("user_id");
                    if (userId > 0) {
                        final SpipeUser user = new SpipeUser(userId);
                        user.mAvatarUrl = ju.optString("avatar_url");
                        userList.add(user);
                    }
                    // Checked after each entry, invalid ones included, so at most five users are
                    // ever added.
                    if (userList.size() >= 5) {
                        break;
                    }
                }
            }
            if (this.userCount < this.userList.size()) {
                this.userCount = this.userList.size();
            }

            // 标签列表
            final JSONArray jlabelList = data.optJSONArray("label_list");
            if (jlabelList != null) {
                final int len = jlabelList.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jl = jlabelList.getJSONObject(i);
                    // getString throws when name or label is absent, which ends the pass; a
                    // present but empty value only skips that tag.
                    final String labelType = jl.getString("name");
                    final String label = jl.getString("label");
                    if (!StringUtils.isEmpty(labelType) && !StringUtils.isEmpty(label)) {
                        tagList.add(new ArticleTag(labelType, label));
                    }
                }
            }

            userDigg = ApiRequest.optFlag(data, "user_digg", false);
            userBury = ApiRequest.optFlag(data, "user_bury", false);
            // Digg takes priority over bury: when both flags arrive true, only userDigg stays set.
            if (userDigg) {
                userBury = false;
            }

            diggCount = data.optInt("digg_count", -1);
            buryCount = data.optInt("bury_count", -1);
            repinCount = data.optInt("repin_count", -1);
            commntCount = data.optInt("comment_count", -1);
            userlike = ApiRequest.optFlag(data, "user_like", false);
            likeCount = data.optInt("like_count", -1);
            likeDesc = data.optString("like_desc", null);
            alertText = data.optString("alert_text", null);
            int infoFlag = data.optInt("info_flag", 0);
            // Example: info_flag 5 (binary 101) sets like and moments and clears weixin.
            showDetailLike = ((infoFlag & 1) == 1);
            showDetailWeixin = ((infoFlag & 2) == 2);
            showDetailMoments = ((infoFlag & 4) == 4);
            shareUrl = data.optString("share_url", null);
            displayUrl = data.optString("display_url", null);
            displayTitle = data.optString("display_title", null);
            actionDesc = data.optString("action_desc", null);
            // optBoolean gives false for a missing or non-boolean is_collect.
            isFavor = data.optBoolean("is_collect");

            //文章页下面的link标签
            JSONObject obj = data.optJSONObject("link");
            // Without a link object, the footer fields keep their empty-string defaults or earlier
            // values.
            if (obj != null) {
                footerText = obj.optString("text");
                footerUrl = obj.optString("url");
            }

            //广告数据
            JSONObject adObj = data.optJSONObject("ad");
            // Ad objects are skipped for fromURL payloads; parseAd may already have run from an
            // ordered_info ad entry.
            if (!fromURL && adObj != null) {
                parseAd(adObj);
            }

            //获取admin_debug数据
            JSONObject admindebug = data.optJSONObject("admin_debug");
            // Replaces any textLink that the ordered_info admin_debug entry produced.
            if (admindebug != null) {
                textLink = new DetailTextLink();
                textLink.extractFields(admindebug);
            }

            JSONObject forumlink = data.optJSONObject("forum_link");
            // A missing forum_link or an empty url or text hides the entrance but keeps the old
            // text and url values.
            if (forumlink == null) {
                showForumEntrance = false;
            } else {
                String forumoverUrl = forumlink.optString("url");
                String forumoverText = forumlink.optString("text");
                if (!StringUtils.isEmpty(forumoverUrl) && !StringUtils.isEmpty(forumoverText)) {
                    showForumEntrance = true;
                    forumEntranceText = forumoverText;
                    forumEntranceUrl = forumoverUrl;
                } else {
                    showForumEntrance = false;
                }
            }

            mPgcUser = PgcUser.extractFromMediaInfoJson(data.optJSONObject("media_info"));

            //for wenda
            isWenda = data.optInt("is_wenda") > 0;
            mWendaEtag = data.optString("etag");
            mWendaNextPage = WendaNextPage.extract(data.optJSONObject("next_item_struct"));


            JSONObject wendaData = data.optJSONObject("wenda_data");
            // The next-page fields are copied into wenda_data before WendaData parses it, so
            // WendaData reads them as its own keys. put can throw JSONException, which ends the
            // pass.
            if (mWendaNextPage != null && wendaData != null) {
                wendaData.put("all_answer_text", mWendaNextPage.all_answer_text);
                wendaData.put("next_answer_schema", mWendaNextPage.next_answer_schema);
                wendaData.put("next_answer_text", mWendaNextPage.next_answer_text);
                wendaData.put("has_next", mWendaNextPage.has_next);
            }
            mWendaData = WendaData.extract(wendaData);
            //wenda data end

            mVideoWatchCount = data.optInt("video_watch_count");
            mVideoAbstract = data.optString("video_label_html");

            JSONObject adVideoInfo = data.optJSONObject("ad_video_info");
            if (adVideoInfo != null) {
                mAdVideoInfo = new AdVideoInfo();
                mAdVideoInfo.extractFields(adVideoInfo);
            } else {
                mAdVideoInfo = null;
            }

            JSONObject adBtn = data.optJSONObject("ad_button");
            if (adBtn != null) {
                mBtnAdInfo = new ButtonAd(1);
                mBtnAdInfo.extractFields(adBtn);
            } else {
                mBtnAdInfo = null;
            }

            extractShareInfo(data.optJSONObject("share_info"));

            //视频播完广告样式
            mVideoPlayEndStyle = data.optString("video_play_end_style");
            // Only the style objects present in video_play_end_data are replaced.
            extractVideoCompleteCommercialAndAuthorInfo(data.optJSONObject("video_play_end_data"));

            extractVideoExtendLink(data);

            // 车系视频建议车系
            extractCardList(data.optJSONArray("motor_material_car_info"));

            // 视频查询导购
            extractVideoShoppingGuideInfo(data.optJSONObject("motor_video_show_car"));

            //视频titleBarData 处理
            extractTitleBarData(data);
            // Only the first element of motor_titlebar_car is used.
            extractTitleBarInfo(data.optJSONArray("motor_titlebar_car"));
            extractTitleAuthorInfo(data.optJSONObject("motor_profile_info"));

            // 车系bar
            extractCarSeriesBar(data.optJSONObject("motor_series_car"));

            // When column is an object, optString returns its JSON text, which
            // extractVideoCollection parses again; a missing key gives an empty string and a null
            // collection.
            mVideoCollection = extractVideoCollection(data.optString("column"), "column");
            mCarVideoCollection = extractVideoCollection(data.optString("related_sideslip_content"), "related_sideslip_content");

            // 车系视频相关
            extractMotorVideoRelatedProduct(data.optString("motor_strategy_commodity"), data.optString("motor_video_commodity"));

            // 车系视频相关广告卡片
            extractNewSeriesSpreadInfo(data.optString("new_series_spread"));

            // 车系服务点
            extractMotorServicePoi(data.optString("motor_service_poi"));

            // 改装件
            extractModifyParts(data.optString("modify_parts"));

        } catch (JSONException e) {
        }
    }

    /**
     * Each style object is built only when its key exists; otherwise the earlier value stays.
     */
    private void extractVideoCompleteCommercialAndAuthorInfo(JSONObject playEndData) {
        if (playEndData == null) {
            return;
        }
        if (playEndData.optJSONObject("ad_style_info") != null) {
            mAdStyleInfo = new AdStyleInfo();
            mAdStyleInfo.extractField(playEndData.optJSONObject("ad_style_info"));
        }
        if (playEndData.optJSONObject("author_style_info") != null) {
            mAuthorStyleInfo = new AuthorStyleInfo();
            mAuthorStyleInfo.extractField(playEndData.optJSONObject("author_style_info"));
        }
    }

    private void extractShareInfo(JSONObject jsonObject) {
        // A missing share_info clears mShareInfo; a present one is deserialized with a new Gson
        // instance.
        if (jsonObject == null) {
            mShareInfo = null;
            return;
        }
        mShareInfo = new Gson().fromJson(jsonObject.toString(), ShareInfoBean.class);
    }

    private void extractCarSeriesBar(JSONObject motorSeriesCar) {
        // A missing motor_series_car keeps the earlier bar model.
        if (motorSeriesCar == null) {
            return;
        }
        mMotorCarBarModel = new MotorCarBarModel();
        mMotorCarBarModel.extractData(motorSeriesCar);
    }

    /**
     * Copies four keys by hand; missing ones become 0, false or an empty string.
     */
    private void parseSpringFestival2019(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        spring_festival_2019 = new SpringFestival2019Bean();
        spring_festival_2019.red_packet_type = jsonObject.optInt("red_packet_type");
        spring_festival_2019.is_red_packet = jsonObject.optBoolean("is_red_packet");
        spring_festival_2019.red_packet_amount = jsonObject.optString("red_packet_amount");
        spring_festival_2019.pop_up_time = jsonObject.optInt("pop_up_time");
    }

    private void parseCataLogTitle(JSONArray jsonArray) {
        // An empty or missing array leaves the list unchanged or null. Otherwise entries are
        // appended in array order, so repeated calls accumulate.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }

        if (mCataLogModel == null) {
            mCataLogModel = new ArrayList<>();
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemObj = jsonArray.optJSONObject(i);
            CataLogModel model = new CataLogModel();
            model.id = itemObj.optInt("id");
            model.section_text = itemObj.optString("section_text");
            model.title = itemObj.optString("title");
            mCataLogModel.add(model);
        }
    }


    private void extractModifyParts(String jsonBean) {
        // An empty string clears mModifyParts. Any Throwable during deserialization also clears it
        // and is only logged.
        if (TextUtils.isEmpty(jsonBean)) {
            mModifyParts = null;
            return;
        }

        try {
            mModifyParts = JsonHelper.getInstance().fromJson(jsonBean, ModifyPartsBean.class);
        } catch (Throwable e) {
            mModifyParts = null;
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Each frame's start and end times are read with optLong, 0 when absent, and frames keep their
     * array order.
     */
    private void praseThumbInfo(JSONArray key_frames) {
        if (key_frames == null || key_frames.length() <= 0) {
            return;
        }

        if (mThumbModels == null) {
            mThumbModels = new ArrayList<>();
        }

        for (int index = 0; index < key_frames.length(); index++) {
            JSONObject itemObj = key_frames.optJSONObject(index);

            ThumbModel thumbObj = new ThumbModel();
            thumbObj.frame_start_time = itemObj.optLong("frame_start_time");
            thumbObj.frame_end_time = itemObj.optLong("frame_end_time");
            thumbObj.section_tips = itemObj.optString("section_tips");
            thumbObj.evaluation_tag = itemObj.optString("evaluation_tag");

            mThumbModels.add(thumbObj);
        }
    }


    /**
     * 解析视频导购数据
     */
    private void extractVideoShoppingGuideInfo(JSONObject motorVideoShowCar) {
        // Both lists are optional, and the guide object is created only when one of them yields at
        // least one bean. A payload that yields no beans leaves mVideoShoppingGuideInfo as it was.
        if (motorVideoShowCar == null) {
            return;
        }

        Gson gson = new Gson();

        JSONArray stopMatchArray = motorVideoShowCar.optJSONArray("match_list");
        if (stopMatchArray != null && stopMatchArray.length() != 0) {

            ArrayList<VideoShoppingGuideInfo.StopAdBean> stop_ad_list = new ArrayList<>();

            for (int index = 0; index < stopMatchArray.length(); index++) {
                try {
                    JSONObject object = stopMatchArray.getJSONObject(index);
                    final int type = object.optInt("type", 0);
                    // Only match entries of type 1026 contribute stop ads; every other type is
                    // skipped.
                    if (1026 == type) {
                        JSONArray stopAdArray = object.optJSONObject("info").optJSONArray("list");
                        if (stopAdArray != null && stopAdArray.length() != 0) {

                            for (int adIndex = 0; adIndex < stopAdArray.length(); adIndex++) {

                                JSONObject adObject = stopAdArray.getJSONObject(adIndex);
                                VideoShoppingGuideInfo.StopAdBean adBean = gson.fromJson(adObject.toString(), VideoShoppingGuideInfo.StopAdBean.class);
                                JSONArray dealerIds = adObject.optJSONArray("dealer_ids");
                                // Empty dealer ids are dropped. Without a dealer_ids key, the bean
                                // keeps whatever dealerIds value Gson gave it.
                                if (dealerIds != null) {
                                    adBean.dealerIds = new ArrayList<>();
                                    for (int dealerIndex = 0; dealerIndex < dealerIds.length(); dealerIndex++) {
                                        String dealerId = dealerIds.optString(dealerIndex);
                                        if (!TextUtils.isEmpty(dealerId)) {
                                            adBean.dealerIds.add(dealerId);
                                        }
                                    }
                                }

                                stop_ad_list.add(adBean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }


            if (stop_ad_list.size() != 0) {
                if (mVideoShoppingGuideInfo == null) {
                    mVideoShoppingGuideInfo = new VideoShoppingGuideInfo();
                }

                mVideoShoppingGuideInfo.stop_ad_list = stop_ad_list;
            }
        }

        JSONArray specialTimeArray = motorVideoShowCar.optJSONArray("list");
        if (specialTimeArray != null && specialTimeArray.length() != 0) {

            ArrayList<VideoShoppingGuideInfo.SpecialTimeBean> special_time_list = new ArrayList<>();

            for (int index = 0; index < specialTimeArray.length(); index++) {
                try {
                    // getJSONObject throws for an entry that is not an object; the catch logs it
                    // and moves on to the next entry.
                    VideoShoppingGuideInfo.SpecialTimeBean bean = gson.fromJson(specialTimeArray.getJSONObject(index).toString(), VideoShoppingGuideInfo.SpecialTimeBean.class);
                    special_time_list.add(bean);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            if (special_time_list.size() != 0) {
                if (mVideoShoppingGuideInfo == null) {
                    mVideoShoppingGuideInfo = new VideoShoppingGuideInfo();
                }
                mVideoShoppingGuideInfo.special_time_list = special_time_list;
            }
        }

        // pause_show_max_times is stored only when a guide object exists, defaulting to 0.
        if (mVideoShoppingGuideInfo != null) {
            mVideoShoppingGuideInfo.pause_show_max_times = motorVideoShowCar.optInt("pause_show_max_times", 0);
        }


    }

    /**
     * 车系 标题bar
     */
    private void extractTitleBarInfo(JSONArray jsonArray) {

        // An empty or missing array keeps the earlier title bar. A first element that
        // ArticleTitleBar.extractData cannot read still yields an empty bar, so a present array
        // always leaves the field non-null.
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        JSONObject object = jsonArray.optJSONObject(0);

        mArticleTitleBarInfo = ArticleTitleBar.extractData(object);
        if (mArticleTitleBarInfo == null)
            mArticleTitleBarInfo = new ArticleTitleBar();
    }

    /**
     * 车系 标题作者信息
     */
    private void extractTitleAuthorInfo(JSONObject jsonObject) {
        // A present object always leaves mMotorProfileInfo non-null, falling back to an empty
        // instance when extractData returns null.
        if (jsonObject == null) {
            return;
        }

        mMotorProfileInfo = MotorProfileInfo.extractData(jsonObject);

        if (mMotorProfileInfo == null) {
            mMotorProfileInfo = new MotorProfileInfo();
        }

    }

    /**
     * 车系 titleBar 数据的处理。重新build新的json
     */
    private void extractTitleBarData(JSONObject articleDetail) {

        // Keys copied into motorTitleBarData. The JSONObject copy constructor skips any of these
        // names that the detail object lacks.
        final String[] KEYS = new String[]{"car_series_navi_abtest",
                "motor_material_car_info",
                "motor_titlebar_car",
                "motor_article_commodity",
                "motor_strategy_commodity",
                "motor_service_poi",
                "log_pb",
                "new_series_spread"};


        try {
            JSONObject object = new JSONObject(articleDetail, KEYS);

            motorTitleBarData = object.toString();
        } catch (JSONException e) {
            motorTitleBarData = "";
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 解析建议车系bar
     *
     * @param motorMaterialCarInfo 车系卡片列表
     */
    private void extractCardList(JSONArray motorMaterialCarInfo) {
        // Resets first, so a payload without motor_material_car_info clears earlier car series
        // data; mCardPic is not part of that reset.
        initExtractCardList();
        if (motorMaterialCarInfo == null) {
            return;
        }
        for (int index = 0, len = motorMaterialCarInfo.length(); index < len; index++) {
            JSONObject element = motorMaterialCarInfo.optJSONObject(index);
            int type = element.optInt("type");
            JSONObject info = element.optJSONObject("info");
            // When several elements share a type, the last one wins, because each overwrites the
            // same fields.
            switch (type) {
                case 1026:
                    if (info != null) {
                        JSONArray list = info.optJSONArray("list");
                        if (list == null || list.length() <= 0) {
                            break;
                        }
                        mAdCarSeriesInfo.hasAdCarSeries = true;
                        mAdCarSeriesInfo.picCallbackStats = info.optString("pic_callback_stats");
                        mAdCarSeriesInfo.inquiry_price_card_abtest_v2 = info.optInt("inquiry_price_card_abtest_v2");
                        mAdCarSeriesInfo.series_card_count_ab_res = info.optInt("series_card_count_ab_res");
                        // Only the first list element becomes the single-series card.
                        JSONObject cardInfo = list.optJSONObject(0);
                        mAdCarSeriesInfo.adSingleCarSeriesInfo = new AdSingleCarSeriesInfo(cardInfo);
                    }
                    break;
                case 1027:
                    if (info != null) {
                        mAdCarSeriesInfo.hasAdCarSeries = true;
                        mAdCarSeriesInfo.picCallbackStats = info.optString("pic_callback_stats");
                        mAdCarSeriesInfo.inquiry_price_card_abtest_v2 = info.optInt("inquiry_price_card_abtest_v2");
                        mAdCarSeriesInfo.series_card_count_ab_res = info.optInt("series_card_count_ab_res");
                        // The whole info object, not one list element, feeds the three-series
                        // card.
                        mAdCarSeriesInfo.adThreeCompareCarSeriesInfo = new AdThreeCarSeriesInfo(info);
                    }
                    break;
                case 1028:
                    if (info != null) {
                        // Each key of the_dict maps to one CardPicDict. The HashMap does not keep
                        // the JSON key order.
                        JSONObject theDict = info.optJSONObject("the_dict");
                        mCardPic = new CardPic();
                        mCardPic.type = type;
                        Map<String, CardPicDict> dicts = new HashMap<>();
                        Iterator<String> keys = theDict.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONObject dict = theDict.optJSONObject(key);
                            CardPicDict value = JsonHelper.getInstance().fromJson(dict.toString(), CardPicDict.class);
                            dicts.put(key, value);
                        }
                        mCardPic.the_dict = dicts;
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 重置车系卡片数据
     */
    private void initExtractCardList() {
        // Clears the fields of the existing object rather than replacing it, so any holder of a
        // reference sees the reset.
        mAdCarSeriesInfo.hasAdCarSeries = false;
        mAdCarSeriesInfo.adSingleCarSeriesInfo = null;
        mAdCarSeriesInfo.adThreeCompareCarSeriesInfo = null;
        mAdCarSeriesInfo.picCallbackStats = null;
        mAdCarSeriesInfo.inquiry_price_card_abtest_v2 = 0;
        mAdCarSeriesInfo.series_card_count_ab_res = 0;
    }

    /**
     * Keyed by ordered_info name in first-seen order. A repeated name replaces the value but keeps
     * its first position, as LinkedHashMap does on re-insertion. The map is never cleared, so
     * entries persist across extractFields calls.
     */
    public LinkedHashMap<String, Object> mOrderedInfo = new LinkedHashMap<>();

    /**
     * Walks the entries in server order and dispatches on name; unknown names are ignored and add
     * no map entry.
     */
    private void parseOrderedInfo(JSONArray orderedInfo) {
        if (orderedInfo == null) {
            return;
        }

        for (int index = 0, len = orderedInfo.length(); index < len; index++) {
            JSONObject orderedObj = orderedInfo.optJSONObject(index);
            String type = orderedObj.optString("name");
            switch (type) {
                case "labels":
                    JSONArray tags = orderedObj.optJSONArray("data");
                    if (tags != null) {
                        List<Tag> list = new ArrayList<>();
                        for (int i = 0, length = tags.length(); i < length; i++) {
                            JSONObject json = tags.optJSONObject(i);
                            Tag tag = new Tag();
                            tag.word = json.optString("word");
                            // Each tag link goes through SchemaRouter.normalizeScheme before it is
                            // stored.
                            tag.link = SchemaRouter.normalizeScheme(json.optString("link"));
                            list.add(tag);
                        }

                        mOrderedInfo.put(type, list);
                    }
                    break;
                case "like_and_rewards":
                    JSONObject likeAndRewardsObj = orderedObj.optJSONObject("data");
                    if (likeAndRewardsObj != null) {
                        LikeAndRewards likeAndRewards = new LikeAndRewards();
                        likeAndRewards.likeNum = likeAndRewardsObj.optInt("like_num");
                        // Any non-zero user_like counts as liked.
                        likeAndRewards.isLiked = likeAndRewardsObj.optInt("user_like") != 0;
                        likeAndRewards.rewardsNum = likeAndRewardsObj.optInt("rewards_num");
                        likeAndRewards.rewardsOpenUrl = SchemaRouter.normalizeScheme(likeAndRewardsObj.optString("rewards_open_url"));
                        likeAndRewards.rewardsListUrl = SchemaRouter.normalizeScheme(likeAndRewardsObj.optString("rewards_list_url"));
                        likeAndRewards.rewardsList = new ArrayList<>();
                        likeAndRewards.rewardsUserList = new ArrayList<>();
                        JSONArray rewardsList = likeAndRewardsObj.optJSONArray("rewards_list");
                        if (rewardsList != null) {
                            for (int idx = 0, count = rewardsList.length(); idx < count; idx++) {
                                JSONObject rewardsUser = rewardsList.optJSONObject(idx);
                                if (rewardsUser != null) {
                                    UserProfile user = UserProfile.parseUser(rewardsUser, true);
                                    if (user != null) {
                                        likeAndRewards.rewardsUserList.add(user);
                                    }

                                    // An avatar Uri is added for every object entry, even when
                                    // parseUser returns null, so rewardsList can be longer than
                                    // rewardsUserList.
                                    likeAndRewards.rewardsList.add(Uri.parse(rewardsUser.optString("avatar_url")));
                                }
                            }
                        }
                        mOrderedInfo.put(type, likeAndRewards);
                        mLikeAndRewards = likeAndRewards;
                    }
                    break;
                case "related_news":
                    JSONArray jsonArray = orderedObj.optJSONArray("data");
                    if (jsonArray != null) {
                        List<RelatedNews> list = new ArrayList<>();
                        for (int i = 0, length = jsonArray.length(); i < length; i++) {
                            JSONObject json = jsonArray.optJSONObject(i);
                            if (null != json) {
                                RelatedNews relatedNews = new RelatedNews();
                                int cardType = json.optInt("type", 0);
                                // Cards of type 2007 carry an ad bean in info, and a send event
                                // fires right after it parses. Any failure logs the error and
                                // nulls info, but the card is still added to the list.
                                if (2007 == cardType) {
                                    relatedNews.type = json.optInt("type");
                                    try {
                                        relatedNews.info = JsonHelper.getInstance().fromJson(json.optString("info"), AutoSpreadBean.class);

                                        reportArticleRelatedNewsAdSendEvent(relatedNews.info);
                                    } catch (Exception e) {
                                        ThrowableExtension.printStackTrace(e);
                                        relatedNews.info = null;
                                    }
                                } else {
                                    relatedNews.title = json.optString("title");
                                    relatedNews.openPageUrl = SchemaRouter.normalizeScheme(json.optString("open_page_url"));
                                    relatedNews.typeName = json.optString("type_name");
                                    relatedNews.typeColor = json.optString("type_color");
                                    relatedNews.typeColorNight = json.optString("type_color_night");
                                    relatedNews.groupId = json.optLong("group_id");
                                    relatedNews.itemId = json.optLong("item_id");
                                    relatedNews.aggrType = json.optInt("aggr_type");
                                    relatedNews.imprId = json.optString("impr_id");
                                    relatedNews.newCoverType = json.optInt("new_cover_type");
                                    relatedNews.hasVideo = json.optBoolean("has_video");
                                    relatedNews.videoDuration = json.optInt("video_duration");
                                    relatedNews.middleImage = JsonHelper.getInstance().fromJson(json.optString("middle_image"), ImageUrlBean.class);
                                    relatedNews.imageList = JsonHelper.getInstance().fromJson(json.optString("image_list"), new TypeToken<List<ImageUrlBean>>() {
                                    }.getType());
                                }

                                list.add(relatedNews);
                            }
                        }

                        // mRelatedNews and the map entry share the same list object.
                        mRelatedNews = list;
                        mOrderedInfo.put(type, list);
                    }
                    break;
                case "ad":
                    JSONObject adObj = orderedObj.optJSONObject("data");
                    if (adObj != null) {
                        parseAd(adObj);
                        // parseAd replaces mAd, which is then stored. The map keeps this Ad even
                        // if a later top-level ad parse replaces mAd.
                        mOrderedInfo.put(type, mAd);
                    }
                    break;
                case "spread_info":
                    // optString passes the data object as text. Only a bean that passes validation
                    // is stored in the map.
                    extractAutoSpreadInfo(orderedObj.optString("data"));
                    if (mSpreadInfo != null) {
                        mOrderedInfo.put(type, mSpreadInfo);
                    }
                    break;
                case "admin_debug":
                    JSONObject debugObj = orderedObj.optJSONObject("data");
                    if (debugObj != null) {
                        textLink = new DetailTextLink();
                        textLink.extractFields(debugObj);
                    }
                    // Stored even when data is absent; in that case the value is whatever textLink
                    // already held, which may be null.
                    mOrderedInfo.put(type, textLink);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a new Ad that holds every recognised kind as parsed, valid or not. A kind is copied
     * into its matching top-level field only when isValid is true, so an invalid or absent kind
     * leaves that field's earlier value in place.
     */
    private void parseAd(JSONObject adObj) {
        if (adObj == null) {
            return;
        }
        mAd = new Ad();
        JSONObject json = adObj.optJSONObject("banner");
        if (json != null) {
            mAd.bannerAd = new DetailBannerAd();
            mAd.bannerAd.extractFields(json);
            if (mAd.bannerAd.isValid()) {
                bannerAd = mAd.bannerAd;
            }
        }

        json = adObj.optJSONObject("image");
        if (json != null) {
            mAd.imageAd = new DetailImageAd();
            mAd.imageAd.extractFields(json);
            if (mAd.imageAd.isValid()) {
                imageAd = mAd.imageAd;
            }
        }

        json = adObj.optJSONObject("taobaosdk");
        // The taobaosdk object is parsed only while AppData reports that SDK as enabled; otherwise
        // taobaoAd keeps its earlier value.
        if (json != null && AppData.getInstance().isTaobaoSdkEnabled()) {
            mAd.taobaoAd = new DetailTaobaoAd();
            mAd.taobaoAd.extractFields(json);
            if (mAd.taobaoAd.isValid()) {
                taobaoAd = mAd.taobaoAd;
            }
        }

        json = adObj.optJSONObject("app");
        if (json != null) {
            mAd.appAd18 = new AppAdv18(1);
            mAd.appAd18.extractFields(json);
            if (mAd.appAd18.isValid()) {
                appAd = mAd.appAd18;
            }
        }

        json = adObj.optJSONObject("mixed");
        if (json != null) {
            mAd.mixBannerAd = new DetailMixBannerAd();
            mAd.mixBannerAd.extractFields(json);
            if (mAd.mixBannerAd.isValid()) {
                mixBannerAd = mAd.mixBannerAd;
            }
        }

        json = adObj.optJSONObject("phone");
        if (json != null) {
            mAd.phoneAd = new DetailPhoneAd();
            mAd.phoneAd.extractFields(json);
            if (mAd.phoneAd.isValid()) {
                phoneAd = mAd.phoneAd;
            }
        }

        json = adObj.optJSONObject("media");
        if (json != null) {
            mAd.mediaAd = new DetailMediaAd();
            mAd.mediaAd.extractFields(json);
            if (mAd.mediaAd.isValid()) {
                mediaAd = mAd.mediaAd;
            }
        }

        json = adObj.optJSONObject("image_titlebar");
        if (json != null) {
            mAd.imageTitleBarAd = new DetailImageTitleBarAd();
            mAd.imageTitleBarAd.extractFields(json);
            if (mAd.imageTitleBarAd.isValid()) {
                imageTitleBarAd = mAd.imageTitleBarAd;
            }
        }

        json = adObj.optJSONObject("image_recom");
        if (json != null) {
            JSONObject image = json.optJSONObject("image");
            if (image != null) {
                recomImageAdJsonObject = image;
            }
            mAd.recomImageAd = new DetailRecomImageAd();
            mAd.recomImageAd.extractFields(json);
            if (mAd.recomImageAd.isValid()) {
                recomImageAd = mAd.recomImageAd;
            }
        }
    }

    /**
     * Returns null for an empty string or unparsable text, when book_name or videos is missing,
     * when videos is empty, or when any episode lacks a required field; every exception is
     * swallowed. Otherwise every episode gets this article's groupId as parentId.
     */
    private VideoCollection extractVideoCollection(String column, String dataKey) {
        try {
            if (!TextUtils.isEmpty(column)) {
                JSONObject collection = new JSONObject(column);
                VideoCollection videoCollection = new VideoCollection();
                videoCollection.dataKey = dataKey;
                videoCollection.car_series_id = collection.optString("car_series_id");
                videoCollection.car_series_name = collection.optString("car_series_name");
                videoCollection.bookName = collection.getString("book_name");
                JSONObject show_more = collection.optJSONObject("show_more");
                if (show_more != null) {
                    videoCollection.show_more = new ShowMore();
                    videoCollection.show_more.title = show_more.optString("title");
                    videoCollection.show_more.schema = show_more.optString("schema");
                }

                JSONArray videos = collection.getJSONArray("videos");
                int len = videos.length();
                if (len > 0) {
                    ArrayList<Video> video = new ArrayList<>(len);
                    for (int i = 0; i < len; i++) {
                        JSONObject tmp = videos.getJSONObject(i);
                        Video article = new Video();
                        article.parentId = groupId;
                        article.groupId = tmp.getLong("group_id");
                        article.createdTime = tmp.getLong("created_time");
                        article.title = tmp.getString("title");
                        article.mediaId = tmp.getLong("media_id");
                        article.thumbUri = tmp.getString("thumb_uri");
                        article.videoDuration = tmp.getString("video_duration");
                        article.openUrl = tmp.getString("open_url");
                        article.episode_text = tmp.getString("episode_text");
                        video.add(article);
                    }
                    videoCollection.videos = video;
                    videoCollection.groupId = groupId;
                    return videoCollection;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Set only when the spread_info entry passes validation. A failed check nulls it, while an
     * absent entry leaves it unchanged.
     */
    public ArticleDetailSpreadBean mSpreadInfo;

    // 车系视频相关广告卡片
    public ArticleDetailNewSeriesSpreadBean mSeriesSpreadBean;
    /**
     * rewardsList holds avatar Uris and rewardsUserList holds parsed profiles. Both come from the
     * same entries but need not match in length.
     */
    public static class LikeAndRewards {
        public int likeNum;
        public boolean isLiked;
        public int rewardsNum;
        public String rewardsOpenUrl;
        public String rewardsListUrl;
        public List<UserProfile> rewardsUserList;
        public List<Uri> rewardsList;
    }

    /**
     * link has already gone through SchemaRouter.normalizeScheme when it is stored.
     */
    public static class Tag {
        public String word;
        public String link;
    }

    /**
     * Raw result of one ad object; its members may be invalid, unlike the matching top-level
     * fields, which receive only valid ones.
     */
    public static class Ad {
        public DetailBannerAd bannerAd;
        public DetailImageAd imageAd;
        public DetailTaobaoAd taobaoAd;
        public AppAdv18 appAd18;
        public DetailMixBannerAd mixBannerAd;
        public DetailPhoneAd phoneAd;
        public DetailMediaAd mediaAd;
        public DetailImageTitleBarAd imageTitleBarAd;
        public DetailRecomImageAd recomImageAd;
    }

    // 车系视频相关商品
    private void extractMotorVideoRelatedProduct(String motorStrategyCommodity, String motorVideoCommodity) {
        // Example: an empty strategy string and a video string with three items, one failing
        // checkValid, leave a two-item list.
        String dataStr = motorStrategyCommodity;
        if (TextUtils.isEmpty(dataStr)) {
            dataStr = motorVideoCommodity;
        }

        if (TextUtils.isEmpty(dataStr)) {
            return;
        }

        // A parse failure nulls the list and returns. After a successful parse, null or invalid
        // items are removed through the iterator, which avoids a ConcurrentModificationException.
        try {
            mMotorVideoRelatedProductList = JsonHelper.getInstance().fromJson(dataStr, new TypeToken<List<VideoRelatedProductBean>>() {
            }.getType());
        } catch (Exception e) {
            mMotorVideoRelatedProductList = null;
            ThrowableExtension.printStackTrace(e);
            return;
        }

        if (mMotorVideoRelatedProductList != null) {
            for (Iterator<VideoRelatedProductBean> iterator = mMotorVideoRelatedProductList.iterator(); iterator.hasNext(); ) {
                VideoRelatedProductBean item = iterator.next();
                if (item == null || !item.checkValid()) {
                    iterator.remove();
                }
            }
        }
    }


    // 车产品相关服务点位
    private void extractMotorServicePoi(String content) {
        // Empty content keeps the earlier list; any Throwable during parsing clears it.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            mServicePois = JsonHelper.getInstance().fromJson(content, new TypeToken<List<ServicePoi>>() {
            }.getType());

        } catch (Throwable e) {
            mServicePois = null;
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Last parsed ad object, from ordered_info or the top-level ad key, whichever ran later.
     */
    public Ad mAd;

    /**
     * Empty input returns early and keeps any earlier bean. A bean with no info, or whose
     * raw_spread_data AdStats.isInvalid rejects, is dropped. An accepted bean is tagged with
     * mContentType and this groupId, extracts its request id and reports a parse-success event.
     */
    private void extractAutoSpreadInfo(String spreadInfo) {
        if (TextUtils.isEmpty(spreadInfo))
            return;

        try {
            mSpreadInfo = JsonHelper.getInstance().fromJson(spreadInfo, ArticleDetailSpreadBean.class);
        } catch (Exception e) {
            mSpreadInfo = null;
        }

        if (mSpreadInfo == null
                || mSpreadInfo.info == null
                || AdStats.isInvalid(mSpreadInfo.info.raw_spread_data)) { // 校验投放数据
            mSpreadInfo = null;
        } else {
            if (mSpreadInfo != null) {
                mSpreadInfo.mContentType = mContentType;
                mSpreadInfo.mGroupId = String.valueOf(groupId);
                mSpreadInfo.extractReqId();
                mSpreadInfo.reportParseSuccessEvent();
            }
        }
    }

    private void reportVideoSpreadSendEvent(AutoVideoSpreadModel autoVideoSpreadModel) {
        // Sends one show event for each parsed spread card, with its ad fields read through
        // AdStats from info; nothing is sent when the model or its info is null.
        if (autoVideoSpreadModel != null && autoVideoSpreadModel.info != null) {
            AutoSpreadBean info = autoVideoSpreadModel.info;
            new EventShow()
                    .page_id(GlobalStatManager.getCurPageId())
                    .obj_id("ad_related_video_list_send")
                    .addSingleParam("is_ad", AdStats.isAd(info))
                    .addSingleParam("ad_id", AdStats.getAdId(info))
                    .addSingleParam("ad_req_id", AdStats.getReqId(info))
                    .addSingleParam("ad_target_url", AdStats.getTargetUrl(info))
                    .addSingleParam("log_extra", AdStats.getLogExtra(info))
                    .addSingleParam("ad_material_id", AdStats.getMaterialId(info))
                    .group_id(autoVideoSpreadModel.mEventGroupId)
                    .addSingleParam("content_type", autoVideoSpreadModel.mEventContentType)
                    .demand_id("102331")
                    .report();
        }
    }

    // 车系视频相关广告卡片
    private void extractNewSeriesSpreadInfo(String motorSeriesCar) {
        // Empty input keeps the earlier bean. A parse failure nulls it, and the report below then
        // sends nothing.
        if (TextUtils.isEmpty(motorSeriesCar)) {
            return;
        }
        try {
            mSeriesSpreadBean = JsonHelper.getInstance().fromJson(motorSeriesCar, ArticleDetailNewSeriesSpreadBean.class);
        } catch (Exception e) {
            mSeriesSpreadBean = null;
        }

        reportSeriesSpreadSendEvent(mSeriesSpreadBean);
    }

    private void reportSeriesSpreadSendEvent(ArticleDetailNewSeriesSpreadBean seriesSpreadBean) {
        // Uses log_pb as the channel id, which extractFields has already read by the time this
        // runs near the end of the pass.
        if (null == seriesSpreadBean) {
            return;
        }
        ArticleDetailNewSeriesSpreadBean bean = seriesSpreadBean;

        new EventShow()
                .page_id(GlobalStatManager.getCurPageId())
                .obj_id("ad_video_additional_series_card_send")
                .group_id(groupId + "")
                .channel_id(log_pb)
                .car_series_id(bean.series_id)
                .car_series_name(bean.series_name)
                .addSingleParam("is_ad", AdStats.isAd(bean))
                .addSingleParam("ad_id", AdStats.getAdId(bean))
                .addSingleParam("ad_req_id", AdStats.getReqId(bean))
                .addSingleParam("ad_target_url", AdStats.getTargetUrl(bean))
                .addSingleParam("log_extra", AdStats.getLogExtra(bean))
                .addSingleParam("ad_material_id", AdStats.getMaterialId(bean))
                .demand_id("103483")
                .report();
    }

    private void reportArticleRelatedNewsAdSendEvent(AutoSpreadBean autoSpreadBean) {
        // Called while ordered_info is parsed; it reads log_pb and groupId, which both hold their
        // values by then because extractFields reads log_pb before parseOrderedInfo.
        if(null == autoSpreadBean) {
            return;
        }
        new EventShow()
                .page_id(GlobalStatManager.getCurPageId())
                .obj_id("ad_detail_related_send")
                .group_id(groupId + "")
                .addSingleParam("content_type", "pgc_article")
                .log_pb(log_pb)
                .demand_id("103948")
                .addSingleParam("is_ad", AdStats.isAd(autoSpreadBean))
                .addSingleParam("ad_id", AdStats.getAdId(autoSpreadBean))
                .addSingleParam("ad_req_id", AdStats.getReqId(autoSpreadBean))
                .addSingleParam("ad_target_url", AdStats.getTargetUrl(autoSpreadBean))
                .addSingleParam("log_extra", AdStats.getLogExtra(autoSpreadBean))
                .addSingleParam("ad_material_id", AdStats.getMaterialId(autoSpreadBean))
                .report();
    }


}
