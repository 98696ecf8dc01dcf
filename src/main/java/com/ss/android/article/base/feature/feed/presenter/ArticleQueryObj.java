package com.ss.android.article.base.feature.feed.presenter;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.action.AdAction;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.model.MotorUserInfo;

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
    public String pageCursor;
    public AdAction adConfig;
    public boolean isRefreshing;
    public RequestStatLog statLog;
    public long lastRequestTime;
    public long lastResponseTime;
    public boolean hasCache;
    public long expireTime;
    public int absDelta;
    public long startId;
    public long endId;
    public long minBehotTime;
    public long maxBehotTime;
    public long renderTime;
    public long cacheTime;
    public long parseTime;
    public HashMap<String, String> extraParams;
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
    public boolean isDirty;
    public boolean isFromCache;
    public String sourceFrom;
    public long lastGroupId;
    public long minRefreshTime;
    public int pageSize;
    public long fetchTime;
    public String responseMessage;
    public boolean hasMoreFlag;
    public int pageOffset;
    public List<CellRef> cellList;
    public boolean isEmpty;
    public List<CellRef> topCells;
    public List<CellRef> bottomCells;
    public boolean isLocal;
    public long decodeTime;
    public boolean isLoading;
    public long requestId;

    public final boolean isLoggedIn() {
        return isLoggedIn;
    }

    public final void applyJson(JSONObject jSONObject) {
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
    }
    public static final class RequestStatLog {

        private LinkedList<RequestStatEntry> statList;

        public final void addStat(RequestStatEntry entry) {
            if (statList == null) {
                statList = new LinkedList<>();
            }
            statList.add(entry);
        }
        public final RequestStatEntry lastStat() {
            return statList.getLast();
        }
        public final JSONObject toJson() {
            if (statList == null) return null;

            JSONObject jsonObj = new JSONObject();
            JSONArray statArray = new JSONArray();

            try {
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

                    if (!StringUtils.isEmpty(entry.exception)) {
                        item.put("exception", entry.exception);
                    }
                    if (!StringUtils.isEmpty(entry.exceptionMsg)) {
                        item.put("exception_msg", entry.exceptionMsg);
                    }
                    statArray.put(item);
                }
                jsonObj.put("stat_list", statArray);

            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }

            return jsonObj;
        }
    }
}
