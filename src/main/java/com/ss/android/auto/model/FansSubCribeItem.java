/*
 * Renders one fans-list row from a FansModel: avatar, name, optional description, a follow button
 * with a loading spinner, a fan count and an optional badge. The payload-taking bindView does a
 * full bind of every view when no payloads arrive; otherwise it passes Integer payload codes on to
 * localRefresh, which touches only the follow button. Both paths end in setFollowStatesUI, so the
 * look of follow states 1, 2 and 3 is set in one place. All reads go through mModel from
 * FeedTextAdapter, and the row and its button share the listener from getOnItemClickListener.
 */
package com.ss.android.auto.model;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class FansSubCribeItem extends FeedTextAdapter<FansModel> {

    /**
     * Avatar decode size: 52 dp converted to pixels once per item, then passed as both width and
     * height when the avatar is loaded.
     */
    private final int dp52 = LayoutUtils.dpToPxAdaptive(52.0F);

    public FansSubCribeItem(FansModel model, boolean showDivider) {
        super(model, showDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Returns before touching the holder, so neither the full nor the partial bind runs for a
        // null model.
        if (mModel == null) {
            return;
        }

        // Null or empty payloads mean a full rebind. Any non-empty list skips the avatar, text,
        // count and badge and only updates the follow button.
        if (payloads == null || payloads.isEmpty()) {
            bindView(holder);
        } else {
            localRefresh(payloads, holder);
        }
    }

    private void localRefresh(List payloads, ViewHolder holder) {
        // Payloads are applied in list order, so if several Integer codes arrive the last one
        // decides the button. Non-Integer payloads are skipped.
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                localRefresh(((Integer) payload).intValue(), holder);
            }
        }
    }

    // payload codes 112/113/114 map to follow states 1/2/3
    private void localRefresh(int payload, ViewHolder holder) {
        // A code outside 112 to 114 hits default and changes nothing; for example, 115 leaves the
        // button as it was.
        switch (payload) {
            case 112:
                setFollowStatesUI(1, holder);
                break;
            case 113:
                setFollowStatesUI(2, holder);
                break;
            case 114:
                setFollowStatesUI(3, holder);
                break;
            default:
                break;
        }
    }

    /**
     * State values other than 1, 2 and 3 fall through the switch and change nothing. States 1 and
     * 2 hide the spinner and clear its animation, so a spinner started by state 3 stops once
     * either of them is applied.
     */
    private void setFollowStatesUI(int state, ViewHolder holder) {
        switch (state) {
            case 1://关注
                ViewUtils.setVisibility(holder.iVFollowLoading, View.GONE);
                holder.iVFollowLoading.clearAnimation();
                // State 1 disables the button and makes it unclickable, so it cannot be tapped
                // again while it shows this label.
                holder.focus_or_unfocus_view.setEnabled(false);
                // The label for state 1 is chosen by is_followed, not is_following, so state 1
                // shows one of two strings.
                if (mModel.is_followed) {
                    holder.focus_or_unfocus_view.setText(holder.itemView.getContext().getText(R.string.m_));
                } else {
                    holder.focus_or_unfocus_view.setText(holder.itemView.getContext().getText(R.string.mr));
                }
                holder.focus_or_unfocus_view.setClickable(false);
                break;
            case 2://取消关注
                ViewUtils.setVisibility(holder.iVFollowLoading, View.GONE);
                holder.iVFollowLoading.clearAnimation();
                holder.focus_or_unfocus_view.setText(holder.itemView.getContext().getText(R.string.m1));
                // State 2 is the only state that turns enabled and clickable back on.
                holder.focus_or_unfocus_view.setEnabled(true);
                holder.focus_or_unfocus_view.setClickable(true);
                break;
            case 3://关注中
                // State 3 blanks the label and starts the spinner animation, but it leaves enabled
                // and clickable as the previous state set them.
                ViewUtils.setVisibility(holder.iVFollowLoading, View.VISIBLE);
                holder.focus_or_unfocus_view.setText("");
                Animation anim = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.b3);
                holder.iVFollowLoading.startAnimation(anim);
                break;
        }
    }

    private void bindView(final ViewHolder holder) {
        // An empty avatar URL or name clears the view, so a recycled view does not keep the
        // previous row's image or text.
        if (!TextUtils.isEmpty(mModel.avatar_url)) {
            FrescoUtils.loadImage(holder.iconView, mModel.avatar_url, dp52, dp52);
        } else {
            holder.iconView.setImageURI((Uri) null);
        }

        if (!TextUtils.isEmpty(mModel.name)) {
            holder.entry_name.setText(mModel.name);
        } else {
            holder.entry_name.setText("");
        }

        if (!TextUtils.isEmpty(mModel.description)) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(mModel.description);
        } else {
            holder.description.setVisibility(View.GONE);
        }

        // The button gets the same listener object that is later set on the whole row.
        holder.focus_or_unfocus_view.setOnClickListener(getOnItemClickListener());
        // An empty user_id falls back to creator_id. The result is used only for the own-row check
        // below.
        String creatorId = mModel.user_id;
        if (TextUtils.isEmpty(creatorId)) {
            creatorId = mModel.creator_id;
        }

        // Only a logged-in user's own row hides the follow frame; every other row shows it again.
        ViewUtils.setVisibility(holder.fLFollowOrUnfollow, View.VISIBLE);
        if (SpipeData.getInstance().isLogin()) {
            // The numeric user id is turned into a String before the comparison. For example,
            // creatorId "42" and user id 42 hide the frame, while a null creatorId never matches.
            if (TextUtils.equals(creatorId, String.valueOf(SpipeData.getInstance().getUserId()))) {
                hideButton(holder);
            } else {
                // is_following true gives state 1 and false gives state 2. The label inside state
                // 1 then depends on is_followed.
                if (mModel.is_following) {
                    setFollowStatesUI(1, holder);
                } else {
                    setFollowStatesUI(2, holder);
                }
            }
        } else {
            // When logged out there is no own-row check, so the follow frame always stays visible
            // and the same is_following mapping applies.
            if (mModel.is_following) {
                setFollowStatesUI(1, holder);
            } else {
                setFollowStatesUI(2, holder);
            }
        }

        holder.itemView.setOnClickListener(getOnItemClickListener());

        // A count of exactly 0 hides the text. Any other value is passed through
        // ViewUtils.formatCount and the fans suffix is appended.
        if (mModel.fans_num == 0) {
            ViewUtils.setVisibility(holder.mTvFansNum, View.GONE);
        } else {
            ViewUtils.setVisibility(holder.mTvFansNum, View.VISIBLE);
            holder.mTvFansNum.setText(ViewUtils.formatCount(mModel.fans_num) + "粉丝");
        }
        // auth_v_type values 1, 2 and 3 each pick their own badge drawable. Any other value hides
        // the badge, so a recycled row does not keep an old badge.
        if (mModel.auth_v_type == 1) {
            holder.ivLabelV.setImageResource(R.drawable.adw);
            holder.ivLabelV.setVisibility(View.VISIBLE);
        } else if (mModel.auth_v_type == 2) {
            holder.ivLabelV.setImageResource(R.drawable.acj);
            holder.ivLabelV.setVisibility(View.VISIBLE);
        } else if (mModel.auth_v_type == 3) {
            holder.ivLabelV.setImageResource(R.drawable.aef);
            holder.ivLabelV.setVisibility(View.VISIBLE);
        } else {
            holder.ivLabelV.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole follow frame rather than the text view alone. bindView makes the frame
     * visible again before each own-row check.
     */
    private void hideButton(final ViewHolder holder) {
        ViewUtils.setVisibility(holder.fLFollowOrUnfollow, View.GONE);
    }

    @Override
    public int getViewType() {
        // A separate view type keeps these rows from reusing holders built for other layouts,
        // since createHolder always casts to this ViewHolder.
        return AppConstants.TYPE_FANS_SUBSCRIBE_ITEM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hr;
    }

    /**
     * Looks up each child view once when the holder is built, so binds do not search the view
     * tree. The divider is looked up here but is not used by this item's binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView iconView;
        TextView entry_name;
        View divider;
        TextView description;
        FrameLayout fLFollowOrUnfollow;
        TextView focus_or_unfocus_view;
        ImageView iVFollowLoading;
        TextView mTvFansNum;
        ImageView ivLabelV;

        public ViewHolder(View v) {
            super(v);
            iconView = (SimpleDraweeView) v.findViewById(R.id.a4l);
            entry_name = (TextView) v.findViewById(R.id.a4n);
            divider = (View) v.findViewById(R.id.m);
            description = (TextView) v.findViewById(R.id.st);
            fLFollowOrUnfollow = (FrameLayout) v.findViewById(R.id.a4p);
            focus_or_unfocus_view = (TextView) v.findViewById(R.id.a4q);
            iVFollowLoading = (ImageView) v.findViewById(R.id.o0);
            mTvFansNum = (TextView) v.findViewById(R.id.a4o);
            ivLabelV = (ImageView) v.findViewById(R.id.a4m);
        }
    }

}
