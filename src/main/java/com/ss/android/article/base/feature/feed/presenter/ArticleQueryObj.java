/*
 * Carries the parameters and the results of one feed list query. Each public constructor sets
 * pageCursor to a query kind. All of them except the favourites one first run a shared private
 * constructor that stores the common parameters. Besides the request values, the public fields
 * hold paging, timing and result state filled in by the code that runs the query. statLog collects
 * one RequestStatEntry per network attempt for output as JSON. setUserInfo must be called before
 * applyJson.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttnet.model.RequestInfo;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.action.AdAction;
import com.ss.android.ad.model.AdsAppItem;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.model.MotorUserInfo;
import com.ss.android.event.EventLoadRefresh;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ArticleQueryObj {
    public long loadStartTime;
    public int count;
    public int loadType;
    public String statFlag;
    public String listKey;
    public String categoryId;
    public int pullCount;
    public long lastRefreshTime;
    public String categoryName;
    public int responseCode;
    public String concernId;
    public boolean isFirstLoad;
    public String userCity;
    public int retryCount;
    public boolean needRefresh;
    public boolean flag;
    public int errorCount;
    public boolean hasTop;
    /**
     * Holds the query kind set by the constructors: 1, 5, 7 or 2.
     */
    public int pageCursor;
    public AdAction adConfig;
    /** The app ad of the reply's tips, shown as a notice over the list. */
    public AdsAppItem adsAppItem;
    public boolean isRefreshing;
    /**
     * Created by every constructor, so a fresh query always has a log to add entries to.
     */
    public RequestStatLog statLog;
    public long lastRequestTime;
    public long lastResponseTime;
    public boolean isLogin;
    public long expireTime;
    public int absDelta;
    public long startId;
    public long endId;
    /**
     * minBehotTime and maxBehotTime bound the time window of the request, and every constructor
     * sets both.
     */
    public long minBehotTime;
    public long maxBehotTime;
    public long renderTime;
    public long cacheTime;
    public long parseTime;
    /**
     * Only the category constructor sets it; every other query kind leaves it null.
     */
    public HashMap<String, String> extraParams;
    /**
     * Stays null until setUserInfo is called, and applyJson depends on it.
     */
    private MotorUserInfo userInfo;
    private boolean isAutoRefresh;
    private boolean isLoggedIn;
    public String cacheKey;
    public boolean isPreload;
    public long firstTime;
    public long lastTime;
    public int tabType;
    public int position;
    public String queryTag;
    public boolean hasMore;
    public boolean fromCache;
    public String sourceFrom;
    public long lastGroupId;
    public long minRefreshTime;
    public int pageSize;
    public long fetchTime;
    /**
     * A question-and-answer query puts its api parameter here at construction.
     */
    public String responseMessage;
    public boolean hasMoreFlag;
    public int pageOffset;
    public List<CellRef> data;
    public boolean localQuery;
    public List<CellRef> stickData;
    public List<CellRef> bottomCells;
    public boolean isLocal;
    public long decodeTime;
    public boolean isLoading;
    public long requestId;
    public int queryId;
    public long lastUpdate;
    /**
     * Set only by the concern video constructor; other kinds leave it 0.
     */
    public int offset;
    public long pageStartTime;
    public long pageEndTimeHolder;
    public long minTime;
    public int errorCode;
    public int errorValue;
    public String tip;
    public String lastItemCursor;
    /**
     * In a concern video query it holds the query parameter text; other kinds leave it null.
     */
    public String searchKeyword;
    public String categoryTypeHolder;
    public boolean refreshStickCells;
    public boolean hasMoreToRefresh;
    public boolean isRequesting;
    public boolean isRetried;
    public boolean pullToRefresh;
    public boolean needRequery;
    public boolean needReload;
    public boolean reloadAllowed;
    public boolean reachedTop;
    public long movieId;
    public long responseConcernId;
    public long responseBehotTime;
    public String responseCursor;
    public long localLoadTime;
    public long requestTime;
    public long responseTime;
    public long parseStartTime;
    public long parseEndTime;
    public long parseDuration;
    public long saveStartTime;
    public long saveEndTime;
    public long saveDuration;
    public EventLoadRefresh.LoadRefreshEntity loadRefreshEntity;
    /**
     * Set only by the favourites constructor or setFirstQuery; the other constructors leave it
     * false.
     */
    private boolean firstQuery;

    /**
     * A category feed query (type 1): the category, the time window, the page size, whether the
     * local cache is tried first and the city, extra, refer and concern of the request.
     */
    public ArticleQueryObj(int queryId, String category, boolean networkNotAvailable, long maxBehotTime,
                           long minBehotTime, int count, boolean tryLocal, boolean autoRefresh, String from,
                           String city, String extra, EnumSet<CtrlFlag> ctrlFlags, int referType, long concernId,
                           EventLoadRefresh.LoadRefreshEntity loadRefreshEntity, HashMap<String, String> extraParams) {
        // The shared constructor runs first, so the assignments after it override anything it set.
        // Here the city goes into listKey, and extraParams is kept by reference.
        this(queryId, category, networkNotAvailable, maxBehotTime, minBehotTime, count, tryLocal, autoRefresh, from,
                extra, referType, concernId, loadRefreshEntity);
        this.pageCursor = 1;
        this.listKey = city;
        this.extraParams = extraParams;
    }

    /**
     * A concern video query (type 5): as the category query, from an offset and with the concern's
     * query parameters as a JSON object text.
     */
    public ArticleQueryObj(int queryId, String category, boolean networkNotAvailable, long maxBehotTime,
                           long minBehotTime, int offset, int count, boolean tryLocal, boolean autoRefresh, String from,
                           String city, String extra, EnumSet<CtrlFlag> ctrlFlags, int referType, long concernId,
                           String queryDict, EventLoadRefresh.LoadRefreshEntity loadRefreshEntity) {
        // Same shared start as the category query; the concern's query text is kept in
        // searchKeyword and is not parsed here.
        this(queryId, category, networkNotAvailable, maxBehotTime, minBehotTime, count, tryLocal, autoRefresh, from,
                extra, referType, concernId, loadRefreshEntity);
        this.pageCursor = 5;
        this.offset = offset;
        this.listKey = city;
        this.searchKeyword = queryDict;
    }

    /**
     * A question-and-answer query (type 7): the refer type picks the list, the api parameter is
     * passed through.
     */
    public ArticleQueryObj(int queryId, String category, boolean networkNotAvailable, long maxBehotTime,
                           long minBehotTime, int count, boolean tryLocal, boolean autoRefresh, String from,
                           String extra, int referType, long concernId, String apiParam, long maxConcernTime,
                           EventLoadRefresh.LoadRefreshEntity loadRefreshEntity) {
        // No city is taken here, so listKey stays null for this kind.
        this(queryId, category, networkNotAvailable, maxBehotTime, minBehotTime, count, tryLocal, autoRefresh, from,
                extra, referType, concernId, loadRefreshEntity);
        this.pageCursor = 7;
        this.responseMessage = apiParam;
    }

    /**
     * A favourites query (type 2), read from the local store when asked to.
     */
    public ArticleQueryObj(int queryId, boolean tryLocal, long minBehotTime, long maxBehotTime, int count,
                           boolean firstQuery, long minTime) {
        // This constructor doesn't use the shared one, so cacheKey, sourceFrom, userCity and
        // loadRefreshEntity stay null and isAutoRefresh stays false; tryLocal goes to isLocal.
        this.queryId = queryId;
        this.pageCursor = 2;
        this.isLocal = tryLocal;
        this.minBehotTime = minBehotTime;
        this.maxBehotTime = maxBehotTime;
        this.count = count;
        this.firstQuery = firstQuery;
        this.minTime = minTime;
        this.statLog = new RequestStatLog();
    }

    /**
     * Stores the parameters common to the network query kinds under these fields. The category
     * goes in cacheKey, networkNotAvailable in hasMoreFlag, tryLocal in isLocal and from in
     * sourceFrom. extra goes in userCity, referType in errorCount and concernId in lastUpdate.
     * Readers must look in these fields, not in fields named after the parameters.
     */
    private ArticleQueryObj(int queryId, String category, boolean networkNotAvailable, long maxBehotTime,
                            long minBehotTime, int count, boolean tryLocal, boolean autoRefresh, String from,
                            String extra, int referType, long concernId,
                            EventLoadRefresh.LoadRefreshEntity loadRefreshEntity) {
        this.queryId = queryId;
        this.cacheKey = category;
        this.hasMoreFlag = networkNotAvailable;
        this.maxBehotTime = maxBehotTime;
        this.minBehotTime = minBehotTime;
        this.count = count;
        this.isLocal = tryLocal;
        this.isAutoRefresh = autoRefresh;
        this.sourceFrom = from;
        this.userCity = extra;
        this.errorCount = referType;
        this.lastUpdate = concernId;
        this.loadRefreshEntity = loadRefreshEntity;
        this.statLog = new RequestStatLog();
    }

    public final void setFirstQuery(boolean firstQuery) {
        this.firstQuery = firstQuery;
    }

    /**
     * The first query of a list asks the server for its top article.
     */
    public final boolean needTopArticle() {
        return firstQuery;
    }

    public final boolean isLoggedIn() {
        return isLoggedIn;
    }

    public final void applyJson(JSONObject jSONObject) {
        // Throws NullPointerException unless setUserInfo supplied a user info first; the parsing
        // itself happens in MotorUserInfo.
        userInfo.parseJson(jSONObject);
    }

    public final void setUserInfo(MotorUserInfo motorUserInfo) {
        userInfo = motorUserInfo;
    }

    public final boolean isAutoRefresh() {
        return isAutoRefresh;
    }

    public enum CtrlFlag {
        onVideoTab
    }

    /**
     * Network statistics of one request attempt; toJson writes out only part of these fields.
     */
    public static final class RequestStatEntry {
        public boolean usingHttps;
        public int status;
        public String remoteIp;
        public long reqTime;
        public boolean contentHijack = false;
        public String ssSign;
        public String localSign;
        public String rawSign;
        public boolean contentChecked;
        public int httpsFailTimes;
        public boolean retryFlag;
        public int httpRequestTime;
        public boolean httpRetry;
        public boolean showHijack;
        public boolean isStrict;
        public boolean bodyIsJson;
        public long decodeTime;
        public String exception;
        public String exceptionMsg;
        public boolean signInvalid;
        public boolean isIntercepted;
        public int requestTimes;
        public long duration;
        public NetworkUtils.NetworkType networkType;
        public String signDetail;
        public String configVersion;
        public int hostType;
        public int dnsType;
        public String traceInfo;
        public RequestInfo requestInfo;
    }
    /**
     * Ordered log of request attempts. The list is created on the first add, so a log with no
     * entries holds null.
     */
    public static final class RequestStatLog {

        private LinkedList<RequestStatEntry> statList;

        public final void add(RequestStatEntry entry) {
            if (statList == null) {
                statList = new LinkedList<>();
            }
            statList.add(entry);
        }
        public final RequestStatEntry getLatest() {
            // Returns the entry added last, or null when nothing has been added yet.
            return statList == null || statList.isEmpty() ? null : statList.getLast();
        }
        public final JSONObject toJson() {
            // A log that never had an entry gives null rather than an empty object.
            if (statList == null) return null;

            JSONObject jsonObj = new JSONObject();
            JSONArray statArray = new JSONArray();

            try {
                // Each entry becomes one object in stat_list, in the order added. A null String
                // field such as remoteIp leaves its key out, since JSONObject.put drops null
                // values.
                for(RequestStatEntry entry : statList) {
                    JSONObject item = new JSONObject();
                    item.put("using_https", entry.usingHttps);
                    item.put("status", entry.status);
                    item.put("remote_ip", entry.remoteIp);
                    item.put("req_time", entry.reqTime);
                    item.put("content_hijack", entry.contentHijack);
                    item.put("ss_sign", entry.ssSign);
                    item.put("local_sign", entry.localSign);
                    item.put("raw_sign", entry.rawSign);

                    item.put("", entry.contentChecked);
                    item.put("https_fail_times", entry.httpsFailTimes);
                    item.put("", entry.retryFlag);
                    item.put("http_quest_time", entry.httpRequestTime);
                    item.put("http_retry", entry.httpRetry);
                    item.put("show_hijack", entry.showHijack);
                    item.put("is_strict", entry.isStrict);
                    item.put("body_is_json", entry.bodyIsJson);
                    item.put("decode_time", entry.decodeTime);

                    // exception and exception_msg are written only when non-empty.
                    if (!StringUtils.isEmpty(entry.exception)) {
                        item.put("exception", entry.exception);
                    }
                    if (!StringUtils.isEmpty(entry.exceptionMsg)) {
                        item.put("exception_msg", entry.exceptionMsg);
                    }
                    statArray.put(item);
                }
                // stat_list is added only after every entry is converted; if any put throws, the
                // catch below leaves it out and an empty object is returned.
                jsonObj.put("stat_list", statArray);

            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }

            return jsonObj;
        }
    }
}
