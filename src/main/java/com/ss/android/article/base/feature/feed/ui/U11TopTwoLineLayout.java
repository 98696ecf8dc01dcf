/*
 * Header row of a feed card with avatars, name, subtitle, tag, time, source, pop icons, and left
 * and right follow buttons. The view registers with UserActionManager when built. On a follow
 * action or a user load for the user in layoutData, it updates the visible follow button's text
 * and selected state, and after an unfollow it hides the tag. The update methods pick a button by
 * checking visibility in a fixed order. reportFollowClick writes a button-style flag into
 * layoutData.ext_json and logs follow or unfollow clicks, with a separate label when the user is
 * logged out.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.article.base.feature.feed.model.U11TopTwoLineLayData;
import com.ss.android.article.base.feature.message.util.TouchDelegateHelper;
import com.ss.android.article.common.ValueCache;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.event.EventLogger;
import com.ss.android.feed.R;

import org.json.JSONException;
import org.json.JSONObject;

public class U11TopTwoLineLayout extends LinearLayout implements UserActionManager.ActionListener {
    /**
     * Data of the bound row. The callbacks compare its userId with each event's user and ignore
     * others; while it is null, the callbacks, openProfile and reportFollowClick do nothing.
     */
    U11TopTwoLineLayData layoutData;
    private Context context;
    private View actionView;
    private View divider;

    private TextView followBtnLeft;
    private TextView followBtnRight;

    private NightModeAsyncImageView avatarView;
    private View tagContainer;
    private TextView tagView;
    private TextView nameView;
    private TextView subtitleView;

    private ImageView popIconLeft;
    private View popContainer;
    private TextView timeView;
    private TextView sourceView;

    private NightModeAsyncImageView rightAvatarView;
    private ImageView popIconRight;


    private AppData appConfig;

    private ColorFilter colorFilter;

    private boolean nightMode;
    private UserActionManager accountListener;

    /**
     * Pixels per dp, taken from converting 1 dp.
     */
    private float density;
    /**
     * Half the screen width minus 14 dp. For example, on a 1080 px wide screen at density 3 this
     * is 540 - 42 = 498 px.
     */
    private int avatarOffset;

    public U11TopTwoLineLayout(Context context) {
        this(context, null);
    }

    public U11TopTwoLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public U11TopTwoLineLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();

        // Computed after initViews, so nothing in initViews may depend on density or avatarOffset.
        density = UIUtils.dip2Px(this.context, 1);
        avatarOffset = (UIUtils.getScreenWidth(this.context) / 2) - (int) (14 * density);
    }

    private void initViews() {
        inflate(context, R.layout.u11_top_two_line_layout, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        appConfig = AppData.getInstance();
        // Night mode is read once at construction and kept in nightMode.
        nightMode = appConfig.isNightModeToggled();

        nameView = (TextView) findViewById(R.id.u11_name);
        nameView.getPaint().setFakeBoldText(true);
        timeView = (TextView) findViewById(R.id.u11_time);
        sourceView = (TextView) findViewById(R.id.u11_source);
        subtitleView = (TextView) findViewById(R.id.u11_subtitle);
        tagView = (TextView) findViewById(R.id.u11_tag);

        tagContainer = findViewById(R.id.u11_tag_container);
        popContainer = findViewById(R.id.u11_pop_container);
        avatarView = (NightModeAsyncImageView) findViewById(R.id.u11_avatar);
        rightAvatarView = (NightModeAsyncImageView) findViewById(R.id.u11_right_avatar);
        followBtnLeft = (TextView) findViewById(R.id.u11_follow_btn_left);

        followBtnRight = (TextView) findViewById(R.id.u11_follow_btn_right);
        popIconLeft = (ImageView) findViewById(R.id.u11_pop_icon_left);
        popIconRight = (ImageView) findViewById(R.id.u11_pop_icon_right);
        divider = findViewById(R.id.u11_divider);
        colorFilter = com.bytedance.article.common.utils.TTUtils.getNightColorFilter();

        actionView = findViewById(R.id.u11_action_layout);
        // One listener instance is shared by both follow buttons.
        U11FollowClickListener followClickListener = new U11FollowClickListener(this);
        followBtnLeft.setOnClickListener(followClickListener);
        followBtnRight.setOnClickListener(followClickListener);
        // Enlarges the touch area of the left follow button and both pop icons; the four numbers
        // are passed straight to TouchDelegateHelper.
        TouchDelegateHelper.getInstance(followBtnLeft, this).delegate(10, 12, 5, 25);
        TouchDelegateHelper.getInstance(popIconLeft, this).delegate(10, 12, 15, 25);
        TouchDelegateHelper.getInstance(popIconRight, this).delegate(10, 12, 15, 25);
        // The manager may be null, and then this view never receives follow updates.
        accountListener = UserActionManager.getInstance(context);
        if (accountListener != null) {
            accountListener.addListener(this);
        }
    }

    private void updateFollowText(boolean isFollow) {
        // Checks the right button first: if it is visible, its background and text are set;
        // otherwise the left button's text is updated if it is visible.
        if (isVisibleView(followBtnRight)) {
            if (isFollow) {
                followBtnRight.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.follow_btn_bg));
            } else {
                followBtnRight.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.follow_btn_bg));
            }
            followBtnRight.setText(isFollow ? R.string.action_followed : R.string.action_follow);
        } else if (isVisibleView(followBtnLeft)) {
            followBtnLeft.setText(isFollow ? R.string.action_followed : R.string.action_follow);
        }
    }

    private void updateFollowState(boolean isFollow) {
        // Checks the left button first for the selected state, then hands the text to
        // updateFollowText, which checks the right button first.
        if (isVisibleView(followBtnLeft)) {
            followBtnLeft.setSelected(isFollow);
        } else if (isVisibleView(followBtnRight)) {
            followBtnRight.setSelected(isFollow);
        }
        updateFollowText(isFollow);
    }

    private boolean isVisibleView(View view) {
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        return view.getVisibility() == View.VISIBLE;
    }

    public void setOnPopIconClickListener(OnClickListener clickListener) {
        // One listener serves both pop icons.
        popIconLeft.setOnClickListener(clickListener);
        popIconRight.setOnClickListener(clickListener);
    }

    final void openProfile() {
        if (layoutData == null) {
            return;
        }
        new SpipeUser(layoutData.userId);
    }

    @Override
    public void onUserActionDone(int type, int error, BaseUser user) {
        // Events with no user, for another user, or arriving before data is bound are ignored.
        if (layoutData == null || user == null || user.mUserId != layoutData.userId) {
            return;
        }
        // The concern change is broadcast with the user's id only when ValueCache returns 2.
        if (ValueCache.getValue() == 2) {
            Concern.notifyConcernChanged(user.mUserId, !user.isFollowing());
        }

        // Text is set here and again through updateFollowState, both from user.isFollowing().
        if (isVisibleView(followBtnLeft)) {
            followBtnLeft.setText(user.isFollowing() ? R.string.action_followed : R.string.action_follow);
        } else if (isVisibleView(followBtnRight)) {
            followBtnRight.setText(user.isFollowing() ? R.string.action_followed : R.string.action_follow);
        }
        updateFollowState(user.isFollowing());

        // After an unfollow the tag and its container are hidden; a follow does not show them
        // again here.
        if (!user.isFollowing()) {
            tagView.setVisibility(View.GONE);
            tagContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserLoaded(int error, BaseUser user) {
        // Same filtering and button update as onUserActionDone, but with no concern broadcast and
        // no change to the tag.
        if (layoutData == null || user == null || user.mUserId != layoutData.userId) {
            return;
        }

        if (isVisibleView(followBtnLeft)) {
            followBtnLeft.setText(user.isFollowing() ? R.string.action_followed : R.string.action_follow);
        } else if (isVisibleView(followBtnRight)) {
            followBtnRight.setText(user.isFollowing() ? R.string.action_followed : R.string.action_follow);
        }
        updateFollowState(user.isFollowing());
    }

    final void reportFollowClick(boolean clickFollow) {
        int style = 0;
        if (layoutData != null) {
            JSONObject jsonObject = layoutData.ext_json;
            // style becomes 1 when the button matching followButtonStyle is not visible, else 0;
            // style 1 checks the right button and any other value checks the left. For example,
            // followButtonStyle 1 with the right button GONE writes follow=1.
            if (layoutData.followButtonStyle == 1) {
                style = followBtnRight.getVisibility() != View.VISIBLE ? 1 : 0;
            } else {
                style = followBtnLeft.getVisibility() != View.VISIBLE ? 1 : 0;
            }

            if (jsonObject != null) {
                try {
                    // put changes the JSONObject that layoutData holds, so the flag stays in
                    // ext_json for later events.
                    jsonObject.put("follow", style);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            SpipeData accountSession = SpipeData.getInstance();
            if (clickFollow) {
                // A null session counts as logged in, so only an existing logged-out session uses
                // the _logoff labels.
                if (accountSession != null && !accountSession.isLogin()) {
                    EventLogger.onEvent(context,
                            "cell",
                            "follow_click_logoff",
                            layoutData.value, layoutData.ext_value, jsonObject);
                } else {
                    EventLogger.onEvent(context,
                            "cell", "follow_click", layoutData.value, layoutData.ext_value,
                            jsonObject);

                }
            } else {
                if (accountSession != null && !accountSession.isLogin()) {
                    EventLogger.onEvent(context,
                            "cell",
                            "cancel_follow_click_logoff",
                            layoutData.value, layoutData.ext_value, jsonObject);
                } else {
                    EventLogger.onEvent(context,
                            "cell", "cancel_follow_click", layoutData.value, layoutData.ext_value,
                            jsonObject);

                }
            }
        }
    }
}
