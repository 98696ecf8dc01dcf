/*
 * Loads one page of feed cells for a query object, first from the local article database and then
 * from the server when needed, and hands the filled object to a Handler. run() drives the flow:
 * when the query is local it calls runQuery, which reads the cache through loadCachedCells, and it
 * returns early if shouldRequestMore says no; otherwise requestArticleList builds parameters
 * according to pageCursor. It then runs the request in a small retry loop steered by
 * ArticleHelper.checkStreamResult, turns the JSON data into CellRef objects through parseCells,
 * and writes them back to the database. All results and error details are written into fields of
 * the shared ArticleQueryObj, which travels to the handler as msg.obj. Static counters and a
 * cached cell-location array are shared by every instance in the process.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.device.DeviceParams;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.prefs.PrefsUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.retrofit2.RetrofitResponse;
import com.bytedance.ttnet.config.NetworkConfig;
import com.bytedance.ttnet.http.RequestOptions;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.action.AdAction;
import com.ss.android.ad.model.AdsAppItem;
import com.ss.android.article.base.IArticleApi;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.RequestValidator;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.model.MotorUserInfo;
import com.ss.android.article.base.helper.ArticleHelper;
import com.ss.android.article.base.helper.ArticleLogUtils;
import com.ss.android.article.common.entity.ConcernEntity;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.newmedia.helper.InstalledAppTracker2;
import com.ss.android.newmedia.util.WebDownloadUtils;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one ArticleQueryObj: run() both fills that object's fields and posts it, so
 * the handler reads values this class wrote on its own thread.
 */
public final class ArticleQueryThread extends ApiRequest {
	
	private Context context;

	/**
	 * Holds both the input parameters (pageCursor, cacheKey, counts, time bounds) and every result
	 * and error field written back during the query.
	 */
	private ArticleQueryObj queryObj;
	private Handler handler;
	
	/**
	 * Shared by all instances: every Nth network error triggers AppLog.refreshConfig(); a negative
	 * value is treated as 3 and 0 turns that refresh off.
	 */
	private static int errorReportInterval = 3;
	
	/**
	 * Declared volatile so that a cancel() made from another thread is seen by run() on the worker
	 * thread.
	 */
	private volatile boolean canceled;

	/**
	 * Runs the query for the page in the background and reports to the handler: 10012 when it
	 * starts, then 10 on success or 11 on failure, each with the query object.
	 */
	public ArticleQueryThread(Context context, Handler handler, ArticleQueryObj queryObj) {
		this.context = context.getApplicationContext();
		this.handler = handler;
		this.queryObj = queryObj;
		// Snapshot taken at construction, so the request sends cell data that may be up to ten
		// minutes old.
		this.cellInfo = getCellInfo(this.context);
	}

	/**
	 * A canceled query still runs to its end but no longer reports its result.
	 */
	public final void cancel() {
		canceled = true;
	}

	/**
	 * Whether this query reads the local cache before asking the server.
	 */
	public final boolean needTryLocal() {
		return queryObj.isLocal;
	}

	/**
	 * Static, so the new interval applies to errors counted by every later query in the process,
	 * not just this one.
	 */
	public static void setErrorReportInterval(int interval) {
		errorReportInterval = interval;
	}
	
	/**
	 * A value of -1 means the persisted count in the "misc_config" preferences has not been read
	 * yet; requestArticleList loads it lazily under the "misc_config" lock.
	 */
	private static volatile int recentAppSentCount = -1;
	/**
	 * Counts how many times recent_apps was attached in this process, whether or not the request
	 * then succeeded; it caps attempts at 2.
	 */
	private static volatile int recentAppsReportCount;
	/**
	 * Counts network errors since the last successful parse; it is reset to 0 on success and
	 * drives the every-Nth config refresh.
	 */
	private static final AtomicInteger errorCounter = new AtomicInteger();
	/**
	 * Counts EOFException failures seen while HTTPS was preferred; from 2 onward HTTPS is chosen
	 * only when the HTTPS mode is exactly 2.
	 */
	private static final AtomicInteger eofCounter = new AtomicInteger();
	
	/**
	 * Starts at 0, so the first call in the process always reads the telephony data.
	 */
	private static AtomicLong lastCellInfoTime = new AtomicLong();
	/**
	 * Slots are network state, area code and cell id, with -1 meaning unknown.
	 */
	private static final int[] cellInfoCache = new int[] {-1, -1, -1};
	/**
	 * The returned array is a copy made under the lock, so callers can neither change the shared
	 * cache nor see it half-updated.
	 */
	public static int[] getCellInfo(Context ctx) {
		long now = System.currentTimeMillis();
		// cell info is refreshed at most every ten minutes
		if (now - lastCellInfoTime.get() > 600000L) {
			lastCellInfoTime.set(now);
			int netInfo = -1;
			int lac = -1;
			int cellId = -1;
			try {
				// Any failure here, such as a missing location permission making getCellLocation
				// throw, is only logged, and the values read so far are kept.
				netInfo = PackageUtils.getNetworkState(ctx);
				TelephonyManager teleMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				CellLocation cellLoc = teleMgr.getCellLocation();
				if (cellLoc instanceof GsmCellLocation) {
					GsmCellLocation gsmLoc = (GsmCellLocation) cellLoc;
					lac = gsmLoc.getLac();
					cellId = gsmLoc.getCid();
				} else if (cellLoc instanceof CdmaCellLocation) {
					CdmaCellLocation cdmaLoc =  (CdmaCellLocation) cellLoc;
					// For CDMA the network id and base station id fill the same two slots that
					// area code and cell id use for GSM.
					lac = cdmaLoc.getNetworkId();
					cellId = cdmaLoc.getBaseStationId();
				}
			} catch (Throwable t) {
				Logger.w("ArticleQueryThread", "get loc info exception: " + t);
			}
			synchronized (cellInfoCache) {
				cellInfoCache[0] = netInfo;
				// Only non-negative readings overwrite the cache, so a failed read keeps the last
				// known area and cell; the network state slot is overwritten every time, even with
				// -1.
				if (lac >= 0) {
					cellInfoCache[1] = lac;
				}
				if (cellId >= 0) {
					cellInfoCache[2] = cellId;
				}
			}
			if (Logger.debug()) {
				Logger.d("ArticleQueryThread", "" + netInfo + " " + lac + " " + cellId);
			}
		}
		synchronized (cellInfoCache) {
			final int[] ret = new int[3];
			System.arraycopy(cellInfoCache, 0, ret, 0, 3);
			return ret;
		}
	}
	/**
	 * Cell data captured once in the constructor and passed to requestArticleList.
	 */
	private int[] cellInfo;
	
