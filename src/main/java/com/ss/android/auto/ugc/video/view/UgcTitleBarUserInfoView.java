/*
 * Renders a UGC author header for a title bar and turns taps on it into profile navigation,
 * analytics events and a follow callback. The header holds an avatar with an optional verification
 * badge, a name, a count-based info line and a follow button. bind stores the bean and callback,
 * fills the views and seeds SubscribeDataManager with the server's subscribed flag for the author.
 * It then calls updateUserState, which reads that shared subscription state plus the login state
 * to show, hide and label the follow button. onClick works only from the stored bean, and
 * setModeType must run before bind for mode 1 styling to apply in that bind.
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
import com.ss.android.event.EventUnFollow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.MotorProfileInfoBean;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.newmedia.helper.SubscribeDataManager;

import java.util.HashMap;
import java.util.Map;

public class UgcTitleBarUserInfoView extends FrameLayout implements View.OnClickListener {
    /**
     * Badge width and height in pixels, converted once from 10 dp; both setVIcon dimensions use
     * it.
     */
    private static final int AVATAR_V_SIZE = LayoutUtils.dpToPx(10.0F);
    private VHeadView avatarView;
    private TextView followText;
    private TextView nameView;
    private ImageView followIcon;
    private FrameLayout followContainer;
    private TextView infoView;
    /**
     * Only the value 1 has an effect: bind turns the name and info text white, and updateUserState
     * hides the follow button for authors already followed. It is read when bind or
     * updateUserState runs, not when it is set.
     */
    private int modeType;
    /**
     * Last non-null bean passed to bind; onClick and updateInfoText read it, so taps before the
     * first successful bind are ignored.
     */
    private MotorUgcInfoBean motorUgcInfo;
    private String enterFrom;
    /**
     * Receives the author id after a follow-button tap; may be null, in which case the tap only
     * reports the event and shows the loading state.
     */
    private VideoIdCallback followListener;

    public UgcTitleBarUserInfoView(@NonNull Context context) {
        this(context, null);
    }

    public UgcTitleBarUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcTitleBarUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the returned view is this container and the lookups
        // below find its children.
        final View view = LayoutInflater.from(context).inflate(R.layout.rc, this, true);
        avatarView = view.findViewById(R.id.aaf);
        followText = view.findViewById(R.id.ajl);
        nameView = view.findViewById(R.id.a8b);
        followIcon = view.findViewById(R.id.o0);
        followContainer = view.findViewById(R.id.aji);
        infoView = view.findViewById(R.id.arm);
    }

    public final void bind(MotorUgcInfoBean motorUgcInfoBean, VideoIdCallback videoIdCallback) {
        // A null bean returns early, leaving the previously bound bean, callback and view contents
        // unchanged.
        if (motorUgcInfoBean == null) {
            return;
        }
        this.motorUgcInfo = motorUgcInfoBean;
        this.followListener = videoIdCallback;
        // Colours are only ever set to white here and never restored, so changing modeType away
        // from 1 later does not revert them on this instance.
        if (1 == modeType) {
            infoView.setTextColor(Color.WHITE);
            nameView.setTextColor(Color.WHITE);
        }
        if (motorUgcInfoBean.motor_profile_info != null) {
            final MotorProfileInfoBean motorProfileInfoBean = motorUgcInfoBean.motor_profile_info;

            // An empty avatar URL, or an empty name further down, skips the setter, so a reused
            // view keeps whatever image or text it showed before.
            if (!TextUtils.isEmpty(motorProfileInfoBean.avatar_url)) {
                avatarView.setImageURI(Uri.parse(motorProfileInfoBean.avatar_url));
            }
            avatarView.setOnClickListener(this);
            // auth_v_type 1, 2 and 3 each pick their own drawable and enable the badge; any other
            // value, or missing auth info, disables it. For example, type 2 shows the second
            // drawable as an AVATAR_V_SIZE square.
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

            // Reads motorUgcInfo, so it must come after the assignment at the top of bind.
            updateInfoText();

            // Long.parseLong throws on a null or non-numeric user_id. The subscription is then not
            // seeded and the follow container gets no click listener, and updateUserState below
            // fails the same parse and hides that container.
            try {
                // Writes the server flag (1 means followed) into the shared store before
                // updateUserState reads it back, so the button label reflects this bean.
                SubscribeDataManager.setSubscribed(Long.parseLong(motorProfileInfoBean.user_id), motorProfileInfoBean.subscribed == 1);
                followContainer.setOnClickListener(this);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }


            updateUserState(motorProfileInfoBean.user_id);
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

        // Mock content blocks every action with a toast, including navigation and following.
        if (motorUgcInfo.from_mock) {
            ToastUtils.showLongToastRes(getContext(), R.string.a2w);
            return;
        }

        if (v == avatarView || v == nameView) {
            if (motorUgcInfo.motor_profile_info == null) {
                return;
            }

            // Navigation needs a non-empty schema, and source_from=news is appended before
            // routing. The click event below is reported whether or not a schema exists.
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
                    // The verification type is sent as text, so auth_v_type 2 becomes "2"; it is
                    // "0" when there is no auth info.
                    verifyType = motorUgcInfo.motor_profile_info.motor_auth_show_info.auth_v_type + "";
                }
                // Any exception in this block, such as a non-numeric user_id in parseLong,
                // silently drops the whole click event, after navigation above has already
                // happened.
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
            // Follow state comes from the shared store keyed by UgcInfoHelper.getUserId, the same
            // store bind seeded, so the event chosen matches the label the user saw.
            final boolean subscribed = SubscribeDataManager.isSubscribed(UgcInfoHelper.getUserId(motorUgcInfo));
            // Followed authors produce an unfollow event and others a follow event. Both carry the
            // same parameters, with enterFrom taken from the last setEnterFrom call and possibly
            // null.
            if (subscribed) {
                new EventUnFollow()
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
            // This view makes no subscription change itself. Status 2 disables the text and spins
            // the icon, and the button stays that way until updateUserState or bind runs again.
            updateFollowButton(2);
            if (followListener != null) {
                followListener.onVideoId(Long.parseLong(motorUgcInfo.motor_profile_info.user_id));
            }
        }
    }

    /**
     * Decides follow-button visibility and label for an author id. The button is hidden for the
     * logged-in user's own id; otherwise it is shown and labelled from the shared subscription
     * store. Example: logged in as 123, userId "123" hides it, while a followed userId "456" shows
     * the followed label, or hides it when modeType is 1.
     */
    public final void updateUserState(String userId) {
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
                    // The label is still updated when mode 1 has hidden the container, so it is
                    // correct if the container is shown again.
                    updateFollowButton(1);
                } else {
                    updateFollowButton(0);
                }
            }
        } catch (Exception e) {
            // A null or non-numeric id lands here and hides the follow button instead of showing a
            // state that cannot be looked up.
            ViewUtils.setViewVisibility(followContainer, View.GONE);
        }
    }

    /**
     * Hides the info line when UgcInfoHelper reports a count of zero or less, otherwise shows the
     * helper's text; both calls read the stored bean.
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
     * Status 0 shows the not-followed label unselected, and 1 shows the followed label selected.
     * Status 2 is a loading state with empty, disabled text and a visible animated icon. Any other
     * value leaves the text empty but enabled, with the icon hidden.
     */
    private void updateFollowButton(int status) {
        String text = "";
        switch (status) {
            case 0:
                text = getResources().getString(R.string.a2t);
                followText.setSelected(false);
                break;
            case 1:
                text = getResources().getString(R.string.a2v);
                followText.setSelected(true);
                break;
        }
        followText.setText(text);
        followText.setEnabled(status != 2);
        followIcon.setVisibility(status == 2 ? VISIBLE : GONE);
        if (status == 2) {
            followIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.b3));
        } else {
            // Clearing stops a loading animation started by an earlier status 2 call.
            followIcon.clearAnimation();
        }
    }
}
