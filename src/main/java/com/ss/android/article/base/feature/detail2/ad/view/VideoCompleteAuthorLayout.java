/*
 * Shows the author of a finished video with avatar, name, description, verify icon and a follow
 * button, and logs show, click, follow and unfollow events. bindData fills the views from a
 * PgcUser and sets the button, and showAndReport makes the card visible only after a bind with a
 * user. Tapping the card opens the author's profile; tapping the button shows a spinner and calls
 * FollowApi, whose callback records the subscription, after which reportFollow posts a StatusInfo
 * on EventBus. onFollowEvent applies such a StatusInfo to the button when its ids match this
 * author.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.detail.model.AuthorStyleInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.PgcUser;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventFollow;
import com.ss.android.event.EventShow;
import com.ss.android.event.EventUnFollow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.LogPbBean;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.util.FollowApi;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.helper.SubscribeDataManager;

/**
 * 停播落地页-作者信息
 */

public class VideoCompleteAuthorLayout extends FrameLayout implements View.OnClickListener {

    private FrameLayout rootView;
    private SimpleDraweeView avatarView;
    private ImageView verifyIconView;
    private TextView nameView;
    private TextView descView;

    private TextView followView;
    private FrameLayout followButton;

    private LinearLayout profileContainer;

    /**
     * The author being shown; once set it never goes back to null, because bindData returns before
     * assigning a null user, and reportFollow relies on this.
     */
    private PgcUser pgcUser;

    private boolean dataBound = false;
    /**
     * Mirrors the button: true after state 0, false after state 1, and unchanged by the waiting
     * state 2; onClick reads it to choose between follow and unfollow.
     */
    private boolean following = false;

    private Article article;
    private ImageView loadingView;

