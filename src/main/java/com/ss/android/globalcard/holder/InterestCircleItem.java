/*
 * Binds a plain interest-circle card with an avatar, name, follower text and a join button,
 * without the preview grid that InterestCircleGridItem adds. bindView reports a show event and
 * writes the full join state from mModel.joined. localRefresh changes only the join button, for
 * refresh types 107 and 108. The join button and the item view share the item click listener from
 * getOnItemClickListener.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.DriversInterestCircleModel;

public final class InterestCircleItem extends FeedTextAdapter<DriversInterestCircleModel> {
	public InterestCircleItem(DriversInterestCircleModel driversInterestCircleModel, boolean flag) {
		super(driversInterestCircleModel, flag);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.mc;
	}

	@Override
	protected final void bindView(RecyclerView.ViewHolder holder, int position) {
		super.bindView(holder, position);
		// A null holder passes the cast as null and returns at the check below.
		InterestCircleHolder interestCircleHolder = (InterestCircleHolder) holder;
		if (interestCircleHolder == null || this.mModel == null || interestCircleHolder.itemView == null) {
			return;
		}
		this.mModel.reportShowEvent();
		if (!TextUtils.isEmpty(this.mModel.community_pic)) {
			// The avatar is requested square, at 40 by 40 dp converted with dpToPxAdaptive.
			GlobalCardModuleCallbacks.getDisplayCallback().displayImageAnimated(((InterestCircleHolder) holder).image, this.mModel.community_pic, LayoutUtils.dpToPxAdaptive(40.0f), LayoutUtils.dpToPxAdaptive(40.0f), false);
		}
		if (!TextUtils.isEmpty(this.mModel.community_name)) {
			((InterestCircleHolder) holder).name.setText(this.mModel.community_name);
		}
		((InterestCircleHolder) holder).followText.setText(this.mModel.follow_str);
		((InterestCircleHolder) holder).joinButton.setOnClickListener(getOnItemClickListener());
		// Both branches set the label, the selection and the clickability, so a recycled button
		// never keeps another card's join state. Only a value of 1 counts as joined.
		if (this.mModel.joined == 1) {
			((InterestCircleHolder) holder).joinButton.setText(holder.itemView.getResources().getString(R.string.kq));
			((InterestCircleHolder) holder).joinButton.setSelected(true);
			((InterestCircleHolder) holder).joinButton.setClickable(false);
		} else {
			((InterestCircleHolder) holder).joinButton.setText(holder.itemView.getResources().getString(R.string.oa));
			((InterestCircleHolder) holder).joinButton.setSelected(false);
			((InterestCircleHolder) holder).joinButton.setClickable(true);
		}
		((InterestCircleHolder) holder).itemView.setOnClickListener(getOnItemClickListener());
	}

	@Override
	protected final RecyclerView.ViewHolder createHolder(View view) {
		return new InterestCircleHolder(view);
	}

	@Override
	public final int getViewType() {
		return ViewTypes.DRIVERS_INTEREST_CIRCLE;
	}

	@Override
	protected final void localRefresh(int refreshType, RecyclerView.ViewHolder holder) {
		super.localRefresh(refreshType, holder);
		InterestCircleHolder interestCircleHolder = (InterestCircleHolder) holder;
		switch (refreshType) {
			case 107:
				if (interestCircleHolder != null) {
					interestCircleHolder.joinButton.setSelected(true);
					interestCircleHolder.joinButton.setClickable(false);
					interestCircleHolder.joinButton.setText(holder.itemView.getResources().getString(R.string.kq));
					return;
				}
				return;
			case 108:
				if (interestCircleHolder != null) {
					interestCircleHolder.joinButton.setSelected(false);
					interestCircleHolder.joinButton.setClickable(true);
					interestCircleHolder.joinButton.setText(holder.itemView.getResources().getString(R.string.oa));
					return;
				}
				return;
			default:
				return;
		}
	}

	/**
	 * Looks up the four views once per inflated layout. Like the grid variant's holder, it extends
	 * FeedTextAdapter.TextViewHolder and reads the same view ids for these views.
	 */
	public final static class InterestCircleHolder extends FeedTextAdapter.TextViewHolder {
		public SimpleDraweeView image;
		public TextView name;
		public TextView followText;
		public TextView joinButton;

		public InterestCircleHolder(View view) {
			super(view);
			this.image = (SimpleDraweeView) view.findViewById(R.id.ae2);
			this.name = (TextView) view.findViewById(R.id.ae4);
			this.followText = (TextView) view.findViewById(R.id.ae5);
			this.joinButton = (TextView) view.findViewById(R.id.ae3);
		}
	}
}
