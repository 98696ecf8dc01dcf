/*
 * Pages through a user's profile video feed. Each loadMore builds a request from the stored offset
 * and the optional media and user ids, then sends it through Retrofit and RxJava, bound to the
 * lifecycle owner. On success it advances the offset, saves the videos in FeedDataCache under the
 * group id and posts an EventDetailNotify. The loading flag blocks overlapping requests; the
 * success callback clears it, and on error ResetLoadingConsumer calls resetLoading.
 */
package com.ss.android.auto.ugc.video.feed;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.ss.android.article.base.feature.feed.event.EventDetailNotify;
import com.ss.android.article.base.feature.feed.manager.FeedDataCache;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.globalcard.bean.UserVideosBean;
import com.ss.android.messagebus.EventBus;
import com.ss.android.retrofit.IMotorUgcServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.uber.autodispose.MaybeSubscribeProxy;

import java.util.HashMap;
import java.util.Map;

public final class ProfileFeedLoader implements FeedLoader {
    private long groupId;
    private String mediaId;
    private String userId;
    private int offset;
    /**
     * Starts true so that the first call may request; each non-null response sets it from
     * has_more, and once it is false loadMore returns at once.
     */
    private boolean hasMore;
    private boolean loading;
    private LifecycleOwner lifecycle;

    public ProfileFeedLoader(long groupId, String mediaId, String userId, int offset, LifecycleOwner lifecycle) {
        this.groupId = groupId;
        this.mediaId = mediaId;
        this.userId = userId;
        this.offset = offset;
        this.lifecycle = lifecycle;
        this.hasMore = true;
    }

    @Override
    public final void loadMore() {
        if (!hasMore) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("offset", offset);
        // Page size is fixed at 20, but the offset moves by the items actually returned: offset 40
        // plus 15 items gives 55.
        parmas.put("count", 20);
        // An empty or "0" id is left out of the request instead of being sent.
        if (!TextUtils.isEmpty(mediaId) && !"0".equals(mediaId)) {
            parmas.put("media_id", mediaId);
        }
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            parmas.put("the_user_id", userId);
        }
        ((MaybeSubscribeProxy) RetrofitFactory.createService(IMotorUgcServices.class).ugcVideoActivityGetProfileFeed(parmas)
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.bindLifecycle(lifecycle)))
                .subscribe((io.reactivex.functions.Consumer<UserVideosBean>) bean -> {
                    // The flag is cleared before the bean is checked, so a null or empty response
                    // still lets the next call proceed.
                    loading = false;
                    if (bean == null) {
                        return;
                    }
                    hasMore = bean.has_more;
                    if (bean.list == null || bean.list.isEmpty()) {
                        return;
                    }
                    offset += bean.list.size();
                    FeedDataCache.getInstance().saveUserVideos(bean.list, groupId);
                    EventBus.post(new EventDetailNotify());
                }, new ResetLoadingConsumer(this));
    }

    final void resetLoading() throws Exception {
        this.loading = false;
    }
}
