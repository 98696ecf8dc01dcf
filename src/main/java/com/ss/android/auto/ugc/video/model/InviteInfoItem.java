/*
 * Shows one user in an invite list: avatar, name, identity line and an invite button whose text,
 * look and enabled state follow invite_status. A full bind fills everything and hooks the button
 * to the item click listener. A payload bind with LOCAL_REFRESH_TYPE_INVITE_STATUS restyles only
 * the button, so a status change shows without reloading the avatar. Both paths style the button
 * identically, so any change to one must also be made in the other.
 */
package com.ss.android.auto.ugc.video.model;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class InviteInfoItem extends SimpleItem<InviteInfoModel> {

    public InviteInfoItem(InviteInfoModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yh;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(final RecyclerView.ViewHolder holder, int position, List payloads) {

        // A missing holder or model skips both kinds of bind.
        if (holder == null || mModel == null) {
            return;
        }

        if (payloads != null && !payloads.isEmpty()) {
            // The first payload must be an Integer, and only the first element is used.
            int value = (int) payloads.get(0);

            localRefresh((ViewHolder) holder, value);

        } else {
            final ViewHolder viewHolder = (ViewHolder) holder;

            if (!TextUtils.isEmpty(mModel.name)) {
                UiUtils.setTextSafe(viewHolder.tvUserName, mModel.name);
            } else {
                // INVISIBLE rather than GONE keeps the name's space, so the row layout does not
                // shift.
                UiUtils.setVisibilityIfChanged(viewHolder.tvUserName, View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(mModel.identity_desc)) {
                UiUtils.setTextSafe(viewHolder.tvUserDesc, mModel.identity_desc);
                UiUtils.setVisibilityIfChanged(viewHolder.tvUserDesc, View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(viewHolder.tvUserDesc, View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(mModel.avatar_url)) {
                // The avatar is decoded at 40dp on both sides, the same square size for every row.
                FrescoUtils.loadImage(viewHolder.mSimpleDraweeView, mModel.avatar_url, LayoutUtils.dpToPxAdaptive(40), LayoutUtils.dpToPxAdaptive(40));
            } else {
                // The Uri cast selects the setImageURI(Uri) overload, and a null Uri clears an
                // avatar left from an earlier bind.
                viewHolder.mSimpleDraweeView.setImageURI((Uri) null);
            }
            // Only STATUS_INVITE_NONE leaves the button enabled; any other value, not just
            // STATUS_INVITE_ALREADY, shows the button as done and disables it.
            if (mModel.invite_status == InviteInfoModel.STATUS_INVITE_NONE) {
                viewHolder.tvInvite.setText(R.string.a2p);
                viewHolder.tvInvite.setBackgroundResource(R.drawable.gu);
                viewHolder.tvInvite.setTextColor(Color.parseColor("#FF333333"));
                viewHolder.tvInvite.setEnabled(true);
            } else {
                viewHolder.tvInvite.setText(R.string.a2q);
                viewHolder.tvInvite.setBackgroundColor(Color.WHITE);
                viewHolder.tvInvite.setTextColor(Color.parseColor("#FF999999"));
                viewHolder.tvInvite.setEnabled(false);
            }

            // Set on every full bind; while the button is disabled, taps on it do not reach this
            // listener.
            viewHolder.tvInvite.setOnClickListener(getOnItemClickListener());

        }


    }

    private void localRefresh(final ViewHolder holder, int value) {

        // Any other payload value leaves the row unchanged.
        if (value == InviteInfoModel.LOCAL_REFRESH_TYPE_INVITE_STATUS) {
            if (mModel.invite_status == InviteInfoModel.STATUS_INVITE_NONE) {
                holder.tvInvite.setText(R.string.a2p);
                holder.tvInvite.setBackgroundResource(R.drawable.gu);
                holder.tvInvite.setTextColor(Color.parseColor("#FF333333"));
                holder.tvInvite.setEnabled(true);
            } else {
                holder.tvInvite.setText(R.string.a2q);
                holder.tvInvite.setBackgroundColor(Color.WHITE);
                holder.tvInvite.setTextColor(Color.parseColor("#FF999999"));
                holder.tvInvite.setEnabled(false);
            }
        }

    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_INVITE_INFO;
    }


    /**
     * Views are looked up once here and reused on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvUserName;
        public TextView tvInvite;
        public SimpleDraweeView mSimpleDraweeView;
        public TextView tvUserDesc;


        public ViewHolder(View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.a8b);
            tvInvite = (TextView) itemView.findViewById(R.id.b9f);
            tvUserDesc = (TextView) itemView.findViewById(R.id.jc);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.ah3);
        }
    }
}
