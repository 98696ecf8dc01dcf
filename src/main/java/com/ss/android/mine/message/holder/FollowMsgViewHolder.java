/*
 * Row holder for a UserMessageItem with a follow button. The constructor registers an action
 * listener with the shared UserActionManager. updateFollowState maps the bound user's loading and
 * following flags onto the FollowActionHolder. Tapping the row opens the title URL and tapping the
 * action view opens the action URL; openUrl here ignores an empty URL or a missing context.
 */
package com.ss.android.mine.message.holder;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.mine.message.model.MessageItem;
import com.ss.android.mine.message.model.UserMessageItem;
import com.ss.android.utils.ThrottledClickListener;

class FollowMsgViewHolder extends BaseMsgViewHolder<MessageItem> {

    /**
     * Set on bind and read by updateFollowState and the click hooks; null until the first bind.
     */
    UserMessageItem userMessage;

    private FollowActionHolder followButton;

    private ThrottledClickListener followClickListener = new FollowClickListener(this);

    /**
     * Field initializers run after the base constructor, so getContext() already returns the item
     * view's context here.
     */
    UserActionManager accountManager = UserActionManager.getInstance(getContext());
    private UserActionManager.ActionListener followListener = new FollowUserActionListener(this);

    @Keep
    FollowMsgViewHolder(final View nightModeView) {
        super(nightModeView);
        accountManager.addListener(followListener);
        followButton = new FollowActionHolder(findViewSafe(R.id.a6r), followClickListener);
        nightModeView.setOnClickListener(clickListener);

        refreshTheme(true);
    }

    @Override
    public final void bind(@NonNull MessageItem message) {
        UserMessageItem msg = (UserMessageItem) message;
        super.bind(msg);

        userMessage = msg;

        if (!TextUtils.isEmpty(msg.getTitle())) {
            itemView.setClickable(true);
        } else {
            itemView.setClickable(false);
        }

        // Called on every bind, so a recycled holder shows the new user's state.
        updateFollowState();

        if (descView != null) {
            if (!TextUtils.isEmpty(msg.getAuthor())) {
                ViewUtils.setViewVisibility(descView, View.VISIBLE);
                descView.setText(msg.getAuthor());
            } else {
                ViewUtils.setViewVisibility(descView, View.GONE);
            }
        }
    }

    /**
     * No message, or no avatar URL, hides the button. A loading user gets showUnfollowLoading if
     * already following, otherwise showLoading. A settled user gets showFollowed with isFollowed
     * when following, otherwise showFollow.
     */
    final void updateFollowState() {
        if (followButton != null) {
            if (userMessage == null || (!userMessage.hasAvatarUrl())) {
                followButton.hide();
            } else {
                BaseUser user = userMessage.getUser();
                if (user.mIsLoading) {
                    if (user.isFollowing()) {
                        followButton.showUnfollowLoading();
                    } else {
                        followButton.showLoading();
                    }
                } else {
                    if (user.isFollowing()) {
                        followButton.showFollowed(user.isFollowed());
                    } else {
                        followButton.showFollow();
                    }
                }
            }
        }
    }

    @Override
    final void onContentClick() {
        if (userMessage != null && !TextUtils.isEmpty(userMessage.getActionUrl())) {
            openUrl(userMessage.getActionUrl());
        }
    }

    @Override
    final void onItemClick() {
        if (userMessage != null && !TextUtils.isEmpty(userMessage.getTitle())) {
            openUrl(userMessage.getTitle());
        }
    }

    @Override
    final void openUrl(@NonNull String url) {
        if (!TextUtils.isEmpty(url)) {
            if (getContext() != null) {
                SchemaRouter.open(getContext(), url, null, null);
            }
        }
    }

    @Override
    public final void refreshTheme(boolean forceRefresh) {
        boolean needRefresh = shouldRefresh(forceRefresh);
        if (!needRefresh) {
            return;
        }

        super.refreshTheme(forceRefresh);

        if (followButton != null) {
            followButton.applyTheme();
        }
    }
}
