/*
 * Represents one row of a feed list, such as an article, an ad, a post, a Q&A item, a live item or
 * a card, filled from one JSON item. The static extract methods take a CellRef whose cellType a
 * constructor already set and copy fields out of the JSON into it. The fromNetwork flag picks how
 * the JSON is read: a server item holds nested objects and arrays, while the stored path
 * (fromNetwork false, as used by extractOtherFromDb) reads the same keys back as strings.
 * Alongside the parsed fields, many extractors write values into the jsonData text through
 * appendExtraData so they can be read back later. key together with cellType decides equals and
 * hashCode, and getCellIdInDb returns the id used to store the row.
 */
package com.ss.android.article.base.feature.model;

import android.text.TextUtils;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.ad.action.BaseAdInfo;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.auto.entity.Topic;
import com.ss.android.article.base.feature.feed.model.ButtonAd;
import com.ss.android.article.base.feature.feed.model.FeedActionItem;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.feed.model.Panel;
import com.ss.android.article.base.feature.model.card.TabListItem;
import com.ss.android.article.base.fpsmonitor.FpsMonitor;
import com.ss.android.article.common.bean.ShowMoreBean;
import com.ss.android.article.common.entity.CateHeadNewEntity;
import com.ss.android.article.common.entity.HotRecommendNewEntity;
import com.ss.android.article.common.entity.MotorCardEntry;
import com.ss.android.article.common.entity.WendaNewEntity;
import com.ss.android.article.common.entity.live.LiveEntity;
import com.ss.android.article.common.entity.wenda.WendaEntity;
import com.ss.android.common.util.json.JsonMapper;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellRef {
    /**
     * Filled by extractFilterWords and by the filter-word step of extractCellData. Each keeps only
     * entries whose id and name are both non-empty. The list is final, so those methods clear it
     * before refilling instead of replacing it. hasFilterWords reports whether it holds anything.
     */
    public final List<FilterWord> filterWords = new ArrayList();
    public int adType;
    public ArticleAd articleAd;
    /**
     * The int constructors set it to an empty list, while the article constructor leaves it null;
     * isArticleCard checks for both cases.
     */
    public List<CellRef> articleList;
    public long behotTime;
    public int cellType;
    public List<CategoryItem> categoryList;
    public List<PgcUser> pgcList;
    public List<SpipeUser> userList;
    public List<TabListItem> tab_list;
    public String category;
    public Article article;
    /**
     * Identity of the row: equals and hashCode combine it with cellType. Its form depends on the
     * extractor: "groupId-category" for articles, "threadId-category" for posts, the ad id as a
     * string for ad cells, and the JSON "id" for cards. For example, group 123 in category "news"
     * gives "123-news".
     */
    public String key;
    public String descInfo;
    public FlexibleData mFlexibleData;
    public int mIsFlexibleCard;
    /** Line count of the post text for the layout info it was measured with, and its layout. */
    public android.util.Pair<com.ss.android.article.base.feature.text.LineCacheInfo, Integer> mRightTitleLineCount;
    public android.text.StaticLayout mContentStaticLayout;
    public ShowMoreMode mShowMoreMode;
    public ChoiceCarModel choiceCarModel;
    public String mLogPb;
    /**
     * Both footer fields start empty rather than null.
     */
    public String footerUrl = "";
    public String footerText = "";
    public long adId;
    public long detailCount;
    public String logExtra;
    public String actionExtra;
    public String label;
    public int labelStyle;
    public String mCardTitle;
    public AppAdv18 appAdv18;

    public String cell_ui_type;
    public FeedBannerModel feedBannerModel;
    public FeedOperationResModel feedOperationResModel;

    public String sourceOpenUrl;
    public String sourceAvatar;
    public long id;
    public long cursor;
    public long readTimeStamp;
    public long repinTime;
    public int tip;
    public int[] titleMarks;
    public int[] abstractMarks;
    public List<AutoLabelConfig> autoLabelConfigList;

    public boolean isTop;

    public int uiType;
    public boolean itemShowed = false;

    public ImageInfo sourceIcon;

    public ImageInfo sourceIconNight;

    public ActionAd actionAd;

    /**
     * Default when the JSON has no cell_flag; extractInfoVisible and extractCellData fall back to
     * the same value. A post's displayInfo sortOrder overwrites it. In a local test env or debug
     * build, a positive AppData sessionFlag replaces it.
     */
    public int cellFlag = 267;

    /**
     * Default used when cell_layout_style is missing. In debug it is replaced together with
     * cellFlag by AppData sessionMode.
     */
    public int cellLayoutStyle = 1;

    public int mInnerUiFlag;

    public LbsAd lbsAd;
    public int stickStyle;
    public int gallaryStyle;
    public String stickLabel;
    public String taobaoSlotId;
    /**
     * -1 means the item carried no video_style; extractCellData resets it to -1 whenever the key
     * is absent.
     */
    public int videoStyle = -1;
    public LiveEntity live;

    public boolean showDislike = false;
    public int displayType = -1;
    public int videoChannelAdType = 0;
    /**
     * Lifetime in seconds counted from ad_fetch_time_s; 0 or less means the ad never expires, and
     * ensureAdExpire returns early in that case.
     */
    public long ad_expire_s = 0L;
    /**
     * Epoch seconds. For network data this is set to the parse time; for stored data it is read
     * back from "ad_fetch_time", so the age keeps counting across reloads.
     */
    public long ad_fetch_time_s = 0L;
    /**
     * Once set it stays set; ensureAdExpire never clears it, and it is written to jsonData as 1 or
     * 0.
     */
    public boolean ad_has_expire = false;
    public boolean dislike = false;
    public boolean showMore = false;
    /** Set around the "last read here" row (cellType -1): the rows beside it drop that divider. */
    public boolean hideTopDivider;
    public boolean hideBottomDivider;
    /** Of a "last read here" row: the read point was more than a day back (then lastReadTime is -1). */
    public boolean isLastReadTooEarly;
    public long lastReadTime;
    /** Of a "last read here" row: a tap on it refreshes the list. */
    public boolean clickable;

    //------UGC JSON数据区域 start-----
    public Topic post;
    public int repost_type;
    public String content_rich_span;
    public Article origin_group;
    public Topic origin_thread;
    /**
     * Starts at 1, the same default extractRetweetRelated uses when "status" is missing.
     */
    public int status = 1;
    public int origin_status = 1;

    //------UGC JSON数据区域 end-----

    public int mSourceIconStyle;
    public String mRecommendReason;
    public String mRecommendUrl;
    public String u11_recommend_reason;
    public String mSource;
    public String mSourceDesc;
    public String mSourceDescOpenUrl;
    public String mVerifiedContent;
    public int mUserVerified;
    public int mReadCount;

    /**
     * JSON text kept with the row. Extractors either replace it with the whole item or add single
     * keys to it. Every String, int, long or boolean appendExtraData call parses this text again,
     * puts one key, and writes the result back.
     */
    public String jsonData;
    public String adLabel;
    public List<String> adTrackUrl;
    public String adTrackUrlStr;
    public List<String> adClickTrackUrl;
    public String adClickTrackUrlStr;
    public WendaEntity wenda;

    public boolean is_stick;
    public Panel panel;
    public List<FeedActionItem> mActionList;
    public MotorCardEntry motorCardEntry;

    public boolean mIsPgcSubscribed;

    public List<String> statUrlList;

    public List<FeedVideoModel> ugcVideoModes;
    /**
     * Key under which the parsed video models are published to EventCenter as Gson JSON. It is set
     * even when the list turns out empty and nothing is published.
     */
    public String ugcKey;

    public CateHeadNewEntity mCateHeadNew;
    public HotRecommendNewEntity mHotRecommendNew;
    public WendaNewEntity mWendaNew;

    /**
     * Builds an article row of type 0. The article must not be null, because its fields are read
     * straight away. The list fields, when present, fill the ad, label and mark fields the same
     * way extractArticle does.
     */
    public CellRef(String category, long behotTime, Article article) {
        this.cellType = 0;
        this.category = category;
        this.behotTime = behotTime;
        this.repinTime = article.mUserRepinTime;
        this.key = (article.mGroupId + "-" + category);
        this.article = article;
        if (article.mListFields != null) {
            this.tip = article.mListFields.mTip;
            this.adId = article.mListFields.mAdId;
            this.adLabel = article.mListFields.mAdLabel;
            this.adTrackUrl = article.mListFields.mAdTrackUrl;
            this.adTrackUrlStr = article.mListFields.mAdTrackUrlStr;
            this.adClickTrackUrl = article.mListFields.mAdClickTrackUrl;
            this.adClickTrackUrlStr = article.mListFields.mAdClickTrackUrlStr;
            this.titleMarks = article.mListFields.mTitleMarks;
            this.abstractMarks = article.mListFields.mAbstractMarks;
            this.detailCount = article.mListFields.mDetailCount;
            this.label = article.mListFields.mLabel;
            this.labelStyle = article.mListFields.mLabelStyle;
        }
    }

    /**
     * Creates a row of any type with empty key and category and empty lists, so code that adds
     * cards or users can skip null checks. The article and ad stay null until an extractor fills
     * them.
     */
    public CellRef(int cellType) {
        this.cellType = cellType;
        this.articleAd = null;
        this.key = "";
        this.article = null;
        this.category = "";
        this.articleList = new ArrayList();
        this.categoryList = new ArrayList();
        this.pgcList = new ArrayList();
        this.userList = new ArrayList();
        this.tab_list = new ArrayList();
    }

    /**
     * Chains to the int constructor first, so the lists are still created before category and
     * behotTime are set.
     */
    public CellRef(int cellType, String category, long behotTime) {
        this(cellType);
        this.category = category;
        this.behotTime = behotTime;
    }

    /**
     * Fills an article row (type 0 only) from a server item. It parses the Article, runs
     * extractCellData with fromNetwork true, then takes key, repin time and list fields from the
     * article. Returns false on null input, on another cellType, when parsing gives null, or on
     * any exception. An exception can leave the row partly filled, since the article is assigned
     * early.
     */
    public static boolean extractArticle(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        if (cellRef.cellType != 0) {
            return false;
        }
        try {
            // JsonMapper maps the same top-level item to the Article, so the article and the row
            // read the same keys.
            Article article = JsonMapper.parseObject(jsonObject, Article.class);
            if (article == null) {
                return false;
            }
            cellRef.article = article;
            //填充Article数据
            extractCellData(cellRef, jsonObject, true);
            // The subscribed flag from "is_subscribe" is pushed into the article's PGC user entry
            // only when it is true. A false value leaves the entry as parsed.
            if ((cellRef.mIsPgcSubscribed) && (cellRef.article.mPgcUser != null) && (cellRef.article.mPgcUser.entry != null)) {
                cellRef.article.mPgcUser.entry.setSubscribed(cellRef.mIsPgcSubscribed);
            }
            // The key is computed from the newly parsed article, replacing any key the row had
            // before.
            cellRef.key = (article.mGroupId + "-" + cellRef.category);
            cellRef.repinTime = article.mUserRepinTime;
            // These run after extractCellData, so when list fields exist they overwrite tip,
            // label, labelStyle and the ad track fields that extractCellData read from the
            // top-level keys.
            if (article.mListFields != null) {
                cellRef.tip = article.mListFields.mTip;
                cellRef.adId = article.mListFields.mAdId;
                cellRef.adLabel = article.mListFields.mAdLabel;
                cellRef.adTrackUrl = article.mListFields.mAdTrackUrl;
                cellRef.adTrackUrlStr = article.mListFields.mAdTrackUrlStr;
                cellRef.adClickTrackUrl = article.mListFields.mAdClickTrackUrl;
                cellRef.adClickTrackUrlStr = article.mListFields.mAdClickTrackUrlStr;
                cellRef.titleMarks = article.mListFields.mTitleMarks;
                cellRef.abstractMarks = article.mListFields.mAbstractMarks;
                cellRef.detailCount = article.mListFields.mDetailCount;
                cellRef.label = article.mListFields.mLabel;
                cellRef.labelStyle = article.mListFields.mLabelStyle;
            }
            // "ad_data" holds the embedded ad as JSON text. The outer log_extra is copied into it
            // before it is parsed as an ad. For a type-0 row, the ad extractors then save this ad
            // JSON under "ad_data" in jsonData and set adType 3. The ad result is not checked: the
            // article still returns true.
            String str = jsonObject.optString("ad_data");
            if (!StringUtils.isEmpty(str)) {
                String logExtra = jsonObject.optString("log_extra");
                JSONObject adJson = new JSONObject(str);
                adJson.put("log_extra", logExtra);
                extractAd(cellRef, adJson, true);
            }
            return true;
        } catch (Exception e) {
            Logger.e("CellRef", "exception in extractArticle : " + e.toString());
        }
        return false;
    }

    //wenda
    public static boolean extractWenda(CellRef cellRef, JSONObject jsonObject) {
        // Builds a Q&A row from the question, answer and extra sub-objects, and keeps the whole
        // item as jsonData so the stored path (type 36) can run this same method again. There is
        // no cellType check. After the null check it always returns true; a missing "id" gives 0
        // and a key such as "0-news".
        if (cellRef == null || jsonObject == null) {
            return false;
        }
        WendaEntity item = new WendaEntity();

        // optString returns "" for a missing key, so each sub-object is parsed from either its
        // text or an empty string.
        WendaEntity.Question question = JsonHelper.getInstance().fromJson(jsonObject.optString("question"), WendaEntity.Question.class);
        WendaEntity.Answer answer = JsonHelper.getInstance().fromJson(jsonObject.optString("answer"), WendaEntity.Answer.class);
        WendaEntity.WendaExtra extra = JsonHelper.getInstance().fromJson(jsonObject.optString("extra"), WendaEntity.WendaExtra.class);

        item.question = question;
        item.answer = answer;
        item.extra = extra;

        item.id = jsonObject.optLong("id");
        item.cursor = jsonObject.optLong("cursor");
        item.behot_time = jsonObject.optLong("behot_time");
        item.cell_type = jsonObject.optInt("cell_type");
        cellRef.key = (item.id + "-" + cellRef.category);

        cellRef.wenda = item;
        cellRef.jsonData = jsonObject.toString();
        cellRef.mLogPb = jsonObject.optString("log_pb");
        return true;
    }

    /**
     * 提取ugc动态JSON数据
     */
    public static boolean extractPost(CellRef cellRef, JSONObject jsonObject) {
        // Builds a post row from an item whose thread_id is positive; otherwise it returns false
        // and leaves the row untouched. Topic.extractFields reads the rest of the post. When the
        // post has display info, that info overrides uiType, cellFlag, layout style and the action
        // list. jsonData is not set here.
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }

        long threadId = jsonObject.optLong("thread_id");
        String logPb = jsonObject.optString("log_pb");
        if (threadId <= 0L) {
            return false;
        }
        Topic topic = new Topic(threadId);
        topic.extractFields(jsonObject);
        cellRef.post = topic;
        cellRef.key = (topic.threadId + "-" + cellRef.category);

        cellRef.repinTime = topic.mUserRepinTime;
        cellRef.mLogPb = logPb;

        if (topic.displayInfo != null) {
            cellRef.uiType = topic.displayInfo.uiType;
            cellRef.cellFlag = topic.displayInfo.sortOrder;
            cellRef.cellLayoutStyle = topic.displayInfo.layoutType;
            cellRef.mActionList = topic.displayInfo.actionItems;
        }
        return true;
    }

    /**
     * 提取MotorCard
     */
    public static boolean extractMotorCard(CellRef cellRef, JSONObject jsonObject) {
        // The card title is set before the flexible_data check, so it stays set even when the
        // method returns false. On success the whole item becomes jsonData and the key is the
        // item's "id" ("" when absent), which is what the stored path (type 100) reads again.
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        cellRef.mCardTitle = jsonObject.optString("card_title");
        JSONObject flexibleJson = jsonObject.optJSONObject("flexible_data");
        if (flexibleJson == null) {
            return false;
        }

        MotorCardEntry card = new MotorCardEntry();
        if (card.extractFields(flexibleJson)) {
            cellRef.motorCardEntry = card;
            cellRef.jsonData = jsonObject.toString();
            cellRef.key = jsonObject.optString("id", "");
            cellRef.cursor = jsonObject.optLong("cursor");
            return true;
        }
        return false;
    }

    public static boolean extractWendaNewCard(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        // Item content lives under motor_card_cell as a JSON string in "content"; JsonHelper
        // parses that string, not a nested object.
        JSONObject contentJson = jsonObject.optJSONObject("motor_card_cell");
        if (contentJson == null) {
            return false;
        }
        String data = contentJson.optString("content");
        WendaNewEntity wendaNewEntity = JsonHelper.getInstance().fromJson(data, WendaNewEntity.class);
        if (wendaNewEntity == null) {
            return false;
        }
        cellRef.mLogPb = jsonObject.optString("log_pb");
        cellRef.mWendaNew = wendaNewEntity;
        cellRef.jsonData = jsonObject.toString();
        // The row key comes from the outer item's id, while the entity keeps the inner card's id;
        // the two can differ.
        cellRef.key = (jsonObject.optString("id", ""));
        wendaNewEntity.id = (contentJson.optString("id", ""));
        return true;
    }

    /**
     * Sets cellFlag and cellLayoutStyle, either from the item or, in a local test env or debug
     * build with a positive AppData sessionFlag, from the session values. Only network data writes
     * the two values into jsonData.
     */
    private static void extractInfoVisible(CellRef cellRef, JSONObject jsonObject, boolean fromNetwork) {
        if ((cellRef == null) || (jsonObject == null)) {
            return;
        }
        if (((FpsMonitor.isLocalTestEnv()) || (Logger.debug())) && (AppData.getInstance().sessionFlag > 0)) {
            cellRef.cellFlag = AppData.getInstance().sessionFlag;
            cellRef.cellLayoutStyle = AppData.getInstance().sessionMode;
        } else {
            cellRef.cellFlag = jsonObject.optInt("cell_flag", 267);
            cellRef.cellLayoutStyle = jsonObject.optInt("cell_layout_style", 1);
        }
        if (fromNetwork) {
            appendExtraData(cellRef, "cell_flag", cellRef.cellFlag);
            appendExtraData(cellRef, "cell_layout_style", cellRef.cellLayoutStyle);
        }
    }

    /**
     * Parses the hot-recommend card like extractWendaNewCard, then fills the fields the card needs
     * beyond the parsed content: id, title (with a fixed default when "title" is missing), the
     * show_more bean and obj_txt.
     */
    public static boolean extractHotRecommendNewCard(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        JSONObject contentJson = jsonObject.optJSONObject("motor_card_cell");
        if (contentJson == null) {
            return false;
        }
        String data = contentJson.optString("content");
        HotRecommendNewEntity hotRecommendNewEntity = JsonHelper.getInstance().fromJson(data, HotRecommendNewEntity.class);
        if (hotRecommendNewEntity == null) {
            return false;
        }
        cellRef.mLogPb = jsonObject.optString("log_pb");
        cellRef.mHotRecommendNew = hotRecommendNewEntity;
        cellRef.jsonData = jsonObject.toString();
        cellRef.key = (jsonObject.optString("id", ""));
        hotRecommendNewEntity.id = contentJson.optString("id", "");
        // +++++1.title+++++
        hotRecommendNewEntity.title = contentJson.optString("title", "热门车型");
        // +++++2.show_more+++++
        String showMore = contentJson.optString("show_more", "");
        // show_more is read as text and parsed; a missing key gives "".
        hotRecommendNewEntity.show_more = JsonHelper.getInstance().fromJson(showMore, ShowMoreBean.class);
        // +++++3.obj_txt+++++
        StringBuilder objTxtBuilder = new StringBuilder();
        // obj_txt joins the series names with "|", with no separator at the end: names A, B, C
        // give "A|B|C". A null or empty series_list gives "".
        if (hotRecommendNewEntity.series_list != null) {
            final int size = hotRecommendNewEntity.series_list.size();
            for (int i = 0; i < size; i++) {
                objTxtBuilder.append(hotRecommendNewEntity.series_list.get(i).name);
                if (i < size - 1) {
                    objTxtBuilder.append("|");
                }
            }
        }
        hotRecommendNewEntity.obj_txt = objTxtBuilder.toString();
        return true;
    }

    /**
     * Parses the category-head card and also sets cursor. It returns true whenever the content
     * parses, even if no buttons are listed.
     */
    public static boolean extractCateHeadNewCard(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        JSONObject contentJson = jsonObject.optJSONObject("motor_card_cell");
        if (contentJson == null) {
            return false;
        }
        String data = contentJson.optString("content");
        CateHeadNewEntity item = JsonHelper.getInstance().fromJson(data, CateHeadNewEntity.class);
        if (item == null) {
            return false;
        }
        cellRef.mLogPb = jsonObject.optString("log_pb");
        cellRef.mCateHeadNew = item;
        cellRef.jsonData = jsonObject.toString();
        cellRef.key = (jsonObject.optString("id", ""));
        cellRef.cursor = jsonObject.optLong("cursor");
        item.id = (contentJson.optString("id", ""));
        // +++++1.obj_txt+++++
        StringBuilder objTxtBuilder = new StringBuilder();
        // obj_txt and obj_id are only set when circle_btn_lists exists. Three buttons titled a, b,
        // c give "a|b|c" and "service_card_1X3", and two give "service_card_1X2". Any other count
        // leaves obj_id as parsed.
        if (item.circle_btn_lists != null) {
            final int size = item.circle_btn_lists.size();
            for (int i = 0; i < size; i++) {
                objTxtBuilder.append(item.circle_btn_lists.get(i).title);
                if (i < size - 1) {
                    objTxtBuilder.append("|");
                }
            }
            item.obj_txt = objTxtBuilder.toString();
            // +++++2.obj_id+++++
            if (size == 2) {
                item.obj_id = "service_card_1X2";
            } else if (size == 3) {
                item.obj_id = "service_card_1X3";
            }
        }
        return true;
    }

    /**
     * Reads the day and night source icons and saves each one's JSON in jsonData. Both icons are
     * reset to null first, so a row parsed again never keeps an old icon. Network items carry
     * nested objects, which getJSONObject requires; stored items carry the object as text, which
     * is parsed. A JSONException returns false and can leave only the day icon set.
     */
    private static boolean extractSourceIcon(CellRef cellRef, JSONObject jsonObject, boolean fromNetwork) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        cellRef.sourceIcon = null;
        cellRef.sourceIconNight = null;
        try {
            if (jsonObject.has("source_icon")) {
                JSONObject sourceIcon;
                if (fromNetwork) {
                    sourceIcon = jsonObject.getJSONObject("source_icon");
                } else {
                    String str = jsonObject.optString("source_icon");
                    sourceIcon = new JSONObject(str);
                }
                cellRef.sourceIcon = ImageInfo.fromJson(sourceIcon, false);
                appendExtraData(cellRef, "source_icon", sourceIcon.toString());
            }
            if (jsonObject.has("source_icon_night")) {
                JSONObject sourceIconNight;
                if (fromNetwork) {
                    sourceIconNight = jsonObject.getJSONObject("source_icon_night");
                } else {
                    sourceIconNight = new JSONObject(jsonObject.optString("source_icon_night"));
                }
                cellRef.sourceIconNight = ImageInfo.fromJson(sourceIconNight, false);
                appendExtraData(cellRef, "source_icon_night", sourceIconNight.toString());
            }
            return true;
        } catch (JSONException e) {
            Logger.e("CellRef", "exception in extractSourceIcon : " + e.toString());
            return false;
        }
    }

    /**
     * Missing stick_style gives -1, and in that case nothing is written to jsonData.
     */
    private static boolean extractStickStyle(CellRef cellRef, JSONObject jsonObject) {
        if (cellRef == null || jsonObject == null) {
            return false;
        }
        if (jsonObject.has("stick_style")) {
            cellRef.stickStyle = jsonObject.optInt("stick_style");
            appendExtraData(cellRef, "stick_style", cellRef.stickStyle);
        } else {
            cellRef.stickStyle = -1;
        }

        return true;
    }

    /**
     * Missing stick_label gives "" and nothing is written to jsonData.
     */
    private static boolean extractStickLabel(CellRef cellRef, JSONObject jsonObject) {
        if (cellRef == null || jsonObject == null) {
            return false;
        }
        if (jsonObject.has("stick_label")) {
            cellRef.stickLabel = jsonObject.optString("stick_label", "");
            appendExtraData(cellRef, "stick_label", cellRef.stickLabel);
        } else {
            cellRef.stickLabel = "";
        }
        return true;
    }

    /**
     * Missing is_stick resets the flag to false without touching jsonData.
     */
    private static boolean extractIsStick(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        if (jsonObject.has("is_stick")) {
            cellRef.is_stick = jsonObject.optBoolean("is_stick");
            appendExtraData(cellRef, "is_stick", cellRef.is_stick);
        } else {
            cellRef.is_stick = false;
        }
        return true;
    }


    /**
     * Returns true whether or not the key exists; when it is absent, an earlier sourceOpenUrl is
     * kept.
     */
    private static boolean extractSourceOpenUrl(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        if (jsonObject.has("source_open_url")) {
            cellRef.sourceOpenUrl = jsonObject.optString("source_open_url");
            appendExtraData(cellRef, "source_open_url", cellRef.sourceOpenUrl);
            return true;
        }
        return true;
    }

    /**
     * Same as extractSourceOpenUrl: an absent key keeps the previous avatar and still returns
     * true.
     */
    private static boolean extractSourceAvatar(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        if (jsonObject.has("source_avatar")) {
            cellRef.sourceAvatar = jsonObject.optString("source_avatar");
            appendExtraData(cellRef, "source_avatar", cellRef.sourceAvatar);
            return true;
        }
        return true;
    }

    /**
     * "auto_label_config" is read as text and parsed as an array, so it works for both a stored
     * string and a server array. When the key is missing, the text is "", parsing it throws, and
     * the method returns false without touching the list.
     */
    public static boolean extractCarLabelConfigList(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        String autoLabelConfigStr;
        JSONArray autoLabelConfigArray;
        try {
            autoLabelConfigStr = jsonObject.optString("auto_label_config");
            autoLabelConfigArray = new JSONArray(autoLabelConfigStr);
            List<AutoLabelConfig> configList = AutoLabelConfig.parseJsonArray(autoLabelConfigArray);
            cellRef.autoLabelConfigList = configList;
            return true;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    /**
     * 提取Article里面的字段（公共字段）
     */
    public static boolean extractCellData(CellRef cellRef, JSONObject jsonObject, boolean fromNetwork) {
        // Fills the fields shared by article-like rows. Each field is read from the item and, for
        // most of them, also put into a local copy of jsonData that replaces jsonData at the end.
        // Keys checked with has keep the old field value when absent, while keys read directly by
        // opt calls are reset to "" or 0. Type 33 skips all of this.
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        //Live的切换
        if (cellRef.cellType == 33) {
            extractLive(cellRef, jsonObject);
            return true;
        }
        // If jsonData is empty or unparsable, the work starts from an empty object, so the old
        // text is lost when the result is written back.
        String extra = cellRef.jsonData;
        JSONObject json = null;
        try {
            if (!StringUtils.isEmpty(extra)) {
                json = new JSONObject(extra);
            }
            if (json == null) {
                json = new JSONObject();
            }
        } catch (JSONException e) {
            Logger.d("CellRef", "exception in appendExtraData : " + e.toString());
            if (json == null) {
                json = new JSONObject();
            }
        }
        cellRef.sourceIcon = null;
        cellRef.sourceIconNight = null;
        // A bad icon only stops the icon step; the rest of the method still runs.
        try {
            if (jsonObject.has("source_icon")) {
                if (fromNetwork) {
                    JSONObject sourceIcon = jsonObject.getJSONObject("source_icon");
                    cellRef.sourceIcon = ImageInfo.fromJson(sourceIcon, false);
                    appendExtraData(cellRef, json, "source_icon", sourceIcon.toString());
                } else {
                    extra = jsonObject.optString("source_icon");
                    JSONObject sourceIcon = new JSONObject(extra);
                    cellRef.sourceIcon = ImageInfo.fromJson(sourceIcon, false);
                    appendExtraData(cellRef, json, "source_icon", sourceIcon.toString());
                }
            }
            if (jsonObject.has("source_icon_night")) {
                if (fromNetwork) {
                    JSONObject sourceIconNight = jsonObject.getJSONObject("source_icon_night");
                    cellRef.sourceIconNight = ImageInfo.fromJson(sourceIconNight, false);
                    appendExtraData(cellRef, json, "source_icon_night", sourceIconNight.toString());
                } else {
                    extra = jsonObject.optString("source_icon_night");
                    JSONObject sourceIconNight = new JSONObject(extra);
                    cellRef.sourceIconNight = ImageInfo.fromJson(sourceIconNight, false);
                    appendExtraData(cellRef, json, "source_icon_night", sourceIconNight.toString());
                }
            }
        } catch (JSONException e) {
            Logger.e("CellRef", "exception in extractSourceIcon : " + e.toString());
        }
        if (jsonObject.has("source_open_url")) {
            cellRef.sourceOpenUrl = jsonObject.optString("source_open_url");
            appendExtraData(cellRef, json, "source_open_url", cellRef.sourceOpenUrl);
        }
        if (jsonObject.has("source_avatar")) {
            cellRef.sourceAvatar = jsonObject.optString("source_avatar");
            appendExtraData(cellRef, json, "source_avatar", cellRef.sourceAvatar);
        }

        try {
            // An absent show_dislike means dislike is shown.
            if (jsonObject.has("show_dislike")) {
                cellRef.showDislike = jsonObject.optBoolean("show_dislike");
            } else {
                cellRef.showDislike = true;
            }
            // Network rows take the current time in seconds as their fetch time. Stored rows read
            // back the saved time, so ensureAdExpire measures age from the first fetch.
            if (fromNetwork) {
                cellRef.ad_fetch_time_s = System.currentTimeMillis() / 1000;
            } else {
                cellRef.ad_fetch_time_s = jsonObject.optLong("ad_fetch_time");
            }
            // A missing, zero or negative expire_seconds becomes 0, which means the ad never
            // expires.
            if (jsonObject.optLong("expire_seconds") > 0) {
                cellRef.ad_expire_s = jsonObject.optLong("expire_seconds");
            } else {
                cellRef.ad_expire_s = 0;
            }
            // Network data always starts as not expired; only stored data can bring back an
            // expired state.
            if (!fromNetwork) {
                cellRef.ad_has_expire = jsonObject.optInt("ad_has_expire") > 0;
            } else {
                cellRef.ad_has_expire = false;
            }
            appendExtraData(cellRef, json, "show_dislike", String.valueOf(cellRef.showDislike));
            appendExtraData(cellRef, json, "expire_seconds", cellRef.ad_expire_s);
            appendExtraData(cellRef, json, "ad_fetch_time", cellRef.ad_fetch_time_s);
            appendExtraData(cellRef, json, "ad_has_expire", cellRef.ad_has_expire ? 1 : 0);
            JSONArray filterWordsArr = null;
            if (!fromNetwork) {
                extra = jsonObject.optString("filter_words");
                if (!StringUtils.isEmpty(extra)) {
                    filterWordsArr = new JSONArray(extra);
                }
            } else {
                filterWordsArr = jsonObject.optJSONArray("filter_words");
            }
            // A present but empty array also clears the list here, unlike extractFilterWords,
            // which needs at least one entry. Words without an id or name are dropped, but the
            // array is saved unchanged.
            if (filterWordsArr != null) {
                cellRef.filterWords.clear();
                for (int i = 0; i < filterWordsArr.length(); i++) {
                    JSONObject wordObj = filterWordsArr.optJSONObject(i);
                    if (wordObj != null) {
                        String id = wordObj.optString("id");
                        String name = wordObj.optString("name");
                        boolean isSelected = wordObj.optBoolean("is_selected");
                        if ((!StringUtils.isEmpty(id)) && (!StringUtils.isEmpty(name))) {
                            FilterWord word = new FilterWord(id, name, isSelected);
                            cellRef.filterWords.add(word);
                        }
                    }
                }
                appendExtraData(cellRef, json, "filter_words", filterWordsArr.toString());
            }
        } catch (Exception e) {
            Logger.e("CellRef", "exception in extractFilterWords : " + e.toString());
        }

        if (jsonObject.has("is_stick")) {
            cellRef.is_stick = jsonObject.optBoolean("is_stick");
            appendExtraData(cellRef, json, "is_stick", cellRef.is_stick);
        } else {
            cellRef.is_stick = false;
        }

        if (jsonObject.has("video_style")) {
            cellRef.videoStyle = jsonObject.optInt("video_style");
            appendExtraData(cellRef, json, "video_style", cellRef.videoStyle);
        } else {
            cellRef.videoStyle = -1;
        }

        if (jsonObject.has("stick_style")) {
            cellRef.stickStyle = jsonObject.optInt("stick_style");
            appendExtraData(cellRef, json, "stick_style", cellRef.stickStyle);
        } else {
            cellRef.stickStyle = -1;
        }

        if (jsonObject.has("stick_label")) {
            cellRef.stickLabel = jsonObject.optString("stick_label", "");
            appendExtraData(cellRef, json, "stick_label", cellRef.stickLabel);
        } else {
            cellRef.stickLabel = "";
        }

        if (jsonObject.has("gallary_style")) {
            cellRef.gallaryStyle = jsonObject.optInt("gallary_style", 0);
            appendExtraData(cellRef, json, "gallary_style", cellRef.gallaryStyle);
        } else {
            cellRef.gallaryStyle = 0;
        }

        if (jsonObject.has("tip")) {
            cellRef.tip = jsonObject.optInt("tip");
            appendExtraData(cellRef, json, "tip", cellRef.tip);
        }

        // These opt reads have no has check, so a missing key resets the field to "", 0 or false
        // rather than keeping its earlier value.
        cellRef.mRecommendReason = jsonObject.optString("reason");
        cellRef.mRecommendUrl = jsonObject.optString("recommend_url");
        cellRef.mSource = jsonObject.optString("source");
        cellRef.mSourceDesc = jsonObject.optString("source_desc");
        cellRef.mSourceDescOpenUrl = jsonObject.optString("source_desc_open_url");
        cellRef.mActionList = JsonMapper.parseList(jsonObject.optJSONArray("action_list"), FeedActionItem.class);
        cellRef.mSourceIconStyle = jsonObject.optInt("source_icon_style");
        cellRef.mIsPgcSubscribed = jsonObject.optBoolean("is_subscribe", false);
        cellRef.mVerifiedContent = jsonObject.optString("verified_content");
        cellRef.mUserVerified = jsonObject.optInt("user_verified");
        cellRef.mReadCount = jsonObject.optInt("read_count");

        if (cellRef.article != null) {
            cellRef.article.mLogPb = jsonObject.optString("log_pb");
        }

        cellRef.u11_recommend_reason = jsonObject.optString("recommend_reason");
        cellRef.cell_ui_type = jsonObject.optString("cell_ui_type");

        // Here the local copy is the target and the item is the filter. A common field is written
        // into the copy only when the item has that key; otherwise the copy keeps whatever
        // jsonData held.
        packCommonParams(cellRef, json, jsonObject);

        if (((FpsMonitor.isLocalTestEnv() || Logger.debug())) && AppData.getInstance().sessionFlag > 0) {
            cellRef.cellFlag = AppData.getInstance().sessionFlag;
            cellRef.cellLayoutStyle = AppData.getInstance().sessionMode;
        } else {
            cellRef.cellFlag = jsonObject.optInt("cell_flag", 267);
            cellRef.cellLayoutStyle = jsonObject.optInt("cell_layout_style", 1);
        }

        if (fromNetwork) {
            appendExtraData(cellRef, json, "cell_flag", cellRef.cellFlag);
            appendExtraData(cellRef, json, "cell_layout_style", cellRef.cellLayoutStyle);
        }

        // Both paths read inner_ui_flag, but only the network path saves it.
        if (fromNetwork) {
            cellRef.mInnerUiFlag = jsonObject.optInt("inner_ui_flag");
            appendExtraData(cellRef, json, "inner_ui_flag", cellRef.mInnerUiFlag);
        } else {
            cellRef.mInnerUiFlag = jsonObject.optInt("inner_ui_flag");
        }

        if (jsonObject.has("log_extra")) {
            cellRef.logExtra = jsonObject.optString("log_extra");
            appendExtraData(cellRef, json, "log_extra", cellRef.logExtra);
        }

        if (jsonObject.has("action_extra")) {
            cellRef.actionExtra = jsonObject.optString("action_extra");
            appendExtraData(cellRef, json, "action_extra", cellRef.actionExtra);
        }

        if (jsonObject.has("info_desc")) {
            cellRef.descInfo = jsonObject.optString("info_desc");
            appendExtraData(cellRef, json, "info_desc", cellRef.descInfo);
        }

        // Only article rows get a button ad. A button without a positive id takes the list fields'
        // ad id when list fields exist. Otherwise it takes the row's adId, but only if that is
        // positive. For example, button id 0 with list fields holding ad id 0 stays 0 even when
        // adId is 55, because the second branch is not tried.
        if (cellRef.article != null && jsonObject.has("ad_button")) {
            JSONObject adButtonJson = jsonObject.optJSONObject("ad_button");
            ButtonAd adButton = new ButtonAd(1);
            adButton.extractFields(adButtonJson);
            if (adButton.mId <= 0 && cellRef.article.mListFields != null) {
                adButton.mId = cellRef.article.mListFields.mAdId;
            } else if (adButton.mId <= 0 && cellRef.adId > 0) {
                adButton.mId = cellRef.adId;
            }
            // logExtra was set a few steps above from log_extra, so a button without its own log
            // extra uses the row's value.
            if (StringUtils.isEmpty(adButton.mLogExtra)) {
                adButton.mLogExtra = cellRef.logExtra;
            }
            cellRef.article.mBaseBtnAd = adButton;
            appendExtraData(cellRef, json, "ad_button", adButtonJson);
        }

        if (jsonObject.has("label")) {
            cellRef.label = jsonObject.optString("label");
            appendExtraData(cellRef, json, "label", cellRef.label);
        }

        if (jsonObject.has("label_style")) {
            cellRef.labelStyle = jsonObject.optInt("label_style");
            appendExtraData(cellRef, json, "label_style", cellRef.labelStyle);
        }

        if (jsonObject.has("ui_type")) {
            cellRef.uiType = jsonObject.optInt("ui_type", 1);
            appendExtraData(cellRef, json, "ui_type", cellRef.uiType);
        }

        if (jsonObject.has("ad_label")) {
            cellRef.adLabel = jsonObject.optString("ad_label");
            appendExtraData(cellRef, json, "ad_label", cellRef.adLabel);
        }

        // The parsed URL list goes into the field, and the raw string goes into jsonData so the
        // stored path can parse it again.
        if (jsonObject.has("ad_track_url")) {
            String temp = jsonObject.optString("ad_track_url");
            cellRef.adTrackUrl = BaseAdInfo.parseTrackUrlStr(temp);
            appendExtraData(cellRef, json, "ad_track_url", temp);
        }

        if (jsonObject.has("ad_click_track_url")) {
            String temp = jsonObject.optString("ad_click_track_url");
            cellRef.adClickTrackUrl = BaseAdInfo.parseTrackUrlStr(temp);
            appendExtraData(cellRef, json, "ad_click_track_url", temp);
        }

        // Missing slot_id gives "" rather than leaving the old slot.
        if (jsonObject.has("slot_id")) {
            cellRef.taobaoSlotId = jsonObject.optString("slot_id");
            appendExtraData(cellRef, json, "slot_id", cellRef.taobaoSlotId);
        } else {
            cellRef.taobaoSlotId = "";
        }

        if (jsonObject.has("video_channel_ad_type")) {
            cellRef.videoChannelAdType = jsonObject.optInt("video_channel_ad_type", 0);
            appendExtraData(cellRef, json, "video_channel_ad_type", cellRef.videoChannelAdType);
        }

        // Entries that are missing, null or empty are skipped in the list, while the raw array is
        // saved as given. For example, ["a", "", "b"] gives the list [a, b].
        JSONArray jsonArray = jsonObject.optJSONArray("stat_url_list");
        if (jsonArray != null) {
            int len = jsonArray.length();
            List<String> statUrlList = new ArrayList<String>(len);
            for (int i = 0; i < len; i++) {
                String value = jsonArray.optString(i, null);
                if (value != null && value.length() > 0) {
                    statUrlList.add(value);
                }
            }
            cellRef.statUrlList = statUrlList;
            appendExtraData(cellRef, json, "stat_url_list", jsonArray);
        }

        // Reads the repost fields into this row and, for network posts, into the local copy.
        cellRef.extractData(jsonObject, fromNetwork, json);

        // The raw text is saved even when parsing the config fails.
        if (jsonObject.has("auto_label_config")) {
            extractCarLabelConfigList(cellRef, jsonObject);
            appendExtraData(cellRef, json, "auto_label_config", jsonObject.optString("auto_label_config"));
        }

        // Only set when the key is present: a value of 1 gives true and any other number gives
        // false. A value getInt cannot read is logged and leaves isTop as it was.
        if (jsonObject.has("motor_top_article")) {
            try {
                cellRef.isTop = jsonObject.getInt("motor_top_article") == 1;
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // jsonData is replaced wholesale by the local json, which was built from the jsonData text
        // at the start of this method. Values written through the cellRef-only appendExtraData
        // overloads in between are not in that local object. A field that has to be persisted
        // from here must go through the json overload.
        cellRef.jsonData = json.toString();
        return true;
    }

    public static int[] sDislikeTypeArray = new int[]{0, 3, 9, 10, 1, 32, 33, 100};
    /**
     * Must stay sorted ascending, because isOtherPersistentType looks values up with
     * Arrays.binarySearch.
     */
    public static int[] sOtherPersistentTypeArray = new int[]{10, 16, 25, 30, 33, 36, 43, 44, 100, 104, 105, 109};
    /**
     * Built during class setup, so it has to be declared after the array: placed earlier, it would
     * see a null array and become "". With the array above it becomes
     * "10,16,25,30,33,36,43,44,100,104,105,109".
     */
    public static String sOtherPersistentTypeStr = getOtherPersistentTypeStr(sOtherPersistentTypeArray);

    public static boolean isOtherPersistentType(int type) {
        // binarySearch returns a non-negative index only when the value is present: 33 is found at
        // index 4, while 11 gives a negative result.
        int index = Arrays.binarySearch(sOtherPersistentTypeArray, type);
        return index >= 0;
    }

    public static boolean extractOtherFromDb(CellRef cellRef, JSONObject json) {
        // Rebuilds a stored non-article row by its cellType, always reading with fromNetwork false
        // where the extractor takes that flag. Ad types 10 and 16 share extractAd. Any type not
        // listed, including the other persistent types 43 and 44, returns false. An exception from
        // an extractor is logged and also gives false.
        if (cellRef == null || json == null) {
            return false;
        }
        try {
            switch (cellRef.cellType) {
                case 10:
                case 16:
                    return extractAd(cellRef, json, false);
                case 30:
                    return extractLbsAd(cellRef, json, false);
                case 25:
                    // After a panel parses, its template HTML and last timestamp are added to
                    // jsonData so a later read still has them.
                    boolean success = extractPanel(cellRef, json);
                    if (success) {
                        appendExtraData(cellRef, "template_html", cellRef.panel.templateHtml);
                        appendExtraData(cellRef, "last_timestamp", String.valueOf(cellRef.panel.lastTimestamp));
                    }
                    return success;
                case 100:
                    return extractMotorCard(cellRef, json);
                case 36:
                    return extractWenda(cellRef, json);
                case 33:
                    return extractLive(cellRef, json);
                case 104:
                    return extractChoiceCarCard(cellRef, json);
                case 105:
                    return extractBannerCard(cellRef, json);
                case 109:
                    return extractCateHeadNewCard(cellRef, json);
                default:
                    return false;
            }
        } catch (Exception e) {
            Logger.e("CellRef", "exception in extractOther" + e.toString());
        }
        return false;
    }

    /**
     * BaseAdInfo.extractType picks the ad kind from the JSON: 1 goes to extractAppAd, 3 goes to
     * extractActionAd, and any other kind or an exception gives false.
     */
    public static boolean extractAd(CellRef cellRef, JSONObject jsonObject, boolean fromNetwork) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        try {
            switch (BaseAdInfo.extractType(jsonObject)) {
                case 1:
                    return extractAppAd(cellRef, jsonObject, fromNetwork);
                case 3:
                    return extractActionAd(cellRef, jsonObject, fromNetwork);
            }
        } catch (Exception e) {
            Logger.e("CellRef", "exception in extractAd" + e.toString());
        }
        return false;
    }

    /**
     * Accepts a standalone ad row (type 10) or an ad inside an article row (type 0). Display type
     * and validity are checked by AppAd and AppAdv18. The helper extractors run before the
     * validity check, so an invalid ad still updates icons, filter words, stick state and jsonData
     * before the method returns false.
     */
    public static boolean extractAppAd(CellRef cellRef, JSONObject jsonObject, boolean fromNetwork) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        if ((cellRef.cellType != 10) && (cellRef.cellType != 0)) {
            return false;
        }
        try {
            int displayType = jsonObject.optInt("display_type");
            if (!AppAd.isDisplayTypeValid(displayType)) {
                return false;
            }
            AppAdv18 appAd = new AppAdv18(displayType);
            appAd.extractFields(jsonObject);
            // For a standalone ad, the whole ad JSON becomes jsonData first, and the helpers then
            // add keys to it. For an article row, jsonData stays the article's and the ad is saved
            // under "ad_data" below.
            if (cellRef.cellType == 10) {
                cellRef.jsonData = jsonObject.toString();
            }
            extractSourceIcon(cellRef, jsonObject, fromNetwork);
            extractFilterWords(cellRef, jsonObject, fromNetwork);
            extractSourceOpenUrl(cellRef, jsonObject);
            extractSourceAvatar(cellRef, jsonObject);
            extractIsStick(cellRef, jsonObject);
            if (!appAd.isValid()) {
                return false;
            }
            cellRef.appAdv18 = appAd;
            cellRef.adId = jsonObject.optLong("id");
            if (cellRef.cellType == 10) {
                // A non-positive ad id gives an empty key, so two such ads of type 10 compare
                // equal.
                cellRef.key = cellRef.adId > 0L ? String.valueOf(cellRef.adId) : "";
                cellRef.behotTime = jsonObject.optLong("behot_time");
                cellRef.logExtra = jsonObject.optString("log_extra");
                cellRef.actionExtra = jsonObject.optString("action_extra");
                extractInfoVisible(cellRef, jsonObject, fromNetwork);
            } else if (cellRef.cellType == 0) {
                // extractArticle reads this "ad_data" text back and runs extractAd again when the
                // row is rebuilt.
                appendExtraData(cellRef, "ad_data", jsonObject.toString());
                cellRef.adType = 3;
                extractInfoVisible(cellRef, jsonObject, fromNetwork);
            }
            return true;
        } catch (Exception e) {
            Logger.e("CellRef", "exception in extractAppAd : " + e.toString());
        }
        return false;
    }

    /**
     * Same flow as extractAppAd for action ads: standalone type 16 or embedded in type 0. The ad
     * id comes from the parsed ActionAd rather than from "id". An embedded ad also gets action
     * type 1.
     */
    public static boolean extractActionAd(CellRef cellRef, JSONObject jsonObject, boolean fromNetwork) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        if ((cellRef.cellType != 16) && (cellRef.cellType != 0)) {
            return false;
        }
        try {
            int displayType = jsonObject.optInt("display_type");
            if (!ActionAd.isDisplayTypeValid(displayType)) {
                return false;
            }
            ActionAd actionAd = new ActionAd(displayType);
            actionAd.extractFields(jsonObject);
            if (cellRef.cellType == 16) {
                cellRef.jsonData = jsonObject.toString();
            }
            extractSourceIcon(cellRef, jsonObject, fromNetwork);
            extractSourceOpenUrl(cellRef, jsonObject);
            extractSourceAvatar(cellRef, jsonObject);
            extractFilterWords(cellRef, jsonObject, fromNetwork);
            extractIsStick(cellRef, jsonObject);
            if (!actionAd.isValid()) {
                return false;
            }
            cellRef.adId = actionAd.mId;
            cellRef.actionAd = actionAd;
            if (cellRef.cellType == 16) {
                cellRef.key = cellRef.adId > 0L ? String.valueOf(cellRef.adId) : "";
                cellRef.behotTime = jsonObject.optLong("behot_time");
                cellRef.logExtra = jsonObject.optString("log_extra");
                cellRef.actionExtra = jsonObject.optString("action_extra");
                extractInfoVisible(cellRef, jsonObject, fromNetwork);
            } else if (cellRef.cellType == 0) {
                appendExtraData(cellRef, "ad_data", jsonObject.toString());
                cellRef.adType = 3;
                cellRef.actionAd.mActionType = 1;
                extractInfoVisible(cellRef, jsonObject, fromNetwork);
            }
            return true;
        } catch (Exception e) {
            Logger.e("CellRef", "exception in extractActionAd : " + e.toString());
            return false;
        }
    }

    /**
     * 公共字段
     */
    public static void extractCommonParams(CellRef cellRef, JSONObject jsonObject) {
        // Copies the common source and recommend fields, then merges them into jsonData. There is
        // no null check, so both arguments must be non-null. Missing keys reset the fields to "",
        // 0 or false.
        cellRef.mRecommendReason = jsonObject.optString("reason");
        cellRef.mRecommendUrl = jsonObject.optString("recommend_url");
        cellRef.mSource = jsonObject.optString("source");
        cellRef.mSourceDesc = jsonObject.optString("source_desc");
        cellRef.mSourceDescOpenUrl = jsonObject.optString("source_desc_open_url");
        cellRef.mActionList = JsonMapper.parseList(jsonObject.optJSONArray("action_list"), FeedActionItem.class);
        cellRef.mSourceIconStyle = jsonObject.optInt("source_icon_style");
        cellRef.mIsPgcSubscribed = jsonObject.optBoolean("is_subscribe", false);
        cellRef.mVerifiedContent = jsonObject.optString("verified_content");
        cellRef.mUserVerified = jsonObject.optInt("user_verified");
        cellRef.mReadCount = jsonObject.optInt("read_count");
        packCommonParams(cellRef,jsonObject);
    }

    /**
     * Writes the row's common fields into src. When json is null every field is written; otherwise
     * a field is written only when json has that key. A put that throws is logged, and the fields
     * written before it stay in src. This overload writes recommend_reason but not read_count; the
     * other overload does the reverse.
     */
    public static void packCommonParams(CellRef cellRef, JSONObject src, JSONObject json) {
        if(src == null) {
            return;
        }
        try {
            if(json == null || json.has("reason")) {
                src.put("reason", cellRef.mRecommendReason);
            }
            if(json == null || json.has("recommend_url")) {
                src.put("recommend_url", cellRef.mRecommendUrl);
            }
            if(json == null || json.has("source")) {
                src.put("source", cellRef.mSource);
            }
            if(json == null || json.has("is_subscribe")) {
                src.put("is_subscribe", cellRef.mIsPgcSubscribed);
            }
            if(json == null || json.has("source_desc")) {
                src.put("source_desc", cellRef.mSourceDesc);
            }
            if(json == null || json.has("source_desc_open_url")) {
                src.put("source_desc_open_url", cellRef.mSourceDescOpenUrl);
            }
            if(json == null || json.has("action_list")) {
                src.put("action_list", JsonMapper.serializeValue(cellRef.mActionList));
            }
            if(json == null || json.has("source_icon_style")) {
                src.put("source_icon_style", cellRef.mSourceIconStyle);
            }
            if(json == null || json.has("recommend_reason")) {
                src.put("recommend_reason", cellRef.u11_recommend_reason);
            }
        } catch (JSONException e) {
            Logger.d("CellRef", "exception in appendExtraData : " + e.toString());
        }
    }

    /**
     * Same filter as the three-argument form, but it parses jsonData, writes into that, and stores
     * the result back. If jsonData is unparsable, it is logged and jsonData stays unchanged.
     * Called with a null json, it writes every field.
     */
    public static void packCommonParams(CellRef cellRef, JSONObject json) {
        String extra = cellRef.jsonData;
        try {
            JSONObject src = null;
            if (!StringUtils.isEmpty(extra)) {
                src = new JSONObject(extra);
            }
            if (src == null) {
                src = new JSONObject();
            }
            if(json == null || json.has("reason")) {
                src.put("reason", cellRef.mRecommendReason);
            }
            if(json == null || json.has("recommend_url")) {
                src.put("recommend_url", cellRef.mRecommendUrl);
            }
            if(json == null || json.has("source")) {
                src.put("source", cellRef.mSource);
            }
            if(json == null || json.has("is_subscribe")) {
                src.put("is_subscribe", cellRef.mIsPgcSubscribed);
            }
            if(json == null || json.has("source_desc")) {
                src.put("source_desc", cellRef.mSourceDesc);
            }
            if(json == null || json.has("source_desc_open_url")) {
                src.put("source_desc_open_url", cellRef.mSourceDescOpenUrl);
            }
            if(json == null || json.has("action_list")) {
                src.put("action_list", JsonMapper.serializeValue(cellRef.mActionList));
            }
            if(json == null || json.has("source_icon_style")) {
                src.put("source_icon_style", cellRef.mSourceIconStyle);
            }
            if(json == null || json.has("read_count")) {
                src.put("read_count", cellRef.mReadCount);
            }
            cellRef.jsonData = src.toString();
        } catch (JSONException e) {
            Logger.d("CellRef", "exception in appendExtraData : " + e.toString());
        }
    }

    /**
     * Only for type 30. An ad that fails LbsAd.isValid returns false before the row is touched. On
     * success jsonData becomes the whole item, and the helper extractors, including
     * extractCommonParams, then add their keys to it.
     */
    public static boolean extractLbsAd(CellRef cellRef, JSONObject jsonObject, boolean fromNetwork) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        if (cellRef.cellType != 30) {
            return false;
        }
        try {
            LbsAd item = new LbsAd();
            item.extractFields(jsonObject);
            if (!item.isValid()) {
                return false;
            }
            cellRef.adId = item.mId;
            cellRef.lbsAd = item;
            cellRef.key = (cellRef.adId > 0 ? String.valueOf(cellRef.adId) : "");
            cellRef.behotTime = jsonObject.optLong("behot_time");
            cellRef.jsonData = jsonObject.toString();
            cellRef.logExtra = jsonObject.optString("log_extra");
            cellRef.actionExtra = jsonObject.optString("action_extra");
            extractInfoVisible(cellRef, jsonObject, fromNetwork);
            extractSourceIcon(cellRef, jsonObject, fromNetwork);
            extractSourceOpenUrl(cellRef, jsonObject);
            extractSourceAvatar(cellRef, jsonObject);
            extractFilterWords(cellRef, jsonObject, fromNetwork);
            extractIsStick(cellRef, jsonObject);
            extractStickStyle(cellRef, jsonObject);
            extractStickLabel(cellRef, jsonObject);
            extractCommonParams(cellRef, jsonObject);
            return true;
        } catch (Exception e) {
            Logger.e("CellRef", "exception in extractLbsAd : " + e.toString());
        }
        return false;
    }

    /**
     * The standalone form of the filter-word step in extractCellData: expiry and dislike values
     * and the word list go straight into jsonData through appendExtraData. An empty array here
     * leaves the existing words in place. Any exception is logged, and values set before it stay.
     */
    private static void extractFilterWords(CellRef cellRef, JSONObject jsonObject, boolean fromNetwork) {
        if ((cellRef == null) || (jsonObject == null)) {
            return;
        }
        try {
            if (jsonObject.has("show_dislike")) {
                cellRef.showDislike = jsonObject.optBoolean("show_dislike");
            } else {
                cellRef.showDislike = true;
            }
            if (fromNetwork) {
                cellRef.ad_fetch_time_s = System.currentTimeMillis() / 1000;
            } else {
                cellRef.ad_fetch_time_s = jsonObject.optLong("ad_fetch_time");
            }
            if (jsonObject.optLong("expire_seconds") > 0) {
                cellRef.ad_expire_s = jsonObject.optLong("expire_seconds");
            } else {
                cellRef.ad_expire_s = 0;
            }
            if (!fromNetwork) {
                cellRef.ad_has_expire = jsonObject.optInt("ad_has_expire") > 0;
            } else {
                cellRef.ad_has_expire = false;
            }
            appendExtraData(cellRef, "show_dislike", String.valueOf(cellRef.showDislike));
            appendExtraData(cellRef, "expire_seconds", cellRef.ad_expire_s);
            appendExtraData(cellRef, "ad_fetch_time", cellRef.ad_fetch_time_s);
            appendExtraData(cellRef, "ad_has_expire", cellRef.ad_has_expire ? 1 : 0);
            JSONArray filterWordsArr = null;
            if (!fromNetwork) {
                String extra = jsonObject.optString("filter_words");
                if (!StringUtils.isEmpty(extra)) {
                    filterWordsArr = new JSONArray(extra);
                }
            } else {
                filterWordsArr = jsonObject.optJSONArray("filter_words");
            }
            if ((filterWordsArr != null) && (filterWordsArr.length() > 0)) {
                cellRef.filterWords.clear();
                for (int i = 0; i < filterWordsArr.length(); i++) {
                    JSONObject wordObj = filterWordsArr.optJSONObject(i);
                    if (wordObj != null) {
                        String id = wordObj.optString("id");
                        String name = wordObj.optString("name");
                        boolean isSelected = wordObj.optBoolean("is_selected");
                        if ((!StringUtils.isEmpty(id)) && (!StringUtils.isEmpty(name))) {
                            FilterWord word = new FilterWord(id, name, isSelected);
                            cellRef.filterWords.add(word);
                        }
                    }
                }
                appendExtraData(cellRef, "filter_words", filterWordsArr.toString());
            }
        } catch (Exception e) {
            Logger.e("CellRef", "exception in extractFilterWords : " + e.toString());
        }
    }

    public boolean isArticle() {
        return this.cellType == 0;
    }

    /**
     * The article's video may start by itself in the feed: direct_play of its video_detail_info,
     * as isAutoPlay of the new feed's video models.
     */
    public boolean shouldAutoPlayVideoInFeed() {
        return this.article != null && this.article.mDirectPlay;
    }

    /**
     * The article's video plays in the list rather than on the detail page: click_play of its
     * video_detail_info, as isClickPlay of the new feed's video models.
     */
    public boolean isListPlay() {
        return this.article != null && this.article.mClickPlay;
    }

    /**
     * Cell types the user can dislike from a feed list: articles, the ad cells (1, 9, 10, 16, 30)
     * and posts (32).
     */
    public static boolean isSupportDislikeType(int type) {
        return type == 0 || type == 1 || type == 9 || type == 10 || type == 16 || type == 30 || type == 32;
    }

    /**
     * Only reflects what the last filter-word parse kept; words without an id or name never get
     * here.
     */
    public boolean hasFilterWords() {
        return !this.filterWords.isEmpty();
    }

    /**
     * The group id of an article cell, else the id of the cell.
     */
    public long getId() {
        return this.article != null ? this.article.mGroupId : this.id;
    }

    /**
     * The item the cell's actions are about: the article of an article cell, else null.
     */
    public SpipeItem getSpipeItem() {
        return this.article;
    }

    /**
     * Target type of an item action on this cell: 3 for an ad, 1 for an article, 2 for any other
     * cell.
     */
    public int getItemActionV3Type() {
        // getAdId decides the ad case first, so an article row carrying a positive ad id gives 3,
        // not 1.
        if (getAdId() > 0) {
            return 3;
        }
        return isArticle() ? 1 : 2;
    }

    /**
     * Marks an ad cell expired once more time than its expire_seconds passed since it was fetched.
     * The flag is kept in the cell's data, so it holds after a reload from the database.
     */
    public void ensureAdExpire() {
        if (this.ad_has_expire || this.ad_expire_s <= 0 || this.ad_fetch_time_s <= 0) {
            return;
        }
        // Age is now minus fetch time, in seconds. With a fetch time of 1000 and 600 seconds to
        // live, time 1600 gives 600, which is not more than 600, so the ad is still live; time
        // 1601 gives 601 and marks it expired.
        if (System.currentTimeMillis() / 1000 - this.ad_fetch_time_s > this.ad_expire_s) {
            this.ad_has_expire = true;
            appendExtraData(this, "ad_has_expire", 1);
        }
    }

    /**
     * An ad the user opened does not expire any more, so it stays in the list.
     */
    public void disableAdExprie() {
        // Setting the lifetime to 0 makes ensureAdExpire skip this row from now on. Writing it to
        // jsonData keeps a stored copy in step.
        if (this.ad_expire_s > 0) {
            this.ad_expire_s = 0;
            appendExtraData(this, "expire_seconds", this.ad_expire_s);
        }
    }

    public boolean isArticleCard() {
        return (this.articleList != null) && (this.articleList.size() > 0);
    }

    /**
     * Adds or replaces one key in jsonData. An empty name, a null value or a null row does
     * nothing. Unparsable jsonData is logged and the value is dropped. Each call parses and
     * rewrites the whole text, so the cost grows with jsonData's size.
     */
    public static void appendExtraData(CellRef cellRef, String name, String value) {
        if ((cellRef == null) || (StringUtils.isEmpty(name)) || (value == null)) {
            return;
        }
        String str = cellRef.jsonData;
        JSONObject json = null;
        try {
            if (!StringUtils.isEmpty(str)) {
                json = new JSONObject(str);
            }
            if (json == null) {
                json = new JSONObject();
            }
            json.put(name, value);
            cellRef.jsonData = json.toString();
        } catch (JSONException e) {
            Logger.d("CellRef", "exception in appendExtraData : " + e.toString());
        }
    }

    /**
     * Puts the value into the given object only and never touches jsonData; the caller must store
     * that object itself, as extractCellData does at its end. A null value is skipped.
     */
    private static <T> void appendExtraData(CellRef cellRef, JSONObject jsonObject, String name, T value) {
        if (value == null) {
            return;
        }
        try {
            jsonObject.put(name, value);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Same parse, put and rewrite as the String form. There is no null-value case, so 0 is written
     * like any other number.
     */
    public static void appendExtraData(CellRef cellRef, String name, int value) {
        if ((cellRef == null) || (StringUtils.isEmpty(name))) {
            return;
        }
        String str = cellRef.jsonData;
        JSONObject json = null;
        try {
            if (!StringUtils.isEmpty(str)) {
                json = new JSONObject(str);
            }
            if (json == null) {
                json = new JSONObject();
            }
            json.put(name, value);
            cellRef.jsonData = json.toString();
        } catch (JSONException e) {
            Logger.d("CellRef", "exception in appendExtraData : " + e.toString());
        }
    }

    /**
     * Stores a real JSON boolean. showDislike, by contrast, is saved as the text "true" or "false"
     * through the String form.
     */
    public static void appendExtraData(CellRef cellRef, String name, boolean value) {
        if ((cellRef == null) || (StringUtils.isEmpty(name))) {
            return;
        }
        String str = cellRef.jsonData;
        JSONObject json = null;
        try {
            if (!StringUtils.isEmpty(str)) {
                json = new JSONObject(str);
            }
            if (json == null) {
                json = new JSONObject();
            }
            json.put(name, value);
            cellRef.jsonData = json.toString();
        } catch (JSONException e) {
            Logger.d("CellRef", "exception in appendExtraData : " + e.toString());
        }
    }

    /**
     * Used for second counts such as the ad fetch time and expire_seconds.
     */
    public static void appendExtraData(CellRef cellRef, String name, long value) {
        if ((cellRef == null) || (StringUtils.isEmpty(name))) {
            return;
        }
        String str = cellRef.jsonData;
        JSONObject json = null;
        try {
            if (!StringUtils.isEmpty(str)) {
                json = new JSONObject(str);
            }
            if (json == null) {
                json = new JSONObject();
            }
            json.put(name, value);
            cellRef.jsonData = json.toString();
        } catch (JSONException e) {
            Logger.d("CellRef", "exception in appendExtraData : " + e.toString());
        }
    }

    /**
     * Two rows are equal when their cellType and key match; other fields such as category or
     * behotTime are not compared. hashCode uses the same two values, so the two stay consistent.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }
        CellRef cellRef = (CellRef) other;
        if (this.cellType != cellRef.cellType) {
            return false;
        }
        return this.key != null ? this.key.equals(cellRef.key) : cellRef.key == null;
    }

    /**
     * Types 0 and 33 return adId only when it is positive, and 0 otherwise. Type 1 reads the id
     * from articleAd. Types 9, 10, 16 and 30 return adId as stored. Every other type returns 0.
     */
    public long getAdId() {
        switch (this.cellType) {
            case 0:
            case 33:
                if (this.adId > 0L) {
                    return this.adId;
                }
                return 0L;
            case 1:
                if (this.articleAd != null) {
                    return this.articleAd.mAdId;
                }
                return 0L;
            case 9:
            case 10:
            case 16:
            case 30:
                return this.adId;
            default:
                return 0L;
        }
    }

    /**
     * Article rows use the article's item key, or null when there is no article. Persistent other
     * types use key, so a row of type 100 with key "abc" is stored as "abc". Every remaining type
     * gives null.
     */
    public String getCellIdInDb() {
        String str = null;
        if (this.cellType == 0) {
            if (this.article == null) {
                str = null;
            } else {
                str = this.article.getItemKey();
            }
        } else if (isOtherPersistentType(this.cellType)) {
            return this.key;
        }
        return str;
    }

    /**
     * mIsFlexibleCard is set before either check, so it stays set on failure. Both the flexible
     * data and the choice-car model must parse; the model reads "info" from inside flexible_data,
     * along with the card title and show_more from the outer item.
     */
    public static boolean extractChoiceCarCard(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        cellRef.mIsFlexibleCard = jsonObject.optInt("is_flexible_card");
        JSONObject flexibleJson = jsonObject.optJSONObject("flexible_data");
        cellRef.mFlexibleData = FlexibleData.extraData(flexibleJson);
        if (cellRef.mFlexibleData == null) {
            return false;
        }
        String cardTitle = jsonObject.optString("card_title");
        JSONObject showMoreJson = jsonObject.optJSONObject("show_more");
        cellRef.choiceCarModel = ChoiceCarModel.extractData(flexibleJson.optJSONObject("info"), cardTitle, showMoreJson);
        if (cellRef.choiceCarModel == null) {
            return false;
        }
        cellRef.key = jsonObject.optString("id", "");
        cellRef.jsonData = jsonObject.toString();
        cellRef.cursor = jsonObject.optLong("cursor");
        return true;
    }

    /**
     * Content text that does not parse leaves bannerJson null, and FeedBannerModel is still built
     * from it. The row is accepted only when the model's width and height are both non-zero, so a
     * banner without a size returns false. The model stays assigned either way.
     */
    public static boolean extractBannerCard(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        JSONObject contentJson = jsonObject.optJSONObject("motor_card_cell");
        if (contentJson == null) {
            return false;
        }
        String data = contentJson.optString("content");
        JSONObject bannerJson = null;
        try {
            bannerJson = new JSONObject(data);
        } catch (JSONException e) {
            // unparsable content leaves bannerJson null
        }
        cellRef.feedBannerModel = new FeedBannerModel(bannerJson);
        if (cellRef.feedBannerModel.width != 0 && cellRef.feedBannerModel.height != 0) {
            cellRef.key = jsonObject.optString("id");
            cellRef.jsonData = jsonObject.toString();
            cellRef.cursor = jsonObject.optLong("cursor");
            return true;
        }
        return false;
    }

    /**
     * No check on the content: once motor_card_cell exists the model is built and the method
     * returns true. A missing "id" gives an empty key.
     */
    public static boolean extractOperationResCard(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        JSONObject contentJson = jsonObject.optJSONObject("motor_card_cell");
        if (contentJson == null) {
            return false;
        }
        cellRef.mLogPb = jsonObject.optString("log_pb");
        cellRef.feedOperationResModel = new FeedOperationResModel(contentJson);
        cellRef.key = jsonObject.optString("id");
        cellRef.jsonData = jsonObject.toString();
        return true;
    }

    /**
     * Needs a panel row (type 25) and a positive id. Key, behotTime, stick fields and jsonData are
     * all set before Panel.isValid runs, so a panel that fails validation still leaves them
     * changed.
     */
    public static boolean extractPanel(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return false;
        }
        if (!cellRef.isPanel()) {
            return false;
        }
        cellRef.id = jsonObject.optLong("id");
        if (cellRef.id <= 0L) {
            return false;
        }
        cellRef.key = cellRef.id + "-" + cellRef.category;
        cellRef.behotTime = jsonObject.optLong("behot_time");
        extractStickStyle(cellRef, jsonObject);
        extractStickLabel(cellRef, jsonObject);
        cellRef.jsonData = jsonObject.toString();
        Panel panel = new Panel();
        panel.extractFields(jsonObject);
        if (!panel.isValid()) {
            return false;
        }
        cellRef.panel = panel;
        return true;
    }

    /**
     * Fills a UGC video list card. The ugcKey is a numeric sum, not a concatenation: time 1000
     * plus hash 7 gives "1007". Entries that are not objects are skipped. A missing "data" array
     * leaves ugcVideoModes as it was and publishes nothing.
     */
    public static void extractUgcList(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return;
        }
        cellRef.mCardTitle = jsonObject.optString("card_title");
        cellRef.id = jsonObject.optLong("id");
        cellRef.mIsFlexibleCard = jsonObject.optInt("is_flexible_card");
        cellRef.mFlexibleData = FlexibleData.extraData(jsonObject.optJSONObject("flexible_data"));
        cellRef.mShowMoreMode = ShowMoreMode.extraData(jsonObject.optJSONObject("show_more"));
        cellRef.ugcKey = String.valueOf(System.currentTimeMillis() + cellRef.hashCode());
        JSONArray dataArray = jsonObject.optJSONArray("data");
        if (dataArray != null) {
            cellRef.ugcVideoModes = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemJson = dataArray.optJSONObject(i);
                if (itemJson != null) {
                    cellRef.ugcVideoModes.add(FeedVideoModel.extraData(itemJson));
                }
            }
            if (cellRef.ugcVideoModes != null && !cellRef.ugcVideoModes.isEmpty()) {
                EventCenter.getInstance().put(cellRef.ugcKey, new Gson().toJson(cellRef.ugcVideoModes));
            }
        }
    }

    /**
     * Like extractUgcList, but the card sits under motor_card_cell, the title comes from "title",
     * and the video list sits under "list" inside the content text. Content that does not parse
     * returns before any field is set.
     */
    public static void extractVideoContainerCard(CellRef cellRef, JSONObject jsonObject) {
        if ((cellRef == null) || (jsonObject == null)) {
            return;
        }
        JSONObject cardJson = jsonObject.optJSONObject("motor_card_cell");
        if (cardJson == null) {
            return;
        }
        JSONObject contentJson = null;
        try {
            contentJson = new JSONObject(cardJson.optString("content"));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (contentJson == null) {
            return;
        }
        cellRef.mCardTitle = cardJson.optString("title");
        cellRef.id = cardJson.optLong("id");
        cellRef.mIsFlexibleCard = cardJson.optInt("is_flexible_card");
        cellRef.mFlexibleData = FlexibleData.extraData(cardJson.optJSONObject("flexible_data"));
        cellRef.mShowMoreMode = ShowMoreMode.extraData(cardJson.optJSONObject("show_more"));
        cellRef.ugcKey = String.valueOf(System.currentTimeMillis() + cellRef.hashCode());
        JSONArray listArray = contentJson.optJSONArray("list");
        if (listArray != null) {
            cellRef.ugcVideoModes = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject itemJson = listArray.optJSONObject(i);
                if (itemJson != null) {
                    cellRef.ugcVideoModes.add(FeedVideoModel.extraVideoContainerData(itemJson));
                }
            }
            if (cellRef.ugcVideoModes != null && !cellRef.ugcVideoModes.isEmpty()) {
                EventCenter.getInstance().put(cellRef.ugcKey, new Gson().toJson(cellRef.ugcVideoModes));
            }
        }
    }

    /**
     * jsonObject has no null check here and must be non-null. The whole item is parsed as a
     * LiveEntity, and the key is "liveId-category". jsonData becomes the raw item, so the stored
     * path (type 33) parses the same text.
     */
    public static boolean extractLive(CellRef cellRef, JSONObject jsonObject) {
        if (cellRef == null) {
            return false;
        }
        LiveEntity live = JsonHelper.getInstance().fromJson(jsonObject.toString(), LiveEntity.class);
        if (live == null) {
            return false;
        }
        cellRef.key = (live.live_id + "-" + cellRef.category);
        cellRef.live = live;

        cellRef.jsonData = jsonObject.toString();
        return true;
    }

    /**
     * Always reads the repost fields into the row. Only for network data with a post does it also
     * put the post's text line limits, repost type, rich spans, status, cut images and the origin
     * object matching the repost type into json, which must then be non-null.
     */
    public void extractData(JSONObject jsonObject, boolean fromNetwork, JSONObject json) {
        extractRetweetRelated(jsonObject);
        if (fromNetwork && post != null) {
            try {
                json.put("max_text_line", post.maxTextLine);
                json.put("default_text_line", post.defaultTextLine);
                json.put("repost_type", repost_type);
                json.put("content_rich_span", content_rich_span);
                // 212 saves origin_thread and 211 saves origin_group, the same two cases
                // extractRetweetRelated parses.
                if (repost_type == 212) {
                    json.put("origin_thread", jsonObject.optJSONObject("origin_thread"));
                } else if (repost_type == 211) {
                    json.put("origin_group", jsonObject.optJSONObject("origin_group"));
                }
                json.put("status", status);
                json.put("ugc_cut_image_list", post.ugcCutImageList);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * The post's text line limits and cut images are only read when a post is set, so extractPost
     * must run before this. repost_type, rich spans and status are reset from the item every time.
     * A missing repost_type gives 0, which matches neither branch.
     */
    private void extractRetweetRelated(JSONObject jsonObject) {
        if (this.post != null) {
            this.post.maxTextLine = jsonObject.optInt("max_text_line");
            this.post.defaultTextLine = jsonObject.optInt("default_text_line");
            this.post.ugcCutImageListRaw = jsonObject.optString("ugc_cut_image_list", "");
            this.post.ugcCutImageList = (List) JsonHelper.getInstance().fromJson(this.post.ugcCutImageListRaw,
                    new TypeToken<List<Image>>() {
                    }.getType());
        }
        repost_type = jsonObject.optInt("repost_type");
        content_rich_span = jsonObject.optString("content_rich_span");
        status = jsonObject.optInt("status", 1);
        if (repost_type == 212) {
            JSONObject originThreadJson = jsonObject.optJSONObject("origin_thread");
            if (originThreadJson != null) {
                // An origin thread is only built for a positive thread_id, but origin_status is
                // read whenever the object exists.
                long threadId = originThreadJson.optLong("thread_id");
                if (threadId > 0L) {
                    origin_thread = new Topic(threadId);
                    origin_thread.extractFields(originThreadJson);
                }
                origin_status = originThreadJson.optInt("status", 1);
            }
            return;
        }
        if (repost_type == 211) {
            JSONObject originGroupJson = jsonObject.optJSONObject("origin_group");
            try {
                // Any failure, such as no origin_group object, goes to Logger.throwException.
                // Fields set on origin_group before the failure stay set.
                origin_group = JsonMapper.parseObject(originGroupJson, Article.class);
                origin_group.mScheme = originGroupJson.optString("schema");
                origin_group.mShowOrigin = originGroupJson.optInt("show_origin", 1);
                origin_group.mShowTips = originGroupJson.optString("show_tips", "");
            } catch (Exception e) {
                Logger.throwException(e);
            }
        }
    }

    /**
     * Ints are boxed because TextUtils.join takes objects. For example, {10, 16} gives "10,16",
     * and null or empty input gives "".
     */
    public static String getOtherPersistentTypeStr(int[] types) {
        if ((types == null) || (types.length == 0)) {
            return "";
        }
        Integer[] boxedTypes = new Integer[types.length];
        int i = 0;
        while (i < types.length) {
            boxedTypes[i] = Integer.valueOf(types[i]);
            i += 1;
        }
        return TextUtils.join(",", boxedTypes);
    }

    @Override
    public int hashCode() {
        // Example: cellType 0 with key "123-news" gives 0 plus that string's hash; a null key adds
        // 0.
        return 31 * this.cellType + (this.key != null ? this.key.hashCode() : 0);
    }

    public boolean isPanel() {
        return (this.cellType == 25);
    }

    /**
     * Value holder for a stored row: its id, type, category and extra JSON text. The constructor
     * takes the extra JSON first and the id second, an order that differs from the field order.
     */
    public static class PrimaryKeyInDb {
        public String cellId;
        public int cellType;
        public String category;
        public String jsonExtra;

        public PrimaryKeyInDb(String extra, String id, int type, String cat) {
            this.jsonExtra = extra;
            this.cellId = id;
            this.cellType = type;
            this.category = cat;
        }
    }
}
