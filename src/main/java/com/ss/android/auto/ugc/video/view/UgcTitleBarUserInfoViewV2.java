/*
 * Renders a UGC author header for a title bar and turns taps on it into profile navigation,
 * analytics events and a follow callback. The header holds an avatar with a 14 dp verification
 * badge, a name, a count-based info line and a follow-only button. bind stores the bean and
 * callback, fills the views and seeds SubscribeDataManager with the server's subscribed flag. It
 * then calls updateUserStateInternal with hiding enabled, so an author already followed at bind
 * time shows no follow button, while the public updateUserState runs the same logic without that
 * hiding. Tapping the button for a followed author does nothing, and setModeType must precede bind
 * to affect that bind.
 */
package com.ss.android.auto.ugc.video.view;

import android.content.Context;
import android.graphics.Color;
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
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.ugc.video.callback.VideoIdCallback;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventFollow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.MotorProfileInfoBean;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.newmedia.helper.SubscribeDataManager;

import java.util.HashMap;
import java.util.Map;

public class UgcTitleBarUserInfoViewV2 extends FrameLayout implements View.OnClickListener {
    /**
     * Badge width and height in pixels, converted once from 14 dp and used for both setVIcon
     * dimensions.
     */
    private static final int AVATAR_V_SIZE = LayoutUtils.dpToPx(14.0F);
    private VHeadView avatarView;
    private TextView followText;
    private TextView nameView;
    private ImageView followIcon;
    private FrameLayout followContainer;
    private TextView infoView;
    /**
     * Only 1 has an effect: it gives white name and info text in bind and hides the follow button
     * for followed authors. The value is read when bind or the update methods run.
     */
    private int modeType;
    /**
     * Last non-null bean from bind; onClick and updateInfoText rely on it, so taps before a
     * successful bind are ignored.
     */
    private MotorUgcInfoBean motorUgcInfo;
    private String enterFrom;
    /**
     * Gets the author id after a follow tap; may be null.
     */
    private VideoIdCallback followListener;

    public UgcTitleBarUserInfoViewV2(@NonNull Context context) {
        this(context, null);
    }

    public UgcTitleBarUserInfoViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcTitleBarUserInfoViewV2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true makes the returned view this container, so the lookups find its
        // children.
        final View view = LayoutInflater.from(context).inflate(R.layout.rd, this, true);
        avatarView = view.findViewById(R.id.aaf);
        followText = view.findViewById(R.id.ajl);
        nameView = view.findViewById(R.id.a8b);
        followIcon = view.findViewById(R.id.o0);
        followContainer = view.findViewById(R.id.aji);
        infoView = view.findViewById(R.id.arm);
    }

    public final void bind(MotorUgcInfoBean motorUgcInfoBean, VideoIdCallback videoIdCallback) {
        // Null input leaves the earlier bean, callback and views untouched.
        if (motorUgcInfoBean == null) {
            return;
        }
        this.motorUgcInfo = motorUgcInfoBean;
        this.followListener = videoIdCallback;
        if (1 == modeType) {
            infoView.setTextColor(Color.WHITE);
            nameView.setTextColor(Color.WHITE);
        }
        if (motorUgcInfoBean.motor_profile_info != null) {
            final MotorProfileInfoBean motorProfileInfoBean = motorUgcInfoBean.motor_profile_info;

            // An empty avatar URL, or an empty name below, keeps the previous image or text.
            if (!TextUtils.isEmpty(motorProfileInfoBean.avatar_url)) {
                avatarView.setImageURI(Uri.parse(motorProfileInfoBean.avatar_url));
            }
            avatarView.setOnClickListener(this);
            // auth_v_type 1, 2 and 3 each select a drawable and enable the badge; other values or
            // missing auth info disable it.
            if (motorProfileInfoBean.motor_auth_show_info != null) {
                if (motorProfileInfoBean.motor_auth_show_info.auth_v_type == 1) {
                    avatarView.setVIcon(R.drawable.adw, AVATAR_V_SIZE, AVATAR_V_SIZE);
                    avatarView.setVAble(true);
                } else if (motorProfileInfoBean.motor_auth_show_info.auth_v_type == 2) {
                    avatarView.setVIcon(R.drawable.acj, AVATAR_V_SIZE, AVATAR_V_SIZE);
                    avatarView.setVAble(true);
                } else if (motorProfileInfoBean.motor_auth_show_info.auth_v_type == 3) {
                    avatarView.setVIcon(R.drawable.aef, AVATAR_V_SIZE, AVATAR_V_SIZE);
                    avatarView.setVAble(true);
                } else {
                    avatarView.setVAble(false);
                }
            } else {
                avatarView.setVAble(false);
            }
            if (!TextUtils.isEmpty(motorProfileInfoBean.name)) {
                nameView.setText(motorProfileInfoBean.name);
            }
            nameView.setOnClickListener(this);

            updateInfoText();

            // A null or non-numeric user_id makes parseLong throw, so the flag is not seeded and
            // the container gets no listener. The state update below then fails the same parse and
            // hides the container.
            try {
                SubscribeDataManager.setSubscribed(Long.parseLong(motorProfileInfoBean.user_id), motorProfileInfoBean.subscribed == 1);
                followContainer.setOnClickListener(this);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }


            // Passing true means an author the store marks as followed ends up with the button
            // hidden after binding.
            updateUserStateInternal(motorProfileInfoBean.user_id, true);
        }
    }


    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    @Override
    public void onClick(View v) {
        if (motorUgcInfo == null) {
            return;
        }

        // Mock content shows a toast and blocks both navigation and following.
        if (motorUgcInfo.from_mock) {
            ToastUtils.showLongToastRes(getContext(), R.string.a2w);
            return;
        }

        if (v == avatarView || v == nameView) {
            if (motorUgcInfo.motor_profile_info == null) {
                return;
            }

            // Navigation needs a non-empty schema and appends source_from=news; the click event
            // below is reported either way.
            String schema = motorUgcInfo.motor_profile_info.schema;
            if (!TextUtils.isEmpty(schema)) {
                UrlBuilder urlBuilder = new UrlBuilder(schema);
                urlBuilder.addParam("source_from", "news");

                SchemaRouter.open(getContext(), urlBuilder.toString(), null, null);
            }

            if (motorUgcInfo != null && motorUgcInfo.motor_profile_info != null) {
                String userId = motorUgcInfo.motor_profile_info.user_id;
                String verifyType = "0";
                if (motorUgcInfo.motor_profile_info.motor_auth_show_info != null) {
                    verifyType = motorUgcInfo.motor_profile_info.motor_auth_show_info.auth_v_type + "";
                }
                // A parse failure on user_id, or any other exception, silently drops the click
                // event after navigation has already run.
                try {
                    final Map<String, String> extraParams = new HashMap<>();
                    extraParams.put("user_id", userId);
                    extraParams.put("user_verify_type", verifyType);
                    extraParams.put("follow_status", SubscribeDataManager.isSubscribed(Long.parseLong(userId)) ? "followed" : "not_followed");
                    String seriesId = null;
                    String seriesName = null;
                    if (motorUgcInfo.motor_car_info != null) {
                        seriesId = motorUgcInfo.motor_car_info.series_id;
                        seriesName = motorUgcInfo.motor_car_info.series_name;
                    }

                    new EventClick()
                            .obj_id("enter_user_home_page")
                            .car_series_id(seriesId)
                            .car_series_name(seriesName)
                            .demand_id("101967")
                            .group_id(motorUgcInfo.group_id)
                            .extra_params(extraParams)
                            .page_id("page_detail")
                            .report();
                } catch (Exception e) {

                }
            }


        } else if (v == followContainer) {
            if (motorUgcInfo.motor_profile_info == null) {
                return;
            }
            // Reads the same shared store that bind seeded, keyed by UgcInfoHelper.getUserId.
            final boolean subscribed = SubscribeDataManager.isSubscribed(UgcInfoHelper.getUserId(motorUgcInfo));
            // For a followed author the tap ends here, with no event, no loading state and no
            // callback.
            if (subscribed) {
                // no unfollow
                return;
            } else {
                new EventFollow()
                        .demand_id("101380")
                        .page_id(GlobalStatManager.getCurPageId())
                        .sub_tab(GlobalStatManager.getCurSubTab())
                        .group_id(motorUgcInfo.group_id)
                        .addSingleParam("to_user_id", motorUgcInfo.motor_profile_info == null ? null : motorUgcInfo.motor_profile_info.user_id)
                        .addSingleParam("author_id", motorUgcInfo.motor_profile_info == null ? null : motorUgcInfo.motor_profile_info.user_id)
                        .addSingleParam("media_id", motorUgcInfo.motor_profile_info == null ? null : motorUgcInfo.motor_profile_info.media_id)
                        .addSingleParam("follow_type", "from_content")
                        .addSingleParam("source", "detail")
                        .addSingleParam("server_source", "6004")
                        .addSingleParam("enter_from", enterFrom)
                        .log_pb(motorUgcInfo.log_pb == null ? null : motorUgcInfo.log_pb.toString())
                        .report();
            }
            // Only reached after a follow event. The view changes no subscription itself: it shows
            // the loading state (status 2) until updateUserState or bind runs again.
            updateFollowButton(2);
            if (followListener != null) {
                followListener.onVideoId(Long.parseLong(motorUgcInfo.motor_profile_info.user_id));
            }
        }
    }

    /**
     * Refresh entry point that keeps the button visible for followed authors and shows the
     * followed label instead of hiding it, except in mode 1.
     */
    public final void updateUserState(String userId) {
        updateUserStateInternal(userId, false);
    }

    /**
     * Hides the button for the logged-in user's own id. Otherwise it is shown and labelled from
     * the shared store, then hidden again for followed authors when modeType is 1 or
     * hideFollowButton is true. Example: for a followed author with modeType 0, the call from bind
     * (true) hides it, while updateUserState (false) leaves it visible with the followed label.
     */
    private void updateUserStateInternal(String userId, boolean hideFollowButton) {
        long userIdLong = 0;
        try {
            userIdLong = Long.parseLong(userId);
            if (SpipeData.getInstance().isLogin() && SpipeData.getInstance().getUserId() == userIdLong) {
                ViewUtils.setViewVisibility(followContainer, View.GONE);
            } else {
                ViewUtils.setViewVisibility(followContainer, View.VISIBLE);
                final boolean subscribed = SubscribeDataManager.isSubscribed(userIdLong);
                if (subscribed) {
                    if (modeType == 1) {
                        ViewUtils.setViewVisibility(followContainer, View.GONE);
                    }
                    // The label is set even when the container is hidden, so it is right if the
                    // container reappears.
                    updateFollowButton(1);
                    if (hideFollowButton) {
                        ViewUtils.setViewVisibility(followContainer, View.GONE);
                    }
                } else {
                    updateFollowButton(0);
                }
            }
        } catch (Exception e) {
            // Null or non-numeric ids end here and hide the button.
            ViewUtils.setViewVisibility(followContainer, View.GONE);
        }
    }

    /**
     * A count of zero or less hides the info line; otherwise it shows UgcInfoHelper's text for the
     * stored bean.
     */
    public final void updateInfoText() {
        if (infoView != null) {
            final int countNum = UgcInfoHelper.getInfoCount(motorUgcInfo);
            if (countNum <= 0) {
                infoView.setVisibility(View.GONE);
            } else {
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(UgcInfoHelper.getInfoText(motorUgcInfo));
            }
        }
    }

    /**
     * Status 0 gives the not-followed label, unselected, with text colour 0xFF333333. Status 1
     * gives the followed label, selected, with 0xFF999999. Status 2 gives empty disabled text with
     * the icon animating and keeps whatever text colour was last set. Other values give empty
     * enabled text with no icon.
     */
    private void updateFollowButton(int status) {
        String text = "";
        switch (status) {
            case 0:
                text = getResources().getString(R.string.a2t);
                followText.setSelected(false);
                followText.setTextColor(0xFF333333);
                break;
            case 1:
                text = getResources().getString(R.string.a2v);
                followText.setSelected(true);
                followText.setTextColor(0xFF999999);
                break;
        }
        followText.setText(text);
        followText.setEnabled(status != 2);
        followIcon.setVisibility(status == 2 ? VISIBLE : GONE);
        if (status == 2) {
            followIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.b3));
        } else {
            followIcon.clearAnimation();
        }
    }
}
