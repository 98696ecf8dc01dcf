/*
 * Renders the author header of a user post and routes taps on it to pages and analytics events.
 * Callers pass a MotorUgcInfoBean to bind. It fills the avatar, verification badge, auth text,
 * medal, name, post time, follow control, title spans and car row, and registers this view as the
 * click listener of the tappable children. Follow status lives in SubscribeDataManager, keyed by
 * the author id parsed as a long. bind seeds it from the bean and refreshFollowState renders it.
 * onClick branches on the tapped child, opens a schema through SchemaRouter and reports an event.
 * Those events also use values given earlier through the setters, which are read only at click
 * time.
 */
package com.ss.android.auto.ugc.video.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.ugc.video.callback.VideoIdCallback;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventFollow;
import com.ss.android.event.EventUnFollow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.bean.MotorProfileInfoBean;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.util.ClickableMovementMethod;
import com.ss.android.globalcard.util.ClickCallbackKeys;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.newmedia.app.TimeFormatter;
import com.ss.android.newmedia.helper.SubscribeDataManager;

import java.util.HashMap;
import java.util.Map;

public class UgcInfoView extends FrameLayout implements View.OnClickListener {
    /**
     * Width and height in pixels of the verification badge drawn on the avatar, converted once
     * from 14dp when the class loads.
     */
    private static final int vIconSize = LayoutUtils.dpToPx(14.0f);
    private VHeadView headView;
    private TextView followButton;
    private TextView nameView;
    private TextView titleView;
    private LinearLayout carInfoLayout;
    private TextView sourceDescView;
    private SimpleDraweeView carImageView;
    private TextView authDescView;
    private SimpleDraweeView medalView;
    private ImageView followIcon;
    private FrameLayout followContainer;
    private TextView timeView;
    private View authContainer;
    private View dividerView;
    /**
     * Last non-null bean given to bind; it stays null before the first bind, and onClick returns
     * at once while it is.
     */
    private MotorUgcInfoBean ugcInfo;
    private VideoIdCallback callback;
    /**
     * This field and the eight after it are only stored by their setters and read in onClick, so
     * they must be set before a tap for the schema and events to include them.
     */
    private String motorId;
    private String motorName;
    private String motorType;
    private String carSeriesId;
    private String carSeriesName;
    private String sourceFrom;
    private String logPb;
    private String contentType;
    private String enterFrom;

    public UgcInfoView(@NonNull Context context) {
        this(context, null);
    }

