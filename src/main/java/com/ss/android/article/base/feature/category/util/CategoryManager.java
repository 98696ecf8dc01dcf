/*
 * Keeps the app's list of category tabs. It reads a cached list from the category preference store
 * on a background thread, then asks the server for a newer list, and tells registered listeners
 * when either step finishes. Background work reports back through a WeakHandler bound to the main
 * looper, so handleMsg applies results on the main thread: first the local load as message 100,
 * then the remote pull as 10 on success or 11 on failure. remoteCategories holds the last full
 * list, displayCategories the tabs derived from it, and categoryResponse the parsed server
 * response that both threads share. A sequence number drops pull results superseded by a later
 * pull, and lastRefreshTime and lastPullTime limit how often tryRefresh starts a pull.
 */
package com.ss.android.article.base.feature.category.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.ListenerContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.TaskThread;
import com.bytedance.common.utility.prefs.EditorCompat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.article.base.feature.model.SubCategoryItem;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance is built by getInstance, and it receives its own background results through
 * handleMsg.
 */
public final class CategoryManager implements WeakHandler.WeakHandlerCallback
{
    /**
     * Told after each local load, each accepted remote success, and each refresh() call; the flag
     * is true only after a successful remote pull.
     */
    public static interface OnCategoriesChangedListener
    {
        public abstract void onCategoriesChanged(boolean hasNewCategory);
    }

    /**
     * Carries one remote pull: it is filled on the worker thread and then posted to handleMsg, and
     * seq ties it to the pull that created it.
     */
    public static final class RefreshResult
    {
        /**
         * Starts as a copy of displayCategories, loses the bigcast key before the request, and on
         * success is replaced by the parsed server list.
         */
        public final Map<String, CategoryItem> categories = new LinkedHashMap<String, CategoryItem>();
        /**
         * 0 on success, 18 when the body is empty or its message is not success, otherwise a code
         * derived from the thrown error.
         */
        public int errorCode;
        public String firstSwitchName;
        public final int seq;
        /**
         * Set only on success, so a failed result carries 0, and handleMsg still copies that into
         * lastRefreshTime.
         */
        public long refreshTime;
        public String userCity;
        public String version;

        public RefreshResult(int reqSeq)
        {
            seq = reqSeq;
        }
    }

    /**
     * Written by worker threads, either restored from cache or freshly parsed, and read on the
     * main thread by updateDisplayList and getScreenName.
     */
    public CategoryParser categoryResponse;
    /**
     * Holds the tabs actually shown: at most the bigcast item plus one explore entry under the key
     * motor_car, rebuilt by updateDisplayList.
     */
    public final Map<String, CategoryItem> displayCategories = new LinkedHashMap<String, CategoryItem>();

    /**
     * The application context, so the singleton does not hold on to an activity.
     */
    final Context appContext;
    private AppData appConfig;

    /**
     * Incremented by every pullRefresh; handleMsg only accepts a result whose seq still equals it.
     */
    private int requestSeq;

    private static CategoryManager sInstance;
    /**
     * Fixed bigcast item, put first among the display tabs when the source list has no recommended
     * category; its key is left out of the names sent to the server.
     */
    public CategoryItem bigcastCategory;
    /**
     * Taken from first_switch_category_name of the last accepted remote result.
     */
    private String firstSwitchName;

    /**
     * Written on the worker thread before each request, hence volatile; it is true when either the
     * device id or the install id is empty.
     */
    volatile boolean noDeviceId;

    WeakHandler handler;
    ListenerContainer<OnCategoriesChangedListener> listeners;

    /**
     * Set once the local load has been applied; until then tryRefresh loads locally instead of
     * pulling.
     */
    private boolean isLoaded;
    /**
     * Stops a second local load from starting while one is still running.
     */
    private boolean isLoadingLocal;
    /**
     * Version sent with the next pull; it comes from the cache or the last remote result, or is 0
     * when the built-ins were used.
     */
    private String lastVersion;
    /**
     * Time of the last accepted pull result, compared against the refresh interval in tryRefresh.
     */
    private long lastRefreshTime;
    /**
     * Time a pull last started while the network was up; tryRefresh waits 30 seconds after it.
     */
    private long lastPullTime;
    /**
     * Copy of the three built-in categories; its keys serve as the fallback subscribe list.
     */
    private final Map<String, CategoryItem> defaultCategories;
    /**
     * Built-in categories set in the constructor; they become the remote list when no cache exists
     * and the fallback array for the cache.
     */
    private final Map<String, CategoryItem> subscribedCategories;
    /**
     * Full category list from the cache or the last good server reply, and the source that
     * updateDisplayList works from.
     */
    private final Map<String, CategoryItem> remoteCategories;

