/*
 * Handles the confirm step of an ad dislike dialog. It reports a final_dislike ad event, removes
 * the ad's item from the list through the RefreshManager and tells the callback. When the network
 * is up, it also starts a DislikeReportTask. That task reads logExtra, creativeId and dislikeIds
 * from this handler, so those fields are package-visible and dislikeIds is filled before the task
 * starts.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.article.base.feature.feed.activity.DislikeDialog;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdDislikeHandler implements DislikeDialog.FilterCallback {
    String logExtra;
    private JSONObject adExtraData;
    long creativeId;
    private String itemKey;
    private String groupIdText;
    private AdDislikeCallback callback;
    private Context context;
    private RefreshManager refreshManager;
    private SimpleItem recyclerItem;
    JSONArray dislikeIds;

    public AdDislikeHandler(Context context, RefreshManager refreshManager, String logExtra, JSONObject adExtraData, long creativeId, String itemKey, String groupIdText, SimpleItem target, AdDislikeCallback l) {
        this.context = context;
        this.refreshManager = refreshManager;
        this.logExtra = logExtra;
        this.adExtraData = adExtraData;
        this.creativeId = creativeId;
        this.itemKey = itemKey;
        this.recyclerItem = target;
        this.groupIdText = groupIdText;
        this.callback = l;
    }

    @Override
    public final void onDislikeConfirmed(Map<String, MotorDislikeInfoBean.FilterWord> filterWords) {
        long groupId = 0;
        JSONObject jsonObject = new JSONObject();
        // putOpt skips ad_extra_data when it is null, and log_extra is left out when it is empty.
        try {
            jsonObject.put("eventpos", 2);
            jsonObject.put("is_ad_event", 1);
            if (!TextUtils.isEmpty(logExtra)) {
                jsonObject.put("log_extra", logExtra);
            }
            jsonObject.putOpt("ad_extra_data", adExtraData);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        // When non-empty, groupIdText must be numeric, or Long.valueOf throws and nothing below
        // runs; empty text keeps groupId at 0.
        if (!TextUtils.isEmpty(groupIdText)) {
            groupId = Long.valueOf(groupIdText).longValue();
        }
        // The event is sent before the refreshManager check, so it is reported even when the item
        // can't be removed.
        AdEventReporter.onEvent(context, "embeded_ad", "final_dislike", creativeId, groupId, jsonObject, 2);

        if (refreshManager == null) {
            return;
        }

        // onDislike runs only for items with a non-empty itemKey, and onItemRemoved below runs
        // only once an adapter was obtained.
        if (!TextUtils.isEmpty(itemKey) && callback != null) {
            callback.onDislike();
        }

        // The item is removed from the adapter that createAdapter returns, and that adapter is
        // then attached back to the manager; a null adapter skips both the removal and
        // onItemRemoved.
        RecyclerItemStore adapter = refreshManager.createAdapter();
        if (adapter != null) {
            adapter.removeItem((Object) recyclerItem);
            refreshManager.attachAdapter(adapter);
            if (callback != null) {
                callback.onItemRemoved();
            }
        }

        if (context != null && NetworkUtils2.isNetworkAvailable(context)) {

            // Only filter words marked selected are sent, as their ids in map iteration order;
            // filterWords is read only on this path.
            dislikeIds = new JSONArray();
            for (Map.Entry<String, MotorDislikeInfoBean.FilterWord> entry : filterWords.entrySet()) {
                if (entry.getValue().isSelected) {
                    dislikeIds.put(entry.getValue().id);
                }
            }
            new DislikeReportTask(this, "feed-ad-dislike-btn-click").start();
        }
    }

    public interface AdDislikeCallback {
        void onDislike();

        void onItemRemoved();
    }
}
