/*
 * Author header for a UGC video detail page: an avatar with a verification badge, the name,
 * verification or car-identity text, a medal, the post time and a follow button. bind stores the
 * bean and the VideoIdCallback, then fills and wires the views from motor_profile_info; when the
 * bean has no profile, only the bean and callback are stored. updateFollowStatus picks the follow
 * button's look from SubscribeDataManager's answer for the author id, and hides the button for the
 * logged-in user's own id or an unparsable one. A tap on the avatar or name opens the author's
 * page and logs it. A tap on the follow button logs a follow or unfollow, shows a spinner and
 * passes the author id to the callback.
 */
package com.ss.android.auto.ugc.video.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.account.SpipeData;
import com.ss.android.auto.ugc.video.callback.VideoIdCallback;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventFollow;
import com.ss.android.event.EventUnFollow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.bean.MotorProfileInfoBean;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.newmedia.app.TimeFormatter;
import com.ss.android.newmedia.helper.SubscribeDataManager;
import com.ss.android.auto.router.SchemaRouter;

import java.util.HashMap;
import java.util.Map;

public class UgcVideoInfoView extends FrameLayout implements View.OnClickListener {

    /**
     * Follow-button states for setFollowState. FOLLOW_STATE_LOADING clears and disables the text
     * and spins the loading view.
     */
    private static final int FOLLOW_STATE_FOLLOW = 0;
    private static final int FOLLOW_STATE_FOLLOWED = 1;
    private static final int FOLLOW_STATE_LOADING = 2;

    private VHeadView avatarView;
    private TextView followText;
    private TextView nameView;
    private ImageView loadingView;
    private FrameLayout followLayout;
    private TextView timeView;
    /**
     * Last non-null bean given to bind; onClick ignores taps while it is null.
     */
    private MotorUgcInfoBean ugcInfo;
    /**
     * Receives the author's numeric id after a follow-button tap. When it is null, the tap only
     * logs and switches to the loading state.
     */
    private VideoIdCallback listener;
    private TextView authDescView;
    private View authDivider;
    private SimpleDraweeView medalView;
    private View bottomDivider;
    /**
     * enterFrom is sent as enter_from in follow and unfollow events. sourceFrom is appended to the
     * profile schema as source_from when it is non-empty.
     */
    private String enterFrom;
    private String sourceFrom;

    /**
     * Badge size in pixels for the verification icon, converted from 14dp once when the class
     * loads.
     */
    private final static int iconSize = LayoutUtils.dpToPx(14.0F);

    public UgcVideoInfoView(@NonNull Context context) {
        this(context, null);
    }

