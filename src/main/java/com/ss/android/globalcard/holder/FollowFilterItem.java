/*
 * Shows the filter entry row of the follow feed. Its title text comes from the follow-feed
 * settings, and tapping the container fires the item click listener. A show event for the filter
 * is reported once per model, guarded by the model's mIsShow flag. The holder tints a vector icon
 * once, when it is created.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.adnroid.event.ShowEvent;
import com.ss.android.auto.config.settings.FeedFollowSettings;
import com.ss.android.autoprice.R;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.FollowFilterModel;

import java.util.List;

public final class FollowFilterItem extends FeedItemAdapter<FollowFilterModel> {

    public FollowFilterItem(FollowFilterModel followFilterModel, boolean showLastDivider) {
        super(followFilterModel, showLastDivider);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new FollowFilterHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position,
                                  List list) {
        // Holder and model are assumed non-null, and the payload list is ignored, so every bind is
        // a full rebind.
        final FollowFilterHolder holder = (FollowFilterHolder) viewHolder;
        holder.titleText.setText(FeedFollowSettings.getInstance(holder.itemView.getContext()).filterTypeTitle.value);
        holder.filterContainer.setOnClickListener(getOnItemClickListener());

        // The flag lives on the model, so the event is sent once per model instance even as views
        // are recycled. A new model instance reports again. log_pb is sent as its string form, or
        // null when absent.
        if (!mModel.mIsShow) {
            mModel.mIsShow = true;
            new ShowEvent()
                    .obj_id("followed_content_filter")
                    .log_pb(null == mModel.log_pb ? null : mModel.log_pb.toString())
                    .page_id(GlobalStatManager.getCurPageId())
                    .sub_tab(GlobalStatManager.getCurSubTab())
                    .report();
        }
    }

    @Override
    public final int getViewType() {
        return ViewTypes.TYPE_FOLLOW_FILTER;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.l6;
    }

    public final class FollowFilterHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView iconImage;
        public LinearLayout filterContainer;

        public FollowFilterHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.hx);
            iconImage = (ImageView) itemView.findViewById(R.id.aax);
            filterContainer = (LinearLayout) itemView.findViewById(R.id.aaw);
            // The icon is built from a vector resource with the item view's theme and tinted here,
            // once per holder rather than on each bind.
            android.support.graphics.drawable.VectorDrawableCompat drawable = android.support.graphics.drawable.VectorDrawableCompat.create(itemView.getResources(), R.drawable.jx, itemView.getContext().getTheme());
            drawable.setTint(itemView.getResources().getColor(R.color.c1));
            iconImage.setImageDrawable(drawable);
        }
    }
}
