/*
 * Takes the recommended-users result of the follow request made in DetailClickListener and shows
 * it on that listener's detail view.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import com.ss.android.globalcard.bean.RecommendUsersBean;

import io.reactivex.functions.Consumer;

final class RecommendUsersConsumer implements Consumer {
    private final DetailClickListener parent;

    RecommendUsersConsumer(DetailClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void accept(Object obj) {
        // The cast fails if anything other than a RecommendUsersBean arrives.
        RecommendUsersBean osUsersBean = (RecommendUsersBean) obj;
        VideoDetailView.showRecommendUsers(parent.videoDetailView, osUsersBean);
    }
}
