/*
 * Reacts to server commands passed to onCommand and keeps cached and stored articles in step with
 * them. Commands "rg" and "ug" name single articles or whole groups; updateTimes expands groups
 * through the database, drops any article whose last recorded command time is unchanged, and posts
 * code 22 messages through handler, while "ra" does the same check per group id and posts code 24.
 * handleMsg then either flushes and evicts a cached article, or starts a GroupRefreshThread that
 * fetches the article detail, saves it and posts code 21 so the cached copy takes the new fields.
 * The three time maps are shared between callers and each is guarded by synchronizing on the map
 * itself.
 */
package com.ss.android.article.base.feature.command;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.MaxSizeLinkedHashMap;
import com.bytedance.common.utility.collection.d;
import com.bytedance.common.utility.collection.e;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.cache.ArticleCache;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.helper.ArticleHelper;
import com.ss.android.baseapp.CommandDispatcher;
import com.ss.android.common.ApiRequest;
import com.ss.android.model.SpipeItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommandHandler implements e.a, CommandDispatcher.CommandListener {
    /**
     * Single process-wide instance, created lazily by getInstance and also read directly by the
     * static getTimeByKey.
     */
    private static CommandHandler instance = null;
    private final Context context;
    private final d<RefreshListener> listeners;
    protected e handler = new e(Looper.getMainLooper(), this);
    /**
     * Last "rg" command time per article item key; an equal time on a later command means that
     * refresh was already handled.
     */
    private final LinkedHashMap<String, Long> refreshTimesByKey;
    /**
     * Last "ug" command time per article item key; getTimeByKey reads from this map.
     */
    private final LinkedHashMap<String, Long> lastRefreshByKey;
    /**
     * Last "ra" command time per group id, used the same way as the two item-key maps.
     */
    private final LinkedHashMap<Long, Long> groupTimes;

    public interface RefreshListener {

    }

    public final void register(RefreshListener listener) {
        if (listener != null) {
            listeners.a(listener);
        }
    }

    public final void unregister(RefreshListener listener) {
        if (listener != null) {
            listeners.b(listener);
        }
    }

    /**
     * Double-checked creation: a null context before any instance exists leaves instance null and
     * returns null, and once an instance exists the context argument is ignored.
     */
    public static CommandHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (CommandHandler.class) {
                if (instance == null && context != null) {
                    instance = new CommandHandler(context);
                }
            }
        }
        return instance;
    }

    private CommandHandler(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        this.listeners = new d<>();
        this.refreshTimesByKey = new MaxSizeLinkedHashMap<>(100, 100);
        this.lastRefreshByKey = new MaxSizeLinkedHashMap<>(100, 100);
        this.groupTimes = new MaxSizeLinkedHashMap<>(100, 100);
    }

    /**
     * Reads the stored "ug" time without creating the singleton; returns -1 when key is empty, no
     * instance exists yet, or no time is stored for key.
     */
    public static long getTimeByKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return -1;
        }
        CommandHandler handler = instance;
        if (handler == null) {
            return -1;
        } else {
            synchronized (handler.lastRefreshByKey) {
                Long seconds = handler.lastRefreshByKey.get(key);
                return seconds != null ? seconds.longValue() : -1;
            }
        }
    }

    @Override
    public final void onCommand(long time, String command, JSONObject data) {
        // Any exception, including a null command or data, or a group id that is not a number, is
        // caught below and the rest of that command is dropped.
        try {
            if (command.equals("rg")) {
                updateTimes(time, data, true);
                return;
            }
            if (command.equals("ug")) {
                updateTimes(time, data, false);
                return;
            }
            if (command.equals("ra")) {
                Map<Long, Long> timesMap = this.groupTimes;
                // Negative times are clamped to 0, so they compare the same way as in updateTimes.
                if (time < 0) {
                    time = 0;
                }
                // With "as" = "7,9", ids 7 and 9 are each checked; a missing key gives an empty
                // string, whose single empty token fails to parse and ends in the catch.
                String groupIdsStr = data.optString("as");
                if (groupIdsStr != null) {
                    String[] groupIdArray = groupIdsStr.split(",");
                    for (int i = 0; i < groupIdArray.length; i++) {
                        long groupId = Long.valueOf(groupIdArray[i]);
                        if (groupId > 0) {
                            boolean hasItem = false;
                            synchronized (timesMap) {
                                // Example: stored 5 with time 5 marks the group as handled and
                                // sends nothing; stored 3 becomes 5 and a code 24 message is
                                // posted.
                                Long timeOld = timesMap.get(groupId);
                                long temp = timeOld != null ? timeOld.longValue() : -1L;
                                if (time == temp) {
                                    hasItem = true;
                                } else {
                                    timesMap.put(groupId, time);
                                }
                            }
                            // The message is posted after the lock is released, so the map is not
                            // held while sending.
                            if (!hasItem && groupId > 0) {
                                Message msg = handler.obtainMessage(24);
                                msg.obj = groupId;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // malformed commands are ignored
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Codes 21, 22 and 24 are the ones this class itself sends through handler.
        switch (msg.what) {
            case 21:
                // Code 21 carries the article fetched by GroupRefreshThread; its fields are copied
                // onto the cached instance with the same item key, and nothing changes when no
                // cached copy exists.
                if (msg.obj instanceof Article) {
                    Article artilce = (Article)msg.obj;
                    if(artilce != null && artilce.mGroupId > 0) {
                        String itemKey = artilce.getItemKey();
                        Article cahceArticle = ArticleCache.getInstance().getArticle(itemKey);
                        if (cahceArticle != null) {
                            cahceArticle.updateItemFields(artilce);
                        }
                        // RefreshListener declares no callbacks
                        for (RefreshListener listener : listeners) {
                        }
                        break;
                    }
                }
                break;
            // Code 22 comes from updateTimes: arg1 is 0 for "rg" and 1 for "ug", and arg2 is 1
            // when the database already held the article.
            case 22:
                Article article;
                if (msg.obj instanceof SpipeItem) {
                    try {
                        article = (Article)msg.obj;
                        boolean start = (msg.arg1 == 0);
                        boolean hasItem = (msg.arg2 == 1);
                        if (article == null) {
                            break;
                        }
                        ArticleCache articleCache = ArticleCache.getInstance();
                        // "rg" path: pending update items for the group are flushed and the cached
                        // article is evicted; no GroupRefreshThread is started on this path.
                        if (start) {
                            UpdateItemManager.getInstance(context).flushPendingItems(article.mGroupId);
                            articleCache.removeArticle(article.getItemKey());
                            // RefreshListener declares no callbacks
                            for (RefreshListener listener : listeners) {
                            }
                            break;
                        }
                        // "ug" path: a refresh runs only when the article was in the database or
                        // is still cached; otherwise the message ends here.
                        hasItem = hasItem || (articleCache.getArticle(article.getItemKey()) != null);
                        if (!hasItem) {
                            return;
                        }
                    } catch (Exception e) {
                        Logger.e("CommandHandler", "exception in handlemsg : " + e.toString());
                        return;
                    }
                    // GroupRefreshThread fetches and saves the detail, then reports back with code
                    // 21.
                    try {
                        (new GroupRefreshThread(context, handler, article)).start();
                    } catch (Exception e) {
                        // a refresh that fails to start is skipped
                    }
                }
                break;
            // Code 24 comes from the "ra" command with the group id as obj.
            case 24:
                if (msg.obj instanceof Long) {
                    try {
                        long timstamp = ((Long)msg.obj).longValue();
                        notifyListeners();
                    } catch (Exception localException) {
                        Logger.e("CommandHandler", "exception in handlemsg : " + localException.toString());
                    }
                }
                break;
        }
    }

    /**
     * refresh selects the "rg" map, otherwise the "ug" map; both paths share the parsing and the
     * time check, and differ only in the database work and the code 22 arguments.
     */
    private void updateTimes(long times, JSONObject json, boolean refresh) {
        Map<String, Long> timesMap;
        if (refresh) {
            timesMap = this.refreshTimesByKey;
        } else {
            timesMap = this.lastRefreshByKey;
        }
        if (times < 0) {
            times = 0;
        }
        if (json == null) {
            return;
        }
        Set<Long> groupIds = new HashSet<Long>();
        final Map<String, Article> articles = new HashMap<String,  Article>();
        // "is" is an array of [groupId, itemId] pairs; pairs of another length or with groupId <=
        // 0 are skipped, and itemId <= 0 stands for the whole group. Example: [[10,0],[10,55]]
        // expands group 10 through the database and also adds the article (10, 55).
        JSONArray groupJsonArray = json.optJSONArray("is");
        if (groupJsonArray != null) {
            int length = groupJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONArray arrayItem = groupJsonArray.optJSONArray(i);
                if (arrayItem != null && arrayItem.length() == 2) {
                    long groupId = arrayItem.optLong(0);
                    if (groupId > 0) {
                        long itemId = arrayItem.optLong(1);
                        if (itemId <= 0) {
                            groupIds.add(Long.valueOf(groupId));
                        } else {
                            Article article = new Article(groupId, itemId, 0);
                            // Keyed by item key so duplicates collapse; database rows for an
                            // expanded group can replace an explicit pair with the same key.
                            articles.put(article.getItemKey(), article);
                        }
                    }
                }
            }
        }
        ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(context);
        Iterator<Long> groupIt = groupIds.iterator();
        while (groupIt.hasNext()) {
            Long groupId = groupIt.next();
            if (groupId.longValue() > 0) {
                // Each whole-group entry becomes every article the database holds for that group;
                // an empty or null result adds nothing.
                List<Article> articleList = dbHelper.queryArticles(groupId.longValue());
                if (articleList != null) {
                    Iterator articleIt = articleList.iterator();
                    while (articleIt.hasNext()) {
                        Article a = (Article)articleIt.next();
                        if (a != null) {
                            articles.put(a.getItemKey(), a);
                        }
                    }
                }
            }
        }
        Iterator<Article> it = articles.values().iterator();
        while (it.hasNext()) {
            Article article = it.next();
            if (article != null && article.mGroupId > 0) {
                boolean hasItem = false;
                // Same time check as "ra", per item key: an unchanged time skips the article, a
                // new time is stored before acting.
                synchronized (timesMap) {
                    Long timeOld = timesMap.get(article.getItemKey());
                    long temp = timeOld != null ? timeOld.longValue(): -1L;
                    if (times == temp) {
                        hasItem = true;
                    } else {
                        timesMap.put(article.getItemKey(), Long.valueOf(times));
                    }
                }
                // 记录的时间有变化时才刷新
                if (!hasItem && article != null) {
                    ArticleDbHelper db = ArticleDbHelper.getInstance(context);
                    if (refresh) {
                        if (db != null) {
                            // Stored content is deleted before the message is posted, so a later
                            // read has no stale body to return.
                            db.deleteArticleContent(article);
                        }
                        Message msg = handler.obtainMessage(22);
                        msg.obj = article;
                        handler.sendMessage(msg);
                    } else {
                        boolean hasItem2 = false;
                        if (db != null) {
                            // Presence is checked before markItemRead writes, and passed on in
                            // arg2 so handleMsg knows whether the database held the article.
                            hasItem2 = db.queryArticle((SpipeItem)article) != null;
                            db.markItemRead(article);
                        }
                        Message msg = handler.obtainMessage(22);
                        msg.obj = article;
                        msg.arg1 = 1;
                        msg.arg2 = (hasItem2 ? 1 : 0);
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * Background request named "RefreshGroupThread" at low priority, carrying the article to
     * refresh and the handler that receives the result.
     */
    static final class GroupRefreshThread extends ApiRequest {

        final Article article;
        final Context context;
        final Handler handler;

        public GroupRefreshThread(Context context, Handler handler, Article article) {
            super("RefreshGroupThread", IRequest.Priority.LOW);
            this.context = context;
            this.handler = handler;
            this.article = article;
        }

        @Override
        public final void run() {
            if (Logger.debug()) {
                Logger.d("CommandHandler", "RefreshGroupThread : start");
            }

            ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(context);
            // Without a database helper nothing is fetched or posted.
            if (dbHelper == null){
                return;
            }

            Article refreshedArticle = fetchArticleDetail(dbHelper, this.article);
            // Only a successful fetch is saved and posted as code 21; a failed one ends silently.
            if (refreshedArticle != null){
                dbHelper.saveArticle(refreshedArticle);
                Message msg = handler.obtainMessage(21, refreshedArticle);
                handler.sendMessage(msg);
            }

            if (Logger.debug()) {
                Logger.d("CommandHandler", "RefreshGroupThread : stop");
            }
        }

        /**
         * Catches any Throwable from the fetch, logs it and returns null; on success it returns
         * the article held by the fetched detail.
         */
        private static Article fetchArticleDetail(ArticleDbHelper dbHelper,Article article) {
            ArticleDetail articleDetail = null;
            try {
                articleDetail = ArticleHelper.fetchArticleDetail(dbHelper, article, true, "");
            } catch (Throwable e) {
                Logger.e("CommandHandler", "exception in AppData : " + e.toString());
            }
            return articleDetail != null ? articleDetail.article : null;
        }
    }

    private void notifyListeners() {
        // RefreshListener declares no callbacks
        for (RefreshListener listener : listeners) {
        }
    }
}
