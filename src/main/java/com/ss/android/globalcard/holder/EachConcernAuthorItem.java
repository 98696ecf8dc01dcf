/*
 * Binds one author row in a follow list: the avatar with an optional verification badge, the name,
 * a description line, and a follow button with a loading spinner. A bind with no payloads paints
 * everything. It picks the row background from the item's place in the list and wires every
 * tappable view to the item click listener. It ends by reading the real follow state from the user
 * action callback. A bind with payloads only touches the follow button. Both paths go through
 * applyFollowState, which also writes the model's follow flag so the model matches the button.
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
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.EachConcernAuthorModel;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class EachConcernAuthorItem extends SimpleItem<EachConcernAuthorModel> {
    public EachConcernAuthorItem(EachConcernAuthorModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    /**
     * Looks up and keeps the row's views by id so each bind can reach them without searching the
     * layout again.
     */
    public static final class ConcernAuthorHolder extends RecyclerView.ViewHolder {

        public VHeadView avatarView;
        public TextView nameView;
        public TextView descView;
        public TextView followButton;
        public ImageView loadingView;
        public View backgroundView;


        public ConcernAuthorHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.wb);
            nameView = itemView.findViewById(R.id.ao6);
            descView = itemView.findViewById(R.id.ao7);
            followButton = itemView.findViewById(R.id.ajl);
            loadingView = itemView.findViewById(R.id.o0);
            backgroundView = itemView.findViewById(R.id.ao5);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.py;
    }

    @Override
    public final int getViewType() {
        return ViewTypes.EACH_CONCERN_AUTHOR;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new EachConcernAuthorItem.ConcernAuthorHolder(itemView);
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // Every later step reads ugcUserInfoBean, so a row without it is left exactly as it was.
        if (viewHolder == null || mModel == null || mModel.ugcUserInfoBean == null) {
            return;
        }

        // A non-empty payload list means a partial refresh. Only the follow button is updated, and
        // the return skips the full rebind below.
        if (payloads != null && payloads.size() != 0) {
            // go payload flow
            ConcernAuthorHolder holder = (ConcernAuthorHolder) viewHolder;
            for (Object payload : payloads) {
                // Processing stops at the first payload that is not an Integer, so any payloads
                // after it are ignored.
                if (!(payload instanceof Integer)) {
                    break;
                }
                switch (((Integer) payload).intValue()) {
                    // Code 58 puts the button in the in-progress state. The button is disabled,
                    // its text is cleared and the spinner runs. The model's follow flag is not
                    // changed here.
                    case 58:
                        applyFollowState(holder, 2);
                        break;
                    // Codes 59 and 61 both re-read the follow state from the callback instead of
                    // trusting a value in the payload.
                    case 59:
                    case 61:
                        updateFollowState(holder);
                        break;
                    default:
                        break;
                }
            }
            return;
        }

        ConcernAuthorHolder holder = (ConcernAuthorHolder) viewHolder;
        // mIsFirst is tested first, so a single row that is both first and last gets the first-row
        // background. Rows that are last or sit just before a footer get the closing background,
        // and all other rows get the middle one.
        if (mIsFirst) {
            holder.backgroundView.setBackgroundResource(R.drawable.a8s);
        } else if (mIsNextItemFooter || mIsLast) {
            holder.backgroundView.setBackgroundResource(R.drawable.a8u);
        } else {
            holder.backgroundView.setBackgroundResource(R.drawable.a8t);
        }
        // Each auth_v_type of 1, 2 or 3 selects its own 20dp badge icon. Any other type, or no
        // auth info, ends with the badge turned off.
        if (mModel.ugcUserInfoBean.motorAuthShowInfo != null) {
            holder.avatarView.setVAble(true);
            if (mModel.ugcUserInfoBean.motorAuthShowInfo.auth_v_type == 1) {
                holder.avatarView.setVAble(true);
                holder.avatarView.setVIcon(R.drawable.adw, LayoutUtils.dpToPx(20.0F), LayoutUtils.dpToPx(20.0F));
            } else if (mModel.ugcUserInfoBean.motorAuthShowInfo.auth_v_type == 2) {
                holder.avatarView.setVAble(true);
                holder.avatarView.setVIcon(R.drawable.acj, LayoutUtils.dpToPx(20.0F), LayoutUtils.dpToPx(20.0F));
            } else if (mModel.ugcUserInfoBean.motorAuthShowInfo.auth_v_type == 3) {
                holder.avatarView.setVAble(true);
                holder.avatarView.setVIcon(R.drawable.aef, LayoutUtils.dpToPx(20.0F), LayoutUtils.dpToPx(20.0F));
            } else {
                holder.avatarView.setVAble(false);
            }
        } else {
            holder.avatarView.setVAble(false);
        }

        // The avatar image is requested at 60dp square.
        GlobalCardModuleCallbacks.getDisplayCallback().displayImage(holder.avatarView, mModel.ugcUserInfoBean.avatarUrl, LayoutUtils.dpToPx(60.0F), LayoutUtils.dpToPx(60.0F));
        holder.nameView.setText(mModel.ugcUserInfoBean.name);
        // A non-empty verification description takes the place of the user's own description.
        if (mModel.ugcUserInfoBean.motorAuthShowInfo != null && !TextUtils.isEmpty(mModel.ugcUserInfoBean.motorAuthShowInfo.auth_v_desc)) {
            holder.descView.setText(mModel.ugcUserInfoBean.motorAuthShowInfo.auth_v_desc);
        } else {
            holder.descView.setText(mModel.ugcUserInfoBean.description);
        }
        // The button, avatar, name and description all share one item click listener, which
        // receives the view that was tapped.
        holder.followButton.setOnClickListener(getOnItemClickListener());
        holder.avatarView.setOnClickListener(getOnItemClickListener());
        holder.nameView.setOnClickListener(getOnItemClickListener());
        holder.descView.setOnClickListener(getOnItemClickListener());
        // The spinner is hidden before the follow state is applied, so a full bind never starts
        // out in the loading look.
        UiUtils.setVisibilityIfChanged(holder.loadingView, View.GONE);
        updateFollowState(holder);
    }

    /**
     * Asks the user action callback whether the author's userId is followed, then applies state 1
     * or 0. Long.parseLong throws NumberFormatException for a null or non-numeric userId, and this
     * method does not catch it.
     */
    private void updateFollowState(ConcernAuthorHolder holder) {
        if (holder == null || holder.followButton == null || mModel == null || mModel.ugcUserInfoBean == null) {
            return;
        }
        // if followed, highlight follow button
        if (GlobalCardModuleCallbacks.getUserActionCallback().isFavored(Long.parseLong(mModel.ugcUserInfoBean.userId))) {
            // The flag is written here and again inside applyFollowState, so it always ends up
            // matching the state shown.
            mModel.ugcUserInfoBean.follow = true;
            applyFollowState(holder, 1);
        } else {
            mModel.ugcUserInfoBean.follow = false;
            applyFollowState(holder, 0);
        }

    }

    // state: 0 not followed, 1 followed, 2 request in progress (button disabled, loading shown)
    private void applyFollowState(ConcernAuthorHolder holder, int state) {
        // States 2 and any unknown state never replace this empty text, so the button shows no
        // label while a request is in progress.
        String text = "";

        switch (state) {
            case 0: // not followed
                text = holder.followButton.getResources().getString(R.string.lq);
                holder.followButton.setSelected(false);
                holder.followButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (mModel != null && mModel.ugcUserInfoBean != null) {
                    mModel.ugcUserInfoBean.follow = false;
                }
                break;

            case 1: // followed
                text = holder.followButton.getResources().getString(R.string.lr);
                holder.followButton.setSelected(true);
                holder.followButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (mModel != null && mModel.ugcUserInfoBean != null) {
                    mModel.ugcUserInfoBean.follow = true;
                }
                break;
            default:
                break;
        }

        holder.followButton.setText(text);
        // Only state 2 disables the button and shows the spinner. Every other state re-enables the
        // button and hides the spinner.
        holder.followButton.setEnabled(state != 2);
        holder.loadingView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        if (state == 2) {
            // The spin animation is loaded again on each state-2 call. clearAnimation in the other
            // branch stops it once the request settles.
            holder.loadingView.startAnimation(AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.b3));
        } else {
            holder.loadingView.clearAnimation();
        }
    }
}
