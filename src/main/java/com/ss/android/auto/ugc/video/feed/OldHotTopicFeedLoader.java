/*
 * Pages the older hot topic video feed by activity id and sort order. loadMore asks for up to 20
 * videos after the last seen id. On success it keeps the last video's id as the next cursor,
 * caches the videos under groupId with the response's log id as impr_id, and posts
 * EventDetailNotify. The loading flag blocks overlapping calls; the response callback or
 * OldHotTopicFeedErrorHandler clears it.
 */
package com.ss.android.auto.ugc.video.feed;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.event.EventDetailNotify;
import com.ss.android.article.base.feature.feed.manager.FeedDataCache;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.globalcard.bean.OldHotTopicVideoBean;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.messagebus.EventBus;
import com.ss.android.retrofit.IMotorUgcServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.uber.autodispose.MaybeSubscribeProxy;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class OldHotTopicFeedLoader implements FeedLoader {

    private boolean loading;
    private long groupId;
    private long activityId;
    private String sort;
    private String last;
    private LifecycleOwner lifecycle;

    public OldHotTopicFeedLoader(long groupId, long activityId, String sort, String last, LifecycleOwner lifecycle) {
        this.groupId = groupId;
        this.activityId = activityId;
        this.sort = sort;
        this.last = last;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void loadMore() {
        // An activity id of 0 makes loadMore do nothing, before the loading flag is checked or
        // set.
        if (this.activityId == 0L) {
            return;
        }
        if (this.loading) {
            return;
        }
        this.loading = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", this.activityId);
        params.put("sort", this.sort);
        // The first page, with an empty cursor, sends no last param.
        if (!TextUtils.isEmpty(this.last)) {
            params.put("last", this.last);
        }

        params.put("limit", 20);
        ((MaybeSubscribeProxy) RetrofitFactory.createService(IMotorUgcServices.class)
                .ugcVideoActivityGetOldHotTopicFeed(params)
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.bindLifecycle(this.lifecycle)))
                .subscribe((Consumer<InsertDataBean>) bean -> {
                    this.loading = false;
                    if (bean != null) {
                        List<OldHotTopicVideoBean> videos;
                        // Videos are read from the insert data under "video" with the generic list
                        // type from OldHotTopicTypeToken. A null or empty list leaves the cursor
                        // unchanged and caches nothing.
                        if ((videos = bean.getInsertData("video", (new OldHotTopicTypeToken(this)).getType())) != null && !videos.isEmpty()) {
                            OldHotTopicVideoBean lastVideo = videos.get(videos.size() - 1);
                            this.last = lastVideo.id;
                            JSONObject extra = new JSONObject();

                            try {
                                // A failure reading the log id is only logged; the videos are
                                // still cached with an empty extra.
                                String logId = bean.getInsertData("log_id", String.class);
                                extra.put("impr_id", logId);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }

                            FeedDataCache.getInstance().saveHotTopicVideos(videos, this.groupId, extra.toString());
                            EventBus.post(new EventDetailNotify());
                        }
                    }
                }, new OldHotTopicFeedErrorHandler(this));
    }

    final void resetLoading() throws Exception {
        this.loading = false;
    }
}
