/*
 * Pages the hot topic video feed. The constructor stores the cursor, flattens a JSON string of
 * extra params into a map and copies the thread ids already seen. loadMore sends the cursor, the
 * extra params and client and location data, then parses the JSON response into DriversVideoModel
 * objects by looking up each item's type in ModelRegistry. Items with a seen thread id are
 * dropped, the cursor moves to the last kept thread id, and the kept models are cached under
 * groupId before EventDetailNotify is posted. The loading flag blocks overlapping requests; the
 * response callback or HotTopicFeedErrorHandler clears it.
 */
package com.ss.android.auto.ugc.video.feed;

import android.arch.lifecycle.LifecycleOwner;
import android.location.Address;
import android.text.TextUtils;

import com.bytedance.common.param.ClientParams;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.android.article.base.feature.feed.event.EventDetailNotify;
import com.ss.android.article.base.feature.feed.manager.FeedDataCache;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryThread;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.basicapi.ui.datarefresh.ModelRegistry;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.messagebus.EventBus;
import com.ss.android.retrofit.IMotorUgcServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.uber.autodispose.MaybeSubscribeProxy;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HotTopicFeedLoader implements FeedLoader {
    private boolean loading;
    /**
     * Thread ids already delivered, kept across pages so a video returned again is dropped. Seeded
     * from the caller's set and extended by every response.
     */
    private Set<String> seenThreadIds;
    /**
     * Extra params sent with every request; its "type" entry also becomes the impression sub_tab.
     */
    private Map<String, String> extraParams;
    private Gson gson;
    /**
     * Thread id of the last kept video, sent as the next page's cursor.
     */
    private String cursor;
    private long groupId;
    private LifecycleOwner lifecycle;

    public HotTopicFeedLoader(long groupId, String extraParams, String cursor, Set<String> seenThreadIds, LifecycleOwner lifecycle) {
        this.seenThreadIds = new HashSet(20);
        this.extraParams = new HashMap(5);
        this.gson = new Gson();
        this.groupId = groupId;
        this.lifecycle = lifecycle;
        this.cursor = cursor;
        this.parseExtraParams(extraParams);
        // Ids are copied into a new set, so later additions here do not reach the caller's set.
        if (seenThreadIds.isEmpty()) {
            return;
        }

        this.seenThreadIds.addAll(seenThreadIds);
    }

    /**
     * Replaces the map's contents with the top-level keys of the JSON object, each value converted
     * to a string by optString. For example, {"type":"hot","id":5} gives type to "hot" and id to
     * "5". Empty input, or JSON that fails to parse, leaves the map empty.
     */
    private void parseExtraParams(String json) {
        this.extraParams.clear();
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                String value = object.optString(key);
                this.extraParams.put(key, value);
            }

            return;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @Override
    public final void loadMore() {
        if (this.loading) {
            return;
        }
        this.loading = true;
        // Extra params are added after cursor and tt_from, so an extra key with the same name
        // overrides them; the later cp and location puts override extras in turn.
        HashMap params = new HashMap(40);
        params.put("cursor", this.cursor);
        params.put("tt_from", "pre_load_more");
        params.putAll(this.extraParams);
        JSONObject requestJson;
        try {
            params.put("cp", ClientParams.getCp());
            (requestJson = new JSONObject()).put("new_feed", true);
            requestJson.put("feed_type", 0);
            params.put("motor_feed_extra_params", requestJson.toString());
            (requestJson = new JSONObject()).put("page_id", GlobalStatManager.getCurPageId());
            // Without a "type" entry this puts null, which org.json treats as removing the key, so
            // sub_tab is left out.
            requestJson.put("sub_tab", this.extraParams.get("type"));
            params.put("impression_info", requestJson.toString());
            LocationHelper helper = LocationHelper.getInstance(BaseApplication.getApplication());
            int[] cellInfo;
            if ((cellInfo = ArticleQueryThread.getCellInfo(BaseApplication.getApplication()))[0] >= 0) {
                params.put("loc_mode", cellInfo[0]);
            }

            Address address = helper.getAddress();
            long locTime = helper.getLocationTime();
            // Time, coordinates and city are sent only when the address has both latitude and
            // longitude; for example, 5500 ms becomes loc_time 5.
            if (address != null && address.hasLatitude() && address.hasLongitude()) {
                // The location time is sent in seconds
                if (locTime > 0L) {
                    locTime /= 1000L;
                }

                if (locTime > 0L) {
                    params.put("loc_time", locTime);
                }

                params.put("latitude", address.getLatitude());
                params.put("longitude", address.getLongitude());
                String locality;
                if (!TextUtils.isEmpty(locality = address.getLocality())) {
                    params.put("city", locality);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        ((MaybeSubscribeProxy) RetrofitFactory.createService(IMotorUgcServices.class)
                .ugcVideoActivityGetHotTopicFeed(params)
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.bindLifecycle(this.lifecycle)))
                .subscribe((Consumer<String>) response -> {
                    // The flag is cleared first, so every response, even one rejected below,
                    // allows the next request.
                    this.loading = false;
                    if (this.groupId != -1L) {
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject json;
                            try {

                                // A non-zero status ends processing; a response without a status
                                // reads as 0 and is processed.
                                if ((json = new JSONObject(response)).optInt("status") != 0) {
                                    return;
                                }

                                JSONObject data;
                                if ((data = json.optJSONObject("data")) == null) {
                                    return;
                                }

                                JSONArray array = data.optJSONArray("list");
                                // A missing list counts as zero items, and nothing is cached.
                                int count = array == null ? 0 : array.length();
                                List<DriversVideoModel> models = new ArrayList<>();

                                for (int i = 0; i < count; ++i) {
                                    if ((json = array.optJSONObject(i)) != null) {
                                        String type = json.optString("type");
                                        String uniqueId = json.optString("unique_id");
                                        boolean duplicate = json.optBoolean("duplicate");
                                        JSONObject info = json.optJSONObject("info");
                                        Class modelClass;
                                        // Items without info, or whose type is not registered, are
                                        // skipped. A registered class that is not a
                                        // DriversVideoModel throws in the cast, and the outer
                                        // catch then drops the whole page.
                                        if (info != null && (modelClass = ModelRegistry.models.get(type)) != null) {
                                            DriversVideoModel model = (DriversVideoModel) this.gson.fromJson(info.toString(), modelClass);
                                            model.setServerType(type);
                                            model.setSaveTime(System.currentTimeMillis());
                                            model.setDuplicate(duplicate);
                                            model.setServerId(uniqueId);
                                            models.add(model);
                                        }
                                    }
                                }

                                // Drop videos whose thread has already been loaded
                                Iterator<DriversVideoModel> iterator = models.iterator();

                                // Checking and adding in one pass also removes repeats within the
                                // same page: threads A, B, A keep A and B.
                                while (iterator.hasNext()) {
                                    DriversVideoModel videoModel = iterator.next();
                                    if (seenThreadIds.contains(videoModel.thread_id)) {
                                        iterator.remove();
                                    } else {
                                        seenThreadIds.add(videoModel.thread_id);
                                    }
                                }

                                // If every item was filtered out, the cursor stays the same and
                                // nothing is cached or posted.
                                if (models.isEmpty()) {
                                    return;
                                }

                                // The cursor uses the last kept model, not the last item of the
                                // raw list.
                                this.cursor = models.get(models.size() - 1).thread_id;
                                FeedDataCache.getInstance().saveDriverVideos(models, this.groupId);
                                EventBus.post(new EventDetailNotify());
                            } catch (Exception e) {
                                // Parse errors are only logged; the loading flag was already
                                // cleared above.
                                ThrowableExtension.printStackTrace(e);
                            }

                        }
                    }

                }, new HotTopicFeedErrorHandler(this));
    }

    final void resetLoading() throws Exception {
        this.loading = false;
    }
}