    public UgcVideoInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcVideoInfoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = LayoutInflater.from(context).inflate(R.layout.rf, this, true);
        avatarView = v.findViewById(R.id.aaf);
        followText = v.findViewById(R.id.ajl);
        nameView = v.findViewById(R.id.a8b);
        loadingView = v.findViewById(R.id.o0);
        followLayout = v.findViewById(R.id.aji);
        timeView = v.findViewById(R.id.ar9);
        authDescView = v.findViewById(R.id.ac3);
        authDivider = v.findViewById(R.id.ani);
        medalView = v.findViewById(R.id.ac0);
        bottomDivider = v.findViewById(R.id.aby);
    }

    /**
     * Calling again with another bean rebinds the views; a null bean keeps both the previous bean
     * and the previous callback.
     */
    public final void bind(MotorUgcInfoBean bean, VideoIdCallback listener) {
        if (bean == null) {
            return;
        }
        ugcInfo = bean;
        this.listener = listener;
        if (bean.motor_profile_info != null) {
            MotorProfileInfoBean bInfo = bean.motor_profile_info;
            // An empty avatar_url leaves the avatar's previous image in place.
            if (!TextUtils.isEmpty(bInfo.avatar_url)) {
                avatarView.setImageURI(Uri.parse(bInfo.avatar_url));
            }
            avatarView.setOnClickListener(this);

            MotorAuthShowInfo auth = bInfo.motor_auth_show_info;
            if (auth != null) {
                // auth_v_type values 1, 2 and 3 each select their own badge drawable and enable
                // the badge; any other value, including 0, disables it.
                if (auth.auth_v_type == 1) {
                    avatarView.setVIcon(R.drawable.adw, iconSize, iconSize);
                    avatarView.setVAble(true);
                } else if (auth.auth_v_type == 2) {
                    avatarView.setVIcon(R.drawable.acj, iconSize, iconSize);
                    avatarView.setVAble(true);
                } else if (auth.auth_v_type == 3) {
                    avatarView.setVIcon(R.drawable.aef, iconSize, iconSize);
                    avatarView.setVAble(true);
                } else {
                    avatarView.setVAble(false);
                }

                // auth_v_desc takes precedence over car_identity_desc. The divider is shown or
                // hidden together with the text in every branch, so it never appears alone.
                if (!TextUtils.isEmpty(auth.auth_v_desc)) {
                    authDescView.setText(auth.auth_v_desc);
                    ViewUtils.setViewVisibility(authDescView, View.VISIBLE);
                    ViewUtils.setViewVisibility(authDivider, View.VISIBLE);
                } else if (!TextUtils.isEmpty(auth.car_identity_desc)) {
                    authDescView.setText(auth.car_identity_desc);
                    ViewUtils.setViewVisibility(authDescView, View.VISIBLE);
                    ViewUtils.setViewVisibility(authDivider, View.VISIBLE);
                } else {
                    ViewUtils.setViewVisibility(authDescView, View.GONE);
                    ViewUtils.setViewVisibility(authDivider, View.GONE);
                }

                if (!TextUtils.isEmpty(auth.answer_medal_url)) {
                    medalView.setImageURI(Uri.parse(auth.answer_medal_url));
                    ViewUtils.setViewVisibility(medalView, View.VISIBLE);
                } else {
                    ViewUtils.setViewVisibility(medalView, View.GONE);
                }
            } else {
                // With no auth info, the divider, description, medal and badge are all turned off,
                // so none of them keeps state from an earlier bind.
                ViewUtils.setViewVisibility(authDivider, View.GONE);
                ViewUtils.setViewVisibility(authDescView, View.GONE);
                ViewUtils.setViewVisibility(medalView, View.GONE);
                avatarView.setVAble(false);
            }

            // An empty name leaves nameView's previous text.
            if (!TextUtils.isEmpty(bInfo.name)) {
                nameView.setText(bInfo.name);
            }
            nameView.setOnClickListener(this);

            // created_time is a string handed to TimeFormatter; when it is empty, the time view is
            // hidden.
            if (!TextUtils.isEmpty(bean.created_time)) {
                timeView.setText(TimeFormatter.formatTimestampString(bean.created_time));
                ViewUtils.setViewVisibility(timeView, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(timeView, View.GONE);
            }

            // An exception while setting the listener is printed and ignored, so the follow status
            // below is still updated.
            try {
                followLayout.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateFollowStatus(bInfo.user_id);
        }
    }

    /**
     * Parses userId as a long. A null or non-numeric id throws inside the try, and the button is
     * hidden. When logged out, or logged in as another user, the button shows the followed or
     * follow look from SubscribeDataManager. For the logged-in user's own id it is hidden; for
     * example, "123" viewed while logged in as 123 hides the button.
     */
    public final void updateFollowStatus(String userId) {
        try {
            long id  = Long.parseLong(userId);
            if (!SpipeData.getInstance().isLogin() || SpipeData.getInstance().getUserId() != id) {
                ViewUtils.setViewVisibility(followLayout, View.VISIBLE);
                if (SubscribeDataManager.isSubscribed(id)) {
                    setFollowState(1);
                } else {
                    setFollowState(0);
                }
            } else {
                ViewUtils.setViewVisibility(followLayout, View.GONE);
            }
        } catch (Exception e) {
            ViewUtils.setViewVisibility(followLayout, GONE);
            return;
        }
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setSourceFrom(String source) {
        this.sourceFrom = source;
    }

    @Override
    public void onClick(View v) {
        // Taps before any bind are ignored.
        if (ugcInfo == null) {
            return;
        }
        if (v == avatarView || v == nameView) {
            if (ugcInfo.motor_profile_info == null) {
                return;
            }
            MotorProfileInfoBean infoBean = ugcInfo.motor_profile_info;
            String schema = ugcInfo.motor_profile_info.schema;
            if (!TextUtils.isEmpty(schema)) {
                // When sourceFrom is set, it is appended as source_from before routing; otherwise
                // the profile schema opens unchanged.
                UrlBuilder builder = new UrlBuilder(schema);
                if (!TextUtils.isEmpty(sourceFrom)) {
                    builder.addParam("source_from", TextUtils.isEmpty(sourceFrom) ? "" : sourceFrom);
                }
                SchemaRouter.open(getContext(), builder.toString(), null, null);
            }

            if (ugcInfo == null || ugcInfo.motor_profile_info == null) {
                return;
            }

            // Defaults to 0 when there is no auth info.
            int userVerifyType = 0;
            if (infoBean.motor_auth_show_info != null) {
                userVerifyType = infoBean.motor_auth_show_info.auth_v_type;
            }

            // If Long.parseLong rejects user_id, the exception is caught before report, so no
            // event is sent; the navigation above has already happened.
            try {
                Map<String, String> extraParams = new HashMap<>();
                extraParams.put("user_id", infoBean.user_id);
                extraParams.put("user_verify_type", String.valueOf(userVerifyType));
                // follow_status is "followed" or "not_followed", read from SubscribeDataManager
                // for the author's id at the moment of the tap.
                extraParams.put("follow_status",
                        SubscribeDataManager.isSubscribed(Long.parseLong(infoBean.user_id)) ? "followed" : "not_followed");
                String series_id = null;
                String seriesName = null;
                if (ugcInfo.motor_car_info != null) {
                    series_id = ugcInfo.motor_car_info.series_id;
                    seriesName = ugcInfo.motor_car_info.series_name;
                }
                new EventClick().obj_id("enter_user_home_page")
                        .car_series_id(series_id)
                        .car_series_name(seriesName)
                        .demand_id("101967")
                        .group_id(ugcInfo.group_id)
                        .extra_params(extraParams)
                        .page_id("page_ugc_video_detail")
                        .report();
            } catch (Exception e) {
            }
        } else if (v == followLayout) {
            if (ugcInfo.motor_profile_info == null) {
                return;
            }
            // The current subscription picks the event: subscribed logs EventUnFollow, not
            // subscribed logs EventFollow. Both events carry identical fields.
            boolean isSubscribed = SubscribeDataManager.isSubscribed(UgcInfoHelper.getUserId(ugcInfo));
            if (isSubscribed) {
                new EventUnFollow()
                        .demand_id("101380")
                        .page_id(GlobalStatManager.getCurPageId())
                        .sub_tab(GlobalStatManager.getCurSubTab())
                        .group_id(ugcInfo.group_id)
                        .addSingleParam("to_user_id", ugcInfo.motor_profile_info == null ? null : ugcInfo.motor_profile_info.user_id)
                        .addSingleParam("author_id", ugcInfo.motor_profile_info == null ? null : ugcInfo.motor_profile_info.user_id)
                        .addSingleParam("media_id", ugcInfo.motor_profile_info == null ? null : ugcInfo.motor_profile_info.media_id)
                        .addSingleParam("follow_type", "from_content")
                        .addSingleParam("source", "detail")
                        .addSingleParam("server_source", "6017")
                        .addSingleParam("enter_from", enterFrom)
                        .log_pb(ugcInfo.log_pb == null ? null : ugcInfo.log_pb.toString())
                        .report();
            } else {
                new EventFollow()
                        .demand_id("101380")
                        .page_id(GlobalStatManager.getCurPageId())
                        .sub_tab(GlobalStatManager.getCurSubTab())
                        .group_id(ugcInfo.group_id)
                        .addSingleParam("to_user_id", ugcInfo.motor_profile_info == null ? null : ugcInfo.motor_profile_info.user_id)
                        .addSingleParam("author_id", ugcInfo.motor_profile_info == null ? null : ugcInfo.motor_profile_info.user_id)
                        .addSingleParam("media_id", ugcInfo.motor_profile_info == null ? null : ugcInfo.motor_profile_info.media_id)
                        .addSingleParam("follow_type", "from_content")
                        .addSingleParam("source", "detail")
                        .addSingleParam("server_source", "6017")
                        .addSingleParam("enter_from", enterFrom)
                        .log_pb(ugcInfo.log_pb == null ? null : ugcInfo.log_pb.toString())
                        .report();
            }
            // The spinner starts after logging and before the callback. This class leaves the
            // loading state again only through a later updateFollowStatus, which bind also calls.
            setFollowState(FOLLOW_STATE_LOADING);
            if (listener != null) {
                // user_id must parse as a long here; otherwise Long.parseLong throws
                // NumberFormatException outside any try.
                listener.onVideoId(Long.parseLong(ugcInfo.motor_profile_info.user_id));
            }
        }
    }

    /**
     * FOLLOW_STATE_FOLLOW gives the follow label unselected, FOLLOW_STATE_FOLLOWED gives the
     * followed label selected, and any other state, loading included, leaves the text empty.
     */
    private void setFollowState(int state) {
        String text = "";
        switch (state) {
            case FOLLOW_STATE_FOLLOW:
                text = getResources().getString(R.string.a2t);
                followText.setSelected(false);
                break;

            case FOLLOW_STATE_FOLLOWED:
                text = getResources().getString(R.string.a2v);
                followText.setSelected(true);
                break;

            default:
                break;
        }
        followText.setText(text);
        // Only in the loading state is the text disabled and the loading view shown and animated;
        // every other state hides it and clears its animation.
        followText.setEnabled(state != FOLLOW_STATE_LOADING);
        loadingView.setVisibility(state == FOLLOW_STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == FOLLOW_STATE_LOADING) {
            loadingView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.b3));
        } else {
            loadingView.clearAnimation();
        }
    }
}
