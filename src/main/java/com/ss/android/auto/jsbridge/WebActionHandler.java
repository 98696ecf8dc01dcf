/*
 * Serves the native side of JS bridge calls for media and user follows, page-state sync, feed
 * panel actions, sharing and city lookup, and answers through the host AppJsBridge. handle
 * dispatches on the function name and returns two flags: whether the name is known, and whether
 * result is ready for an immediate reply. Requests that wait on a subscribe result are stored in
 * the host's pending list as an id with its callback id. isPending refuses a second request for
 * the same id, and onSubscribeChanged removes the entry and answers the page. Page-state changes
 * are applied locally and also forwarded to every other open AppJsBridge. release undoes the
 * SubscribeManager registration that the constructor makes.
 */
package com.ss.android.auto.jsbridge;

import com.ss.android.common.event.EventLogger;

import android.app.Activity;
import android.net.Uri;
import android.util.Pair;
import android.webkit.WebView;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.article.base.feature.detail2.StringSupplier;
import com.ss.android.article.base.feature.share.ShareActionHandler;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryAction;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.common.ValueCache;
import com.ss.android.article.common.event.ItemStateEvent;
import com.ss.android.article.common.topic.TopicDependManager;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.AppLifecycleManager;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.performance.ActivityUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event2.EventTypes;
import com.ss.android.newmedia.helper.JsBridgeHandler;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebActionHandler extends WebActionHandlerBase implements SubscribeManager.SubscribeListener {
    /**
     * Any throwable from unregistering is swallowed, so release itself never throws.
     */
    @Override // com.ss.android.auto.jsbridge.WebActionHandlerBase, com.ss.android.article.base.feature.app.jsbridge.PaymentManager.PaymentHandler
    public final void release() {
        try {
            SubscribeManager.getInstance().removeListener(this);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Registration happens only when the host already has an activity, and SubscribeManager.init
     * gets that activity first. A host without an activity never receives onSubscribeChanged calls
     * from this handler.
     */
    public WebActionHandler(AppJsBridge appJsBridge) {
        super(appJsBridge);
        Activity activity = this.host.getActivity();
        if (activity != null) {
            SubscribeManager.init(activity);
            SubscribeManager.getInstance().addListener(this);
        }
    }

    /**
     * Nothing happens unless params carry an id above 0 and a status of exactly 0 or 1; a missing
     * status reads as -1 and is dropped. Local effects also need a live activity, either the
     * host's or the currently resumed one. The forwarding loop at the end runs whether or not an
     * activity is alive.
     */
    private void handlePageStateChange(String type, JSONObject params) {
        int status;
        boolean alive;
        boolean follow;
        boolean stateOn;
        String suffix;
        long id = 0;
        if (params != null) {
            id = AppJsBridge.optLongField(params, "id");
            status = params.optInt("status", -1);
        } else {
            status = -1;
        }
        if (id > 0) {
            if (status == 0 || status == 1) {
                // The host's activity is checked first. If it is invalid, the app's resumed
                // activity is accepted instead, so local effects still run while another activity
                // is in front.
                if (this.host.isActivityValid()) {
                    alive = true;
                } else {
                    alive = false;
                }
                if (!alive) {
                    if (ActivityUtils.isActivityAlive(AppLifecycleManager.getInstance().getResumedActivity())) {
                        alive = true;
                    } else {
                        alive = false;
                    }
                }
                if (alive) {
                    // Types with no branch below, such as user_action, and the empty branches for
                    // wenda_rm and donate_action have no local effect; they are only forwarded.
                    if (!"pgc_action".equals(type)) {
                        if (!"forum_action".equals(type)) {
                            if ("concern_action".equals(type)) {
                                // Status 1 means follow and 0 means unfollow. params is non-null
                                // here, because id only rises above 0 when params was present.
                                if (status != 1) {
                                    follow = false;
                                } else {
                                    follow = true;
                                }
                                String from = params.optString("from", "");
                                JSONObject extra = new JSONObject();
                                try {
                                    extra.put("concern_id", id);
                                } catch (JSONException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                                Activity activity = this.host.getActivity();
                                StringBuilder sb = new StringBuilder();
                                // The label is follow or unfollow, plus an underscore and the from
                                // value when one is given. For example, status 1 with from "feed"
                                // gives "follow_feed", while an empty from leaves just "follow".
                                StringBuilder labelBuilder = new StringBuilder(follow ? "follow" : "unfollow");
                                if (!StringUtils.isEmpty(from)) {
                                    suffix = "_" + from;
                                } else {
                                    suffix = from;
                                }
                                labelBuilder.append(suffix);
                                // sb starts empty, so the event label is exactly labelBuilder's
                                // text. The concern id is passed both as the event value and
                                // inside extra.
                                EventLogger.onEvent(activity, "concern_page", sb.append(labelBuilder.toString()).toString(), id, 0L, extra);
                                ItemStateEvent.post(id, follow);
                            } else if ("wenda_rm".equals(type)) {
                            } else {
                                // The digg and bury branches prepare the host through ensureWxApi
                                // and closeScorePanel, then build the matching callback with this
                                // type, id and the host activity.
                                if ("wenda_digg".equals(type)) {
                                    this.host.ensureWxApi();
                                    Activity diggActivity = this.host.getActivity();
                                    TopicDependManager.getInstance();
                                    String.valueOf(id);
                                    this.host.closeScorePanel();
                                    new DiggCallback(this, type, id, diggActivity);
                                } else if ("wenda_bury".equals(type)) {
                                    this.host.ensureWxApi();
                                    Activity buryActivity = this.host.getActivity();
                                    TopicDependManager.getInstance();
                                    String.valueOf(id);
                                    this.host.closeScorePanel();
                                    new BuryCallback(this, type, id, buryActivity);
                                } else if ("donate_action".equals(type)) {
                                } else {
                                    // block_action reads its own uid field rather than id, though
                                    // id must still be positive to reach this point. Pending
                                    // update items for that user are cleared only when an activity
                                    // exists and uid is positive.
                                    if ("block_action".equals(type)) {
                                        params.optInt("status");
                                        long uid = params.optLong("uid");
                                        Activity blockActivity = this.host.getActivity();
                                        if (blockActivity != null && uid > 0) {
                                            UpdateItemManager.getInstance(blockActivity).clearPendingItems(uid);
                                        }
                                    } else if ("stock_action".equals(type)) {
                                        // stock_action and live_follow_action both turn status
                                        // into an on/off flag (1 is on, 0 is off) and post it for
                                        // id as an ItemStateEvent.
                                        if (status == 1) {
                                            stateOn = true;
                                        } else {
                                            stateOn = false;
                                        }
                                        this.host.getActivity();
                                        ItemStateEvent.post(id, stateOn);
                                    } else if ("live_follow_action".equals(type)) {
                                        if (status == 1) {
                                            stateOn = true;
                                        } else {
                                            stateOn = false;
                                        }
                                        this.host.getActivity();
                                        ItemStateEvent.post(id, stateOn);
                                    }
                                }
                            }
                        }
                    } else {
                        // pgc_action: status 1 subscribes and 0 unsubscribes. The change is
                        // broadcast on the event bus, applied in SubscribeManager and posted as an
                        // item state, in that order.
                        if (status == 1) {
                            follow = true;
                        } else {
                            follow = false;
                        }
                        com.ss.android.common.event.EventBus.dispatch(EventTypes.subscribePgcAddOrDelete, EventTypes.subscribePgcAddOrDelete, Boolean.valueOf(follow), Long.valueOf(id));
                        SubscribeManager.getInstance().subscribeById(id, follow);
                        ItemStateEvent.post(id, follow);
                    }
                }
                // Forward the state change to every other open bridge.
                Iterator<JsBridgeHandler> it = AppJsBridge.instances.iterator();
                // Every AppJsBridge in the shared instances list except this handler's host
                // receives the same type, id and status through reportPageState, so other open
                // pages mirror the change. Handlers that are not AppJsBridge are skipped.
                while (it.hasNext()) {
                    JsBridgeHandler handler = it.next();
                    AppJsBridge bridge = null;
                    if (handler instanceof AppJsBridge) {
                        bridge = (AppJsBridge) handler;
                    }
                    if (bridge != null && bridge != this.host) {
                        bridge.reportPageState(type, id, status);
                    }
                }
            }
        }
    }

    /**
     * Scans the host's pending list in order, comparing only the id part of each pair. It returns
     * true on the first match, and false for an empty list.
     */
    private boolean isPending(long id) {
        boolean pending;
        Iterator<Pair<Long, String>> it = this.host.getPendingEvents().iterator();
        while (true) {
            if (!it.hasNext()) {
                pending = false;
                break;
            } else if (it.next().first.longValue() == id) {
                pending = true;
                break;
            }
        }
        if (pending) {
            return true;
        }
        return false;
    }

    // Remembers a pending request by id together with its JS callback id, keeping the list short.
    private void addPending(long id, String callbackId) {
        LinkedList pendingList = this.host.getPendingEvents();
        // Drops the oldest entry before adding once more than 30 are stored. With 31 entries, one
        // is removed and one is added, so this method keeps the list at 31 at most.
        if (pendingList.size() > 30) {
            pendingList.removeFirst();
        }
        // The stored callback id is what onSubscribeChanged later uses to answer the page that
        // made the request.
        pendingList.add(new Pair(Long.valueOf(id), callbackId));
    }

    /**
     * The first value of the returned pair is true for every function name handled here, except
     * getNativeCity without an activity. The second value is true when result has been filled for
     * an immediate reply. It is false when nothing is sent now, either because inputs were missing
     * or because the reply waits on a pending entry.
     */
    @Override // com.ss.android.auto.jsbridge.WebActionHandlerBase, com.ss.android.article.base.feature.app.jsbridge.PaymentManager.PaymentHandler
    public final Pair<Boolean, Boolean> handle(JsBridgeHandler.JsMessage jsMessage, JSONObject result) throws Exception {
        String source;
        // media_like and media_unlike only update local and forwarded state; they never produce a
        // reply.
        if ("media_like".equals(jsMessage.funcName)) {
            notifyMediaLike(true, jsMessage.params);
            return Pair.create(true, false);
        } else if ("media_unlike".equals(jsMessage.funcName)) {
            notifyMediaLike(false, jsMessage.params);
            return Pair.create(true, false);
        } else if ("do_media_like".equals(jsMessage.funcName)) {
            // doMediaLike returns true when it wrote a code-0 refusal and false when it queued the
            // request, so its value becomes the reply flag directly.
            return Pair.create(true, Boolean.valueOf(doMediaLike(true, jsMessage.params, result, jsMessage.callbackId)));
        } else {
            if ("do_media_unlike".equals(jsMessage.funcName)) {
                return Pair.create(true, Boolean.valueOf(doMediaLike(false, jsMessage.params, result, jsMessage.callbackId)));
            }
            if ("user_follow_action".equals(jsMessage.funcName)) {
                boolean handled = true;
                boolean respond = true;
                JSONObject params = jsMessage.params;
                String callbackId = jsMessage.callbackId;
                // Without params or result nothing is checked or written and no reply is
                // requested, although the call still counts as handled.
                if (params == null || result == null) {
                    respond = false;
                } else {
                    String originalUrl = null;
                    WebView webView = this.host.getWebView();
                    if (webView != null) {
                        originalUrl = webView.getOriginalUrl();
                    }
                    // Only pages loaded from the bundled article assets may start a follow. Any
                    // other origin, or a missing WebView, is answered with code 0 at once.
                    if (originalUrl == null || !originalUrl.startsWith("file:///android_asset/article/")) {
                        result.put("code", 0);
                    } else {
                        long userId = params != null ? AppJsBridge.optLongField(params, "id") : 0L;
                        // A missing or non-positive id, or an invalid activity, is answered with
                        // code 0; so is a lack of network, checked next.
                        if (userId <= 0 || !this.host.isActivityValid()) {
                            result.put("code", 0);
                        } else {
                            Activity activity = this.host.getActivity();
                            if (!NetworkUtils2.isNetworkAvailable(activity)) {
                                result.put("code", 0);
                            } else {
                                // A valid request registers the account listener on the activity.
                                // The user action is then started as a follow when action is
                                // "dofollow" and as an unfollow otherwise, with the activity's
                                // StringSupplier value as its source when the activity provides
                                // one.
                                this.host.registerAccountListener(activity);
                                String action = params.optString("action");
                                BaseUser baseUser = new BaseUser(userId);
                                if (activity instanceof StringSupplier) {
                                    source = ((StringSupplier) activity).get();
                                } else {
                                    source = null;
                                }
                                // A user id that is already pending is refused with code 0.
                                // Otherwise the id and callback id are queued and respond becomes
                                // false, leaving the reply to whatever later consumes the pending
                                // entry.
                                if (isPending(userId)) {
                                    result.put("code", 0);
                                } else {
                                    addPending(userId, callbackId);
                                    UserActionManager.getInstance(activity).startUserAction(baseUser, "dofollow".equals(action), source);
                                    "dofollow".equals(action);
                                    respond = false;
                                }
                            }
                        }
                    }
                }
                return Pair.create(Boolean.valueOf(handled), Boolean.valueOf(respond));
            } else if ("page_state_change".equals(jsMessage.funcName)) {
                // Code 1 is returned for every page_state_change, even with missing params or an
                // unknown type; only the listed types are passed on to handlePageStateChange.
                result.put("code", 1);
                if (jsMessage.params != null) {
                    String stateType = jsMessage.params.optString("type");
                    if ("pgc_action".equals(stateType) || "user_action".equals(stateType) || "forum_action".equals(stateType) || "concern_action".equals(stateType) || "wenda_rm".equals(stateType) || "wenda_digg".equals(stateType) || "block_action".equals(stateType) || "stock_action".equals(stateType) || "wenda_bury".equals(stateType) || "live_follow_action".equals(stateType)) {
                        handlePageStateChange(stateType, jsMessage.params);
                    }
                }
                return Pair.create(true, true);
            } else if ("panelDislike".equals(jsMessage.funcName) || "panelClose".equals(jsMessage.funcName)) {
                long itemId = 0;
                String category = null;
                if (jsMessage.params != null) {
                    long parsedId = AppJsBridge.optLongField(jsMessage.params, "id");
                    category = jsMessage.params.optString("category");
                    jsMessage.params.optString("category_id");
                    itemId = parsedId;
                }
                // A dislike or close is posted only with a positive id and a non-empty category.
                // The third argument is true for both, and the last one is true only for
                // panelDislike.
                if (itemId > 0 && !StringUtils.isEmpty(category)) {
                    AppData.getInstance().postArticleMessage(itemId, category, true, "panelDislike".equals(jsMessage.funcName));
                }
                return Pair.create(true, false);
            } else if ("panelRefresh".equals(jsMessage.funcName)) {
                long itemId = 0;
                String category = null;
                if (jsMessage.params != null) {
                    itemId = AppJsBridge.optLongField(jsMessage.params, "id");
                    category = jsMessage.params.optString("category");
                    jsMessage.params.optString("category_id");
                }
                if (itemId > 0 && !StringUtils.isEmpty(category)) {
                    // Refresh uses the same checks but passes false and true as the two flags.
                    AppData.getInstance().postArticleMessage(itemId, category, false, true);
                }
                return Pair.create(true, false);
            } else if ("update_share".equals(jsMessage.funcName)) {
                JSONObject params = jsMessage.params;
                Activity activity = this.host.getActivity();
                // The share dialog needs params, an activity, a data object, an update id above 0,
                // and data that UpdateFeedItem.parseJson accepts. If any of these fails nothing is
                // shown, yet the call still counts as handled with no reply.
                if (params != null && activity != null) {
                    JSONObject data = params.optJSONObject("data");
                    if (data != null) {
                        long uid = params.optLong("uid");
                        String eventName = params.optString("event_name");
                        int fromDetail = ApiRequest.optFlag(params, "from_detail", false) ? 1 : 0;
                        ShareActionHandler shareActionHandler = null;
                        long updateId = data.optLong("id");
                        if (updateId > 0) {
                            UpdateFeedItem updateFeedItem = new UpdateFeedItem(updateId);
                            if (updateFeedItem.parseJson(data)) {
                                // The owner type is 1 when uid matches the logged-in user's id and
                                // 2 otherwise; from_detail is turned into 1 or 0.
                                int ownerType = 2;
                                if (SpipeData.getInstance().getUserId() == uid) {
                                    ownerType = 1;
                                }
                                shareActionHandler = new ShareActionHandler(activity, updateFeedItem, ownerType, fromDetail, 203, eventName);
                            }
                        }
                        if (shareActionHandler != null) {
                            shareActionHandler.showShareDialog();
                        }
                    }
                }
                return Pair.create(true, false);
            } else if ("getNativeCity".equals(jsMessage.funcName)) {
                Activity activity = this.host.getActivity();
                // Without an activity the call is reported as unhandled instead of being answered.
                if (activity == null) {
                    return Pair.create(false, false);
                }
                // The city and the cached coordinates are read from CityManager and placed in
                // result for an immediate reply.
                result.put("city", CityManager.getInstance(activity).getCity());
                result.put("latitude", CityManager.getInstance(activity).getCachedLatitude());
                result.put("longitude", CityManager.getInstance(activity).getCachedLongitude());
                return Pair.create(true, true);
            } else {
                return Pair.create(false, false);
            }
        }
    }

    /**
     * Validates a subscribe or unsubscribe of the media id and queues it. It then returns false,
     * so the page is answered later by onSubscribeChanged. Every refusal writes code 0 and returns
     * true for an immediate reply. A null result returns false with nothing written.
     */
    private boolean doMediaLike(boolean like, JSONObject params, JSONObject result, String callbackId) throws JSONException {
        String originalUrl;
        if (result == null) {
            return false;
        }
        WebView webView = this.host.getWebView();
        if (webView != null) {
            originalUrl = webView.getOriginalUrl();
        } else {
            originalUrl = null;
        }
        if (originalUrl == null || !originalUrl.startsWith("file:///android_asset/article/")) {
            result.put("code", 0);
            return true;
        }
        // The item_id taken from the page URL is used only as an extra on the analytics event.
        String articleItemId = Uri.parse(originalUrl).getQueryParameter("item_id");
        long mediaId = params != null ? AppJsBridge.optLongField(params, "id") : 0L;
        if (mediaId <= 0 || !this.host.isActivityValid()) {
            result.put("code", 0);
            return true;
        }
        Activity activity = this.host.getActivity();
        // With no network a toast is shown in addition to the code-0 answer. A null activity skips
        // this check and the request goes on.
        if (activity != null && !NetworkUtils2.isNetworkAvailable(activity)) {
            ToastUtils.showToastRes(activity, R.string.rg);
            result.put("code", 0);
            return true;
        }
        boolean loading = true;
        // The request is refused if the EntryItem for this id is already loading, or if the id is
        // already pending, so the same media is not sent twice.
        EntryItem entryItem = EntryItem.optObtain(mediaId);
        if (entryItem == null || !entryItem.mIsLoading) {
            loading = false;
        }
        if (loading) {
            result.put("code", 0);
            return true;
        } else if (isPending(mediaId)) {
            result.put("code", 0);
            return true;
        } else {
            // The callback is queued first, so any listener call that follows from
            // subscribeByIdAndSync can find the entry. The change is then broadcast, then applied
            // and synced through SubscribeManager.
            addPending(mediaId, callbackId);
            com.ss.android.common.event.EventBus.dispatch(EventTypes.subscribePgcAddOrDelete, EventTypes.subscribePgcAddOrDelete, Boolean.valueOf(like), Long.valueOf(mediaId));
            SubscribeManager.getInstance().subscribeByIdAndSync(mediaId, like);
            if (activity != null) {
                JSONObject extra = new JSONObject();
                extra.put("item_id", articleItemId);
                // Logs pgc_subscribe or pgc_unsubscribe under detail, with the media id as the
                // value.
                EventLogger.onEvent(activity, "detail", like ? "pgc_subscribe" : "pgc_unsubscribe", mediaId, 0L, extra);
            }
            return false;
        }
    }

    /**
     * Turns a like or unlike notice into a pgc_action page-state change. The like flag is written
     * into the caller's params as status, and handlePageStateChange then applies and forwards it.
     * Params without a positive id are ignored, and a JSON error drops the notice silently.
     */
    private void notifyMediaLike(boolean like, JSONObject params) {
        if (params == null || AppJsBridge.optLongField(params, "id") <= 0) {
            return;
        }
        try {
            params.put("status", AppJsBridge.boolToInt(like));
            handlePageStateChange("pgc_action", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Only SubscribeManager actions of type 3 whose payload is an EntryItem are handled; all
     * others are ignored. An arg of 0 is treated as success and any other value as failure, and
     * this drives the page callback, the toast and the logged event below.
     */
    @Override // com.ss.android.article.base.feature.subscribe.manager.SubscribeManager.SubscribeListener
    public final void onSubscribeChanged(EntryAction entryAction) {
        String originalUrl;
        String label;
        if (entryAction == null) {
            return;
        }
        if (entryAction.type != 3) {
            return;
        }
        EntryItem entryItem = null;
        if (entryAction.payload instanceof EntryItem) {
            entryItem = (EntryItem) entryAction.payload;
        }
        if (entryItem == null) {
            return;
        }
        boolean callbackSent = false;
        Iterator<Pair<Long, String>> it = this.host.getPendingEvents().iterator();
        while (it.hasNext()) {
            Pair<Long, String> pair = it.next();
            // Only the first pending entry with this item's id is removed. The loop stops after it
            // even when its callback id is empty, in which case no callback is sent.
            if (pair.first.longValue() != entryItem.mId) {
                continue;
            }
            it.remove();
            if (!StringUtils.isEmpty(pair.second)) {
                try {
                    JSONObject callbackData = new JSONObject();
                    // The code is 1 for arg 0 and 0 otherwise, and showToast 1 is sent with either
                    // code.
                    callbackData.put("code", entryAction.arg == 0 ? 1 : 0);
                    callbackData.put("id", entryItem.mId);
                    callbackData.put("showToast", 1);
                    this.host.sendCallback(pair.second, callbackData);
                } catch (Exception e) {
                }
                callbackSent = true;
            }
            break;
        }
        // When no page callback carried a successful result, the change is pushed to the host as a
        // pgc_action state with the item's current subscription, for example 1 after a successful
        // subscribe.
        if (entryAction.arg == 0 && !callbackSent) {
            this.host.reportPageState("pgc_action", entryItem.mId, AppJsBridge.boolToInt(entryItem.isSubscribed()));
        }
        // Failures show a toast whose text is picked by the item's current subscribed state and by
        // whether ValueCache holds 2.
        if (entryAction.arg != 0) {
            Activity activity = this.host.getActivity();
            if (activity != null) {
                if (!entryItem.isSubscribed()) {
                    ToastUtils.showToastRes(activity, ValueCache.getValue() == 2 ? R.string.a18 : R.string.a1_);
                } else {
                    ToastUtils.showToastRes(activity, ValueCache.getValue() == 2 ? R.string.a1b : R.string.a1d);
                }
            }
        }
        long mediaId = entryItem.mId;
        boolean isSubscribed = entryItem.isSubscribed();
        int resultCode = entryAction.arg;
        Activity activity = this.host.getActivity();
        if (activity == null) {
            return;
        }
        WebView webView = this.host.getWebView();
        if (webView != null) {
            originalUrl = webView.getOriginalUrl();
        } else {
            originalUrl = null;
        }
        // The article item_id is read only from bundled article pages; other origins log an empty
        // string.
        String articleItemId = (originalUrl == null || !originalUrl.startsWith("file:///android_asset/article/")) ? "" : Uri.parse(originalUrl).getQueryParameter("item_id");
        // Only two outcomes are logged: subscribed with arg 0 as a success, and unsubscribed with
        // a non-zero arg as a failure. A successful unsubscribe, or a failure that leaves the item
        // subscribed, returns without logging.
        if (isSubscribed && resultCode == 0) {
            label = "pgc_subscribe_success";
        } else {
            if (isSubscribed || resultCode == 0) {
                return;
            }
            label = "pgc_subscribe_fail";
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("item_id", articleItemId);
            EventLogger.onEvent(activity, "detail", label, mediaId, 0L, extra);
        } catch (Exception e) {
        }
    }
}
