/*
 * Watches reported events and raises a one-way filtered flag once the user does one of a set of
 * tracked actions: any event named in eventNames, a page_enter whose page_id is in pageIds, or a
 * clk_event whose obj_id is in objIds. The singleton registers as both account listener and event
 * listener in its constructor, so checking starts on first access. Once set, the flag stays true
 * until an account refresh reports a different user id, which resets it. markFiltered sets it
 * directly without any event.
 */
package com.ss.android.article.base.feature.feed.manager;

import android.text.TextUtils;

import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.event.EventBase;

import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

public class ActionRecordManager implements AccountRefreshListener, EventBase.EventListener {

    private static ActionRecordManager instance;
    /**
     * Starts false and becomes true on the first tracked action.
     */
    private boolean filtered;
    /**
     * Event names that set the flag by name alone, with no need for extras.
     */
    private final Set<String> eventNames = new TreeSet<String>() {
        {
            add("go_detail");
            add("rt_like");
            add("rt_dislike");
            add("rt_share_to_platform");
            add("rt_post_comment");
            add("rt_favourite");
            add("rt_follow");
        }
    };

    /**
     * Page ids that set the flag only when they arrive on a page_enter event.
     */
    private final Set<String> pageIds = new TreeSet<String>() {
        {
            add("page_search_category");
            add("page_car_series");
            add("page_car_series_list");
        }
    };
    /**
     * Object ids that set the flag only when they arrive on a clk_event event.
     */
    private final Set<String> objIds = new TreeSet<String>() {
        {
            add("choiceness_ugc_video_card_more");
            add("group_series_tag");
            add("feed_function_card");
            add("service_main_service_tag");
        }
    };

    private long lastAccountId;

    private ActionRecordManager() {
        lastAccountId = SpipeData.getInstance().getUserId();
        SpipeData.getInstance().registerAccountListener(this);
        EventBase.addEventListener(this);
    }

    public static ActionRecordManager getInstance() {
        if (instance == null) {
            synchronized (ActionRecordManager.class) {
                if (instance == null) {
                    instance = new ActionRecordManager();
                }
            }
        }
        return instance;
    }

    public final boolean isFiltered() {
        return filtered;
    }

    /**
     * Returns the value just assigned, so the result is always true.
     */
    public final boolean markFiltered() {
        return filtered = true;
    }

    @Override
    public synchronized void onEventReport(String eventName, JSONObject extras) {
        // Once filtered, later events are ignored until the account changes.
        if (filtered) {
            return;
        }
        if (!TextUtils.isEmpty(eventName) && eventNames.contains(eventName)) {
            filtered = true;
            return;
        }
        // The name check above needs no extras, but the page and click checks below read them, so
        // a null extras stops here. Example: page_enter with page_id page_car_series sets the
        // flag, while page_enter with an unlisted page id leaves it unchanged.
        if (extras == null) {
            return;
        }
        if (TextUtils.equals("page_enter", eventName)) {
            String pageId = extras.optString("page_id");
            if (!TextUtils.isEmpty(pageId) && pageIds.contains(pageId)) {
                filtered = true;
                return;
            }
        }
        if (TextUtils.equals("clk_event", eventName)) {
            String objId = extras.optString("obj_id");
            if (!TextUtils.isEmpty(objId) && objIds.contains(objId)) {
                filtered = true;
                return;
            }
        }
    }

    /**
     * Both parameters are ignored; a refresh for the same user keeps the flag as it is.
     */
    @Override
    public synchronized void onAccountRefresh(boolean b, int i) {
        if (lastAccountId != SpipeData.getInstance().getUserId()) {
            lastAccountId = SpipeData.getInstance().getUserId();
            filtered = false;
        }
    }
}