	/**
	 * Returns true for pageCursor 1, or for 7 with errorCount 0, when isLocal or hasMoreFlag is
	 * set, and returns true for pageCursor 2 in all cases. For example, pageCursor 3 gives false,
	 * so run() stops after the local load without asking the server.
	 */
	public final boolean shouldRequestMore() {
		boolean refresh = queryObj.pageCursor == 1;
		if (!refresh) {
			refresh = (queryObj.pageCursor == 7 && queryObj.errorCount == 0);
		}
		boolean canRequestMore = queryObj.isLocal || queryObj.hasMoreFlag;
		if (refresh && canRequestMore) {
			return true;
		}
		if (queryObj.pageCursor == 2) {
			return true;
		}
		return false;
	}

	/**
	 * Returns what loadCachedCells returned and posts 10 or 11 only when that load succeeded or
	 * the query is local; localLoadTime records how long the database read took.
	 */
	public final boolean runQuery() {
		long startTime = System.currentTimeMillis();
		boolean rv = loadCachedCells(context, queryObj);
		queryObj.localLoadTime = System.currentTimeMillis() - startTime;

		// An empty cacheKey, which run() also reports as the "feed" category, triggers a
		// synchronous user-info request on this thread before the result is posted.
		if ("".equals(queryObj.cacheKey)) {
			MotorUserInfo userInfo = MotorUserInfo.synRequestAnnouncement();
			queryObj.setUserInfo(userInfo);
		}

		// When a page starts and ends on the same behot time, the end is moved back by one so the
		// two bounds differ: start 1000 and end 1000 become 1000 and 999.
		if (queryObj.pageStartTime > 0 && queryObj.pageStartTime == queryObj.pageEndTimeHolder) {
			queryObj.pageEndTimeHolder -= 1;
		}

		if (rv || queryObj.isLocal) {
			Message msg = handler.obtainMessage(rv ? 10 : 11);
			msg.obj = queryObj;
			handler.sendMessage(msg);
		}

		return rv;
	}

	@Override
	public final void run() {
		// The local cache is read first when asked; the server is asked only when that is not enough.
		if (needTryLocal() && runQuery() && !shouldRequestMore()) {
			return;
		}
		// Posted before the network call, so the handler learns that a server request is in
		// progress.
		handler.sendMessage(handler.obtainMessage(10012, queryObj));
		boolean rv = requestArticleList(context, queryObj, cellInfo);
		try {
			// Sends a summary of the request attempts: label 1 when the latest attempt got status
			// 200 and 2 otherwise, and a value of the status or -2 when no attempt was recorded.
			if (queryObj.statLog != null) {
				String category = "".equals(queryObj.cacheKey) ? "feed" : "channel";
				ArticleQueryObj.RequestStatEntry e = queryObj.statLog.getLatest();
				int label = e != null && e.status == 200 ? 1 : 2;
				int value = e != null ? e.status : -2;
				EventLogger.onEvent(context, "stream_req_stat", category, label, value, queryObj.statLog.toJson());
			}
		} catch (Throwable t) {
			ThrowableExtension.printStackTrace(t);
		}
		if (queryObj.pageStartTime > 0 && queryObj.pageStartTime == queryObj.pageEndTimeHolder) {
			queryObj.pageEndTimeHolder -= 1;
		}
		// Cancellation is checked only after the network call, so a cancel() during the request
		// still lets it run and touch the database but suppresses the final message.
		if (canceled) {
			return;
		}
		Message msg = handler.obtainMessage(rv ? 10 : 11);
		msg.obj = queryObj;
		handler.sendMessage(msg);
	}
	
	/**
	 * Reads favorites for pageCursor 2, or a category page for pageCursor 1 and 7, and only when
	 * isLocal or hasMoreFlag is set. Query-time holders come back through one-element arrays
	 * filled by queryCategory. Returns true on a cache hit, or whenever the query is local.
	 */
	private static boolean loadCachedCells(final Context context, final ArticleQueryObj queryObj) {
		try {
			ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(context);
			
			// These flags must match the ones in requestArticleList, because the category key
			// built from them is the key that insertCategoryCellRefs stores under and this method
			// reads back.
			final boolean isWidget = "widget".equals(queryObj.sourceFrom) || "widget_m".equals(queryObj.sourceFrom);
			final boolean isWidgetAll = queryObj.pageCursor == 1 && "__all__".equals(queryObj.cacheKey) && isWidget;
			final boolean isFromPermanentNotification = "permanent_notify".equals(queryObj.sourceFrom);
			final boolean isPermanentAll = queryObj.pageCursor == 1 && "__all__".equals(queryObj.cacheKey) && isFromPermanentNotification;
			
			// Set before any check, so every call marks the query as refreshing, even when nothing
			// is read.
			queryObj.isRefreshing = true;
			boolean[] isRequestingHolder = new boolean[1];
			long[] lastRequestTimeHolder = new long[1];
			if (queryObj.isLocal || queryObj.hasMoreFlag) {
				if (queryObj.pageCursor == 2) {
					queryObj.data = dbHelper.queryFavor(queryObj.maxBehotTime, queryObj.count);
					queryObj.localQuery = true;
					return true;
				} else if (queryObj.pageCursor == 1 || queryObj.pageCursor == 7) {
					String category = queryObj.cacheKey;
					// Local news is cached per city list, under the key "news_local_" followed by
					// listKey.
					if ("news_local".equals(category)) {
						category = queryObj.cacheKey + "_" + queryObj.listKey;
					}
					
					// The widget and the permanent notification read page 1 of "__all__" from
					// their own cache categories instead of the main feed's.
					if (isWidgetAll) {
						category = "__widget__";
					} else if (isPermanentAll) {
						category = "__permanent__";
					}
					
					List<CellRef> cellList = dbHelper.queryCategory(queryObj.maxBehotTime, queryObj.count, category, isRequestingHolder, lastRequestTimeHolder);
					if ((cellList != null) && ! cellList.isEmpty()) {
						queryObj.localQuery = true;
						// The first and last cached cells give the page's time bounds, which
						// runQuery then checks for equality.
						queryObj.pageStartTime = cellList.get(0).behotTime;
						queryObj.pageEndTimeHolder = cellList.get(cellList.size() - 1).behotTime;
						queryObj.data = cellList;
						queryObj.isRequesting = isRequestingHolder[0];
						queryObj.lastRequestTime = lastRequestTimeHolder[0];
						queryObj.pullCount = AppData.getInstance().getAppSettingInt(queryObj.listKey);
						// Cached cells with a positive stickStyle are also gathered into
						// bottomCells, which is created on first use.
						for (CellRef ref : cellList) {
							if (ref.stickStyle > 0) {
								if (queryObj.bottomCells == null)
									queryObj.bottomCells = new ArrayList<>();
								queryObj.bottomCells.add(ref);
							}
						}
						boolean hasFlag2 = AppData.getInstance().hasFlagTwo();
						// When hasFlagTwo is set, errorCount 1 reads category metadata by category
						// name and errorCount 2 reads it by the lastUpdate id turned into text.
						if (hasFlag2 && queryObj.errorCount == 1) {
							queryObj.loadType = dbHelper.getShowEtStatus(category, queryObj.errorCount);
							queryObj.lastItemCursor = dbHelper.getPostContentHint(category, queryObj.errorCount);
						} else if (hasFlag2 && queryObj.errorCount == 2) {
							String jsonStr = dbHelper.getConcernInfo (String.valueOf(queryObj.lastUpdate), queryObj.errorCount);
							JsonHelper.getInstance();
							JsonHelper.fromJson(jsonStr, ConcernEntity.class);
							queryObj.loadType = dbHelper.getShowEtStatus(String.valueOf(queryObj.lastUpdate), queryObj.errorCount);
							queryObj.lastItemCursor = dbHelper.getPostContentHint(String.valueOf(queryObj.lastUpdate), queryObj.errorCount);
						}
						// lastGroupId is what requestArticleList later passes to
						// updateCategoryMetaById for errorCount 2.
						queryObj.lastGroupId = queryObj.lastUpdate;
						return true;
					}
				}
			}
		} catch (Throwable ex) {
			//ignore
		}
		// A local query counts as done even with no cached cells, which lets run() decide through
		// shouldRequestMore whether to go to the server.
		if (queryObj.isLocal) {
			queryObj.localQuery = true;
			return true;
		}
		return false;
	}

