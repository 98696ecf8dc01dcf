/*
 * Dispatches clicks from several views of a VideoDetailView by view id, reading and calling that
 * view's fields and methods directly. The branches cover the digg action, toggling the expanded
 * state, opening the author profile with a report, follow or unfollow with a recommended-users
 * fetch, showing or hiding the recommended-users panel, and opening the collection's show-more
 * schema. Each branch checks its own preconditions and does nothing when they fail. Ids that match
 * no branch are ignored.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.util.FollowApi;
import com.ss.android.newmedia.helper.SubscribeDataManager;

final class DetailClickListener implements View.OnClickListener {
    /**
     * Package-visible so RecommendUsersConsumer can reach the detail view when the follow request
     * returns.
     */
    final VideoDetailView videoDetailView;

    DetailClickListener(VideoDetailView videoDetailView) {
        this.videoDetailView = videoDetailView;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.a27) {
            videoDetailView.onDiggAction();
        } else if (id == R.id.a1y
                || id == R.id.a18) {
            // Toggling happens only while the expand icon exists and is visible; otherwise these
            // clicks do nothing.
            if (videoDetailView.expandIcon != null && videoDetailView.expandIcon.getVisibility() == View.VISIBLE) {
                VideoDetailView.applyExpanded(videoDetailView, !videoDetailView.expanded);
            }
        } else if (id == R.id.a1u
                || id == R.id.a1s) {
            if (videoDetailView.pgcUser != null && videoDetailView.pgcUser.id > 0 && videoDetailView.article != null) {
                UrlBuilder urlBuilder = new UrlBuilder("sslocal://profile");
                urlBuilder.addParam("media_id", videoDetailView.pgcUser.id);
                SchemaRouter.open(videoDetailView.activity, urlBuilder.toString(), null, null);

                // Falls back to an empty string when articleInfo, its PGC user or the auth show
                // info is null; otherwise it is auth_v_type as a string.
                String motorUserType =
                        videoDetailView.articleInfo == null || videoDetailView.articleInfo.mPgcUser == null
                                || videoDetailView.articleInfo.mPgcUser.mMotorAuthShowInfo == null ? "" : String.valueOf(
                                videoDetailView.articleInfo.mPgcUser.mMotorAuthShowInfo.auth_v_type);
                // The article null checks in this report always take the non-null path, because
                // this branch already requires a non-null article.
                new EventClick()
                        .obj_id("enter_user_home_page")
                        .user_id(String.valueOf(videoDetailView.pgcUser.user_id))
                        .user_verfy_type(motorUserType)
                        .page_id(GlobalStatManager.getCurPageId())
                        .follow_status(SubscribeDataManager.isSubscribed(videoDetailView.pgcUser.user_id) ?
                                "followed" : "not_followed")
                        .group_id(videoDetailView.article == null ? "" : String.valueOf(videoDetailView.article.mGroupId))
                        .content_type("pgc_video")
                        .log_pb(videoDetailView.article == null ? null : videoDetailView.article.mLogPb)
                        .report();
            }
        } else if (id == R.id.a1w) {
            if (videoDetailView.pgcUser != null && videoDetailView.pgcUser.entry != null) {
                // Read before subscribing, so isSubscribed is the state before this click. True
                // means this click unfollows, and it also picks the event name below.
                boolean isSubscribed = videoDetailView.pgcUser.entry.isSubscribed();
                SubscribeManager.getInstance().subscribe(videoDetailView.pgcUser.entry, !isSubscribed);
                // The follow button is refreshed only after subscribe has been called with the new
                // state.
                videoDetailView.refreshFollowButton();
                videoDetailView.onFollowClicked(isSubscribed ? "detail_unsubscribe_pgc" : "detail_subscribe_pgc");
                // Recommended users are fetched only on a new follow, only while
                // recommendUsersLoaded is false, and only when the click context is a
                // LifecycleOwner, as the cast below requires.
                if (!isSubscribed && !videoDetailView.recommendUsersLoaded && v.getContext() instanceof LifecycleOwner) {
                    videoDetailView.refreshRecommendUsers();

                    // The result goes to RecommendUsersConsumer, which shows the users on this
                    // listener's detail view.
                    FollowApi.followUser(String.valueOf(videoDetailView.pgcUser.user_id),
                            (LifecycleOwner) v.getContext(), new RecommendUsersConsumer(this));
                }
            }
        } else if (id == R.id.a1v) {
            // The report is sent before the animation, so obj_text describes the state before the
            // toggle: 收起 while the panel is shown, 展开 while it is hidden.
            if (videoDetailView.recommendUsersView != null) {
                if (videoDetailView.pgcUser != null) {
                    new EventClick()
                            .obj_id("card_recommend_user_after_follow_collapse")
                            .page_id("page_detail")
                            .to_user_id( String.valueOf(videoDetailView.pgcUser.user_id))
                            .group_id(videoDetailView.article == null ? "" : String.valueOf(videoDetailView.article.mGroupId))
                            .log_pb(videoDetailView.article == null ? null : videoDetailView.article.mLogPb)
                            .addSingleParam("content_type", "pgc_video")
                            .obj_text(videoDetailView.recommendUsersView.isShown() ? "收起" : "展开")
                            .demand_id("102780")
                            .report();
                }

                // isShown picks the direction: a shown panel animates hidden, and any other panel
                // animates shown.
                if (videoDetailView.recommendUsersView.isShown()) {
                    videoDetailView.recommendUsersView.animateHide();
                } else {
                    videoDetailView.recommendUsersView.animateShow();
                }
            }
        } else if (id == R.id.a0v || id == R.id.a1o) {
            // Needs a collection with a non-empty show_more schema. The click is reported only
            // after that schema is opened.
            if (videoDetailView.videoCollection != null && videoDetailView.videoCollection.show_more != null &&
                    !android.text.TextUtils.isEmpty(videoDetailView.videoCollection.show_more.schema)) {
                SchemaRouter.open(videoDetailView.activity,
                        videoDetailView.videoCollection.show_more.schema, null, null);
                VideoDetailView.reportShowMoreClick(videoDetailView);
            }
        }
    }
}