    public UgcInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and looks up every child once; all later methods use
     * these references without null checks, so the layout must contain each id.
     */
    public UgcInfoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = LayoutInflater.from(context).inflate(R.layout.rl, this, true);
        headView = root.findViewById(R.id.aaf);
        followButton = root.findViewById(R.id.ajl);
        nameView = root.findViewById(R.id.a8b);
        titleView = root.findViewById(R.id.hx);
        carInfoLayout = root.findViewById(R.id.arn);
        sourceDescView = root.findViewById(R.id.ao4);
        followIcon = root.findViewById(R.id.o0);
        followContainer = root.findViewById(R.id.aji);
        timeView = root.findViewById(R.id.ar9);
        authDescView = root.findViewById(R.id.ac3);
        authContainer = root.findViewById(R.id.ani);
        medalView = root.findViewById(R.id.ac0);
        carImageView = root.findViewById(R.id.ao3);
        dividerView = root.findViewById(R.id.aby);
    }

    /**
     * A null bean is ignored and leaves every view as the previous bind left it; a view is only
     * hidden or refilled when its section of the new bean is handled below.
     */
    public final void bind(MotorUgcInfoBean info, VideoIdCallback callback) {
        if (info == null) {
            return;
        }

        ugcInfo = info;
        this.callback = callback;

        // Without profile info this whole block is skipped, so avatar, name, time, badge and
        // follow control keep their earlier content and listeners.
        if (ugcInfo.motor_profile_info != null) {
            MotorProfileInfoBean motorProfileInfo = ugcInfo.motor_profile_info;
            // An empty avatar URL leaves the previous image in place rather than clearing it.
            if (!TextUtils.isEmpty(motorProfileInfo.avatar_url)) {
                headView.setImageURI(Uri.parse(motorProfileInfo.avatar_url));
            }
            headView.setOnClickListener(this);
            medalView.setOnClickListener(this);
            if (motorProfileInfo.motor_auth_show_info != null) {
                MotorAuthShowInfo authShowInfo = motorProfileInfo.motor_auth_show_info;
                // Only auth_v_type values 1, 2 and 3 show a badge, each with its own drawable; 0
                // or any other value turns the badge off.
                if (authShowInfo.auth_v_type == 1) {
                    headView.setVIcon(R.drawable.adw, vIconSize, vIconSize);
                    headView.setVAble(true);
                } else if (authShowInfo.auth_v_type == 2) {
                    headView.setVIcon(R.drawable.acj, vIconSize, vIconSize);
                    headView.setVAble(true);
                } else if (authShowInfo.auth_v_type == 3) {
                    headView.setVIcon(R.drawable.aef, vIconSize, vIconSize);
                    headView.setVAble(true);
                } else {
                    headView.setVAble(false);
                }
                // auth_v_desc wins over car_identity_desc: with an empty auth_v_desc and a
                // non-empty car identity, the car identity text is shown; with both empty, text
                // and container are hidden.
                if (!TextUtils.isEmpty(authShowInfo.auth_v_desc)) {
                    authDescView.setText(authShowInfo.auth_v_desc);
                    UIUtils.setViewVisibility(authDescView, View.VISIBLE);
                    UIUtils.setViewVisibility(authContainer, View.VISIBLE);
                } else if (!TextUtils.isEmpty(authShowInfo.car_identity_desc)) {
                    authDescView.setText(authShowInfo.car_identity_desc);
                    UIUtils.setViewVisibility(authDescView, View.VISIBLE);
                    UIUtils.setViewVisibility(authContainer, View.VISIBLE);
                } else {
                    UIUtils.setViewVisibility(authDescView, View.GONE);
                    UIUtils.setViewVisibility(authContainer, View.GONE);
                }

                // The medal is tappable only while visible; its target comes from
                // answer_medal_desc_url in onClick.
                if (!TextUtils.isEmpty(authShowInfo.answer_medal_url)) {
                    medalView.setImageURI(Uri.parse(authShowInfo.answer_medal_url));
                    UIUtils.setViewVisibility(medalView, View.VISIBLE);
                } else {
                    UIUtils.setViewVisibility(medalView, View.GONE);
                }
            } else {
                // No auth info at all hides the auth row and medal and drops the badge.
                UIUtils.setViewVisibility(authContainer, View.GONE);
                UIUtils.setViewVisibility(authDescView, View.GONE);
                UIUtils.setViewVisibility(medalView, View.GONE);
                headView.setVAble(false);
            }

            // An empty name keeps the previous text, but the name stays clickable either way.
            if (!TextUtils.isEmpty(motorProfileInfo.name)) {
                nameView.setText(motorProfileInfo.name);
            }
            nameView.setOnClickListener(this);

            // Seeds the shared subscription store from the bean, where subscribed == 1 means
            // followed, so refreshFollowState and onClick read this value. A null or non-numeric
            // user_id throws before the follow listener is set, so the follow control never gets a
            // listener from this bind.
            try {
                SubscribeDataManager.setSubscribed(Long.parseLong(motorProfileInfo.user_id),
                        motorProfileInfo.subscribed == 1);
                followContainer.setOnClickListener(this);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            // The raw created_time string is handed to TimeFormatter; an empty value hides the
            // time view.
            if (!TextUtils.isEmpty(ugcInfo.created_time)) {
                timeView.setText(TimeFormatter.formatTimestampString(ugcInfo.created_time));
                UIUtils.setViewVisibility(timeView, View.VISIBLE);
            } else {
                UIUtils.setViewVisibility(timeView, View.GONE);
            }

            // Runs after the store is seeded above, so the button reflects the bean's subscribed
            // flag unless parsing failed.
            refreshFollowState(motorProfileInfo.user_id);
        }

        if (TextUtils.isEmpty(ugcInfo.motor_title)) {
            UIUtils.setViewVisibility(titleView, View.GONE);
        } else {
            UIUtils.setViewVisibility(titleView, View.VISIBLE);
            // The activity span is appended first so it always precedes the title; key and schema
            // stay null when the bean carries no activity info.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String activityInfoKey = null;
            String activityInfoContent = null;
            if (ugcInfo.activity_info != null) {
                activityInfoKey = ugcInfo.activity_info.name;
                activityInfoContent = ugcInfo.activity_info.schema_url;
            }
            ssb.append(ClickCallbackKeys.buildSpan(getContext(), activityInfoKey, activityInfoContent, new UgcInfoOpenListener(this)));
            // Without rich-span data the title is plain text; otherwise the span builder marks it
            // up with no click listener of its own.
            if (TextUtils.isEmpty(ugcInfo.content_rich_span)) {
                ssb.append(new SpannableString(ugcInfo.motor_title));
            } else {
                ssb.append(ClickCallbackKeys.buildSpan(getContext(), ugcInfo.motor_title, ugcInfo.content_rich_span,
                        (ClickCallbackKeys.OnSpanClickListener) null));
            }
            titleView.setText(ssb);
            // The movement method lets the spans receive taps.
            titleView.setMovementMethod(new ClickableMovementMethod());
            // setMovementMethod turns focusable and clickable back on for a TextView, so these
            // three calls must come after it to keep the title from taking focus and clicks
            // itself.
            titleView.setFocusable(false);
            titleView.setClickable(false);
            titleView.setLongClickable(false);
        }

        // A missing car block hides the whole row; otherwise the description is always shown and
        // the image only when its URL is non-empty.
        if (ugcInfo.motor_car_info == null) {
            UIUtils.setViewVisibility(carInfoLayout, View.GONE);
        } else {
            UIUtils.setViewVisibility(carInfoLayout, View.VISIBLE);

            sourceDescView.setText(ugcInfo.motor_car_info.source_desc);
            sourceDescView.setOnClickListener(this);

            if (TextUtils.isEmpty(ugcInfo.motor_car_info.img_url)) {
                UIUtils.setViewVisibility(carImageView, View.GONE);
            } else {
                carImageView.setImageURI(Uri.parse(ugcInfo.motor_car_info.img_url));
                // The car image gets this listener only when it has a URL; source and image share
                // one click branch.
                carImageView.setOnClickListener(this);
                UIUtils.setViewVisibility(carImageView, View.VISIBLE);
            }
        }
    }

    /**
     * Decides whether the follow control is shown and which state it shows. A logged-in user
     * viewing their own post sees no follow control: with userIdStr "123" and logged-in id 123 it
     * is hidden. Any parse failure, including null, also hides it. Otherwise the store's
     * subscribed flag picks state 1 or 0.
     */
    public final void refreshFollowState(String userIdStr) {
        try {
            long userId = Long.parseLong(userIdStr);
            if (SpipeData.getInstance().isLogin() && SpipeData.getInstance().getUserId() == userId) {
                UIUtils.setViewVisibility(followContainer, View.GONE);
                return;
            }

            UIUtils.setViewVisibility(followContainer, View.VISIBLE);

            if (SubscribeDataManager.isSubscribed(userId)) {
                setFollowState(1);
            } else {
                setFollowState(0);
            }
        } catch (Exception e) {
            UIUtils.setViewVisibility(followContainer, View.GONE);
        }
    }

    /**
     * State 0 is not followed, 1 followed, 2 pending after a tap. For 0 and 1 the text and
     * selected flag come from resources. Any other value keeps the empty text; 2 also disables the
     * button and shows the animated icon.
     */
    private void setFollowState(int state) {
        String buttonText = "";
        switch (state) {
            case 0:
                buttonText = getResources().getString(R.string.a2t);
                followButton.setSelected(false);
                break;
            case 1:
                buttonText = getResources().getString(R.string.a2v);
                followButton.setSelected(true);
                break;
            default:
                break;
        }

        followButton.setText(buttonText);
        // Only state 2 disables the button, blocking repeat taps while pending.
        followButton.setEnabled(state != 2);
        followIcon.setVisibility(state == 2 ? VISIBLE : GONE);
        if (state == 2) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.b3);
            followIcon.startAnimation(animation);
        } else {
            // Clearing the animation on 0 and 1 stops the pending animation started by an earlier
            // state 2.
            followIcon.clearAnimation();
        }
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setMotorId(String motorId) {
        this.motorId = motorId;
    }

    public void setMotorName(String motorName) {
        this.motorName = motorName;
    }

    public void setMotorType(String motorType) {
        this.motorType = motorType;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public void onClick(View v) {
        if (ugcInfo == null) {
            return;
        }

        // Avatar and name open the author's page.
        if (v == headView || v == nameView) {
            if (ugcInfo.motor_profile_info == null) {
                return;
            }

            String schema = ugcInfo.motor_profile_info.schema;
            UrlBuilder schemaUrlBuilder = new UrlBuilder(schema);
            // The page's motor and series parameters come from the setters and are added only when
            // motorId is non-empty; source_from is always added.
            if (!TextUtils.isEmpty(motorId)) {
                schemaUrlBuilder.addParam("motor_id", motorId);
                schemaUrlBuilder.addParam("motor_name", motorName);
                schemaUrlBuilder.addParam("motor_type", motorType);
                schemaUrlBuilder.addParam("series_id", carSeriesId);
                schemaUrlBuilder.addParam("series_name", carSeriesName);
            }
            schemaUrlBuilder.addParam("source_from", sourceFrom);
            // An empty schema skips navigation, but the click event below is still reported.
            if (!TextUtils.isEmpty(schema)) {
                SchemaRouter.open(getContext(), schemaUrlBuilder.toString(), null, null);
            }

            if (ugcInfo != null && ugcInfo.motor_profile_info != null) {
                MotorProfileInfoBean motorProfileInfo = ugcInfo.motor_profile_info;
                // The verify type defaults to 0 when there is no auth info.
                int authType = 0;
                if (motorProfileInfo.motor_auth_show_info != null) {
                    authType = motorProfileInfo.motor_auth_show_info.auth_v_type;
                }
                try {
                    Map<String, String> extraParams = new HashMap<>();
                    extraParams.put("user_id", motorProfileInfo.user_id);
                    extraParams.put("user_verify_type", String.valueOf(authType));
                    // Parsing user_id can throw here, which skips the whole event.
                    extraParams.put("follow_status", SubscribeDataManager.isSubscribed(Long.parseLong(motorProfileInfo.user_id))
                            ? "followed" : "not_followed");
                    // These locals shadow the fields of the same names; the event takes series
                    // data from the bean's car block, not from the setters.
                    String carSeriesId = null;
                    String carSeriesName = null;
                    if (ugcInfo.motor_car_info != null) {
                        carSeriesId = ugcInfo.motor_car_info.series_id;
                        carSeriesName = ugcInfo.motor_car_info.series_name;
                    }
                    new EventClick()
                            .obj_id("enter_user_home_page")
                            .car_series_id(carSeriesId)
                            .car_series_name(carSeriesName)
                            .demand_id("101967")
                            .group_id(ugcInfo.group_id)
                            .extra_params(extraParams)
                            .page_id("page_detail")
                            .report();
                } catch (Exception e) {
                    // An unparsable user id skips the report
                }
            }
        } else if (v == sourceDescView || v == carImageView) {
            // Car source and car image share this branch: open the car schema if present, then
            // always report the tag click.
            if (ugcInfo.motor_car_info == null) {
                return;
            }

            String schema = ugcInfo.motor_car_info.schema;
            if (!TextUtils.isEmpty(schema)) {
                SchemaRouter.open(getContext(), schema, null, null);
            }

            // logPb fills both channel_id and req_id; the motor fields come from the bean's car
            // block.
            new EventClick()
                    .obj_id("ugc_article_detail_motor_tag")
                    .demand_id("104304")
                    .group_id(ugcInfo.group_id)
                    .page_id("page_detail")
                    .channel_id(logPb)
                    .req_id(logPb)
                    .addSingleParam("content_type", contentType)
                    .motor_id(ugcInfo.motor_car_info.motor_id)
                    .motor_name(ugcInfo.motor_car_info.motor_name)
                    .motor_type(ugcInfo.motor_car_info.motor_type)
                    .report();
        } else if (v == followContainer) {
            if (ugcInfo.motor_profile_info == null) {
                return;
            }
            // The event type follows the state before the tap: a subscribed author reports an
            // unfollow event, otherwise a follow event. This branch does not change the store
            // itself.
            if (SubscribeDataManager.isSubscribed(UgcInfoHelper.getUserId(ugcInfo))) {
                new EventUnFollow()
                        .demand_id("101380")
                        .page_id(GlobalStatManager.getCurPageId())
                        .sub_tab(GlobalStatManager.getCurSubTab())
                        .group_id(ugcInfo.group_id)
                        .addSingleParam("to_user_id", ugcInfo.motor_profile_info == null ?
                                null : ugcInfo.motor_profile_info.user_id)
                        .addSingleParam("author_id", ugcInfo.motor_profile_info == null ?
                                null : ugcInfo.motor_profile_info.user_id)
                        .addSingleParam("media_id", ugcInfo.motor_profile_info == null ?
                                null : ugcInfo.motor_profile_info.media_id)
                        .addSingleParam("follow_type", "from_content")
                        .addSingleParam("source", "detail")
                        .addSingleParam("server_source", "6004")
                        .addSingleParam("enter_from", enterFrom)
                        .log_pb(ugcInfo.log_pb == null ? null : ugcInfo.log_pb.toString())
                        .report();
            } else {
                StatEvent eventFollow = new EventFollow()
                        .demand_id("102659")
                        .page_id(GlobalStatManager.getCurPageId())
                        .sub_tab(GlobalStatManager.getCurSubTab())
                        .group_id(ugcInfo.group_id)
                        .addSingleParam("to_user_id", ugcInfo.motor_profile_info == null ?
                                null : ugcInfo.motor_profile_info.user_id)
                        .addSingleParam("author_id", ugcInfo.motor_profile_info == null ?
                                null : ugcInfo.motor_profile_info.user_id)
                        .addSingleParam("media_id", ugcInfo.motor_profile_info == null ?
                                null : ugcInfo.motor_profile_info.media_id)
                        .addSingleParam("follow_type", "from_content")
                        .addSingleParam("source", "detail")
                        .addSingleParam("server_source", "6004")
                        .addSingleParam("enter_from", enterFrom)
                        .log_pb(ugcInfo.log_pb == null ? null : ugcInfo.log_pb.toString());
                // As on the profile page link, setter-supplied motor and series fields are
                // attached only when motorId is non-empty.
                if (!TextUtils.isEmpty(motorId)) {
                    eventFollow.motor_id(motorId)
                            .motor_name(motorName)
                            .motor_type(motorType)
                            .car_series_id(carSeriesId)
                            .car_series_name(carSeriesName);
                }
                eventFollow.report();
            }

            // Puts the button into the pending state; in this class only a later
            // refreshFollowState moves it back to 0 or 1.
            setFollowState(2);

            // The callback receives the author id parsed as a long.
            if (callback != null) {
                callback.onVideoId(Long.parseLong(ugcInfo.motor_profile_info.user_id));
            }
        } else if (v == medalView) {
            // The medal opens answer_medal_desc_url; missing profile or auth info, or an empty
            // URL, makes the tap do nothing.
            if (ugcInfo.motor_profile_info == null) {
                return;
            }
            if (ugcInfo.motor_profile_info.motor_auth_show_info == null) {
                return;
            }

            String schema = ugcInfo.motor_profile_info.motor_auth_show_info.answer_medal_desc_url;
            if (!TextUtils.isEmpty(schema)) {
                SchemaRouter.open(getContext(), schema, null, null);
            }
        }
    }
}