	/**
	 * Returns true only when the server answers with message "success" and the cells are parsed
	 * and stored. In every other case it returns false, and it sets errorCode and pageSize except
	 * on the early exits for invalid parameters.
	 */
	private static boolean requestArticleList(final Context context, final ArticleQueryObj queryObj, int[] cellInfo) {
		boolean httpsFirst = false;
		// With fewer than 2 HTTPS EOF errors any positive mode prefers HTTPS; after that only mode
		// 2 does. For example, mode 1 with eofCounter at 2 uses plain HTTP.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			int httpsOn = AppData.getHttpsMode();
			if (eofCounter.get() < 2) {
				httpsFirst = httpsOn > 0;
			} else {
				httpsFirst = httpsOn == 2;
			}
		}
		int errorType;
		int errorCategory;
		try {
			ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(context);
			
			// The article data is cleared before the request is made, so it stays cleared even if
			// the request then fails.
			if (queryObj.needRefresh) {
				dbHelper.clearArticleData();
			}
			
			final boolean isWidget = "widget".equals(queryObj.sourceFrom) || "widget_m".equals(queryObj.sourceFrom);
			final boolean isWidgetAll = queryObj.pageCursor == 1 && "__all__".equals(queryObj.cacheKey) && isWidget;
			final boolean isFromPermanentNotification = "permanent_notify".equals(queryObj.sourceFrom);
			final boolean isPermanentAll = queryObj.pageCursor == 1 && "__all__".equals(queryObj.cacheKey) && isFromPermanentNotification;
			
			String baseUrl = "";
			String path = "";
			boolean isUseRecentApps = false;
			UrlBuilder builder = new UrlBuilder();
			// Parameters depend on pageCursor: 2, 5, 3, 7, and 1 or 4 each build their own set,
			// and any other value returns false at once.
			if (queryObj.pageCursor == 2) {
				builder.addParam("order", "desc");
				if (queryObj.maxBehotTime > 0)
					builder.addParam("max_repin_time", queryObj.maxBehotTime);
				if (queryObj.count > 0)
					builder.addParam("count", queryObj.count);
			} else if (queryObj.pageCursor == 5) {
				builder.addParam("offset", queryObj.offset);
				builder.addParam("concern_id", queryObj.lastUpdate);
				if (queryObj.minBehotTime > 0)
					builder.addParam("min_behot_time", queryObj.minBehotTime);
				if (queryObj.maxBehotTime > 0)
					builder.addParam("max_behot_time", queryObj.maxBehotTime);
				appendImpressionInfo(context, builder, queryObj);
				// searchKeyword holds a JSON object whose every key and value is added as a
				// request parameter; malformed JSON is skipped and the request goes ahead without
				// it.
				if (!StringUtils.isEmpty(queryObj.searchKeyword)) {
					try {
						JSONObject jsonObj = new JSONObject(queryObj.searchKeyword);
						Iterator<String> names = jsonObj.keys();
						while (names.hasNext()) {
							String name = names.next();
							builder.addParam(name, jsonObj.optString(name));
						}
					} catch (JSONException e) {
						if (Logger.debug()) {
							ThrowableExtension.printStackTrace(e);
						}
					}
				}
			} else if (queryObj.pageCursor == 3) {
				// pageCursor 3 uses cacheKey as the search keyword, so it cannot go out without
				// one; the reason is left in concernId.
				if (StringUtils.isEmpty(queryObj.cacheKey)) {
					queryObj.concernId = "query params category is null.";
					return false;
				}
				builder.addParam("keyword", queryObj.cacheKey);
				builder.addParam("offset", queryObj.offset);
				builder.addParam("count", queryObj.count);
				if (!StringUtils.isEmpty(queryObj.sourceFrom)) {
					builder.addParam("from", queryObj.sourceFrom);
				}
			} else if (queryObj.pageCursor == 7) {
				// pageCursor 7 picks its path from errorCount: 0 or 2 select a path, and any other
				// value leaves the path null, which ends the query with false.
				switch (queryObj.errorCount){
					case 0:
						path = "/motor/wenda/v1/native/feedbrow/";
						if (!StringUtils.isEmpty(queryObj.cacheKey)) {
							builder.addParam("category", queryObj.cacheKey);
						}
						appendImpressionInfo(context, builder, queryObj);
						break;
					case 2:
						path = "/motor/wenda/v1/concern/brow/?version=40";
						if (queryObj.lastUpdate > 0L) {
							builder.addParam("concern_id", queryObj.lastUpdate);
						}
						appendImpressionInfo(context, builder, queryObj);
						break;
					default:
						path = null;
						break;
				}
				if (TextUtils.isEmpty(path)) {
					return false;
				}
				builder.addParam("wd_version", "1");
				if (!TextUtils.isEmpty(queryObj.responseMessage)) {
					builder.addParam("api_param", queryObj.responseMessage);
				}

				if (queryObj.count > 0) {
					builder.addParam("count", queryObj.count);
				}
				if (queryObj.minBehotTime > 0) {
					builder.addParam("min_behot_time", queryObj.minBehotTime);
				}
				if (queryObj.maxBehotTime > 0) {
					builder.addParam("max_behot_time", queryObj.maxBehotTime);
				}

			}  else if (queryObj.pageCursor == 1 || queryObj.pageCursor == 4) {
				final boolean isAllCategory = "__all__".equals(queryObj.cacheKey);
				if (queryObj.pageCursor == 4) {
					builder.addParam("entry_id", queryObj.endId);
				} else {
					// The category parameter is left out for "__all__" and for a cacheKey equal to
					// the lastUpdate id written as text.
					if (!StringUtils.isEmpty(queryObj.cacheKey) && !isAllCategory && !queryObj.cacheKey.equals(String.valueOf(queryObj.lastUpdate))) {
						builder.addParam("category", queryObj.cacheKey);
					}
					if (queryObj.lastUpdate > 0 && queryObj.isAutoRefresh()) {
						builder.addParam("concern_id", queryObj.lastUpdate);
					}
					builder.addParam("refer", queryObj.errorCount);
				}
				builder.addParam("count", queryObj.count);
				
				if (!StringUtils.isEmpty(queryObj.userCity)) {
					builder.addParam("extra", queryObj.userCity);
				}
				
				if (queryObj.minBehotTime > 0)
					builder.addParam("min_behot_time", queryObj.minBehotTime);
				if (queryObj.maxBehotTime > 0)
					builder.addParam("max_behot_time", queryObj.maxBehotTime);
				appendImpressionInfo(context, builder, queryObj);

				LocationHelper locationHelper = LocationHelper.getInstance(context);
				Address address = locationHelper.getAddress();
				long locTime = locationHelper.getLocationTime();
				// Slot 0 of the cell snapshot is the network state, and it is sent only when it is
				// known.
				if (cellInfo != null && cellInfo.length > 0 && cellInfo[0] >= 0) {
					builder.addParam("", cellInfo[0]);
				}
				if (address != null && address.hasLatitude() && address.hasLongitude()) {
					// location time is sent in seconds
					long locSeconds = locTime > 0 ? locTime / 1000 : locTime;
					if (locSeconds > 0) {
						builder.addParam("", locSeconds);
					}
					builder.addParam("latitude", address.getLatitude());
					builder.addParam("longitude", address.getLongitude());
					String locality = address.getLocality();
					if (!StringUtils.isEmpty(locality)) {
						builder.addParam("city", locality);
					}
				}
				if (!StringUtils.isEmpty(queryObj.sourceFrom)) {
					builder.addParam("tt_from", queryObj.sourceFrom);
				}
				if ("news_local".equals(queryObj.cacheKey) && !StringUtils.isEmpty(queryObj.listKey)) {
					builder.addParam("user_city", queryObj.listKey);
				}
				// String literals are interned, so this block and the one after the request lock
				// the same monitor and the sent count is read and written under one lock.
				synchronized ("misc_config") {
					if (recentAppSentCount < 0) {
						recentAppSentCount = 0;
						int sentCount = context.getSharedPreferences("misc_config", Context.MODE_PRIVATE)
								.getInt("article_recent_app_sent_cnt", 0);
						if (sentCount > 0) {
							recentAppSentCount = sentCount;
						}
					}
					String recentApps;
					// recent apps are only sent until the first successful report
					if (recentAppSentCount <= 0 && recentAppsReportCount < 2 && (recentApps = InstalledAppTracker2.getRecentApps(context)) != null) {
						builder.addParam("recent_apps", recentApps);
						recentAppsReportCount++;
						isUseRecentApps = true;
					} else {
						isUseRecentApps = false;
					}
				}
				builder.addParam("", DeviceParams.get());
			}  else {
				return false;
			}
			// The top-article flag is sent only when the caller gave no extra parameters.
			if (queryObj.needTopArticle()) {
				if (queryObj.extraParams == null || queryObj.extraParams.isEmpty()) {
					builder.addParam("motor_top_article", 1);
				}
			}

			if(queryObj.extraParams != null && !queryObj.extraParams.isEmpty()) {
				for (Map.Entry<String, String> entry : queryObj.extraParams.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					// Entries with an empty key or value are skipped.
					if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
						builder.addParam(entry.getKey(), entry.getValue());
					}
				}
			}

