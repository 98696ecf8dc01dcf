/*
 * Uploads locally queued user actions and stored network requests on a background thread, then
 * stops itself. Each start command launches a BatchSyncThread unless one is already running. The
 * thread first sends version-2 actions as a pipe-joined string, then version-3 actions as a
 * gzipped JSON body, then replays saved requests one by one; each pass pages through the database
 * by timestamp until its cursor stops advancing. Rows are confirmed or removed only after the
 * server reports success, and the static stopSyncThread reaches the running service through a weak
 * reference to cancel the thread and stop the service.
 */
package com.ss.android.newmedia;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.db.DbHelper;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.model.ItemActionV2;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.NetRequestModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchActionService extends Service {
    /**
     * Source of the DbHelper that holds pending actions and saved requests; set in onCreate.
     */
    private AppLaunchState actionStore;
    /**
     * At most one sync thread runs at a time. The field is null when idle and is cleared by run,
     * onDestroy or stopSyncThread.
     */
    private BatchSyncThread syncThread;
    private static WeakReference<BatchActionService> instance;
    /**
     * Set in onDestroy so that later code does not call stopSelf on a service that is already
     * gone.
     */
    private boolean destroyed = false;

    public BatchActionService() {
    }

    /**
     * Cancellation is cooperative: the thread's loops check isCanceled before each batch, so a
     * batch already in flight finishes. The service is then stopped unless it was already
     * destroyed.
     */
    public static void stopSyncThread() {
        BatchActionService service = null;
        if (instance != null) {
            service = instance.get();
        }
        if (service != null) {
            if (service.syncThread != null) {
                service.syncThread.cancel();
                service.syncThread = null;
            }

            if (!service.destroyed) {
                service.stopSelf();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onCreate() {
        instance = new WeakReference<BatchActionService>(this);
        actionStore = AppLaunchState.getInstance();
    }

    @Override
    public void onDestroy() {
        if (syncThread != null) {
            syncThread.cancel();
            syncThread = null;
        }
        destroyed = true;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        startSyncThread();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY tells the system not to recreate the service after killing it unless
        // new start intents are pending, so an interrupted sync waits for the next explicit start.
        startSyncThread();
        return START_NOT_STICKY;
    }

    private void startSyncThread() {
        Logger.i("BatchActionService", "onService");
        // Repeated start commands while a thread exists are ignored, so overlapping starts never
        // launch a second uploader.
        if (syncThread == null) {
            syncThread = new BatchSyncThread(this);
            syncThread.start();
        }
    }

    final class BatchSyncThread extends ApiRequest {
        private Context appContext;
        public BatchSyncThread(Context context) {
            super("BatchSyncThread");
            appContext = context.getApplicationContext();
        }

        @Override
        public final void run() {
            Logger.i("BatchActionService", "start batch_item_action");
            // 按时间戳分批发送，直到没有更新的记录
            long next_min_time = 0;
            // next_min_time is the cursor passed to the database, and max_time is the newest
            // timestamp seen in the current batch. The loop ends when a round fails to move the
            // cursor.
            long max_time = 0;
            while (!isCanceled()) {
                List<ItemActionV2> itemActions = null;
                if (actionStore != null) {
                    DbHelper dbHelper = actionStore.getNetRequestDelegate();
                    if (dbHelper != null) {
                        itemActions = dbHelper.getPendingActionsV2(next_min_time);
                    }
                }
                if (itemActions != null && !itemActions.isEmpty()) {
                    StringBuilder actionUnit = new StringBuilder();
                    boolean isFirst = true;
                    // Reset per batch so the cursor only moves to timestamps in the rows just
                    // fetched.
                    max_time = 0;
                    String actionPlatform;
                    for (ItemActionV2 itemAction : itemActions) {
                        // Rows without an id, group id, action or timestamp are skipped entirely
                        // and do not move the cursor.
                        if ((itemAction.id_info != null) && (itemAction.id_info.mGroupId > 0)
                                && (itemAction.action > 0) && (itemAction.timestamp > 0)) {
                            // The cursor counts every valid row, even one whose action has no
                            // platform name and so is left out of the upload string.
                            if (max_time < itemAction.timestamp) {
                                max_time = itemAction.timestamp;
                            }
                            actionPlatform = SpipeData.getPlatformName(itemAction.action);
                            if (actionPlatform != null) {
                                // Timestamps are in milliseconds and are sent as whole seconds,
                                // e.g. 1,700,500 ms becomes 1700.
                                long second_time = itemAction.timestamp / 1000;
                                if (!isFirst)
                                    actionUnit.append("|");
                                else
                                    isFirst = false;

                                // Each unit reads platform-groupId-itemId-aggrType-seconds, and
                                // units are joined with '|', e.g. "x-12-34-0-1700|y-56-78-1-1701".
                                actionUnit.append(actionPlatform);
                                actionUnit.append("-");
                                actionUnit.append(itemAction.id_info.mGroupId);
                                actionUnit.append("-");
                                actionUnit.append(itemAction.id_info.mItemId);
                                actionUnit.append("-");
                                actionUnit.append(itemAction.id_info.mAggrType);
                                actionUnit.append("-");
                                actionUnit.append(second_time);
                            }
                        }
                    }

                    if (next_min_time < max_time) {
                        // Rows are confirmed only when the post succeeds. On failure they stay
                        // unconfirmed, yet the cursor below still advances past them for the rest
                        // of this run.
                        if (postActionsV2(actionUnit.toString()) && actionStore != null) {
                            DbHelper dbHelper = actionStore.getNetRequestDelegate();
                            if (dbHelper != null) {
                                dbHelper.confirmPendingActionsV2(itemActions);
                            }
                        }
                    } else {
                        Logger.w("BatchActionService", "sendActionV2 : next_min_time >= max_time: " + next_min_time + " " + max_time);
                        // Setting max_time to the cursor makes the check below end the loop, since
                        // the batch held no valid row past the cursor.
                        max_time = next_min_time;
                    }

                } else {
                    // An empty or missing batch also ends the loop.
                    max_time = next_min_time;
                }

                if (next_min_time == max_time) {
                    break;
                }
                next_min_time = max_time;
            }

            // The V3 and saved-request passes run even after cancel, but each returns at its first
            // isCanceled check.
            sendAllActionsV3();
            sendAllNetRequests();

            // Clears the field only if no newer thread has replaced this one. It then stops the
            // service when nothing else is running and the service is still alive.
            if (syncThread == this) {
                syncThread = null;
            }
            Logger.i("BatchActionService", "stop batch_item_action");
            if (syncThread == null && !destroyed) {
                stopSelf();
            }
        }

        /**
         * Sends one saved request per round. It stops when the network is down, the thread is
         * cancelled or sendNetRequest returns the same time it was given.
         */
        private void sendAllNetRequests() {
            long next_min_time = 0;
            long max_time = 0;
            while (!isCanceled()) {
                if (appContext == null || !NetworkUtils2.isNetworkAvailable(appContext))
                    return;
                max_time = sendNetRequest(next_min_time);
                if (next_min_time == max_time) {
                    break;
                }
                next_min_time = max_time;
            }
        }
        /**
         * Same paging as the V2 loop, but each round is one call to sendActionsV3, which returns
         * the new cursor.
         */
        private void sendAllActionsV3() {
            long next_min_time = 0;
            long max_time = 0;
            while (!isCanceled()) {
                max_time = sendActionsV3(next_min_time);
                if (next_min_time == max_time) {
                    break;
                }
                next_min_time = max_time;
            }
        }

        /**
         * Returns the cursor for the next round: the given time when nothing was loaded, otherwise
         * the loaded request's mTime.
         */
        private long sendNetRequest(long next_min_time) {
            NetRequestModel request = null;
            if (actionStore != null) {
                DbHelper dbHelper = actionStore.getNetRequestDelegate();
                if (dbHelper != null) {
                    request = dbHelper.loadNetRequest(next_min_time);
                }
            }

            if (request == null)
                return next_min_time;

            long min_max_time = request.mTime;

            // A request without a URL cannot be sent, so it is removed and the cursor moves past
            // it.
            if (request == null || StringUtils.isEmpty(request.mUrl)) {
                actionStore.removeNetRequest(request);
                return min_max_time;
            }

            Logger.i("BatchActionService", "开始发送请求:" + request.toString());
            boolean success = false;
            // Method 1 is a form POST built from the stored JSON object; any other value sends a
            // GET.
            if (request.mRequestMethod == 1) {
                List<NameValuePair> pairList = new ArrayList<NameValuePair>();
                if (request.mEentityJson != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(request.mEentityJson);
                        Iterator<String> keys = jsonObject.keys();//返回的是迭代器
                        while (keys != null && keys.hasNext()) {
                            String key = keys.next();
                            // optString turns every value, including numbers and nested objects,
                            // into a string form parameter.
                            String value = jsonObject.optString(key);
                            pairList.add(new NameValuePair(key, value));
                        }
                    } catch (Exception e) {
                        Logger.throwException(e);
                    }
                }
                try {
                    success = isSuccessJson(NetworkUtils2.post(1024 * 1024, request.mUrl, pairList));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                try {
                    success = isSuccessJson(NetworkUtils2.get(1024 * 1024, request.mUrl));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            // Success removes the request. A failure bumps retry_count and saves the request back,
            // and the failure that raises the count from 5 to 6 removes it instead.
            if (success) {
                actionStore.removeNetRequest(request);
                Logger.i("BatchActionService", "发送成功; " + request.mUrl);
            } else {
                Logger.i("BatchActionService", "发送失败; " + request.mUrl + ";已重试的次数:" + request.retry_count);
                request.retry_count++;
                if (request.retry_count > 5) {
                    actionStore.removeNetRequest(request);
                } else {
                    DbHelper dbHelper = actionStore.getNetRequestDelegate();
                    if (dbHelper != null) {
                        dbHelper.saveNetRequest(request);
                    }
                }
            }
            // Reports a request whose time is not past the cursor, since the cursor cannot advance
            // on it.
            if (next_min_time >= min_max_time) {
                String e = "sendNetRequest : next_min_time >= max_time: " + next_min_time + " " + min_max_time;
                Logger.alertErrorInfo(e);
                next_min_time = min_max_time;
            }
            return min_max_time;
        }

        /**
         * Builds one JSON object per valid action and posts them together. It returns the newest
         * timestamp as the next cursor, or the given cursor when no valid action is newer than it.
         */
        private long sendActionsV3(long next_min_time) {
            List<ItemActionV3> actions = null;
            if (actionStore != null) {
                DbHelper dbHelper = actionStore.getNetRequestDelegate();
                if (dbHelper != null) {
                    actions = dbHelper.getPendingActionsV3(next_min_time);
                }
            }

            if (actions == null || actions.isEmpty())
                return next_min_time;

            long max_time = 0;
            JSONArray jsonArray = new JSONArray();
            for (ItemActionV3 action : actions) {
                // Invalid actions neither reach the payload nor move the cursor.
                if (!action.isValid())
                    continue;
                if (max_time < action.timestamp) {
                    max_time = action.timestamp;
                }
                long second_time = action.timestamp / 1000;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", action.action);
                    jsonObject.put("type", action.type);
                    if (action.id_info != null) {
                        jsonObject.put("id", action.id_info.mGroupId);
                        jsonObject.put("item_id", action.id_info.mItemId);
                        jsonObject.put("aggr_type", action.id_info.mAggrType);
                    }
                    jsonObject.put("timestamp", second_time);
                    // filter_words is sent only for dislike actions, and extra only for cell
                    // targets.
                    if (action.isActionDislike()) {
                        jsonObject.put("filter_words", action.filterWords);
                    }
                    if (action.isTargetCell()) {
                        jsonObject.put("extra", action.cellExtra);
                    }
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    Logger.e("BatchActionService", "exception in sendActionV3 : " + e.toString());
                }
            }

            if (next_min_time >= max_time) {
                Logger.w("BatchActionService", "sendActionV3 : next_min_time >= max_time: " + next_min_time + " " + max_time);
                return next_min_time;
            } else {
                // As with V2, the cursor returned below advances whether or not the post
                // succeeded; only a success confirms the rows.
                if (postActionsV3(jsonArray) && actionStore != null) {
                    DbHelper dbHelper = actionStore.getNetRequestDelegate();
                    if (dbHelper != null) {
                        dbHelper.confirmPendingActionsV3(actions);
                    }
                }
            }
            return max_time;
        }

        /**
         * Returns true only when the server answers with a success JSON. No network, an empty
         * string or an empty response all count as failure.
         */
        private boolean postActionsV2(String actionUnit) {
            if (appContext == null || !NetworkUtils2.isNetworkAvailable(appContext))
                return false;
            if (StringUtils.isEmpty(actionUnit))
                return false;

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("action_unit", actionUnit));
            params.add(new NameValuePair("item_version", "2"));
            int retry = 2;
            // The network call is tried at most twice. An HttpResponseException, or a second
            // failure that throws, counts as not sent, so the rows stay queued for a later run.
            for (int i = 0; i < retry; i++) {
                try {
                    String response = NetworkUtils2.post(1024 * 8, SpipeData.BATCH_ITEM_ACTION_URL, params);
                    if (response == null || response.length() == 0) {
                        return false;
                    } else {
                        JSONObject json = new JSONObject(response);
                        return isSuccess(json);
                    }
                } catch (Throwable e) {
                    // Other throwables, including a response that is not valid JSON, fall through
                    // to the second attempt.
                    if (e instanceof HttpResponseException) {
                        return false;
                    }
                }
            }
            return false;
        }


        /**
         * Sends {"actions": [...], "time_sync": {...}} as UTF-8, GZIP-compressed JSON in a single
         * attempt; any throwable is logged and reported as failure.
         */
        private boolean postActionsV3(JSONArray actionUnit) {
            if (appContext == null || !NetworkUtils2.isNetworkAvailable(appContext))
                return false;
            // An empty array, for example when every action failed JSON building, is not sent.
            if (actionUnit.length() <= 0)
                return false;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("actions", actionUnit);
                JSONObject time_sync = AppLog.getInstance(appContext).getTimeSync();
                if (time_sync != null) {
                    jsonObject.put("time_sync", time_sync);
                }
                byte[] data = jsonObject.toString().getBytes("UTF-8");
                String response = NetworkUtils2.postBytes(-1, SpipeData.USER_BATCH_ACTION_URL, data, NetworkUtils.CompressType.GZIP, "application/json; charset=utf-8");
                if (response == null || response.length() == 0) {
                    return false;
                } else {
                    JSONObject json = new JSONObject(response);
                    return isSuccess(json);
                }
            } catch (Throwable e) {
                Logger.e("BatchActionService", "throwable in doSendActionsV3 : " + e.toString());
            }
            return false;
        }
    }
}
