/*
 * Renders a UGC post's author header, title, linked car card and image grid from a
 * MotorUgcInfoBean, and handles taps on those parts. bindData fills every section and sets this
 * view as the click listener, and onClick then reads the same stored ugcInfo to open schemas and
 * report stat events. Follow state comes from the shared SubscribeDataManager cache, which
 * bindData first seeds from the server flag. setFollowState then shows it as not followed,
 * followed, or a pending state with an animated icon. The motor and series setters only affect
 * later clicks and follow events, so they can be called before or after binding.
 */
package com.ss.android.auto.ugc.video.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.baselib.network.http.util.j;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.adnroid.event.ShowEvent;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.feed.bean.ThreadCellLocalImageBean;
import com.ss.android.article.base.feature.feed.bean.ThreadCellLocalImageHolderBean;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.ugc.video.callback.VideoIdCallback;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventFollow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.bean.MotorProfileInfoBean;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.bean.UgcImageUrlBean;
import com.ss.android.globalcard.ui.view.PostPicGridLayoutV6;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.globalcard.util.ClickCallbackKeys;
import com.ss.android.globalcard.util.ClickableMovementMethod;
import com.ss.android.globalcard.util.TextLinkSpan;
import com.ss.android.newmedia.app.TimeFormatter;
import com.ss.android.newmedia.helper.SubscribeDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UgcInfoViewV2 extends FrameLayout implements View.OnClickListener {
    /**
     * Side length in pixels of the verification badge drawn on the avatar: 14dp, converted once
     * when the class loads.
     */
    private static final int iconSize = LayoutUtils.dpToPx(14.0f);
    private VHeadView headView;
    private TextView followButton;
    private TextView nameView;
    private TextView titleView;
    private LinearLayout carInfoLayout;
    private TextView carSourceView;
    private SimpleDraweeView carImageView;
    /**
     * The last bound post. onClick and the image-grid lambda read it when tapped, so a rebind
     * changes what later taps open.
     */
    private MotorUgcInfoBean ugcInfo;
    private ImageView playIcon;
    private FrameLayout followLayout;
    private TextView timeView;
    private PostPicGridLayoutV6 imageGridView;
    /**
     * Receives the author's numeric user id after a follow tap. It may be null, in which case
     * nothing is told.
     */
    private VideoIdCallback followListener;
    /**
     * motorId gates the motor and series fields: they are added to the profile schema and to the
     * follow event only when motorId is non-empty.
     */
    private String motorId;
    private String motorName;
    private String motorType;
    private String carSeriesId;
    private String carSeriesName;
    private String enterFrom;

    private TextView authDescView;
    private View authDividerView;
    private SimpleDraweeView medalView;

    private String sourceFrom;

    private String logPb;
    private String contentType;
    /**
     * Set once the car-card show event is sent and never cleared, so one view instance reports it
     * at most once, even across rebinds.
     */
    private boolean reported;

    public UgcInfoViewV2(@NonNull Context context) {
        this(context, null);
    }

    public UgcInfoViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcInfoViewV2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true, so the layout's views become children of this
        // FrameLayout and the lookups below search it.
        View view = LayoutInflater.from(context).inflate(R.layout.rm, this, true);
        headView = view.findViewById(R.id.aaf);
        followButton = view.findViewById(R.id.ajl);
        nameView = view.findViewById(R.id.a8b);
        titleView = view.findViewById(R.id.hx);
        carInfoLayout = view.findViewById(R.id.arn);
        carSourceView = view.findViewById(R.id.ao4);
        playIcon = view.findViewById(R.id.o0);
        followLayout = view.findViewById(R.id.aji);
        timeView = view.findViewById(R.id.ar9);
        authDescView = view.findViewById(R.id.ac3);
        authDividerView = view.findViewById(R.id.ani);
        medalView = view.findViewById(R.id.ac0);
        imageGridView = view.findViewById(R.id.art);
        carImageView = view.findViewById(R.id.ao3);
    }

    /**
     * Returns without touching any view on null input, so the previous binding stays on screen.
     * Sections whose data is missing are hidden, except the profile block, which is left as it was
     * when motor_profile_info is null.
     */
    public final void bindData(MotorUgcInfoBean ugcInfo, VideoIdCallback followListener) {
        if (ugcInfo == null) {
            return;
        }
        this.ugcInfo = ugcInfo;
        this.followListener = followListener;

        if (ugcInfo.motor_profile_info != null) {
            MotorProfileInfoBean motorProfileInfoBean = ugcInfo.motor_profile_info;

            // An empty avatar URL leaves whatever image the head view already had.
            if (!TextUtils.isEmpty(motorProfileInfoBean.avatar_url)) {
                headView.setImageURI(Uri.parse(motorProfileInfoBean.avatar_url));
            }
            headView.setOnClickListener(this);
            medalView.setOnClickListener(this);

            MotorAuthShowInfo authShowInfo = motorProfileInfoBean.motor_auth_show_info;
            if (authShowInfo != null) {
                // Only types 1, 2 and 3 get a badge, each with its own drawable; any other value
                // turns the badge off.
                if (authShowInfo.auth_v_type == 1) {
                    headView.setVIcon(R.drawable.adw, iconSize, iconSize);
                    headView.setVAble(true);
                } else if (authShowInfo.auth_v_type == 2) {
                    headView.setVIcon(R.drawable.acj, iconSize, iconSize);
                    headView.setVAble(true);
                } else if (authShowInfo.auth_v_type == 3) {
                    headView.setVIcon(R.drawable.aef, iconSize, iconSize);
                    headView.setVAble(true);
                } else {
                    headView.setVAble(false);
                }

                // auth_v_desc wins over car_identity_desc, and the divider is shown and hidden
                // together with the description.
                if (!TextUtils.isEmpty(authShowInfo.auth_v_desc)) {
                    authDescView.setText(authShowInfo.auth_v_desc);
                    UIUtils.setViewVisibility(authDescView, View.VISIBLE);
                    UIUtils.setViewVisibility(authDividerView, View.VISIBLE);
                } else if (!TextUtils.isEmpty(authShowInfo.car_identity_desc)) {
                    authDescView.setText(authShowInfo.car_identity_desc);
                    UIUtils.setViewVisibility(authDescView, View.VISIBLE);
                    UIUtils.setViewVisibility(authDividerView, View.VISIBLE);
                } else {
                    UIUtils.setViewVisibility(authDescView, View.GONE);
                    UIUtils.setViewVisibility(authDividerView, View.GONE);
                }

                if (!TextUtils.isEmpty(authShowInfo.answer_medal_url)) {
                    medalView.setImageURI(Uri.parse(authShowInfo.answer_medal_url));
                    UIUtils.setViewVisibility(medalView, View.VISIBLE);
                } else {
                    UIUtils.setViewVisibility(medalView, View.GONE);
                }
            } else {
                UIUtils.setViewVisibility(authDividerView, View.GONE);
                UIUtils.setViewVisibility(authDescView, View.GONE);
                UIUtils.setViewVisibility(medalView, View.GONE);
                headView.setVAble(false);
            }

            if (!TextUtils.isEmpty(motorProfileInfoBean.name)) {
                nameView.setText(motorProfileInfoBean.name);
            }
            nameView.setOnClickListener(this);

            // Seeds the shared follow cache from the server flag (1 means followed) so that
            // refreshFollowState below reads it. If user_id is not a number, parsing throws before
            // the click listener is set, so the follow area is not tappable; refreshFollowState
            // hides it for the same reason.
            try {
                SubscribeDataManager.setSubscribed(Long.parseLong(motorProfileInfoBean.user_id), motorProfileInfoBean.subscribed == 1);
                followLayout.setOnClickListener(this);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            if (!TextUtils.isEmpty(ugcInfo.created_time)) {
                timeView.setText(TimeFormatter.formatTimestampString(ugcInfo.created_time));
                UIUtils.setViewVisibility(timeView, View.VISIBLE);
            } else {
                UIUtils.setViewVisibility(timeView, View.GONE);
            }

            // Passing true hides the follow area when the author is already followed, so a fresh
            // bind never shows a followed button.
            refreshFollowState(motorProfileInfoBean.user_id, true);
        }

        if (TextUtils.isEmpty(ugcInfo.motor_title)) {
            UIUtils.setViewVisibility(titleView, View.GONE);
        } else {
            UIUtils.setViewVisibility(titleView, View.VISIBLE);
            SpannableStringBuilder splSb = new SpannableStringBuilder();
            String actName = null;
            String actScheme = null;
            if (ugcInfo.activity_info != null) {
                actName = ugcInfo.activity_info.name;
                actScheme = ugcInfo.activity_info.schema_url;
            }
            UgcInfoV2OpenListener listener = new UgcInfoV2OpenListener(this);

            SpannableString actSpan;
            // The activity tag appears only when both its name and schema are present. Example:
            // the name Trip gives the text "#Trip " of length 6, and the link span covers 0 to 6,
            // ahead of the title.
            if (!TextUtils.isEmpty(actName) && !TextUtils.isEmpty(actScheme)) {
                String aname = '#' + actName + ' ';
                actSpan = SpannableString.valueOf(aname);
                TextLinkSpan span = new TextLinkSpan(actScheme, listener, 0xff3296fa, 0xff3296fa);
                actSpan.setSpan(span, 0, aname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                actSpan = SpannableString.valueOf("");
            }
            splSb.append(actSpan);

            // Without rich span data the title is plain text. Otherwise buildSpan lays the span
            // data over it, with no click listener.
            if (TextUtils.isEmpty(ugcInfo.content_rich_span)) {
                SpannableString titleSpl = new SpannableString(ugcInfo.motor_title);
                splSb.append(titleSpl);
            } else {
                splSb.append(ClickCallbackKeys.buildSpan(getContext(), ugcInfo.motor_title, ugcInfo.content_rich_span, (ClickCallbackKeys.OnSpanClickListener) null));
            }
            titleView.setText(splSb);

            // Attaching a movement method turns on a TextView's focusable, clickable and
            // long-clickable flags, so the three calls after it switch them off again. Setting
            // them before this line would be overwritten.
            titleView.setMovementMethod(new ClickableMovementMethod());
            titleView.setFocusable(false);
            titleView.setClickable(false);
            titleView.setLongClickable(false);
        }

        // When the car card shows, its text is always tappable; its image is tappable only when it
        // has a URL.
        if (ugcInfo.motor_car_info == null) {
            UIUtils.setViewVisibility(carInfoLayout, View.GONE);
        } else {
            UIUtils.setViewVisibility(carInfoLayout, View.VISIBLE);
            carSourceView.setText(ugcInfo.motor_car_info.source_desc);
            carSourceView.setOnClickListener(this);

            if (TextUtils.isEmpty(ugcInfo.motor_car_info.img_url)) {
                UIUtils.setViewVisibility(carImageView, View.GONE);
            } else {
                carImageView.setImageURI(Uri.parse(ugcInfo.motor_car_info.img_url));
                carImageView.setOnClickListener(this);
                UIUtils.setViewVisibility(carImageView, View.VISIBLE);
            }

            // logPb fills both req_id and channel_id. content_type is fixed here, while the
            // car-card click event uses the contentType field.
            if (!reported) {
                reported = true;
                new ShowEvent()
                        .obj_id("comment_top_forum_tag")
                        .page_id("page_detail")
                        .req_id(logPb)
                        .channel_id(logPb)
                        .group_id(ugcInfo.group_id)
                        .addSingleParam("content_type", "ugc_article")
                        .motor_id(ugcInfo.motor_car_info.motor_id)
                        .motor_name(ugcInfo.motor_car_info.motor_name)
                        .motor_type(ugcInfo.motor_car_info.motor_type)
                        .demand_id("104440")
                        .report();
            }
        }

        // An empty list, which includes a null or empty image_urls, hides the grid.
        List<ThreadCellImageBean> imageBeans = getImageBeans();
        if (imageBeans.isEmpty()) {
            UIUtils.setViewVisibility(imageGridView, View.GONE);
        } else {
            UIUtils.setViewVisibility(imageGridView, View.VISIBLE);
            imageGridView.setImagesData(imageBeans);
            imageGridView.setOnItemClickListener(position -> {
                // Checked against the current ugcInfo when tapped, so a position outside the bound
                // list is ignored.
                if (position < 0 || position >= this.ugcInfo.image_urls.size()) {
                    return;
                }
                j schema = new j("sslocal://thumb_preview");
                schema.a("index", position);

                Gson gson = new Gson();

                // Every image goes into the preview list, not only the tapped one, with its URL
                // and size as the large image. For example, tapping the third of four images sends
                // index 2 with a four-entry list.
                List<ThreadCellLocalImageHolderBean> holderList = new ArrayList<>();
                if(this.ugcInfo != null && this.ugcInfo.image_urls != null && !this.ugcInfo.image_urls.isEmpty()) {
                    int size = this.ugcInfo.image_urls.size();

                    for (int i = 0; i < size; i ++) {
                        ThreadCellLocalImageHolderBean holderBean = new ThreadCellLocalImageHolderBean();
                        UgcImageUrlBean urlBean = this.ugcInfo.image_urls.get(i);
                        holderBean.type = urlBean.img_type;
                        holderBean.large_image = new ThreadCellLocalImageBean(urlBean.url, urlBean.width, urlBean.height);
                        holderList.add(holderBean);
                    }
                }
                schema.a("image_list", gson.toJson(holderList));

                SchemaRouter.open(MainProcessApp.getAppContext(), schema.d(), null, null);
            });
        }
    }

    /**
     * Maps each image_urls entry, in order, to a grid bean carrying its URL, type, width and
     * height. Returns a new empty list, never null, when there is nothing to show.
     */
    private List<ThreadCellImageBean> getImageBeans() {
        List<ThreadCellImageBean> result = new ArrayList<>();
        if(ugcInfo == null || ugcInfo.image_urls == null || ugcInfo.image_urls.isEmpty()) {
            return result;
        }
        int size = ugcInfo.image_urls.size();

        for (int i = 0; i < size; i ++) {
            UgcImageUrlBean imageUrlBean = ugcInfo.image_urls.get(i);
            ThreadCellImageBean imageBean = new ThreadCellImageBean(imageUrlBean.url, imageUrlBean.img_type);
            imageBean.width = imageUrlBean.width;
            imageBean.height = imageUrlBean.height;
            result.add(imageBean);
        }

        return result;
    }

    /**
     * For callers after a follow change: passing false keeps the follow area visible in the
     * followed state instead of hiding it.
     */
    public final void updateFollowState(String uid) {
        refreshFollowState(uid, false);
    }

    /**
     * Hides the area when the logged-in user is the author, or when uid is null or not a number,
     * since parsing then throws into the catch. Otherwise it shows state 1 or 0 from the shared
     * cache, and neverShowFollow hides it again when the state is 1.
     */
    private void refreshFollowState(String uid, boolean neverShowFollow) {
        try {
            long id = Long.parseLong(uid);
            if (SpipeData.getInstance().isLogin() && (SpipeData.getInstance().getUserId() == id)) {
                UIUtils.setViewVisibility(followLayout, View.GONE);
            } else {
                UIUtils.setViewVisibility(followLayout, View.VISIBLE);
                if (SubscribeDataManager.isSubscribed(id)) {
                    setFollowState(1);
                    if (neverShowFollow) {
                        UIUtils.setViewVisibility(followLayout, View.GONE);
                    }
                } else {
                    setFollowState(0);
                }
            }
        } catch (Exception e) {
            UIUtils.setViewVisibility(followLayout, View.GONE);
        }
    }

    /**
     * Sent as enter_from on the follow event.
     */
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

    /**
     * Added as source_from when the profile schema opens, whatever motorId holds.
     */
    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /**
     * Used as both req_id and channel_id in the car-card events.
     */
    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    /**
     * Sent as content_type only on the car-card click event.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public void onClick(View v) {
        // Before the first bind, every tap is ignored.
        if (ugcInfo == null) {
            return;
        }

        if (v == headView || v == nameView) {
            if (ugcInfo.motor_profile_info == null) {
                return;
            } else {
                // The motor and series parameters are added only when motorId is set. The schema
                // opens only when it is non-empty, but the click event below is reported either
                // way.
                String schema = ugcInfo.motor_profile_info.schema;
                j schemaBuilder = new j(schema);
                if (!TextUtils.isEmpty(motorId)) {
                    schemaBuilder.a("motor_id", motorId);
                    schemaBuilder.a("motor_name", motorName);
                    schemaBuilder.a("motor_type", motorType);
                    schemaBuilder.a("series_id", carSeriesId);
                    schemaBuilder.a("series_name", carSeriesName);
                }
                schemaBuilder.a("source_from", sourceFrom);
                if (!TextUtils.isEmpty(schema)) {
                    SchemaRouter.open(getContext(), schemaBuilder.toString(), null, null);
                }

                if (ugcInfo == null || ugcInfo.motor_profile_info == null) {
                    return;
                }

                MotorProfileInfoBean mProfileBean = ugcInfo.motor_profile_info;
                // Defaults to 0 when there is no auth info.
                int userVerifyType = 0;
                if (mProfileBean.motor_auth_show_info != null) {
                    userVerifyType = mProfileBean.motor_auth_show_info.auth_v_type;
                }
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_id", mProfileBean.user_id);
                    map.put("user_verify_type", String.valueOf(userVerifyType));
                    // follow_status is read from the shared cache when the tap happens.
                    map.put("follow_status", (SubscribeDataManager.isSubscribed(Long.parseLong(mProfileBean.user_id))) ? "followed" : "not_followed");

                    EventClick clickEvent = new EventClick();

                    String seriesName = null;
                    String seriesId = null;
                    if (ugcInfo.motor_car_info != null) {
                        seriesId = ugcInfo.motor_car_info.series_id;
                        seriesName = ugcInfo.motor_car_info.series_name;
                    }
                    clickEvent.obj_id("enter_user_home_page")
                            .car_series_id(seriesId)
                            .car_series_name(seriesName)
                            .demand_id("101967")
                            .group_id(ugcInfo.group_id)
                            .extra_params(map)
                            .page_id("page_detail")
                            .report();
                } catch (Exception e) {
                    // a non-numeric user id skips the click event
                }
            }


        } else if (v == carSourceView || v == carImageView) {
            if (ugcInfo.motor_car_info == null) {
                return;
            } else {
                // An empty schema skips navigation, but the click event is still reported, with
                // the page id taken from GlobalStatManager when tapped.
                String schema = ugcInfo.motor_car_info.schema;
                if (!TextUtils.isEmpty(schema)) {
                    SchemaRouter.open(getContext(), schema, null, null);
                }

                new EventClick()
                        .obj_id("comment_top_forum_tag")
                        .demand_id("104440")
                        .group_id(ugcInfo.group_id)
                        .page_id(GlobalStatManager.getCurPageId())
                        .channel_id(logPb)
                        .req_id(logPb)
                        .addSingleParam("content_type", contentType)
                        .motor_id(ugcInfo.motor_car_info.motor_id)
                        .motor_name(ugcInfo.motor_car_info.motor_name)
                        .motor_type(ugcInfo.motor_car_info.motor_type)
                        .report();
            }
        } else if (v == followLayout) {
            if (ugcInfo.motor_profile_info == null) {
                return;
            }

            // Tapping an already-followed author does nothing, because this handler only follows.
            long id = UgcInfoHelper.getUserId(ugcInfo);
            if (SubscribeDataManager.isSubscribed(id)) {
                return;
            }
            StatEvent event = new EventFollow()
                    .demand_id("102659")
                    .page_id(GlobalStatManager.getCurPageId())
                    .sub_tab(GlobalStatManager.getCurSubTab())
                    .group_id(ugcInfo.group_id)
                    .addSingleParam("to_user_id", ugcInfo.motor_profile_info == null ? null : ugcInfo.motor_profile_info.user_id)
                    .addSingleParam("author_id", ugcInfo.motor_profile_info == null ? null : ugcInfo.motor_profile_info.user_id)
                    .addSingleParam("media_id", ugcInfo.motor_profile_info == null ? null : ugcInfo.motor_profile_info.media_id)
                    .addSingleParam("follow_type", "from_content")
                    .addSingleParam("source", "detail")
                    .addSingleParam("server_source", "6004")
                    .addSingleParam("enter_from", enterFrom)
                    .log_pb(ugcInfo.log_pb == null ? null : ugcInfo.log_pb.toString());

            // Motor and series fields join the event only when motorId is set.
            if (!TextUtils.isEmpty(motorId)) {
                event.motor_id(motorId)
                        .motor_name(motorName)
                        .motor_type(motorType)
                        .car_series_id(carSeriesId)
                        .car_series_name(carSeriesName);
            }
            event.report();

            // State 2 disables the button and starts the animated icon. It stays until
            // refreshFollowState runs again through updateFollowState or a rebind; the listener
            // then receives the author's id.
            setFollowState(2);
            if (followListener != null) {
                followListener.onVideoId(Long.parseLong(ugcInfo.motor_profile_info.user_id));
            }
        } else if(v == medalView) {
            // Opens the medal description schema only when the profile and auth info both exist
            // and the URL is non-empty.
            if(ugcInfo.motor_profile_info == null || ugcInfo.motor_profile_info.motor_auth_show_info == null) {
                return;
            }
            MotorAuthShowInfo showInfo = ugcInfo.motor_profile_info.motor_auth_show_info;
            String schema = showInfo.answer_medal_desc_url;
            if(TextUtils.isEmpty(schema)) {
                return;
            }
            SchemaRouter.open(getContext(), schema, null, null);
        }
    }

    /**
     * State 0 is not followed, 1 is followed and 2 is pending. State 2 matches no case, so the
     * text is empty, the button is disabled and playIcon shows with its animation. States 0 and 1
     * hide the icon and clear its animation.
     */
    private void setFollowState(int state) {
        String text = "";
        switch (state) {
            case 0:
                text = getResources().getString(R.string.a2t);
                followButton.setSelected(false);
                followButton.setTextColor(0xff333333);
                break;
            case 1:
                text = getResources().getString(R.string.a2v);
                followButton.setSelected(true);
                followButton.setTextColor(0xff999999);
                break;
        }
        followButton.setText(text);
        followButton.setEnabled(state != 2);
        playIcon.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        if (state == 2) {
            Context context = getContext();
            playIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.b3));
        } else {
            playIcon.clearAnimation();
        }
    }
}