			// baseUrl is empty and path is set only for pageCursor 7, so listUrl is mostly the
			// query string used for sign checks and reports.
			builder.setUrl(baseUrl + path);
			final String listUrl = builder.build();
			final long startRequestTime = System.currentTimeMillis();
			queryObj.requestTime = startRequestTime;
			long parseTime = System.currentTimeMillis();
			IArticleApi api = RetrofitUtils.createApi(baseUrl, IArticleApi.class);
			// The HTTPS client replaces the plain one rather than acting as a fallback; a failure
			// here goes to the EOF accounting in the catch block.
			if (httpsFirst) {
				api = RetrofitUtils.createHttpsApi(baseUrl, IArticleApi.class);
			}
			
			String fetchUrl = listUrl;
			boolean isFirstRequest = true;
			int retryConnCount = 0;
			int attemptCount = 0;
			boolean isStrict = false;
			boolean strictCell = false;
			int errTimes = 0;
			String fetchedStr = null;
			JSONObject lastHeaders = null;
			boolean signInvalid = false;
			// At most two attempts are made: a result of 2 raises retryConnCount to 1 for a second
			// try, and raising it to 2 leaves the loop with the last attempt's body.
			for (;;) {
				if (retryConnCount > 1) {
					break;
				}
				attemptCount++;
				ArticleQueryObj.RequestStatEntry statEntry = new ArticleQueryObj.RequestStatEntry();
				RequestOptions options = new RequestOptions();
				options.isRetry = !isFirstRequest;
				options.needResponseHeaders = true;
				// When the previous attempt was intercepted, the retry asks for retry mode 1.
				if (strictCell) {
					options.retryMode = 1;
				}
				if (isFirstRequest) {
					isFirstRequest = false;
				}
				long requestStartTime = System.currentTimeMillis();
				Throwable requestError = null;
				int statSrcValue;
				try {
					if (isStrict) {
						// The strict flag is added to the shared builder, so it stays on every
						// later attempt; listUrl was built earlier and does not include it.
						builder.addParam("strict", 1);
					}
					long fetchStartTime = System.currentTimeMillis();
					RetrofitResponse<String> response;
					// Requests carrying recent_apps are sent as POST, and the sent count is raised
					// and persisted only after execute() returns without throwing.
					if (isUseRecentApps) {
						response = api.postArticleList(-1, path, builder.getParams(), options).execute();
						synchronized ("misc_config") {
							recentAppSentCount++;
							SharedPreferences prefs = context.getSharedPreferences("misc_config", Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = prefs.edit();
							edit.putInt("article_recent_app_sent_cnt", recentAppSentCount);
							PrefsUtils.apply(edit);
						}
					} else {
						response = api.getArticleList(-1, path, builder.getParams(), options).execute();
					}
					fetchUrl = response.raw().getUrl();
					Log.d("show", "ArticleQueryThread url = " + listUrl);
					fetchedStr = response.body();
					long endFetchTime = System.currentTimeMillis();
					MonitorReporter.reportValue("main_old_feed_stream_duration", "duration", endFetchTime - fetchStartTime);
					statSrcValue = 200;
				} catch (Throwable t) {
					requestError = t;
					statSrcValue = AppLog.getHttpErrorCode();
					statEntry.exception = t.getClass().getName();
					statEntry.exceptionMsg = t.getMessage();
				}
				// errTimes counts only attempts that were not intercepted and is reported as
				// requestTimes.
				if (! options.isIntercepted) {
					errTimes++;
				}
				String contentType = "";
				JSONObject headerInfo;
				// The response sign is checked only for a 200 that was not intercepted; missing
				// headers become an empty object so the sign fields can be added for reporting.
				if (statSrcValue == 200 && ! options.isIntercepted) {
					if (options.responseHeaders == null) {
						options.responseHeaders = new JSONObject();
					}
					contentType = options.responseHeaders.optString("CONTENT-TYPE");
					String rawSign = options.responseHeaders.optString("X-SS-SIGN");
					if (StringUtils.isEmpty(rawSign)) {
						rawSign = "";
					}
					statEntry.signInvalid = ! RequestValidator.verifySign(listUrl, rawSign, fetchedStr, options);
					statEntry.rawSign = rawSign;
					statEntry.ssSign = options.ssSign;
					statEntry.localSign = options.localSign;
					statEntry.bodyIsJson = options.bodyIsJson;
					statEntry.signDetail = options.signDetail;
					options.responseHeaders.put("raw_sign", rawSign);
					options.responseHeaders.put("ss_sign", options.ssSign);
					options.responseHeaders.put("local_sign", options.localSign);
					options.responseHeaders.put("body_is_json", options.bodyIsJson);
					options.responseHeaders.put("is_strict", isStrict);
					headerInfo = options.responseHeaders;
				} else {
					// Otherwise the headers of the previous good attempt, or null, are used for
					// any report.
					headerInfo = lastHeaders;
				}
				statEntry.networkType = NetworkUtils2.getNetworkType(context);
				statEntry.configVersion = NetworkConfig.getConfigVersion();
				statEntry.hostType = NetworkConfig.getHostType();
				statEntry.dnsType = NetworkConfig.getDnsType();
				statEntry.requestTimes = errTimes;
				statEntry.duration = System.currentTimeMillis() - requestStartTime;
				statEntry.status = statSrcValue;
				statEntry.isStrict = isStrict;
				statEntry.traceInfo = options.traceInfo;
				statEntry.isIntercepted = options.isIntercepted;
				statEntry.requestInfo = options.requestInfo;
				queryObj.statLog.add(statEntry);
				boolean entrySignInvalid = statEntry.signInvalid;
				// A sign error is reported only for a real response whose sign failed, on a
				// request not yet strict, whose content type is not HTML.
				if (!options.isIntercepted && entrySignInvalid && !isStrict && !contentType.contains("html")) {
					RequestValidator.reportSignError(listUrl, fetchedStr, headerInfo, null);
				}
				// The result decides the flow: 1 accepts this attempt, 2 retries, 4 gives up with
				// errorCode 23, and any other value rethrows the attempt's exception into the
				// outer catch.
				int result = ArticleHelper.checkStreamResult(options, statEntry, retryConnCount, errTimes, context);
				signInvalid = entrySignInvalid;
				lastHeaders = headerInfo;
				switch (result) {
                    case 1:
                        break;
                    case 2:
                        strictCell = options.isIntercepted;
                        // The retry switches to strict mode only when RequestValidator accepts the
                        // URL as a strict one.
                        if (RequestValidator.isStrictUrl(listUrl)) {
                            isStrict = true;
                        }
                        retryConnCount++;
                        continue;
                    case 4:
                        queryObj.lastRefreshTime = System.currentTimeMillis();
                        queryObj.responseTime = queryObj.lastRefreshTime - startRequestTime;
                        queryObj.errorCode = 23;
                        return false;
                    default:
                        throw requestError;
                }
				break;
			}
			queryObj.lastRefreshTime = System.currentTimeMillis();
			queryObj.responseTime = queryObj.lastRefreshTime - startRequestTime;
			// isRetried is set when the loop made more than one attempt.
			queryObj.isRetried = attemptCount > 1;
			// An empty body leaves a message in concernId and falls through to error type 17.
			if (StringUtils.isEmpty(fetchedStr)) {
				queryObj.concernId = "response is null.";
			} else {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(fetchedStr);
				} catch (JSONException e) {
					ThrowableExtension.printStackTrace(e);
					ArticleLogUtils.reportApiError(context, fetchUrl, fetchedStr);
					queryObj.concernId = e.getMessage();
					jsonObj = null;
				}
				if (jsonObj != null) {
					// getString throws when "message" is missing, which sends the query to the
					// catch block below instead of to error type 17.
					String message = jsonObj.getString("message");
					if ("success".equals(message)) {
						// has_more_to_refresh defaults to true only for the "__all__" category.
						if ("__all__".equals(queryObj.cacheKey)) {
							queryObj.hasMoreToRefresh = optFlag(jsonObj, "has_more_to_refresh", true);
						} else {
							queryObj.hasMoreToRefresh = optFlag(jsonObj,"has_more_to_refresh", false);
						}
						queryObj.isLogin = jsonObj.optInt("login_status", 0) > 0;
						queryObj.hasMore = ApiRequest.optFlag(jsonObj, "has_more", false);
						queryObj.retryCount = jsonObj.optInt("total_count", 0);
						queryObj.pullCount = jsonObj.optInt("feed_flag", 0);
						queryObj.isPreload = optFlag(jsonObj, "show_top_pgc_list", false);
						queryObj.tabType = jsonObj.optInt("action_to_last_stick", 0);
						queryObj.loadType = jsonObj.optInt("show_et_status");
						queryObj.lastItemCursor = jsonObj.optString("post_content_hint");
						queryObj.pageOffset = jsonObj.optInt("offset");
						queryObj.applyJson(jsonObj.optJSONObject("motor_user_info"));
						if (jsonObj.has("concern_info") && ! jsonObj.isNull("concern_info")) {
							String jsonStr = jsonObj.optString("concern_info");
							JsonHelper.getInstance();
							JsonHelper.fromJson(jsonStr, ConcernEntity.class);
						}
						// The server's feed_flag is stored per listKey.
						AppData.getInstance().setCategoryLastFetch(queryObj.listKey, queryObj.pullCount);
                        long parseStartTime = queryObj.parseStartTime = System.currentTimeMillis();
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						String lastCategory = "";
						// lastCategory is the key the cells are saved under: category_name from
						// the server overrides cacheKey for page 1, then the same local, widget
						// and notification remapping as in loadCachedCells is applied.
						if (queryObj.pageCursor == 1) {
							lastCategory = queryObj.cacheKey;
							String catName = jsonObj.optString("category_name");
							if (!StringUtils.isEmpty(catName)) {
								lastCategory = catName;
							} 
							if ("news_local".equals(lastCategory)) {
								lastCategory = queryObj.cacheKey + "_" + queryObj.listKey;
							}
							if (isWidgetAll) {
								lastCategory = "__widget__";
							} else if (isPermanentAll) {
								lastCategory = "__permanent__";
							}
						} else if (queryObj.pageCursor == 3) {
							lastCategory = "__search__";
						} else if (queryObj.pageCursor == 4) {
							lastCategory = "";
						} else if (queryObj.pageCursor == 7) {
							lastCategory = queryObj.cacheKey;
						}
						boolean isNewFeed = false;
						if (queryObj.pageCursor == 2) {
							isNewFeed = true;
						}
						// For pageCursor 2 an empty data array also clears hasMore.
						final boolean isNewDataEmpty = isNewFeed && jsonArray.length() <= 0;
						if (isNewDataEmpty) {
							queryObj.hasMore = false;
						}
						
						List<CellRef> cellList = new ArrayList<>();
						
						boolean signValid = !signInvalid;
						JSONArray decodeResults = new JSONArray();
						JSONArray failedIndexes = new JSONArray();
						// parseCells fills cellList and, in strict mode, records per-cell verify
						// times and the indexes of cells that failed.
						parseCells(jsonArray, cellList, lastCategory, signValid, isStrict, isNewFeed, decodeResults, failedIndexes, listUrl);
						queryObj.parseEndTime = System.currentTimeMillis();
						queryObj.parseDuration = queryObj.parseEndTime - parseStartTime;
						// The strict-mode event uses label 0 when the sign was valid and 1 when it
						// was not, with the number of failed cells as its value.
						if (isStrict) {
							long parseTime2 = System.currentTimeMillis() - parseTime;
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("parse_time", parseTime2);
							if (decodeResults.length() > 0) {
								jsonObject.put("decode_times", decodeResults);
							}
							long size = failedIndexes.length();
							EventLogger.onEvent(context, "strict_http_stat", "feed", signValid ? 0L : 1L, size, jsonObject);
							if (!signValid) {
								RequestValidator.reportSignError(listUrl, fetchedStr, lastHeaders, failedIndexes);
							}
						}
						// Stick cells are added after any already gathered from the cache, since
						// bottomCells is appended to rather than replaced.
						if (queryObj.refreshStickCells) {
							for (CellRef ref : cellList) {
								if (ref.stickStyle > 0) {
									if (queryObj.bottomCells == null)
										queryObj.bottomCells = new ArrayList<>();
									queryObj.bottomCells.add(ref);
								}
							}
						}
						
						final boolean[] hasMoreHolder = new boolean[1];
						// Type 0 articles are saved as favorites, and the page end becomes the
						// smallest positive repin time: repin times 300, 100 and 200 give 100.
						if (queryObj.pageCursor == 2) {
							if (! cellList.isEmpty()) {
								List<Article> articles = new ArrayList<>();
								long time = 0;
								for (CellRef ref : cellList) {
									if (ref.cellType == 0 && ref.article != null) {
										articles.add(ref.article);
										if (time <= 0 || time > ref.article.mUserRepinTime) {
											time = ref.article.mUserRepinTime;
										}
									}
								}
								if (! cellList.isEmpty()) {
									dbHelper.saveFavorList(articles);
								}
								queryObj.pageEndTimeHolder = time;
							}
							// With no cells from the server, favorites are read from the database
							// from loadStartTime, up to 5000 when the server reports no more.
							final int count = queryObj.hasMore ? queryObj.count : 5000;
							if (cellList.isEmpty() || cellList.size() == 0) {
								cellList = dbHelper.queryFavor(queryObj.loadStartTime, count);
							}
						} else if (queryObj.pageCursor == 1 || (queryObj.pageCursor == 7 && queryObj.errorCount == 0)) {
							if (cellList.isEmpty()) {
								dbHelper.updateCategoryRefreshTime(lastCategory);
							} else {
								long[] timeRange = new long[]{cellList.get(0).behotTime, cellList.get(cellList.size() - 1).behotTime};
								long startTime = timeRange[0];
								long endTime = timeRange[1];
								boolean fullRange;
								// Starting from the first and last cell times, a newer-page
								// request with minBehotTime and no more data stretches the end to
								// minBehotTime, and an older-page request with maxBehotTime above
								// the first cell moves the start up to it. For example, cells 500
								// to 300 with minBehotTime 200 and hasMore false save the range
								// 500 to 200.
								if (queryObj.minBehotTime > 0) {
									if (!queryObj.hasMore && queryObj.minBehotTime < timeRange[1]) {
										endTime = queryObj.minBehotTime;
									}
								} else if (queryObj.maxBehotTime > 0 && queryObj.maxBehotTime > timeRange[0]) {
									startTime = queryObj.maxBehotTime;
								}
								queryObj.pageStartTime = timeRange[0];
								queryObj.pageEndTimeHolder = timeRange[1];
								// The range counts as full only when the request gave neither time
								// bound.
								if (queryObj.minBehotTime > 0 || queryObj.maxBehotTime > 0) {
									fullRange = false;
								} else {
									fullRange = true;
								}
								// Existing stick cells are cleared or cancelled before the new
								// cells are inserted.
								dbHelper.deleteOrCancelLastStick(queryObj);
								long saveStartTime = queryObj.saveStartTime = System.currentTimeMillis();
								dbHelper.insertCategoryCellRefs(cellList, lastCategory, startTime, endTime, fullRange, hasMoreHolder);
								queryObj.saveEndTime = System.currentTimeMillis();
								queryObj.saveDuration = queryObj.saveEndTime - saveStartTime;
							}
							boolean hasFlag2 = AppData.getInstance().hasFlagTwo();
							// Metadata is written back only when hasFlagTwo and refreshStickCells
							// are set: by category name for errorCount 1, by lastGroupId for
							// errorCount 2.
							if (hasFlag2 && (queryObj.refreshStickCells && queryObj.errorCount == 1)) {
								dbHelper.updateCategoryMetaByName(lastCategory, queryObj.loadType, queryObj.lastItemCursor);
							} else if (hasFlag2 && (queryObj.refreshStickCells && queryObj.errorCount == 2)) {
								dbHelper.updateCategoryMetaById(queryObj.lastGroupId, queryObj.loadType, queryObj.lastItemCursor);
							}
						} else if (queryObj.pageCursor == 3 || queryObj.pageCursor == 4) {
							if (! cellList.isEmpty()) {
								dbHelper.insertCellRefs(cellList);
							}
						}
						// Read ad action info.
						try {
							// The tips object becomes the ad config; its enabled flag comes from
							// hasMoreHolder, which only insertCategoryCellRefs fills, so it stays
							// false on other pages. Any failure here is ignored and does not fail
							// the query.
							JSONObject actionObj = jsonObj.optJSONObject("tips");
							if (actionObj != null) {	
								AdAction actionInfo = AdAction.fromJson(actionObj);
								
								if (actionInfo != null) {
									actionInfo.enabled = hasMoreHolder[0];
								}
								
								queryObj.adConfig = actionInfo;
								if (actionInfo != null) {
									AdsAppItem tipsItem = new AdsAppItem();
									tipsItem.id = actionInfo.id;
									tipsItem.openUrl = actionInfo.openUrl;
									tipsItem.packageName = actionInfo.packageName;
									tipsItem.webUrl = actionInfo.webUrl;
									tipsItem.webTitle = actionInfo.appName;
									tipsItem.tipsTemplate = actionInfo.displayTemplate;
									tipsItem.tipsText = actionInfo.displayInfo;
									tipsItem.displaySeconds = (int) actionInfo.displayDuration;
									tipsItem.trackUrls = actionInfo.trackUrls;
									queryObj.adsAppItem = tipsItem;
								}
							}
						} catch (Exception e) {
							
						}
						// Success clears the run of network errors, so the every-Nth refresh
						// counts again from zero.
						queryObj.data = cellList;
						errorCounter.set(0);
						return true;
					}
					// A JSON answer whose message is not "success" is kept in concernId.
					queryObj.concernId = "error response: " + fetchedStr;
					Logger.d("ArticleQueryThread", "get article list error: " + fetchedStr);
				}
			}
			// Failures without an exception get error type 17 and category 1.
			errorType = 17;
			errorCategory = 1;
		} catch (Throwable t) {
			// Exceptions, including the rethrow from the retry loop, get an error type from
			// NetworkUtils2 and the last HTTP error code as their category.
			errorType = NetworkUtils2.getErrorType(context, t);
			String[] errorDetail = new String[1];
			errorCategory = AppLog.getHttpErrorCode();
			queryObj.categoryName = errorDetail[0];
			queryObj.concernId = t.getMessage();
			queryObj.categoryId = t.toString();
			if (errorType == 18 && Logger.debug()) {
				ThrowableExtension.printStackTrace(t);
			}
			boolean canReport = false;
			try {
				// Only EOF errors on HTTPS are counted here, and only the first of them triggers a
				// config refresh; from the second on, the HTTPS rule at the top changes.
				if (httpsFirst && t instanceof EOFException) {
					eofCounter.incrementAndGet();
					canReport = eofCounter.get() < 2;
				}
				int interval = errorReportInterval;
				if (interval < 0) {
					interval = 3;
				}
				// With the default interval of 3, the 3rd, 6th, 9th and so on network errors since
				// the last success refresh the config.
				if (interval > 0 && WebDownloadUtils.isNetworkError(errorType) && errorCounter.incrementAndGet() % interval == 0) {
					canReport = true;
				}
				if (canReport) {
					AppLog.refreshConfig();
				}
			} catch (Exception ex) {
				//ignore
			}
		}
		// pageSize receives the error category, not a size.
		queryObj.errorCode = errorType;
		queryObj.pageSize = errorCategory;
		return false;
	}
	
	/**
	 * Adds an "impression_info" JSON parameter with a page id picked by the context's class name
	 * and a sub_tab taken from cacheKey, replaced by categoryTypeHolder when that is set. A null
	 * context or query adds no parameter at all.
	 */
	private static void appendImpressionInfo(Context context, UrlBuilder urlBuilder, ArticleQueryObj articleQueryObj){
		if(context == null || articleQueryObj == null){
			return;
		}

		JSONObject jSONObject = new JSONObject();
		try {
			if("ConcernDetailActivity".equals(context.getClass().getSimpleName())){
				jSONObject.put("page_id", "page_car_series");//车系页
				jSONObject.put("car_series_id", articleQueryObj.lastUpdate);
			}else if("MainActivity".equals(context.getClass().getSimpleName())){
				jSONObject.put("page_id", "page_category");
			}else if("WenDaWrapActivity".equals(context.getClass().getSimpleName())){
				jSONObject.put("page_id", "page_car_selected_help");
			}

			// WenDaWrapActivity pages are sent without sub_tab.
			if("WenDaWrapActivity".equals(context.getClass().getSimpleName())){
				jSONObject.remove("sub_tab");
			}else{
				jSONObject.put("sub_tab",articleQueryObj.cacheKey );
				if (!TextUtils.isEmpty(articleQueryObj.categoryTypeHolder)) {
					jSONObject.put("sub_tab", articleQueryObj.categoryTypeHolder);
				}
			}
		}catch (JSONException e){

		}
		urlBuilder.addParam("impression_info", jSONObject.toString());
	}
	
	/**
	 * Appends one CellRef per usable item in dataList. Items with no positive behot_time, an
	 * unknown type, or a failed extract for the types that check it are skipped, and items that
	 * fail strict verification are recorded in verifyErrors and skipped as well.
	 */
	private static void parseCells(JSONArray dataList, List<CellRef> cells, String category, boolean signValid, boolean isStrict, boolean isNewFeed, JSONArray decodeTime, JSONArray verifyErrors, String fetchUrl) throws JSONException {
		for (int i = 0; i < dataList.length(); i++) {
			JSONObject obj = dataList.getJSONObject(i);
			// Items from strict URLs, and from URLs containing "/wenda/v1/", carry the real cell
			// as JSON text in their "content" field.
			if (RequestValidator.isStrictUrl(fetchUrl)) {
				// cells are verified one by one when the whole response failed its sign check
				if (!signValid && isStrict) {
					long startTime = System.currentTimeMillis();
					boolean isVerifySuccess = RequestValidator.verifyCell(obj);
					decodeTime.put(System.currentTimeMillis() - startTime);
					if (!isVerifySuccess) {
						verifyErrors.put(i);
						continue;
					}
				}
				obj = new JSONObject(obj.optString("content"));
			} else if (!TextUtils.isEmpty(fetchUrl) && fetchUrl.contains("/wenda/v1/")) {
				obj = new JSONObject(obj.optString("content"));
			}
			CellRef ref = null;
			int cellType = obj.optInt("cell_type", -1);
			int adType = obj.optInt("video_channel_ad_type", 0);

			// Flexible cards map their flexible_data type 0 to 4 onto cell types 100 to 104; other
			// types keep the cell_type value.
			if(obj.optInt("is_flexible_card",0)>0) {
				JSONObject jsonFlexData = obj.optJSONObject("flexible_data");
				if (jsonFlexData != null) {
					int flexBoardType = jsonFlexData.optInt("type");
					switch (flexBoardType) {
						case 0:
							cellType = 100;
							break;
						case 1:
							cellType = 101;
							break;
						case 2:
							cellType = 102;
							break;
						case 3:
							cellType = 103;
							break;
						case 4:
							cellType = 104;
							break;
						default:
							break;
					}
				}
			}
			// Type 300 cards are mapped by the type of their motor_card_cell, with both 4 and 17
			// giving 105; an unmapped type stays 300, matches no branch below and is dropped.
			if (cellType == 300) {
				JSONObject jsonObject = obj.optJSONObject("motor_card_cell");
				if (jsonObject != null) {
					int jsonCellType = jsonObject.optInt("type");

					switch (jsonCellType) {
						case 4:
							cellType = 105;
							break;
						case 6:
							cellType = 106;
							break;
						case 9:
							cellType = 107;
							break;
						case 15:
							cellType = 109;
							break;
						case 16:
							cellType = 108;
							break;
						case 17:
							cellType = 105;
							break;
						case 19:
							cellType = 110;
							break;
						case 20:
							cellType = 111;
							break;
						default:
							break;
					}

				}
			}
			
			// Without a cell_type the item becomes type 1 or type 0.
			if (cellType == -1) {
				cellType = obj.optInt("", 0) > 0 ? 1 : 0;
			}
			long behotTime = obj.optLong("behot_time");
			if (behotTime <= 0) {
				continue;
			}
			
			long cursor = obj.optLong("cursor");
			
			// For types 0, 10, 16, 30, 33, 36, 32 and 100 a failed extract drops the item; the
			// other handled types are added whatever their extract does.
			if (cellType == 0) {
				ref = new CellRef(cellType, category, behotTime);
				ref.videoChannelAdType = adType;
				if (! CellRef.extractArticle(ref, obj)) {
					continue;
				}
				// For pageCursor 2 the repin flag is set, and a positive repin time replaces the
				// article's own.
				if (isNewFeed && ref.article != null) {
					ref.article.mUserRepin = obj.optInt("user_repin", 0) == 1;
					long repinTime = obj.optLong("user_repin_time", 0);
					if (repinTime > 0) {
						ref.article.mUserRepinTime = repinTime;
					}
				}
			} else if (cellType == 10) {
				ref = new CellRef(cellType, category, behotTime);
				ref.videoChannelAdType = adType;
				if (! CellRef.extractAppAd(ref, obj, true)) {
					continue;
				}
				CellRef.extractCellData(ref, obj, true);
			} else if (cellType == 16) {
				ref = new CellRef(cellType, category, behotTime);
				if (! CellRef.extractActionAd(ref, obj, true)) {
					continue;
				}
				CellRef.extractCellData(ref, obj, true);
			} else if (cellType == 30) {
				ref = new CellRef(cellType, category, behotTime);
				if (! CellRef.extractLbsAd(ref, obj, true)) {
					continue;
				}
			} else if (cellType == 33) {
				ref = new CellRef(cellType, category, behotTime);
				if (! CellRef.extractLive(ref, obj)) {
					continue;
				}
			} else if (cellType == 36) {
				ref = new CellRef(cellType, category, behotTime);
				if (!CellRef.extractWenda(ref, obj)) {
					continue;
				}
				CellRef.extractCellData(ref, obj, true);
			}else if (cellType == 32) {
				ref = new CellRef(cellType, category, behotTime);
				if (!CellRef.extractPost(ref, obj)) {
					continue;
				}
				CellRef.extractCellData(ref, obj, true);
			} else if (cellType == 100) {
				ref = new CellRef(cellType, category, behotTime);
				if (!CellRef.extractMotorCard(ref, obj))
					continue;
			} else if (cellType == 107) {
				ref = new CellRef(cellType, category, behotTime);
				CellRef.extractWendaNewCard(ref,obj);

			} else if (cellType == 103 || cellType == 102) {
				ref = new CellRef(cellType, category, behotTime);
				CellRef.extractUgcList(ref, obj);

			} else if (cellType == 110 || cellType == 111) {
				ref = new CellRef(cellType, category, behotTime);
				CellRef.extractVideoContainerCard(ref,obj);

			} else if (cellType == 104) {
				ref = new CellRef(cellType, category, behotTime);
				CellRef.extractChoiceCarCard(ref,obj);

			} else if (cellType == 105) {
				ref = new CellRef(cellType, category, behotTime);
				CellRef.extractBannerCard(ref,obj);

			} else if (cellType == 106) {
				ref = new CellRef(cellType, category, behotTime);
				CellRef.extractOperationResCard(ref,obj);
			} else if (cellType == 25) {
				ref = new CellRef(cellType, category, behotTime);
				if (CellRef.extractPanel(ref, obj)) {
					// reuse the cached panel template when it is still valid
					CellRef oldRef = ArticleDbHelper.getInstance(MainProcessApp.getAppContext()).getCategoryCell(ref.key, category, cellType);
					if (oldRef != null && oldRef.isPanel() && oldRef.panel != null && oldRef.panel.isValid()) {
						ref.panel.templateHtml = oldRef.panel.templateHtml;
						ref.panel.needRefreshTemplate = StringUtils.isEmpty(ref.panel.templateHtml)
								|| (oldRef.panel.templateMd5 != null && !oldRef.panel.templateMd5.equals(ref.panel.templateMd5));
						ref.panel.baseUrl = oldRef.panel.baseUrl;
						ref.panel.lastTimestamp = oldRef.panel.lastTimestamp;
						ref.panel.dataFlag = oldRef.panel.dataFlag;
						ref.panel.dataObj = oldRef.panel.dataObj;
						CellRef.appendExtraData(ref, "template_html", ref.panel.templateHtml);
						CellRef.appendExtraData(ref, "base_url", ref.panel.baseUrl);
						CellRef.appendExtraData(ref, "cell_height", ref.panel.cellHeight);
						CellRef.appendExtraData(ref, "last_timestamp", String.valueOf(ref.panel.lastTimestamp));
						CellRef.appendExtraData(ref, "data_flag", String.valueOf(ref.panel.dataFlag));
						CellRef.appendExtraData(ref, "data", ref.panel.dataObj != null ? ref.panel.dataObj.toString() : "");
					} else {
						ref.panel.needRefreshTemplate = true;
					}
					ref.panel.hasRefreshed = !ref.panel.needRefreshTemplate;
				}
			} else if (cellType == 108) {
				ref = new CellRef(cellType, category, behotTime);
				CellRef.extractHotRecommendNewCard(ref,obj);
			} else if (cellType == 109) {
				ref = new CellRef(cellType, category, behotTime);
				CellRef.extractCateHeadNewCard(ref,obj);
			}
			// The item's cursor is copied only onto cells that were kept.
			if (ref != null) {
				ref.cursor = cursor;
				cells.add(ref);
			}
		}
	}
	
}