    public final void addListener(OnCategoriesChangedListener l)
    {
        listeners.add(l);
    }

    @Override
    public final void handleMsg(Message msg) {
        // Set only by message 10, which then falls through into the handling it shares with 11.
        boolean adjust = false;
        switch (msg.what) {
            // Local load finished: a non-empty cached list replaces the remote list and is saved
            // as displayed; otherwise the built-ins stand in and version 0 is used for the next
            // pull.
            case 100: {
                LocalCategoryData data = null;
                Object obj = msg.obj;
                if ((obj instanceof LocalCategoryData)) {
                    data = (LocalCategoryData) obj;
                }
                if (data != null) {
                    if ((data.categories != null) && (!data.categories.isEmpty())) {
                        lastVersion = data.version;
                        for (CategoryItem item: data.categories.values()) {
                            // Categories already in the saved subscribe list lose their new-tab
                            // tip.
                            if (data.subscribeList.contains(item.categoryName)) {
                                item.tip_new = false;
                            }
                        }
                        remoteCategories.clear();
                        remoteCategories.putAll(data.categories);
                        saveDisplayList();
                    } else {
                        remoteCategories.clear();
                        remoteCategories.putAll(subscribedCategories);
                        updateDisplayList(remoteCategories);
                        lastVersion = "0";
                    }
                }
                // Marks the data loaded and notifies before the pull, so listeners get the cached
                // tabs without waiting for the network.
                isLoaded = true;
                isLoadingLocal = false;
                notifyListeners(false);
                Log.d("CategoryManager", "pullRefresh, case 1");
                // Each completed local load starts a remote pull directly, without tryRefresh's
                // interval checks.
                pullRefresh();
                return;
            }
            case 101: {
                notifyListeners(false);
                return;
            }
            // Message 10 is a successful pull and 11 a failed one; both update lastRefreshTime,
            // but only when the result belongs to the newest pull.
            case 10:
                adjust = true;
            case 11:
                if ((msg.obj instanceof RefreshResult)) {
                    RefreshResult result = (RefreshResult) msg.obj;
                    // Example: pulls with seq 3 and 4 are both in flight; when 3 answers,
                    // requestSeq is 4, so that result is dropped and only query_invalid is logged.
                    if ((result != null) && (result.seq == requestSeq)) {
                        lastRefreshTime = result.refreshTime;

                        // A failed pull stops here after logging and keeps the current lists.
                        if (!adjust) {
                            EventLogger.onEvent(appContext, "category", "response_not_ok");
                            return;
                        }

                        // An empty successful list keeps the current tabs; only a non-empty one
                        // replaces remoteCategories, rebuilds and saves the display, and notifies
                        // with true.
                        if ((result.categories != null) && (!result.categories.isEmpty())) {
                            if (result.categories.size() > 0) {
                                remoteCategories.clear();
                                remoteCategories.putAll(result.categories);
                            }
                            firstSwitchName = result.firstSwitchName;
                            lastVersion = result.version;
                            saveDisplayList();
                            notifyListeners(true);
                            return;
                        }
                        EventLogger.onEvent(appContext, "category", "response_empty");
                        return;
                    }
                    EventLogger.onEvent(appContext, "category", "query_invalid");
                }
                break;
        }
    }

    private CategoryManager(Context ctx) {
        // The handler sits on the main looper, so handleMsg runs on the main thread whichever
        // thread posts.
        handler = new WeakHandler(Looper.getMainLooper(), CategoryManager.this);
        listeners = new ListenerContainer<OnCategoriesChangedListener>();

        defaultCategories = new LinkedHashMap<String, CategoryItem>();
        subscribedCategories = new LinkedHashMap<String, CategoryItem>();
        remoteCategories = new LinkedHashMap<String, CategoryItem>();

        isLoaded = false;
        isLoadingLocal = false;

        lastRefreshTime = 0L;
        lastPullTime = 0L;
        requestSeq = 0;

        appContext = ctx.getApplicationContext();
        appConfig = AppData.getInstance();

        bigcastCategory = new CategoryItem("", "",
                4, "motor_car_bigcast", "精选",
                "", "", "", true);
        // The bigcast item is marked as not refreshing its header and as recommended.
        bigcastCategory.isNeedRefreshHead = false;
        bigcastCategory.isRecommend = 1;

        // The three built-ins go in tab order, which the LinkedHashMap keeps.
        subscribedCategories.put("motor_car_bigcast", new CategoryItem("", "",
                4, "motor_car_bigcast", "精选",
                "", "", "", true));
        subscribedCategories.put("motor_car", new CategoryItem("motor_car",
                appContext.getString(R.string.gu), "6286225228934679042", true));
        subscribedCategories.put("motor_car_cmg", new CategoryItem("", "",
                4, "motor_car_cmg", "社区",
                "", "", "", true));

        // defaultCategories receives the same item objects, not copies.
        defaultCategories.putAll(subscribedCategories);
        SettingsStore.getInstance();
        SettingsStore.getString2("category", "category_version", "0");

        Log.d("CategoryManager", "tryLoadLocalData case 1");
        // Creating the singleton starts the local load at once.
        tryLoadLocalData();
    }