    public VideoCompleteAuthorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.rn, this);
        rootView = findViewById(R.id.ns);
        avatarView = findViewById(R.id.aru);
        verifyIconView = findViewById(R.id.nu);
        nameView = findViewById(R.id.arw);
        descView = findViewById(R.id.arx);
        followView = findViewById(R.id.nz);
        loadingView = findViewById(R.id.o0);
        followButton = findViewById(R.id.ny);
        profileContainer = findViewById(R.id.arv);

        // The root and profile container share one click action, matched by resource id in
        // onClick; the follow button has its own.
        rootView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        profileContainer.setOnClickListener(this);
    }

    public VideoCompleteAuthorLayout(@NonNull Context context) {
        this(context, null);
    }

    public boolean showAndReport() {
        if (!dataBound) {
            return false;
        }

        this.setVisibility(VISIBLE);

        // Defaults used when no article or author is bound: empty ids, verify type "0" and
        // not_followed.
        String grouId = "";
        String userId = "";
        String userVerifyType = "0";
        String followStatus = "not_followed";
        String logpbStr = "";

        if (article != null) {
            grouId = String.valueOf(article.getGroupId());
            logpbStr = String.valueOf(article.mLogPb);
        }

        if (pgcUser != null) {
            // A number joined with "" never gives empty text, so in effect an id is used when it
            // is nonzero; media_id wins over user_id, e.g. media_id 0 and user_id 42 give "42".
            if (!TextUtils.isEmpty(pgcUser.media_id + "") && pgcUser.media_id != 0) {
                userId = pgcUser.media_id + "";
            } else if (!TextUtils.isEmpty(pgcUser.user_id + "") && pgcUser.user_id != 0) {
                userId = pgcUser.user_id + "";
            }

            // Any nonzero subcribed value counts as followed.
            followStatus = pgcUser.subcribed == 0 ? "not_followed" : "followed";

            if (pgcUser.mMotorAuthShowInfo != null) {
                userVerifyType = pgcUser.mMotorAuthShowInfo.auth_v_type + "";
            }
        }

        //视频暂停后作者流-展示（视频停播后，视频暂停）
        new EventShow()
                .obj_id("video_author_card")
                .page_id(GlobalStatManager.getCurPageId())
                .req_id(logpbStr)
                .channel_id(logpbStr)
                .follow_status(followStatus)
                .user_verfy_type(userVerifyType)
                .user_id(userId)
                .group_id(TextUtils.isEmpty(grouId) ? "" : grouId)
                .addSingleParam("push_stage", "finish")
                .addSingleParam("content_type", "pgc_video")
                .report();

        return true;
    }

    public void reset() {
        dataBound = false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ns || viewId == R.id.arv) {
            if (pgcUser == null) {
                return;
            }
            // Stops when both ids are zero, as there is no profile to open.
            if ((TextUtils.isEmpty(pgcUser.user_id + "") || pgcUser.user_id == 0) && (TextUtils.isEmpty(String.valueOf(pgcUser.media_id)) || pgcUser.media_id == 0)) {
                return;
            }

            String mediaId = null;
            String uid = null;
            if (!StringUtils2.isEmpty(String.valueOf(pgcUser.media_id)) && pgcUser.media_id != 0) {
                mediaId = String.valueOf(pgcUser.media_id);
            }

            if (!StringUtils2.isEmpty(String.valueOf(pgcUser.user_id)) && pgcUser.user_id != 0) {
                uid = String.valueOf(pgcUser.user_id);
            }

            // The profile link carries whichever of media_id and uid are nonzero, possibly both.
            UrlBuilder urlBuilder = new UrlBuilder("sslocal://profile");
            if (!TextUtils.isEmpty(mediaId)) {
                urlBuilder.addParam("media_id", mediaId);
            }
            if (!TextUtils.isEmpty(uid)) {
                urlBuilder.addParam("uid", uid);
            }
            // The click event is logged after navigation is requested.
            SchemaRouter.open(getContext(), urlBuilder.toString(), null, null);


            String followState = "";
            String channelId = "";
            String userVerifyType = "";
            //声明日志上报
            if (pgcUser != null) {
                // The same media-first id choice as in showAndReport fills the logged user id.
                followState = pgcUser.subcribed == 0 ? "not_followed" : "followed";
                if (!TextUtils.isEmpty(String.valueOf(pgcUser.media_id)) && pgcUser.media_id != 0) {
                    channelId = String.valueOf(pgcUser.media_id);
                } else if (!TextUtils.isEmpty(pgcUser.user_id + "") && pgcUser.user_id != 0) {
                    channelId = pgcUser.user_id + "";
                }

                if (pgcUser.mMotorAuthShowInfo != null) {
                    userVerifyType = pgcUser.mMotorAuthShowInfo.auth_v_type + "";
                }
            }

            // Unlike showAndReport, channel_id and req_id here use the article's LogPbBean as
            // text, or empty text when there is none.
            String groupId = "";
            LogPbBean logpb = null;
            if (article != null) {
                groupId = String.valueOf(article.getGroupId());
                logpb = article.getLogPbBean();
            }

            // 视频暂停后-作者-点击
            new EventClick()
                    .page_id(GlobalStatManager.getCurPageId())
                    .obj_id("video_author_card")
                    .group_id(groupId)
                    .user_id(channelId) //为了和展示一致
                    .user_verfy_type(userVerifyType)
                    .follow_status(followState)
                    .channel_id(logpb == null ? "" : logpb.toString())
                    .req_id(logpb == null ? "" : logpb.toString())
                    .addSingleParam("push_stage", "finish")
                    .addSingleParam("content_type", "pgc_video")
                    .report();
        } else if (viewId == R.id.ny) {
            if (pgcUser == null) {
                return;
            }
            // Same guard as in the profile branch: with no nonzero id there is nothing to follow.
            if ((TextUtils.isEmpty(pgcUser.user_id + "") || pgcUser.user_id == 0) && (TextUtils.isEmpty(String.valueOf(pgcUser.media_id)) || pgcUser.media_id == 0)) {
                return;
            }

            String mediaId = null;
            String uid = null;
            if (!StringUtils2.isEmpty(String.valueOf(pgcUser.media_id)) && pgcUser.media_id != 0) {
                mediaId = String.valueOf(pgcUser.media_id);
            }

            if (!StringUtils2.isEmpty(String.valueOf(pgcUser.user_id)) && pgcUser.user_id != 0) {
                uid = String.valueOf(pgcUser.user_id);
            }


            // Final copies so that the response lambdas can capture them.
            final String finalMediaId = mediaId;
            final String finalUid = uid;

            // The spinner comes first; state 2 leaves following alone, so the test below still
            // sees the state from before the tap.
            updateFollowState(2);
            if (following) { //目前是已关注，点击执行取关
                if (getContext() instanceof LifecycleOwner) {
                    // The request uses uid when present, else media_id, the reverse of the logging
                    // order; the context must be a LifecycleOwner, and it is passed to FollowApi.
                    FollowApi.unfollow(
                            !TextUtils.isEmpty(finalUid) ? finalUid : finalMediaId,
                            (LifecycleOwner) this.getContext(),
                            (response) -> {
                                // On a failure, or a response that still marks the author
                                // followed, the button goes back to followed.
                                if (!response.isSuccess() || response.isFollowing) {
                                    updateFollowState(0);
                                    return;
                                }
                                // The text given to parseLong came from String.valueOf of a
                                // nonzero number, so it parses; the same uid-first choice keys the
                                // subscription record.
                                SubscribeDataManager.setSubscribed(
                                        Long.parseLong(!TextUtils.isEmpty(finalUid) ? finalUid : finalMediaId),
                                        false
                                );
                                reportFollow(response.isFollowing, finalMediaId, finalUid);
                            },
                            new AuthorRefreshConsumer(this)
                    );
                } else {
                    // Without a LifecycleOwner no request is made and the button goes back to
                    // followed.
                    updateFollowState(0);
                }
            } else { //目前是未关注，点击执行关注
                if (getContext() instanceof LifecycleOwner) {
                    FollowApi.follow(
                            !TextUtils.isEmpty(finalUid) ? finalUid : finalMediaId,
                            (LifecycleOwner) this.getContext(),
                            (response) -> {
                                // On a failure, or a response that does not mark the author
                                // followed, the button goes back to not followed.
                                if (!response.isSuccess() || !response.isFollowing) {
                                    updateFollowState(1);
                                    return;
                                }
                                SubscribeDataManager.setSubscribed(
                                        Long.parseLong(!TextUtils.isEmpty(finalUid) ? finalUid : finalMediaId),
                                        true
                                );
                                reportFollow(response.isFollowing, finalMediaId, finalUid);
                            },
                            new AuthorCheckConsumer(this)
                    );
                } else {
                    // Without a LifecycleOwner no request is made and the button goes back to not
                    // followed.
                    updateFollowState(1);
                }
            }
        }
    }

    /**
     * Package-visible shortcut for state 0, followed.
     */
    final void setFollowed() throws Exception {
        updateFollowState(0);
    }

    /**
     * Package-visible shortcut for state 1, not followed.
     */
    final void setUnfollowed() throws Exception {
        updateFollowState(1);
    }

    private void reportFollow(boolean isFollowing, String finalMediaId, String finalUid) {
        // 广播关注状态变化
        StatusInfo info = new StatusInfo();
        // title carries the media id and subtitle the user id, the same fields onFollowEvent
        // compares, and visible holds the new follow state.
        info.subtitle = finalUid;
        info.title = finalMediaId;
        info.visible = isFollowing;
        EventBus.post(info);

        // The logged user id prefers the media id, then the uid, else empty text; e.g. a null
        // mediaId and uid "42" give "42".
        String userId = TextUtils.isEmpty(finalMediaId) ? (TextUtils.isEmpty(finalUid) ? "" : finalUid) : finalMediaId;
        String channelId = "";
        String logId = "";
        String grouId = "";
        if (article != null) {
            // The log_pb text fills channel_id, req_id and log_pb alike.
            channelId = TextUtils.isEmpty(article.mLogPb) ? "" : article.mLogPb;
            logId = channelId;
            grouId = String.valueOf(article.getGroupId());
        }
        String userVerifyType = "";
        // pgcUser is not null here, since onClick returns before any request when it is null.
        if (pgcUser.mMotorAuthShowInfo != null) {
            userVerifyType = pgcUser.mMotorAuthShowInfo.auth_v_type + "";
        }

        // Unfollow and follow events carry the same fields and differ only in event type; the
        // return keeps a follow event from also being sent.
        if (!isFollowing) {
            //视频暂停后作者流【取消关注】（视频停播后，视频暂停）
            new EventUnFollow()
                    .page_id(GlobalStatManager.getCurPageId())
                    .to_user_id(userId)
                    .group_id(grouId)
                    .channel_id(channelId)
                    .req_id(logId)
                    .log_pb(logId)
                    .user_verfy_type(userVerifyType)
                    .addSingleParam("content_type", "pgc_video")
                    .addSingleParam("source", "detail")
                    .addSingleParam("server_source", "6028")
                    .addSingleParam("follow_type", "from_other")
                    .report();
            return;
        }

        //视频暂停后作者流【关注】（视频停播后，视频暂停）
        new EventFollow()
                .page_id(GlobalStatManager.getCurPageId())
                .to_user_id(userId)
                .group_id(grouId)
                .channel_id(channelId)
                .req_id(logId)
                .log_pb(logId)
                .user_verfy_type(userVerifyType)
                .addSingleParam("content_type", "pgc_video")
                .addSingleParam("source", "detail")
                .addSingleParam("server_source", "6028")
                .addSingleParam("follow_type", "from_other")
                .report();
    }

    public void bindData(PgcUser pgcUser, AuthorStyleInfo authorStyleInfo, Article article) {
        // The card is unbound first, so a null user leaves it unable to show while the earlier
        // user, article and views are kept.
        dataBound = false;

        if (pgcUser == null) {
            return;
        }

        this.pgcUser = pgcUser;
        // A null article keeps the one from an earlier bind.
        if (article != null) {
            this.article = article;
        }

        // Description, name and avatar are written only when present; otherwise the text or image
        // from a previous bind remains.
        if (authorStyleInfo != null && !TextUtils.isEmpty(authorStyleInfo.description)) {
            UiUtils.setTextSafe(descView, authorStyleInfo.description);
        }

        if (!TextUtils.isEmpty(this.pgcUser.name)) {
            UiUtils.setTextSafe(nameView, this.pgcUser.name);
        }

        if (!TextUtils.isEmpty(this.pgcUser.avatarUrl)) {
            FrescoUtils.loadImage(avatarView, this.pgcUser.avatarUrl);
        }

        // Without auth info, the rank icon gets type 0.
        SpanTextHelper.setRankIcon(verifyIconView, pgcUser.mMotorAuthShowInfo == null ? 0 : pgcUser.mMotorAuthShowInfo.auth_v_type);


        // subcribed 0 maps to state 1, not followed; any other value maps to state 0, followed.
        if (pgcUser.subcribed == 0) {
            updateFollowState(1);
        } else {
            updateFollowState(0);
        }

        // Reached only with a non-null user, which lets showAndReport show the card.
        dataBound = true;
    }

    /**
     * Applies a follow change sent as a StatusInfo, such as the one reportFollow posts: title is
     * compared with media_id first, then subtitle with user_id, and visible true means followed.
     */
    public final void onFollowEvent(StatusInfo statusInfo) {
        if (statusInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(statusInfo.title) && TextUtils.isEmpty(statusInfo.subtitle)) {
            return;
        }

        if (pgcUser == null) {
            return;
        }
        // An author with both ids zero can match nothing, so the event is dropped.
        if ((TextUtils.isEmpty(pgcUser.user_id + "") || pgcUser.user_id == 0) && (TextUtils.isEmpty(String.valueOf(pgcUser.media_id)) || pgcUser.media_id == 0)) {
            return;
        }

        // For example, title "100" with media_id 100 and visible false sets the button to not
        // followed.
        if (!TextUtils.isEmpty(statusInfo.title) && !TextUtils.isEmpty(String.valueOf(pgcUser.media_id)) && statusInfo.title.equals(String.valueOf(pgcUser.media_id))) {
            updateFollowState(statusInfo.visible ? 0 : 1);
            return;
        }


        if (!TextUtils.isEmpty(statusInfo.subtitle) && !TextUtils.isEmpty(pgcUser.user_id + "") && statusInfo.subtitle.equals(pgcUser.user_id + "")) {
            updateFollowState(statusInfo.visible ? 0 : 1);
            return;
        }
    }


    /**
     * @param type 0 已关注 1 未关注 2 等待中
     */
    private void updateFollowState(int type) {
        // Codes 0 and 1 set the label and selection, hide the spinner, stop its animation and set
        // following; code 2 empties the label and runs the spinner; any other code changes
        // nothing.
        switch (type) {
            case 0:
                UiUtils.setTextSafe(followView, "已关注");
                followView.setSelected(true);
                UiUtils.setVisibilityIfChanged(loadingView, GONE);
                loadingView.clearAnimation();
                following = true;
                break;
            case 1:
                UiUtils.setTextSafe(followView, "关注");
                followView.setSelected(false);
                UiUtils.setVisibilityIfChanged(loadingView, GONE);
                loadingView.clearAnimation();
                following = false;
                break;
            case 2:
                followView.setText("");
                UiUtils.setVisibilityIfChanged(loadingView, VISIBLE);
                // The animation is loaded anew each time the waiting state is entered.
                Animation loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.b3);
                loadingView.startAnimation(loadingAnim);
                break;

        }
    }
}
