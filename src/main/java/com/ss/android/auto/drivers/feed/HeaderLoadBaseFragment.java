/*
 * Loads a separate set of header cards next to the main feed and merges them into the adapter's
 * headers once both sides are ready. buildRequest resets the shared flags and starts a
 * LoadDataTask for the header request. UpdateTask, given models through setModels, replaces
 * cachedModels, sets refreshPending and may push the headers to the adapter. onListLoaded handles
 * the other order: if feed items arrive while a header request is still out, it waits on lock for
 * up to 1.5 s after that request began, and UpdateTask wakes it with notifyAll. For this wait to
 * end early, the two must run on different threads, which is why the flags are volatile.
 */
package com.ss.android.auto.drivers.feed;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.common.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HeaderLoadBaseFragment extends AutoPlayVideoFragment {
    /**
     * Read from the "need_refresh_head" argument, default true. initRefresher returns it to decide
     * whether buildRequest loads headers at all.
     */
    protected boolean needRefresh;
    /**
     * Set by UpdateTask when new header models are cached. onListLoaded clears it after applying
     * them, and buildRequest clears it for each new round.
     */
    volatile boolean refreshPending;
    /**
     * True while a header request is out. onListLoaded only waits when it is set, and UpdateTask
     * or resetOnRefresh clears it.
     */
    volatile boolean requesting;
    /**
     * While set, UpdateTask pushes headers even if the main load failed. It is cleared after one
     * UpdateTask run or by handleForceRefresh.
     */
    boolean forceRefresh;
    /**
     * Result of the last main list load, written by onListLoaded and reset by buildRequest.
     */
    private volatile boolean loadSucceeded;
    /**
     * Wall-clock start of the header request, used to bound the wait in onListLoaded.
     */
    private long requestStartTime;
    /**
     * Header models from the last UpdateTask run; updateAdapter rebuilds the adapter's headers
     * from this list.
     */
    protected List<SimpleModel> cachedModels = new ArrayList();
    /**
     * Starts true, is cleared by buildRequest when headers are requested, and is set again at the
     * end of onListLoaded. UpdateTask only pushes to the adapter while it is true.
     */
    private volatile boolean dataLoaded = true;
    /**
     * True only while onListLoaded is blocked on lock, so UpdateTask notifies only when someone is
     * waiting.
     */
    volatile boolean waiting;
    /**
     * Monitor shared by onListLoaded's timed wait and UpdateTask's notifyAll.
     */
    final Object lock = new Object();
    UpdateTask updateTask = new UpdateTask();
    Runnable pendingTask = new ReleaseSyncRunnable(this);

    protected final String getHeadRequestUrl() {
        // The request URL carries this fragment's category and motor_id as query parameters.
        UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.buildUrl("/motor/card/common_cate_head/v1/"));
        urlBuilder.addParam("category", getCategory());
        urlBuilder.addParam("motor_id", this.motorId);
        return urlBuilder.toString();
    }

    private static void processModels(List<SimpleModel> list) {
        if (list != null && !list.isEmpty()) {
            for (SimpleModel simpleModel : list) {
            }
        }
    }

    final class UpdateTask implements Runnable {
        private List<SimpleModel> pendingModels;

        private UpdateTask() {
        }

        /**
         * Must be called before run, since run copies pendingModels into cachedModels.
         */
        final void setModels(List<SimpleModel> list) {
            this.pendingModels = list;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // The cache is replaced, not appended to, so only the latest header set is kept; the
            // request is then marked finished, with headers pending.
            HeaderLoadBaseFragment.this.cachedModels.clear();
            HeaderLoadBaseFragment.this.cachedModels.addAll(this.pendingModels);
            HeaderLoadBaseFragment.this.requesting = false;
            HeaderLoadBaseFragment.this.refreshPending = true;
            // Headers go to the adapter at once only when the main list has finished, it succeeded
            // or a forced refresh is on, and the adapter already has items. Otherwise
            // refreshPending leaves them for onListLoaded.
            if (HeaderLoadBaseFragment.this.dataLoaded && (HeaderLoadBaseFragment.this.loadSucceeded || HeaderLoadBaseFragment.this.forceRefresh) && HeaderLoadBaseFragment.this.dataRefreshHelper != null && HeaderLoadBaseFragment.this.dataRefreshHelper.createAdapter().getItemCount() > 0) {
                HeaderLoadBaseFragment.this.updateAdapter(true);
            }
            // A forced refresh covers only this one delivery.
            if (HeaderLoadBaseFragment.this.forceRefresh) {
                HeaderLoadBaseFragment.this.forceRefresh = false;
            }
            // Wakes onListLoaded if it is waiting, so it can stop before its 1.5 s limit.
            if (HeaderLoadBaseFragment.this.waiting) {
                synchronized (HeaderLoadBaseFragment.this.lock) {
                    HeaderLoadBaseFragment.this.lock.notifyAll();
                }
            }
        }
    }

    /**
     * Subclasses can override this to decide per request whether headers are loaded; by default it
     * follows needRefresh.
     */
    protected boolean initRefresher() {
        return this.needRefresh;
    }

    /**
     * A failed header request ends a forced refresh the same way a loaded one does.
     */
    final void handleForceRefresh() {
        this.forceRefresh = false;
    }

    /**
     * The header request is over, so a new one may start.
     */
    final void resetOnRefresh() {
        this.requesting = false;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        if (bundle != null) {
            // Headers are loaded unless the argument is present and false.
            this.needRefresh = bundle.getBoolean("need_refresh_head", true);
        }
    }

    @Override
    protected final void buildRequest(RequestBuilder requestBuilder) {
        super.buildRequest(requestBuilder);
        // All flags are reset at the start of each round, so flags left from the previous round do
        // not carry over into this one.
        if (initRefresher()) {
            this.requesting = false;
            this.refreshPending = false;
            this.dataLoaded = false;
            this.loadSucceeded = false;
            // Refresh mode 1002 skips the header request. refreshPending stays false, so
            // onListLoaded does not apply old cached headers.
            if (this.dataRefreshHelper.getRefreshMode() == 1002) {
                this.refreshPending = false;
                return;
            }
            if (!this.requesting) {
                this.requesting = true;
                // The start time is taken before the task starts, so onListLoaded's 1.5 s window
                // is measured from here.
                this.requestStartTime = System.currentTimeMillis();
                new LoadDataTask(this, "feed-request-header").start();
            }
        }
    }

    @Override
    protected final void onListLoaded(boolean success, ArrayList dataItems) {
        super.onListLoaded(success, dataItems);
        // Stored first, so a later UpdateTask knows whether the main load succeeded.
        this.loadSucceeded = success;
        if (success) {
            // A failed load, or one with no helper or item store, skips header merging.
            if (this.dataRefreshHelper == null || this.dataRefreshHelper.createAdapter() == null) {
                return;
            }
            // An empty main list still gets any headers already delivered, with the adapter
            // refresh posted to the main thread.
            if (dataItems == null || dataItems.isEmpty()) {
                if (this.refreshPending && this.dataRefreshHelper.createAdapter().getItemCount() > 0) {
                    updateAdapter(true);
                }
            } else if (!this.refreshPending) {
                // Feed items came in with no headers yet, so the wait happens only while the
                // adapter has no header and a request is still out.
                if (this.dataRefreshHelper.createAdapter().getHeaderCount() == 0 && this.requesting) {
                    // Wait for the header request until 1.5 s after it started.
                    long max = Math.max(1500L - (System.currentTimeMillis() - this.requestStartTime), 0L);
                    // For example, 400 ms after the request began max is 1100 ms; after 2000 ms it
                    // is 0 and there is no wait.
                    if (max > 0) {
                        synchronized (this.lock) {
                            try {
                                this.waiting = true;
                                // wait releases lock while blocked; an InterruptedException only
                                // ends the wait early and is printed.
                                this.lock.wait(max);
                            } catch (InterruptedException e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                            this.waiting = false;
                            // Headers that arrived during the wait are added without a posted
                            // refresh, and refreshPending is left set.
                            if (this.refreshPending) {
                                updateAdapter(false);
                            }
                        }
                    }
                }
            } else {
                // Headers arrived first: they are added without a posted refresh, and
                // refreshPending is then cleared so they are not applied again.
                updateAdapter(false);
                this.refreshPending = false;
            }
        }
        // Reached on every path except the early return at the adapter check, including a failed
        // load.
        this.dataLoaded = true;
    }

    protected final boolean parseHeadResponse(String response, List<SimpleModel> models) {
        // Returns false for an empty response, a message other than "success", a missing data
        // object or a parse error. A missing or empty list counts as success with no models.
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (!"success".equals(json.optString("message"))) {
                return false;
            }
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return false;
            }
            JSONArray entries = data.optJSONArray("list");
            if (entries == null || entries.length() == 0) {
                return true;
            }
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                if (entry != null) {
                    String uniqueId = entry.optString("unique_id");
                    String type = entry.optString("type");
                    JSONObject info = entry.optJSONObject("info");
                    // An entry is skipped when it has no info object or when its type maps to no
                    // model class, so an unknown card type does not fail the whole response.
                    Class modelClass = this.dataRefreshHelper.getFooterProxy().findClass(type);
                    if (!(info == null || modelClass == null)) {
                        SimpleModel simpleModel = (SimpleModel) this.dataRefreshHelper.getFooterProxy().fromJson(info.toString(), modelClass);
                        if (this.dataRefreshHelper.getScrollProxy() != null) {
                            // When a scroll proxy exists, its createItem result, built from the
                            // same JSON, replaces the parsed model.
                            simpleModel = (SimpleModel) this.dataRefreshHelper.getScrollProxy().createItem(info.toString(), simpleModel);
                        }
                        simpleModel.setServerType(type);
                        simpleModel.setServerId(uniqueId);
                        simpleModel.setSaveTime(System.currentTimeMillis());
                        // Each model is tagged with its type, unique id and the current time, and
                        // is marked as a header.
                        simpleModel.setHeader(true);
                        models.add(simpleModel);
                    }
                }
            }
            processModels(models);
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    protected final void updateAdapter(boolean postRefresh) {
        // Does nothing unless the helper, its item store, the list proxy and the adapter all
        // exist.
        if (this.dataRefreshHelper != null && this.dataRefreshHelper.createAdapter() != null && this.dataRefreshHelper.getListProxy() != null && this.dataRefreshHelper.getListProxy().getAdapter() != null) {
            RecyclerItemStore itemStore = this.dataRefreshHelper.createAdapter();
            // Headers are cleared first so that repeated calls do not duplicate them; they are
            // then re-added in cachedModels order.
            itemStore.clearHeaders();
            for (SimpleModel simpleModel : this.cachedModels) {
                itemStore.addHeaderIndexed(simpleModel);
            }
            if (postRefresh) {
                // When postRefresh is true the adapter is refreshed on the main thread, since the
                // caller may be on another thread.
                this.mainHandler.post(() -> {
                    ((SimpleRecyclerAdapter) dataRefreshHelper.getListProxy().getAdapter()).updateDataSource(itemStore);
                });
            }
        }
    }
}
