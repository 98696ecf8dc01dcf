/*
 * Renders one row of a follow list from a FollowModel: avatar and name, optional description,
 * divider, fan count, badge and a follow button. Every bind runs the same setup helpers in a fixed
 * order and ignores payloads, so each bind rewrites the whole row. The button's visibility comes
 * first from mModel.from and then from whether the row's user_id is the current SpipeData user id.
 * Its label and enabled state come from is_following and is_followed. There is no loading state.
 */
package com.ss.android.auto.model;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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

public class FollowSubCribeItem extends FeedTextAdapter<FollowModel> {
    /**
     * Avatar decode size: 40 dp in pixels, used as both width and height when the avatar is
     * loaded.
     */
    private final int dp40 = LayoutUtils.dpToPxAdaptive(40.0F);

    public FollowSubCribeItem(FollowModel model, boolean showDivider) {
        super(model, showDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The unchecked cast relies on createHolder building this ViewHolder for this item's
        // layout.
        final ViewHolder holder = (ViewHolder) viewHolder;
        if (mModel == null) {
            return;
        }
        setUpAvatarUrl(holder);

        setUpDescription(holder);

        setupDivider(holder);

        // The context is fetched once and passed to the label helpers, which load string resources
        // through it.
        Context context = viewHolder.itemView.getContext();

        viewHolder.itemView.setOnClickListener(getOnItemClickListener());

        // The button gets the same listener as the row, so the two are told apart only by the view
        // passed to it.
        holder.focus_or_unfocus_view.setOnClickListener(getOnItemClickListener());

        setupTvFansNum(holder);

        setupFocusOrUnfocusView(holder, context);

        setupIvLabelV(holder);
    }

    /**
     * Loads the avatar and also sets the name. When either is empty the view is cleared, so a
     * recycled holder does not keep the last row's image or text.
     */
    private void setUpAvatarUrl(final ViewHolder holder) {
        if (!TextUtils.isEmpty(mModel.avatar_url)) {
            FrescoUtils.loadImage(holder.iconView, mModel.avatar_url, dp40, dp40);
        } else {
            holder.iconView.setImageURI((Uri) null);
        }

        if (!TextUtils.isEmpty(mModel.name)) {
            holder.entry_name.setText(mModel.name);
        } else {
            holder.entry_name.setText("");
        }
    }

    private void setUpDescription(final ViewHolder holder) {
        if (!TextUtils.isEmpty(mModel.description)) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(mModel.description);
        } else {
            holder.description.setVisibility(View.GONE);
        }
    }

    /**
     * The divider shows when the next item has the same view type or this is the last item. For
     * example, between two follow rows it shows, but before an item of another type it is hidden.
     */
    private void setupDivider(final ViewHolder holder) {
        if (getNextType() == getViewType() || isLast()) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
    }

    /**
     * A count of exactly 0 hides the text. Any other value is formatted by ViewUtils.formatCount
     * and the fans suffix is appended.
     */
    private void setupTvFansNum(final ViewHolder holder) {
        if (mModel.fans_num == 0) {
            ViewUtils.setVisibility(holder.mTvFansNum, View.GONE);
        } else {
            ViewUtils.setVisibility(holder.mTvFansNum, View.VISIBLE);
            holder.mTvFansNum.setText(ViewUtils.formatCount(mModel.fans_num) + "粉丝");
        }
    }

    /**
     * Values 1, 2 and 3 each pick a badge drawable. Anything else hides the badge.
     */
    private void setupIvLabelV(final ViewHolder holder) {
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
     * Visibility is decided in steps, and a later step overrides an earlier one, so the order of
     * these blocks matters.
     */
    private void setupFocusOrUnfocusView(final ViewHolder holder, final Context context) {
        if ("FollowSubcribeFragment".equals(mModel.from)) {
            showButton(holder);
        } else {
            hideButton(holder);
        }

        // This second check sets the final visibility from from. The button ends up visible for
        // every value except "CarFansFragment", including null; for example,
        // "FollowSubcribeFragment" shows it and "CarFansFragment" hides it.
        if ("CarFansFragment".equals(mModel.from)) {
            hideButton(holder);
        } else {
            showButton(holder);
        }

        // A null user_id never matches. A match with the current user id hides the button and
        // skips the label and enabled setup completely.
        if (mModel.user_id != null && mModel.user_id.equals("" + SpipeData.getInstance().getUserId())) {
            hideButton(holder);
        } else {
            // Following plus followed back uses setFollowedUI. Following only uses setFollowingUI.
            // Both leave the button disabled and unclickable.
            if (mModel.is_following) {
                if (mModel.is_followed) {
                    setFollowedUI(holder, context);
                } else {
                    setFollowingUI(holder, context);
                }
                holder.focus_or_unfocus_view.setClickable(false);
                holder.focus_or_unfocus_view.setEnabled(false);
            } else {
                // Not following is the only case that leaves the button tappable.
                setUnFollowingUI(holder, context);
                holder.focus_or_unfocus_view.setClickable(true);
                holder.focus_or_unfocus_view.setEnabled(true);
            }
        }
    }

    private void hideButton(final ViewHolder holder) {
        ViewUtils.setVisibility(holder.focus_or_unfocus_view, View.GONE);
    }

    private void showButton(final ViewHolder holder) {
        ViewUtils.setVisibility(holder.focus_or_unfocus_view, View.VISIBLE);
    }

    /**
     * The three label helpers only make the button visible again when from is not
     * "CarFansFragment", so rows from that source stay hidden whatever their follow state.
     */
    private void setFollowingUI(final ViewHolder holder, final Context context) {
        if (!"CarFansFragment".equals(mModel.from)) {
            ViewUtils.setVisibility(holder.focus_or_unfocus_view, View.VISIBLE);
        }

        holder.focus_or_unfocus_view.setText(context.getText(R.string.mr));
    }

    private void setFollowedUI(final ViewHolder holder, final Context context) {
        if (!"CarFansFragment".equals(mModel.from)) {
            ViewUtils.setVisibility(holder.focus_or_unfocus_view, View.VISIBLE);
        }
        holder.focus_or_unfocus_view.setText(context.getText(R.string.m_));
    }

    private void setUnFollowingUI(final ViewHolder holder, final Context context) {
        if (!"CarFansFragment".equals(mModel.from)) {
            ViewUtils.setVisibility(holder.focus_or_unfocus_view, View.VISIBLE);
        }
        holder.focus_or_unfocus_view.setText(context.getText(R.string.m1));
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_FOLLOW_SUBSCRIBE_ITEM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.is;
    }

    /**
     * Looks up each child view once per holder. The casts depend on the layout returned by
     * getLayoutId.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView entry_name;
        TextView description;
        View divider;
        TextView focus_or_unfocus_view;
        TextView mTvFansNum;
        ImageView ivLabelV;

        public ViewHolder(View view) {
            super(view);
            iconView = (SimpleDraweeView) view.findViewById(R.id.a6q);
            entry_name = (TextView) view.findViewById(R.id.a4n);
            description = (TextView) view.findViewById(R.id.st);
            divider = (View) view.findViewById(R.id.m);
            focus_or_unfocus_view = (TextView) view.findViewById(R.id.a4q);
            mTvFansNum = (TextView) view.findViewById(R.id.a4o);
            ivLabelV = (ImageView) view.findViewById(R.id.a4m);
        }
    }
}
