/*
 * Binds one row in a list of authors: avatar with an optional verification badge, name,
 * description and a follow button with a loading spinner. A full bind sets every view and then
 * derives the follow state; a bind with Integer payloads only updates the follow button.
 * refreshFollow asks the global user-action callback whether the author's parsed user id is
 * followed and records the answer in the model's follow flag. applyFollowState maps state 0 (not
 * followed), 1 (followed) and 2 (loading) onto the button's text, selection, enabled flag and the
 * spinner's visibility and animation.
 */
package com.ss.android.globalcard.holder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.EachConcernAuthorModel;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class ConcernAuthorItem extends SimpleItem<EachConcernAuthorModel> {
    public ConcernAuthorItem(EachConcernAuthorModel model, boolean showWidget) {
        super(model, showWidget);
    }

    @Override
    public int getViewType() {
        return ViewTypes.TYPE_EACH_CONCERN_AUTHOR;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.qv;
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        // ugcUserInfoBean is checked here because both the payload path and the full bind read it.
        if (holder == null || mModel == null || mModel.ugcUserInfoBean == null) {
            return;
        }

        if (payloads != null && payloads.size() != 0) {
            ConcernAuthorHolder viewHolder =
                    (ConcernAuthorHolder) holder;

            // The loop stops at the first payload that is not an Integer, so any payloads after it
            // are skipped; Integer codes other than 58, 59 and 61 do nothing.
            for (Object payload : payloads) {
                if (!(payload instanceof Integer)) {
                    break;
                }

                // 58：显示加载状态；59、61：按当前关注关系刷新
                switch ((int) payload) {
                    case 58:
                        applyFollowState(viewHolder, 2);
                        break;
                    case 59:
                    case 61:
                        refreshFollow(viewHolder);
                        break;
                }
            }
            // Returning here keeps a payload bind from resetting the avatar, texts and listeners.
            return;
        }
        ConcernAuthorHolder viewHolder =
                (ConcernAuthorHolder) holder;
        // mIsFirst wins over the other checks, so an item that is both first and last gets the
        // first-row background.
        if (mIsFirst) {
            viewHolder.backgroundView.setBackgroundResource(R.drawable.a8s);
        } else if (!mIsNextItemFooter && !mIsLast) {
            viewHolder.backgroundView.setBackgroundResource(R.drawable.a8t);
        } else {
            viewHolder.backgroundView.setBackgroundResource(R.drawable.a8u);
        }
        // Badge rule: no auth info hides it, auth_v_type 1, 2 or 3 picks one of three 20dp icons,
        // and any other type hides it again after the setVAble(true) just below.
        if (mModel.ugcUserInfoBean.motorAuthShowInfo == null) {
            viewHolder.avatarView.setVAble(false);
        } else {
            //自定义的v
            viewHolder.avatarView.setVAble(true);
            if (mModel.ugcUserInfoBean.motorAuthShowInfo.auth_v_type == 1) {
                viewHolder.avatarView.setVAble(true);
                viewHolder.avatarView.setVIcon(R.drawable.adw, LayoutUtils.dpToPx(20.0F), LayoutUtils.dpToPx(20.0F));
            } else if (mModel.ugcUserInfoBean.motorAuthShowInfo.auth_v_type == 2) {
                viewHolder.avatarView.setVAble(true);
                viewHolder.avatarView.setVIcon(R.drawable.acj, LayoutUtils.dpToPx(20.0F), LayoutUtils.dpToPx(20.0F));
            } else if (mModel.ugcUserInfoBean.motorAuthShowInfo.auth_v_type == 3) {
                viewHolder.avatarView.setVAble(true);
                viewHolder.avatarView.setVIcon(R.drawable.aef, LayoutUtils.dpToPx(20.0F), LayoutUtils.dpToPx(20.0F));
            } else {
                viewHolder.avatarView.setVAble(false);
            }
        }

        // The avatar is requested at 60dp square.
        GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(viewHolder.avatarView, mModel.ugcUserInfoBean.avatarUrl,
                LayoutUtils.dpToPx(60.0F), LayoutUtils.dpToPx(60.0F));

        viewHolder.nameView.setText(mModel.ugcUserInfoBean.name);
        // A non-empty auth_v_desc takes priority over the author's own description.
        if (mModel.ugcUserInfoBean.motorAuthShowInfo == null ||
                TextUtils.isEmpty(mModel.ugcUserInfoBean.motorAuthShowInfo.auth_v_desc)) {
            viewHolder.descView.setText(mModel.ugcUserInfoBean.description);
        } else {
            viewHolder.descView.setText(mModel.ugcUserInfoBean.motorAuthShowInfo.auth_v_desc);
        }

        // All four views share one listener, so telling apart which one was tapped is left to that
        // listener.
        viewHolder.followView.setOnClickListener(getOnItemClickListener());
        viewHolder.avatarView.setOnClickListener(getOnItemClickListener());
        viewHolder.nameView.setOnClickListener(getOnItemClickListener());
        viewHolder.descView.setOnClickListener(getOnItemClickListener());
        // The spinner is hidden first; refreshFollow then sets its final state through
        // applyFollowState.
        UiUtils.setVisibilityIfChanged(viewHolder.progressView, View.GONE);
        refreshFollow(viewHolder);
    }

    /**
     * Shared by the full bind and payloads 59 and 61, so both read the follow state from the
     * callback instead of trusting the model's flag.
     */
    private void refreshFollow(ConcernAuthorHolder viewHolder) {
        if (viewHolder == null || viewHolder.followView == null || mModel == null || mModel.ugcUserInfoBean == null) {
            return;
        }
        // userId must be a decimal string, since Long.parseLong throws NumberFormatException on
        // null or non-numeric text.
        if (GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(mModel.ugcUserInfoBean.userId))) {
            mModel.ugcUserInfoBean.follow = true;
            applyFollowState(viewHolder, 1);
        } else {
            mModel.ugcUserInfoBean.follow = false;
            applyFollowState(viewHolder, 0);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new ConcernAuthorHolder(itemView);
    }

    /**
     * Child views are looked up once per holder and read directly by bindView and
     * applyFollowState.
     */
    public static final class ConcernAuthorHolder extends RecyclerView.ViewHolder {
        public VHeadView avatarView;

        public TextView nameView;

        public TextView descView;

        public TextView followView;
        public ImageView progressView;

        public View backgroundView;

        public ConcernAuthorHolder(View itemView) {
            super(itemView);
            avatarView = (VHeadView) itemView.findViewById(R.id.wb);
            nameView = (TextView) itemView.findViewById(R.id.ao6);
            descView = (TextView) itemView.findViewById(R.id.ao7);
            followView = (TextView) itemView.findViewById(R.id.ajl);
            progressView = (ImageView) itemView.findViewById(R.id.o0);
            backgroundView = itemView.findViewById(R.id.ao5);
        }
    }

    /**
     * State 2 leaves the text empty, disables the button and starts the spinner animation; any
     * state other than 0, 1 or 2 clears the text but keeps the button enabled and the spinner
     * hidden.
     */
    private void applyFollowState(ConcernAuthorHolder holder, int state) {
        String followWenan = "";
        switch (state) {
            case 0:
                followWenan = holder.followView.getResources().getString(R.string.lq);
                holder.followView.setSelected(false);
                holder.followView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The follow flag is written again here so that the payload path for 58 keeps the
                // model flag as it was, while states 0 and 1 always update it.
                if (mModel != null && mModel.ugcUserInfoBean != null) {
                    mModel.ugcUserInfoBean.follow = false;
                }
                break;
            case 1:
                followWenan = holder.followView.getResources().getString(R.string.lr);
                holder.followView.setSelected(true);
                holder.followView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (mModel != null && mModel.ugcUserInfoBean != null) {
                    mModel.ugcUserInfoBean.follow = true;
                }
                break;
            default:
                break;
        }
        holder.followView.setText(followWenan);
        // Disabling the button during state 2 keeps it from being tapped again while the spinner
        // is showing.
        holder.followView.setEnabled(state != 2);
        holder.progressView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        if (state == 2) {
            holder.progressView.startAnimation(AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.b3));
        } else {
            // Clearing the animation is needed because a recycled holder may still run the spinner
            // from a previous state-2 bind.
            holder.progressView.clearAnimation();
        }
    }

}
