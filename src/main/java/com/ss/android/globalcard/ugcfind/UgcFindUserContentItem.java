/*
 * Binds a user card in a discovery list: avatar with an optional verification badge, name,
 * description, follower count and a follow button. A full bind fills every view from the
 * UgcFindUserContentModel. A bind whose payloads contain Integer values 112, 113 or 114 only
 * switches the follow button to state 1, 0 or 2 and then returns. updateFollowState draws those
 * three button states. For states 0 and 1 it also writes model.follow, so the next full bind shows
 * the same state. The follow button is hidden when the logged-in user is the user on the card.
 */
package com.ss.android.globalcard.ugcfind;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.ugc.UgcFindUserContentModel;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.globalcard.util.SpanTextHelper;

import java.util.List;

/**
 * UGC发现页的用户动态item
 */
public final class UgcFindUserContentItem extends FeedItemAdapter<UgcFindUserContentModel> {

    private static final int LAYOUT_ID = R.layout.mh;

    public UgcFindUserContentItem(UgcFindUserContentModel model, boolean showPgc) {
        super(model, showPgc);
    }

    @Override
    protected final int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        return new UgcFindUserContentHolder(root);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder == null || mModel == null) {
            return;
        }
        // Only Integer payloads are read and any other object is skipped. The return after the
        // loop keeps a payload bind from redoing the full bind below.
        if (payloads != null && !payloads.isEmpty()) {
            if (payloads != null && !payloads.isEmpty()) {
                if (holder instanceof UgcFindUserContentHolder) {
                    for (Object payload : payloads) {
                        if (payload instanceof Integer) {
                            int payloadType = (int) payload;
                            UgcFindUserContentHolder viewHolder = (UgcFindUserContentHolder) holder;
                            switch (payloadType) {
                                // 112 maps to state 1, 113 to state 0 and 114 to state 2, the
                                // state that disables the button and starts the animation.
                                case 112:
                                    if (viewHolder != null) {
                                        updateFollowState(viewHolder, 1);
                                    }
                                    break;
                                case 113:
                                    if (viewHolder != null) {
                                        updateFollowState(viewHolder, 0);
                                    }
                                    break;
                                case 114:
                                    if (viewHolder != null) {
                                        updateFollowState(viewHolder, 2);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            return;
        }

        UgcFindUserContentHolder viewHolder = (UgcFindUserContentHolder) holder;
        // The avatar is requested at 52 dp square, converted to pixels for both sides.
        GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(viewHolder.avatarView, mModel.avatar_url, LayoutUtils.dpToPx(52), LayoutUtils.dpToPx(52));
        //处理v标志
        if (mModel.motor_auth_show_info != null) {
            // auth_v_type values 1, 2 and 3 each show a different badge drawable at 16 dp square.
            // Any other value, or missing auth info, turns the badge off, which also clears a
            // badge left on a recycled view.
            if (mModel.motor_auth_show_info.auth_v_type == 1) {
                viewHolder.avatarView.setVAble(true);
                viewHolder.avatarView.setVIcon(R.drawable.adw, LayoutUtils.dpToPx(16), LayoutUtils.dpToPx(16));
            } else if (mModel.motor_auth_show_info.auth_v_type == 2) {
                viewHolder.avatarView.setVAble(true);
                viewHolder.avatarView.setVIcon(R.drawable.acj, LayoutUtils.dpToPx(16), LayoutUtils.dpToPx(16));
            } else if (mModel.motor_auth_show_info.auth_v_type == 3) {
                viewHolder.avatarView.setVAble(true);
                viewHolder.avatarView.setVIcon(R.drawable.aef, LayoutUtils.dpToPx(16), LayoutUtils.dpToPx(16));
            } else {
                viewHolder.avatarView.setVAble(false);
            }
        } else {
            viewHolder.avatarView.setVAble(false);
        }

        //处理名字
        if (TextUtils.isEmpty(mModel.name)) {
            UiUtils.setVisibilityIfChanged(viewHolder.nameText, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(viewHolder.nameText, View.VISIBLE);
            viewHolder.nameText.setText(mModel.name);
        }

        //处理签名
        String desc;
        // The verification description wins over the user's own description. For example, an empty
        // auth_v_desc falls back to description, and if both are empty the line is hidden.
        if (mModel.motor_auth_show_info != null && !TextUtils.isEmpty(mModel.motor_auth_show_info.auth_v_desc)) {
            desc = mModel.motor_auth_show_info.auth_v_desc;
        } else {
            desc = mModel.description;
        }
        if (TextUtils.isEmpty(desc)) {
            UiUtils.setVisibilityIfChanged(viewHolder.descriptionText, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(viewHolder.descriptionText, View.VISIBLE);
            viewHolder.descriptionText.setText(desc);
        }

        //粉丝数
        String follower = SpanTextHelper.formatCountText(mModel.follower_count);
        // The formatted count decides visibility, so when formatCountText returns an empty string
        // the follower line is hidden.
        if (TextUtils.isEmpty(follower)) {
            UiUtils.setVisibilityIfChanged(viewHolder.followerCountText, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(viewHolder.followerCountText, View.VISIBLE);
            viewHolder.followerCountText.setText(follower);
        }

        if (viewHolder != null) {
            // The numeric user id from the login callback is turned into a String and compared
            // with the model's string user_id. For example, an id of 123 matches a user_id of
            // "123", and the follow button is then hidden.
            if (GlobalCardModuleCallbacks.getSpipeDataCallback().isSpipeLogin()
                    && String.valueOf(GlobalCardModuleCallbacks.getSpipeDataCallback().getSpipeUserId()).equals(mModel.user_id)) {
                //如果的当前登录用户的id，那么隐藏关注按钮
                UiUtils.setVisibilityIfChanged(viewHolder.followContainer, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(viewHolder.followContainer, View.VISIBLE);
                // The button state is rebuilt from model.follow. updateFollowState writes the same
                // value back, so the model and the view stay consistent.
                if (mModel.follow) {
                    updateFollowState(viewHolder, 1);
                } else {
                    updateFollowState(viewHolder, 0);
                }
                // The follow container shares the row's click listener, so one handler receives
                // both the follow tap and the row tap.
                viewHolder.followContainer.setOnClickListener(getOnItemClickListener());
            }
        }

        holder.itemView.setOnClickListener(getOnItemClickListener());
    }

    /**
     * Caches the avatar, text views, follow container, follow button and animation icon found in
     * the item layout.
     */
    public static final class UgcFindUserContentHolder extends RecyclerView.ViewHolder {
        VHeadView avatarView;
        TextView nameText;
        TextView descriptionText;
        TextView followerCountText;
        FrameLayout followContainer;
        TextView followButton;
        ImageView followAnimIcon;

        public UgcFindUserContentHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.aem);
            nameText = itemView.findViewById(R.id.a8b);
            descriptionText = itemView.findViewById(R.id.a8c);
            followerCountText = itemView.findViewById(R.id.aen);
            followContainer = itemView.findViewById(R.id.ny);
            followButton = itemView.findViewById(R.id.nz);
            followAnimIcon = itemView.findViewById(R.id.o0);
        }
    }

    /**
     * State 0 shows the first label with the button unselected. State 1 shows the second label
     * with it selected and sets model.follow to true. State 2 clears the text, disables the button
     * and starts the icon animation without touching the model. Any other value leaves the text
     * empty, enables the button and hides the icon.
     */
    private void updateFollowState(final UgcFindUserContentHolder holder, int followState) {
        // The empty default is what state 2, or an unknown state, writes to the button.
        String text = "";
        boolean disable = false;
        boolean showAnim = false;

        switch (followState) {
            case 0:
                text = holder.followButton.getResources().getString(R.string.lq);
                holder.followButton.setSelected(false);
                // The bold typeface is set in both states 0 and 1, so each label is drawn bold.
                holder.followButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (mModel != null) {
                    mModel.follow = false;
                }
                break;
            case 1:
                text = holder.followButton.getResources().getString(R.string.lr);
                holder.followButton.setSelected(true);
                holder.followButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (mModel != null) {
                    mModel.follow = true;
                }
                break;
            case 2:
                disable = true;
                showAnim = true;
                break;
        }

        //更新文字
        holder.followButton.setText(text);
        //更新按钮
        holder.followButton.setEnabled(!disable);

        // The animation is loaded again on every call. The else branch clears it, so moving from
        // state 2 back to 0 or 1 stops a running animation as well as hiding the icon.
        if (showAnim) {
            holder.followAnimIcon.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.b3);
            holder.followAnimIcon.startAnimation(animation);
        } else {
            holder.followAnimIcon.setVisibility(View.GONE);
            holder.followAnimIcon.clearAnimation();
        }
    }

    @Override
    public final int getViewType() {
        return ViewTypes.UGC_FIND_USER_CONTENT;
    }
}
