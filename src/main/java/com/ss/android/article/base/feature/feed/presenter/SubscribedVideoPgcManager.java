/*
 * Keeps the list of subscribed video authors for feed categories that show them on top, loading it
 * first from the database and then from the server. One instance is made on demand; its
 * constructor reads stored prompt and category settings and starts the database load, whose
 * completion runs any network fetch queued meanwhile. Results of both loads are posted through the
 * handler, so pgcUsers is only changed on the thread that built the manager. Subscription and
 * account events schedule a refresh: account changes run it at once, subscription changes wait for
 * resume().
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventCallback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.thread.BackgroundTask;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.model.PgcUser;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event2.EventTypes;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubscribedVideoPgcManager implements EventCallback {
    private static Object lock = new byte[0];
    private static SubscribedVideoPgcManager instance;
    final List<com.ss.android.article.base.feature.model.PgcUser> pgcUsers = new ArrayList<>();
    /**
     * Set once the database load has been applied; until then loadData queues its fetch in
     * pendingTasks.
     */
    boolean dbLoaded;
    /**
     * True from the start or queueing of a network load until its success or failure runnable
     * runs.
     */
    boolean netLoading;
    /**
     * Set after the first successful network load and never cleared.
     */
    boolean netLoaded;
    /**
     * Category keys whose lists show the authors on top; while empty, loadData does nothing.
     */
    private HashSet<String> topCategories = new HashSet<>();
    final List<Runnable> pendingTasks = new ArrayList<>();
    SharedPreferences prefs;
    String promptScheme;
    String promptText;
    /**
     * Bound to the looper of the thread that constructs the manager, so every posted runnable runs
     * on that thread.
     */
    private Handler handler = new Handler();
    private Runnable refreshTask = new RefreshRunnable(this);
    /**
     * Refresh waiting for resume(), set by a subscription change; null when none waits.
     */
    private Runnable pendingRefresh = null;
    private Context context;
    private SpipeData spipeData;
    /**
     * Last seen login state and user id, compared on each account refresh event to detect a
     * change.
     */
    private boolean lastLoginState;
    private long lastUserId;

    private SubscribedVideoPgcManager(Context context) {
        ViewUtils.checkUiThread();
        // The application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        EventBus.register(EventTypes.subscribePgcAddOrDelete, this);
        EventBus.register(EventTypes.accountRefresh, this);
        AppData.getInstance();
        this.prefs = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        promptText = prefs.getString("video_pgc_users_prompt", "");
        promptScheme = prefs.getString("video_pgc_users_scheme", "");
        parseTopCategories(prefs.getString("show_top_pgcs_category", ""));
        spipeData = SpipeData.getInstance();
        lastUserId = spipeData.getUserId();
        lastLoginState = spipeData.isLogin();
        Logger.d("SubscribedVideoPgcManager", "SubscribedVideoPgcManager()");
        // Started last, once context is set, since the DbLoadTask constructor reads it.
        new DbLoadTask().start();
    }

    /**
     * Creates the instance on first call with double-checked locking; later calls ignore the
     * context argument and return the same instance.
     */
    public static SubscribedVideoPgcManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SubscribedVideoPgcManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Parses a JSON array string of category keys into topCategories, skipping empty entries;
     * malformed JSON is logged and keeps whatever was added before the error. For example
     * ["a","","b"] adds a and b.
     */
    private void parseTopCategories(String category) {
        if (StringUtils.isEmpty(category)) {
            return;
        }
        Logger.d("SubscribedVideoPgcManager", " category show top list , categorys cache :" + category);
        try {
            JSONArray array = new JSONArray(category);
            for (int i = 0, len = array.length(); i < len; ++i) {
                String top = array.optString(i);
                if (!StringUtils.isEmpty(top)) {
                    topCategories.add(top);
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Whether the list of the given category key shows the subscribed video authors on top.
     */
    public final boolean isShowTopPgcList(String category) {
        return category != null && topCategories.contains(category);
    }

    /**
     * Adds or removes the category key from those showing the authors on top, and stores the set
     * under show_top_pgcs_category, where the constructor reads it.
     */
    public final void setShowTopPgcList(String category, boolean show) {
        if (StringUtils.isEmpty(category)) {
            return;
        }
        // changed is false when adding a key already present or removing an absent one, so no
        // write happens then.
        boolean changed = show ? topCategories.add(category) : topCategories.remove(category);
        if (!changed) {
            return;
        }
        // The whole set is rewritten each time; HashSet order is not fixed, so the stored array
        // order may vary.
        JSONArray array = new JSONArray();
        for (String top : topCategories) {
            array.put(top);
        }
        prefs.edit().putString("show_top_pgcs_category", array.toString()).apply();
    }

    /**
     * Whether the authors have been fetched from the server.
     */
    public final boolean isTopPgcListShown() {
        return netLoaded;
    }

    /**
     * Runs the refresh that a subscription change left pending, now that a list is on screen
     * again.
     */
    public final void resume() {
        if (pendingRefresh != null) {
            // Removing first keeps at most one copy of the refresh queued on the handler.
            handler.removeCallbacks(pendingRefresh);
            handler.postDelayed(pendingRefresh, 0L);
            pendingRefresh = null;
        }
    }

    public final void refreshData() {
        loadData(false);
    }

    /**
     * With the database loaded, refresh true always starts a network load, while refreshData
     * passes false so one starts only when none is in flight.
     */
    void loadData(boolean refresh) {
        if (!(topCategories != null && topCategories.size() > 0)) {
            return;
        }
        ViewUtils.checkUiThread();
        // Before the database is applied, the fetch goes to pendingTasks and netLoading is set, so
        // later calls return early instead of queueing duplicates.
        if (!dbLoaded) {
            if (netLoading) {
                return;
            }
            Logger.d("SubscribedVideoPgcManager", "start asyncData to todoList");
            netLoading = true;
            pendingTasks.add(new FetchDataRunnable(this));
            return;
        }
        Logger.d("SubscribedVideoPgcManager", "start asyncData");
        if (refresh || !netLoading) {
            netLoading = true;
            new NetLoadTask().start();
        }
    }

    @Override
    public final Object onCallback(Object... args) {
        EventBus.EventType settings = (EventBus.EventType) args[0];
        if (settings == EventTypes.subscribePgcAddOrDelete) {
            boolean subscribe = (Boolean) args[1];
            long id = (long) args[2];
            PgcUser user = new PgcUser(id);
            Logger.d("SubscribedVideoPgcManager", "add or remove pgc subscribe :" + subscribe + "; id:" + id);
            // Events that would not change the list are ignored; contains relies on PgcUser
            // equality for an instance built from the id alone.
            if (!subscribe && !pgcUsers.contains(user)) {
                Logger.d("SubscribedVideoPgcManager", "not found id");
                return null;
            }
            if (subscribe && pgcUsers.contains(user)) {
                Logger.d("SubscribedVideoPgcManager", "already in");
                return null;
            }
            pendingRefresh = refreshTask;
        } else if (settings == EventTypes.accountRefresh) {
            Logger.d("SubscribedVideoPgcManager", "receive notification of account refresh");
            boolean isLogin = spipeData.isLogin();
            long userId = spipeData.getUserId();
            // Only a change in login state or user id triggers a reload, posted at once instead of
            // waiting for resume().
            if (isLogin != lastLoginState || userId != lastUserId) {
                lastUserId = spipeData.getUserId();
                lastLoginState = spipeData.isLogin();
                Logger.d("SubscribedVideoPgcManager", "account refresh, need refresh");
                pendingRefresh = refreshTask;
                if (pendingRefresh != null) {
                    handler.removeCallbacks(pendingRefresh);
                    handler.postDelayed(pendingRefresh, 0L);
                    pendingRefresh = null;
                }
            }
        }
        return null;
    }

    /**
     * Reads the stored authors in run() and posts them to the handler, so dbLoaded and pgcUsers
     * change only in DbLoadDoneRunnable.
     */
    final class DbLoadTask extends BackgroundTask {
        /** Outer manager, read by the runnable posted when loading ends. */
        final SubscribedVideoPgcManager manager = SubscribedVideoPgcManager.this;
        private ArticleDbHelper category;

        public DbLoadTask() {
            super((byte) 0);
            category = ArticleDbHelper.getInstance(SubscribedVideoPgcManager.this.context);
        }

        @Override
        public final void run() {
            Logger.d("SubscribedVideoPgcManager", "start get data from db");
            List<PgcUser> userList = category.loadSubscribedPgcUsers();
            // The list may be null or empty; DbLoadDoneRunnable still marks the load done and runs
            // the queued tasks.
            handler.post(new DbLoadDoneRunnable(this, userList));
        }
    }

    /**
     * Fetches the author list from Constants.videoPgcPath and reports by posting
     * FetchFailedRunnable on failure or SaveResultRunnable on success.
     */
    final class NetLoadTask extends ApiRequest {
        /** Outer manager, read by the runnables posted when loading ends. */
        SubscribedVideoPgcManager manager = SubscribedVideoPgcManager.this;

        @Override
        public final void run() {
            super.run();
            try {
                Logger.d("SubscribedVideoPgcManager", "start get data from net");
                String response = null;
                try {
                    // A network exception leaves response null, which then counts as a failed
                    // request; a parse error below jumps to the outer catch, which also posts a
                    // failure.
                    response = NetworkUtils2.executeGet(-1, Constants.videoPgcPath);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    Logger.d("SubscribedVideoPgcManager", response + "");
                }
                String prompt = "";
                String scheme = "";
                List<PgcUser> pgcUserList = new ArrayList<>();
                boolean success = false;
                JSONObject toObject = null;
                if (response != null) {
                    toObject = new JSONObject(response);
                    success = "success".equalsIgnoreCase(toObject.optString("message"));
                }
                if (!success) {
                    handler.post(new FetchFailedRunnable(this));
                    return;
                }
                JSONObject data = toObject.optJSONObject("data");
                JSONArray list = null;
                // A missing data object yields an empty list, prompt and scheme, yet still counts
                // as success and empties the current list.
                if (data != null) {
                    scheme = data.optString("open_url");
                    prompt = data.optString("text");
                    list = data.optJSONArray("list");
                }
                if (list != null) {
                    for (int i = 0, len = list.length(); i < len; i++) {
                        // Null results from the extractor are skipped, so the list may be shorter
                        // than the array.
                        PgcUser user = PgcUser.extractFromMediaInfoJson(list.optJSONObject(i));
                        if (user != null) {
                            pgcUserList.add(user);
                        }
                    }
                }
                // Saved only when the message was "success"; a failed request posts a failure
                // above instead.
                ArticleDbHelper.getInstance(context).saveSubscribedPgcUsers(pgcUserList);
                handler.post(new SaveResultRunnable(this, pgcUserList, scheme, prompt));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                handler.post(new FetchFailedRunnable(this));
            } finally {
                Logger.d("SubscribedVideoPgcManager", "get data from net end");
            }
        }

        public final boolean allowsConcurrent() {
            return false;
        }
    }
}
