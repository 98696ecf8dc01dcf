/*
 * Carries out one dislike on a feed item once the user confirms it. onDislikeConfirmed collects
 * the selected filter words, removes the item through the adapter that createAdapter returns, runs
 * the caller's callback, reports a dislike event and starts a DislikeActionTask. postDislikeAction
 * builds a single "dislike" action from the presenter's ids and filter word ids, and
 * sendDislikeActions posts it gzipped to the batch action URL.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.article.base.feature.feed.activity.DislikeDialog;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event.EventDisLike;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedDislikePresenter implements DislikeDialog.FilterCallback {
    public interface DislikeCallback {
        // 应用了不喜欢的操作，UI需要刷新
        public void onDislikeApplied();
    }

    private RefreshManager dataRefresher;
    private String enterFrom;
    private String pageId;
    private String subTab;
    private String categoryName;
    private Context appContext;
    private int dislikeType;
    private Map<String, String> extraParams;
    /**
     * Run after the item has been removed from the adapter; null skips it.
     */
    private Runnable callback;
    // 被点击不喜欢的item
    private SimpleItem item;
    /**
     * Package-visible so that postDislikeAction can read them when building the request.
     */
    String groupId;
    String itemId;
    String aggrType;
    int type;
    String extra;
    /**
     * Ids of the selected filter words, rebuilt on each confirm and sent as "filter_words".
     */
    JSONArray filterWordIds;
    private List<String> filterWordNames;

    public FeedDislikePresenter(RefreshManager dataRefresher, String enterFrom,
                                String pageId, String subTab, String categoryName,
                                Context context, int dislikeType,
                                String groupId, String itemId, String aggrType,
                                int type, String extra, SimpleItem item,
                                Runnable callback) {
        this.dataRefresher = dataRefresher;
        this.enterFrom = enterFrom;
        this.pageId = pageId;
        this.subTab = subTab;
        this.categoryName = categoryName;
        appContext = context.getApplicationContext();
        this.dislikeType = dislikeType;
        this.groupId = groupId;
        this.itemId = itemId;
        this.type = type;
        this.extra = extra;
        this.aggrType = aggrType;
        this.item = item;
        this.callback = callback;
    }

    public FeedDislikePresenter(RefreshManager dataRefresher, String enterFrom,
                                String pageId, String subTab, String categoryName,
                                Context context, int dislikeType,
                                String groupId, String itemId, String aggrType,
                                int type, String extra, SimpleItem item,
                                Map<String, String> extraParams, Runnable callback) {
        this(dataRefresher, enterFrom, pageId, subTab, categoryName, context, dislikeType,
                groupId, itemId, aggrType, type, extra, item, callback);

        // Set after delegating; each entry becomes an extra parameter on the reported event.
        this.extraParams = extraParams;
    }

    @Override
    public final void onDislikeConfirmed(Map<String, MotorDislikeInfoBean.FilterWord> selectedTags) {
        // Without a refresher nothing is removed, reported or sent.
        if (dataRefresher == null) {
            return;
        }
        // Both lists are reset here, and reportDislikeEvent and postDislikeAction rely on that;
        // the name list must be non-null before the event joins it.
        this.filterWordNames = new ArrayList<>();
        this.filterWordIds = new JSONArray();
        // A null map, as the quick popup passes, gives an empty id array and no names. Only
        // selected words are kept, and a selected word without a name adds its id but no name.
        if (selectedTags != null) {
            for (Map.Entry<String, MotorDislikeInfoBean.FilterWord> entry : selectedTags
                    .entrySet()) {
                if (entry != null && entry.getValue() != null && entry.getValue().isSelected) {
                    filterWordIds.put(entry.getValue().id);
                    if (!TextUtils.isEmpty(entry.getValue().name)) {
                        filterWordNames.add(entry.getValue().name);
                    }
                }
            }
        }
        // When createAdapter returns null the list is left unchanged and the callback does not
        // run, though the event and the request still go out.
        RecyclerItemStore adapter = dataRefresher.createAdapter();
        if (adapter != null) {
            adapter.removeItem((Object) item);
            dataRefresher.attachAdapter(adapter);
            if (callback != null) {
                callback.run();
            }
        }
        reportDislikeEvent();

        DislikeActionTask dislikeTask = new DislikeActionTask(this, "feed-dislike-btn-click");
        dislikeTask.start();

    }

    private void reportDislikeEvent() {
        String logPb = "";
        // logPb stays empty unless the item's model is a FeedBaseModel.
        if (item != null && item.getModel() != null
                && item.getModel() instanceof FeedBaseModel) {
            FeedBaseModel model = (FeedBaseModel) item.getModel();
            if (model != null) {
                logPb = model.getLogPb();
            }

        }
        // filter_words is the selected names joined by commas, such as "a,b", or empty when none
        // were selected.
        StatEvent event = new EventDisLike()
                .filter_words(TextUtils.join(",", filterWordNames))
                .log_pb(logPb)
                .enter_from(enterFrom)
                .position("list")
                .page_id(pageId)
                .group_id(groupId)
                .item_id(itemId)
                .category_name(categoryName)
                .sub_tab(subTab);
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                event.addSingleParam(entry.getKey(), entry.getValue());
            }
        }
        event.report();
    }

    /**
     * Returns true only when the context exists, the network is up, at least one action is given
     * and a non-empty reply passes ApiRequest.isSuccess; any throwable gives false.
     */
    private boolean sendDislikeActions(JSONArray actions) {
        if (appContext == null) {
            return false;
        }

        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            if (actions.length() <= 0) {
                return false;
            }

            JSONObject data = new JSONObject();
            try {
                data.put("actions", actions);
                // AppLog's time sync object is sent along when present.
                JSONObject timeSync = AppLog.getInstance(appContext).getTimeSync();
                if (timeSync != null) {
                    data.put("time_sync", timeSync);
                }
                // The body is {"actions": [...], "time_sync": {...}} encoded as UTF-8 and posted
                // gzip-compressed as JSON.
                byte[] tmp = data.toString().getBytes("UTF-8");
                String url = SpipeData.USER_BATCH_ACTION_URL;
                String response = NetworkUtils2.postBytes(-1, url, tmp,
                        NetworkUtils.CompressType.GZIP,
                        "application/json; charset=utf-8");
                if (response != null && response.length() != 0) {
                    JSONObject jsonObj = new JSONObject(response);
                    return ApiRequest.isSuccess(jsonObj);
                }
            } catch (Throwable e) {
                // ignored
            }
        }
        return false;
    }

    // 组装不喜欢的操作并上报，在后台任务中调用
    static void postDislikeAction(FeedDislikePresenter presenter) {
        // Builds a one-element actions array; the timestamp is in seconds, so a clock of 1234567
        // ms gives 1234.
        JSONArray actions = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "dislike");
            jsonObject.put("type", presenter.type);
            jsonObject.put("id", presenter.groupId);
            jsonObject.put("item_id", presenter.itemId);
            jsonObject.put("aggr_type", presenter.aggrType);
            jsonObject.put("timestamp", System.currentTimeMillis() / 1000);
            jsonObject.put("filter_words", presenter.filterWordIds);
            // Other types leave the extra field out entirely.
            boolean needExtra = presenter.type == 1
                    || presenter.type == 2;
            if (needExtra) {
                jsonObject.put("extra", presenter.extra);
            }
            actions.put(jsonObject);
        } catch (JSONException e) {
            // A JSON error abandons the send without reporting anything.
            return;
        }
        presenter.sendDislikeActions(actions);
    }
}