    public static synchronized CategoryManager getInstance(Context ctx)
    {
        // The method is synchronized, so concurrent first calls build one instance; later calls
        // ignore ctx.
        if (sInstance == null)
            sInstance = new CategoryManager(ctx);
        return sInstance;
    }

    public final String getFirstSwitchName()
    {
        return firstSwitchName;
    }

    public static boolean isCmgCategory(String category) {
        // Prefix match, so any name beginning with motor_car_cmg counts, while an empty or null
        // name gives false.
        return (!TextUtils.isEmpty(category)) && (category.startsWith("motor_car_cmg"));
    }

    public static boolean isUgcCategory(String category) {
        return (!TextUtils.isEmpty(category)) && (category.startsWith("motor_car_ugc"));
    }

    public static boolean isVideoCategory(String category) {
        return (!TextUtils.isEmpty(category)) && (category.startsWith("motor_car_video"));
    }

    public static boolean isBigcastCategory(String category) {
        // Exact match, unlike the prefix tests above.
        return (!TextUtils.isEmpty(category)) && (category.equals("motor_car_bigcast"));
    }

    /**
     * Categories whose page lets the outer pager take horizontal drags (the community feed).
     */
    public static boolean isHorizonScrollCategory(String category) {
        // Uses the same prefix rule as isCmgCategory.
        return isCmgCategory(category);
    }

    public static boolean isAllCategory(String category) {
        return (!TextUtils.isEmpty(category)) && (category.equals("all"));
    }

    public final boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Starts the local load if it has not run yet; listeners hear of it when it ends.
     */
    public final void loadCategories() {
        // Does nothing when the local data is already loaded or is still loading.
        tryLoadLocalData();
    }

    public final void refresh() {
        // Only notifies listeners again with false; no network request is made.
        notifyListeners(false);
    }

    public final void removeListener(OnCategoriesChangedListener l) {
        // Null listeners are ignored.
        if (l == null) {
            return;
        }
        listeners.remove(l);
    }

    private void notifyListeners(boolean hasNewCategory) {
        // Runs on the caller's thread; when called from handleMsg that is the main thread.
        for (OnCategoriesChangedListener listener : listeners)
        {
            // Entries may be null, so each one is checked.
            if (listener != null)
                listener.onCategoriesChanged(hasNewCategory);
        }
    }

    public final String getSubscribeJson() {
        // subscribedCategories is filled only in the constructor, so this returns a JSON array of
        // the three built-in keys in insertion order.
        Map<String, CategoryItem> items = subscribedCategories;
        if (items.isEmpty()) {
            EventLogger.onEvent(appContext, "category", "get_subscribe_empty");
        }

        Collection<String> keys = items.keySet();

        try {
            JSONArray jsonArray = new JSONArray();
            if (keys != null) {
                for (String key : keys) {
                    jsonArray.put(key);
                }
            }
            return jsonArray.toString();
        } catch (Exception e) {
            // On failure an empty string is returned instead.
            Logger.w("CategoryManager", "exception in list2Str: " + e.toString());
        }
        return "";
    }

    /**
     * Fills items from a server or cached category array, keeping the array's order.
     */
    private static void parseCategoryList(Map<String, CategoryItem> items, JSONArray array, boolean fromRemote) throws JSONException {
        if (items != null && array != null) {
            int len = array.length();
            // An empty array leaves items untouched rather than clearing it.
            if (len > 0) {
                items.clear();
                List<String> keys = new ArrayList<String>();
                Log.d("show", "parseList, remote = " + fromRemote);

                boolean isRecommendSet = false;
                for (int i = 0; i < len; i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        String categoryName = object.optString("category");
                        String id = object.optString("category_id");
                        String concernId = object.optString("concern_id");

                        String screenName = object.optString("name");
                        // Entries lacking a category or a name, or repeating an earlier category,
                        // are skipped.
                        if ((!StringUtils.isEmpty(categoryName))
                                && (!StringUtils.isEmpty(screenName))
                                && (!keys.contains(categoryName))) {
                            String description = object.optString("description");
                            String iconUrl = object.optString("icon_url");
                            int type = object.optInt("type");
                            String url = object.optString("web_url", null);

                            CategoryItem item = new CategoryItem(id, concernId, type, categoryName, screenName,
                                    description, iconUrl, url);
                            item.isNeedRefreshHead = object.optBoolean("need_refresh_head", true);
                            item.feedType = object.optInt("feed_type", 0);
                            item.isRecommend = object.optInt("is_recommend", 0);
                            // motor_car always counts as recommended, whatever the server sends.
                            if ("motor_car".equals(item.categoryName)) {
                                item.isRecommend = 1;
                            }

                            // only the first recommended category is kept
                            if (isRecommendSet && item.isRecommend > 0) {
                                continue;
                            }
                            // Example: if motor_car comes first and a later entry has is_recommend
                            // 1, the later entry is dropped.
                            if (item.isRecommend > 0) {
                                isRecommendSet = true;
                            }

                            item.isNewFeed = object.optBoolean("new_feed");

                            item.flags = object.optInt("flags");
                            // An item that fails isValid is dropped and is not recorded among the
                            // seen keys.
                            if (!item.isValid()) {
                                Logger.w("CategoryManager", "invalid category_item: " + type + " " + categoryName + " " + url);
                                continue;
                            }

                            keys.add(categoryName);
                            items.put(categoryName, item);
                            Log.d("show", "\n" + item.toString());

                            // tip_new is read only from server data; cached items keep whatever
                            // CategoryItem sets by default.
                            if (fromRemote)
                            {
                                item.tip_new = ApiRequest.optFlag(object, "tip_new", true);
                            }

                            item.default_add = ApiRequest.optFlag(object, "default_add", false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a background pull of the category list, which reports back as message 10 or 11,
     * except when the parsed response has no exploreJson.
     */
    private void pullRefresh()
    {
        // The new seq makes any pull still in flight stale.
        requestSeq += 1;
        final RefreshResult result = new RefreshResult(requestSeq);
        result.userCity = AppSettings2.getInstance(MainProcessApp.getAppContext()).localCityName.value;

        if (lastVersion != null)
        {
            result.version = lastVersion;
        }
        // The displayed keys become the categories parameter of the request.
        result.categories.putAll(displayCategories);
        // lastPullTime is stamped only when the network is up, so an offline attempt does not
        // start the 30 second wait.
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            lastPullTime = System.currentTimeMillis();
        }
        Runnable refreshTask = new Runnable() {
            @Override
            public final void run() {
                int errorCode;
                try {
                    String url = Constants.categoryAvailablesV4Path;
                    ArrayList<NameValuePair> params = new ArrayList<>();

                    LocationHelper locationHelper = LocationHelper.getInstance(appContext);
                    Address location = locationHelper.getAddress();
                    // Location parameters are sent only when a fix has both coordinates, and city
                    // only when it is non-empty.
                    if ((location != null) && (location.hasLatitude()) && (location.hasLongitude())) {
                        String city = location.getLocality();
                        if ((city != null) && (city.length() > 0)) {
                            params.add(new NameValuePair("city", city));
                        }
                        params.add(new NameValuePair("latitude", String.valueOf(location.getLatitude())));
                        params.add(new NameValuePair("longitude", String.valueOf(location.getLongitude())));

                        long loc_time = locationHelper.getLocationTime();
                        // Location time is converted from milliseconds to seconds, so 5000 becomes
                        // 5; a value of 0 or less is not sent.
                        if (loc_time > 0L) {
                            loc_time /= 1000L;
                        }

                        if (loc_time > 0L) {
                            params.add(new NameValuePair("loc_time", String.valueOf(loc_time)));
                        }
                    }
                    if ((result.userCity != null) && (result.userCity.length() > 0))
                    {
                        params.add(new NameValuePair("user_city", result.userCity));
                    }
                    // keySet is a live view, so removing the bigcast key also removes that entry
                    // from result.categories. Example: tabs {motor_car_bigcast, motor_car} send
                    // ["motor_car"].
                    Collection<String> categoryNames = result.categories.keySet();
                    categoryNames.remove(bigcastCategory.categoryName);

                    if (categoryNames.isEmpty()) {
                        EventLogger.onEvent(appContext, "category", "sync_param_empty");
                    }

                    String str = toJsonString(categoryNames);
                    if (StringUtils.isEmpty(str) && StringUtils.isEmpty(result.version)) {
                        result.version = "0";
                    }

                    // Without any category names the version sent is 0, whatever was cached.
                    if (categoryNames.isEmpty()) {
                        result.version = "0";
                    }

                    params.add(new NameValuePair("categories", str));
                    params.add(new NameValuePair("version", result.version));

                    if (Logger.debug()) {
                        Logger.d("CategoryManager", "refresh category now.");
                    }

                    StringBuilder builder = new StringBuilder();
                    for (NameValuePair param : params) {
                        builder.append(param.toString()).append(" & ");
                    }

                    String deviceId = AppLog.getDeviceId();
                    String installId = AppLog.getInstallId();
                    // The flag only records that an id is missing; the request is sent either way.
                    noDeviceId = TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(installId);

                    String res = NetworkUtils2.executeRequest(-1, url, params);
                    if (!StringUtils.isEmpty(res)) {
                        JSONObject resObj = new JSONObject(res);

                        // getString throws when message is missing, which lands in the catch and
                        // gives a failure result.
                        if ("success".equals(resObj.getString("message"))) {
                            categoryResponse = CategoryParser.parse(resObj);
                            // A response without exploreJson ends the task without posting any
                            // message, so handleMsg never sees this pull.
                            if (categoryResponse == null || categoryResponse.exploreJson == null)
                                return;

                            result.refreshTime = System.currentTimeMillis();
                            result.firstSwitchName = categoryResponse.exploreJson.optString("first_switch_category_name");
                            result.version = categoryResponse.exploreJson.optString("version");
                            JSONArray jsonArray = categoryResponse.exploreJson.optJSONArray("sub_category_list");

                            // The server list replaces result.categories when that list is
                            // non-empty.
                            parseCategoryList(result.categories, jsonArray, true);

                            SettingsStore.getInstance();
                            // The raw array, version, time and whole response are saved together
                            // for the next local load, where category_1 refills categoryResponse.
                            SharedPreferences.Editor pref = SettingsStore.getEditor( "category");
                            pref.putString(SettingsStore.keyFor("category", "category_list_v2"), jsonArray.toString());
                            pref.putString(SettingsStore.keyFor("category", "category_version"), result.version);
                            pref.putLong(SettingsStore.keyFor("category", "refresh_time_v2"), result.refreshTime);
                            pref.putString(SettingsStore.keyFor("category", "category_1"), resObj.toString());
                            EditorCompat.apply(pref);
                            Log.d("show", "doRefreshV0, save data = " + jsonArray);

                            result.errorCode = 0;
                            // Hands the result to the main thread; parsing and saving have already
                            // happened on this thread.
                            Message message = handler.obtainMessage(10);
                            message.obj = result;
                            handler.sendMessage(message);
                            return;
                        } else {
                            Logger.w("CategoryManager", "get category list error: " + res);
                            errorCode = 18;
                        }
                    } else {
                        // The same fixed code is used for an empty body as for a non-success
                        // message.
                        errorCode = 18;
                    }
                } catch (Throwable e) {
                    // Any throwable, including JSON and network errors, becomes an error code and
                    // is reported as a failed pull.
                    errorCode = NetworkUtils2.getErrorCode(appContext, e);
                }

                result.errorCode = errorCode;
                Message message = handler.obtainMessage(11);
                message.obj = result;
                handler.sendMessage(message);
            }
        };
        TaskThread task = new TaskThread(refreshTask, true);
        task.start();
    }

    public final void tryRefresh(boolean urgent)
    {
        // Nothing happens until a device id exists.
        if (StringUtils.isEmpty(AppLog.getDeviceId()))
        {
            return;
        }

        long now = System.currentTimeMillis();
        long interval;
        // Example: urgent with no server setting waits 1 hour since the last accepted pull; a
        // server value of 1800 seconds sets 1,800,000 ms in both cases.
        if (urgent)
        {
            interval = 3600000L;// 1h
        }
        else
        {
            interval = 7200000L; // 2h
        }

        long remoteInterval = AppData.getInstance().getLiteCategoryRefresh() * 1000L;
        if (remoteInterval > 0L)
        {
            interval = remoteInterval;
        }
        if (Logger.debug())
        {
            Logger.d("CategoryManager", "interval=" + interval / 1000L);
        }
        // lastRefreshTime is 0 before any pull result and after a failed one, so this check then
        // passes at once.
        if (now - lastRefreshTime < interval)
        {
            if (Logger.debug())
            {
                Logger.d("CategoryManager","do not refresh category now. count down " + (interval - now + lastRefreshTime) / 1000L + "s.");
            }
            return;
        }
        if (Logger.debug())
        {
            Logger.d("CategoryManager","more " + (now - lastRefreshTime - interval) / 1000L + "s.");
        }

        // Apart from the interval, at most one pull starts within 30 seconds of one that started
        // online.
        if (now - lastPullTime < 30000L) {
            return;
        }
        // Offline with data already loaded does nothing; offline before loading still starts the
        // local load.
        if (!NetworkUtils2.isNetworkAvailable(appContext)) {
            if (isLoaded) {
                return;
            }
        }

        // Before the cache is applied, it is loaded first, and that load's completion starts the
        // pull itself.
        if (!isLoaded)
        {
            Log.d("CategoryManager", "tryLoadLocalData, case 2");
            tryLoadLocalData();
        }
        else
        {
            Log.d("CategoryManager", "pullRefresh, case 2");
            pullRefresh();
        }
    }

    /**
     * Writes one string into the category preferences off the main thread; the constructor
     * argument picks the key.
     */
    private final class SaveTask extends AsyncTask {
        private String categoryKey;

        public SaveTask( Integer whichData) {
            String sKey = null;
            // 0 selects category_list_v2 and 1 selects subscribe_list; any other value leaves the
            // key null, and doInBackground then writes nothing.
            switch(whichData) {

                case 0:
                    sKey = "category_list_v2";
                    break;

                case 1:
                    sKey = "subscribe_list";
                    break;

            }
            this.categoryKey = sKey;
        }

        @Override
        protected final Object doInBackground(Object[] obs) {
            // Expects the String[] passed to execute; its first element is the value to store.
            String[] params = (String[])obs;

            if ((!StringUtils.isEmpty(categoryKey))
                    && (params != null)
                    && (params.length > 0)) {
                String data = params[0];
                // A null value is skipped rather than stored.
                if (data == null) {
                    return null;
                }

                SettingsStore.getInstance();
                SharedPreferences.Editor pref = SettingsStore.getEditor("category");
                pref.putString(SettingsStore.keyFor("category", categoryKey), data);
                EditorCompat.apply(pref);
            }
            return null;
        }
    }

    /**
     * Runs on the load thread and builds the cached list, the subscribe list and the version,
     * falling back to the built-ins where the store is empty.
     */
    final LocalCategoryData loadLocalData() {

        LocalCategoryData data = new LocalCategoryData();
        String allStr = null;
        // String form of the default keys, used only when no subscribe list was saved.
        String defStr = defaultCategories.keySet().toString();

        // The built-ins are serialized as the default for category_list_v2, so a first run parses
        // them back into data.categories.
        JSONArray defArray =toJsonArray(subscribedCategories.values());
        if (defArray != null)
        {
            allStr = defArray.toString();
        }

        SettingsStore.getInstance();
        allStr = SettingsStore.getString2("category", "category_list_v2", allStr);
        SettingsStore.getInstance();
        String subStr = SettingsStore.getString2("category", "subscribe_list", "");
        Log.d("show", "loadLocalData, all_str = " + allStr + "\n subscribe_str = " + subStr);

        // Version used when none is stored: 2 when no previous version code is recorded, 1 after
        // an app version change, else 0.
        String s = "0";
        if (appConfig.getLastVersionCode() <= 0)
        {
            s = "2";
        }
        else if (appConfig.getLastVersionCode() != appConfig.getVersionCode())
        {
            s = "1";
        }
        SettingsStore.getInstance();
        data.version = SettingsStore.getString2("category", "category_version", s);
        if (!StringUtils.isEmpty(allStr))
        {
            try
            {
                parseCategoryList(data.categories, new JSONArray(allStr), false);
            }
            catch (Exception e)
            {
                // Parse errors are logged, and items parsed before the error stay in
                // data.categories.
                Logger.e("CategoryManager", "exception in loadLocalData : " + e.toString());
            }
        }
        parseStringList(subStr, data.subscribeList);
        // With no saved subscribe list, the defaults are used and version 0 is forced.
        if (data.subscribeList.isEmpty())
        {
            parseStringList(defStr, data.subscribeList);
            data.version = "0";
        }
        // Logs an event when the subscribe list holds exactly one name.
        if ((data.subscribeList != null) && (data.subscribeList.size() == 1)) {
            EventLogger.onEvent(appContext, "category", "pref_read_empty");
        }
        return data;
    }

    /**
     * Result of loadLocalData, posted to handleMsg as message 100.
     */
    static final class LocalCategoryData
    {
        public Map<String, CategoryItem> categories;
        public List<String> subscribeList;
        public String version;

        LocalCategoryData()
        {
            categories = new LinkedHashMap<String, CategoryItem>();
            subscribeList = new ArrayList<String>();
        }
    }

    private void tryLoadLocalData() {
        // Starts the background cache read unless the data is loaded or already loading; handleMsg
        // clears isLoadingLocal when it applies the data.
        if ((isLoaded) || (isLoadingLocal)) return;

        isLoadingLocal = true;
        Runnable loadTask = new Runnable() {
            @Override
            public final void run() {

                SettingsStore.getInstance();
                // Restores the last full server response so updateDisplayList can use its explore
                // sub-categories.
                String localStr = SettingsStore.getString2("category", "category_1", null);
                if (!TextUtils.isEmpty(localStr))
                {
                    try
                    {
                        categoryResponse = CategoryParser.parse(new JSONObject(localStr));
                    }
                    catch (JSONException e)
                    {
                        // A bad cached response is printed and categoryResponse is left unchanged.
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                LocalCategoryData data = loadLocalData();
                Message message = handler.obtainMessage(100);
                message.obj = data;
                handler.sendMessage(message);
            }
        };
        TaskThread task = new TaskThread(loadTask, false);
        task.start();
    }

    private String getScreenName(String subCategory, String paramsCategory, String defaultName)
    {
        // Looks up the subCategory group in categoryResponse and returns the screenName of its
        // item named paramsCategory; any miss or exception gives defaultName. Example: ("explore",
        // "motor_car_video", fallback) gives that item's name when the explore group lists it.
        String resultCategory = defaultName;
        try
        {
            if ((categoryResponse != null) && (categoryResponse.subCategories != null)
                    && (!TextUtils.isEmpty(paramsCategory)) && (!TextUtils.isEmpty(subCategory))) {
                SubCategoryItem item = categoryResponse.subCategories.get(subCategory);
                if (item != null) {
                    List<CategoryItem> items = item.items;
                    if (CollectionUtils.isEmpty(items)) {
                        return resultCategory;
                    }
                    for (int i = 0; i < items.size(); i++) {
                        CategoryItem categoryItem = items.get(i);
                        // The first matching name wins.
                        if (! paramsCategory.equals(categoryItem.categoryName)) {
                            continue;
                        }
                        resultCategory = categoryItem.screenName;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return resultCategory;
    }

    private static void parseStringList(String sourceStr, List<String> targetList)
    {
        // Appends the non-empty strings of a JSON array string to targetList; bad input is logged,
        // and whatever was added before the error is kept.
        if ((StringUtils.isEmpty(sourceStr)) || (targetList == null)) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(sourceStr);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                String value = jsonArray.getString(i);
                if (StringUtils.isEmpty(value))
                    continue;
                targetList.add(value);
            }
        } catch (Exception e) {
            Logger.w("CategoryManager", "exception in str2list: " + e.toString());
        }
    }

    private static JSONArray toJsonArray( Collection<CategoryItem> categories)
    {
        // Null or empty input gives null, which leaves loadLocalData without a fallback array.
        if ((categories == null) || (categories.isEmpty())) {
            return null;
        }

        JSONArray array = new JSONArray();
        try {
            for (CategoryItem item:categories) {
                JSONObject jsonObject = toJsonObject(item);
                if (jsonObject == null) {
                    continue;
                }
                array.put(jsonObject);
            }
        } catch (Exception e) {
            Logger.e("CategoryManager", "exception in list2jarray : " + e.toString());
        }
        return array;
    }

    private static String toJsonString(Collection<String> collection)
    {
        try {
            // An empty or null collection gives "[]"; the empty string only comes from an
            // exception.
            JSONArray jsonArray = new JSONArray();
            if (collection != null) {
                for (String str : collection) {
                    jsonArray.put(str);
                }
            }
            return jsonArray.toString();
        } catch (Exception e) {
            Logger.w("CategoryManager", "exception in list2Str: " + e.toString());
        }
        return "";
    }

    private static JSONObject toJsonObject(CategoryItem item) {
        // Writes the keys that parseCategoryList reads, so a saved array can be parsed back; url
        // is written but is not read there.
        JSONObject obj = null;
        if (item == null) {
            return obj;
        }

        try {
            obj = new JSONObject();
            obj.put("category", item.categoryName);
            obj.put("category_id", item.categoryId);
            obj.put("concern_id", item.concernId);
            obj.put("default_add", item.default_add);
            obj.put("description", item.description);
            obj.put("flags", item.flags);
            obj.put("icon_url", item.image);
            obj.put("name", item.screenName);
            obj.put("tip_new", item.tip_new);
            obj.put("type", item.articleType);
            obj.put("web_url", item.web_url);
            obj.put("url", item.url);
            obj.put("new_feed", item.isNewFeed);
        }
        catch (Exception e) {
        }
        // A put that throws leaves obj partly filled, and it is still returned.
        return obj;
    }

    private void saveDisplayList()
    {
        // Rebuilds the tabs from remoteCategories, then saves their keys as subscribe_list in the
        // background.
        updateDisplayList(this.remoteCategories);
        Set<String> categories = displayCategories.keySet();
        if (categories != null)
        {
            // Example: tabs {motor_car_bigcast, motor_car} are stored as
            // ["motor_car_bigcast","motor_car"], which the next local load uses to clear tip_new.
            new SaveTask(1).execute(new String[]{toJsonString(categories)});
        }
    }


    private void updateDisplayList(Map<String, CategoryItem> categories) {
        // Derives the shown tabs from a category map: an optional bigcast tab plus one explore
        // entry keyed motor_car, without copying the input's own items. Null or empty input leaves
        // the current tabs.
        if ((categories == null) || (categories.isEmpty())) {
            return;
        }
        displayCategories.clear();

        boolean containRecommendCategory = false;
        // Looks for motor_car or any item whose isRecommend is above 0.
        for (Map.Entry<String, CategoryItem> entry : categories.entrySet()) {
            CategoryItem item = entry.getValue();
            if ((!"motor_car".equals(item.categoryName))
                    && (item.isRecommend <= 0))
                continue;
            containRecommendCategory = true;
            break;
        }

        // Example: input {motor_car_cmg} has no recommended item and no bigcast, so bigcast goes
        // in first; an input containing motor_car skips it.
        if ((!containRecommendCategory) && (!categories.containsKey(this.bigcastCategory.categoryName))) {
            displayCategories.put(this.bigcastCategory.categoryName, this.bigcastCategory);
        }
        Map displayMap = this.displayCategories;
        Map<String, CategoryItem> exploreMap = new LinkedHashMap<String, CategoryItem>();
        int subCount = 0;
        // subCount is the number of items in the server's explore group, or 0 without a response.
        if ((categoryResponse != null) && (categoryResponse.subCategories != null)
                && (categoryResponse.subCategories.size() > 0) && (!TextUtils.isEmpty("explore"))) {
            SubCategoryItem exploreSub = categoryResponse.subCategories.get("explore");
            if ((exploreSub != null) && (!CollectionUtils.isEmpty(exploreSub.items))) {
                subCount = exploreSub.items.size();
            }
        }
        // With two or more server explore items, the server group itself becomes the explore tab.
        if (subCount > 1) {
            SubCategoryItem exploreCategory = null;
            if ((categoryResponse != null) && (categoryResponse.subCategories != null)
                    && (categoryResponse.subCategories.size() > 0)
                    && (!TextUtils.isEmpty("explore"))) {
                exploreCategory = categoryResponse.subCategories.get("explore");
            }
            String exploreName = "推荐";
            // screenName keeps the group's own name when the group is found, and the fixed name
            // otherwise.
            if ((categoryResponse != null) && (categoryResponse.subCategories != null)
                    && (!TextUtils.isEmpty("explore"))) {
                CategoryItem recommendCategory = categoryResponse.subCategories.get("explore");
                if (recommendCategory != null) {
                    exploreName = recommendCategory.screenName;
                }
            }
            exploreCategory.screenName = exploreName;
            exploreCategory.categoryName = "explore";
            // A fresh motor_car item with isNeedRefreshHead set replaces the server's one inside
            // the explore group.
            CategoryItem recommendItem = new CategoryItem("", "", 4, "motor_car", getScreenName("explore", "motor_car", "推荐"), "", "", "", CategoryParser.isNewFeed(categoryResponse, "explore", "motor_car"));
            recommendItem.isNeedRefreshHead = true;
            CategoryParser.replaceItem(categoryResponse, "explore", "motor_car", recommendItem);
            exploreMap.put("motor_car", exploreCategory);
        } else {
            // With one or no server explore items, a local explore group of motor_car and
            // motor_car_video is built, taking names from the response where it has them.
            CategoryItem itemAll = new CategoryItem("", "", 4, "motor_car", getScreenName("explore", "motor_car", "推荐"), "", "", "", CategoryParser.isNewFeed(categoryResponse, "explore", "motor_car"));
            itemAll.isNeedRefreshHead = true;
            CategoryItem videoItem = new CategoryItem("", "", 4, "motor_car_video", getScreenName("explore", "motor_car_video", "视频"), "", "", "", CategoryParser.isNewFeed(categoryResponse, "explore", "motor_car_video"));

            ArrayList<CategoryItem> exploreItems = new ArrayList<CategoryItem>();
            exploreItems.add(itemAll);
            exploreItems.add(videoItem);
            SubCategoryItem exploreCategory = new SubCategoryItem("explore", "推荐", exploreItems);
            exploreMap.put("motor_car", exploreCategory);
        }

        // putAll comes after any bigcast entry, so bigcast stays ahead of explore in iteration
        // order.
        displayMap.putAll(exploreMap);
    }
}
