/*
 * Binds an interest-circle card that shows the circle's avatar, name, follower text and join
 * button, with a row of three preview images and titles underneath. bindView fills everything from
 * mModel and reports a show event. localRefresh changes only the join button, for refresh types
 * 107 and 108, without a full rebind. On a full bind the join button's look comes from
 * mModel.joined, and on a local refresh it comes from the refresh type, so the two must agree for
 * a later rebind to show the same state.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.DriversInterestCircleModel;
import com.ss.android.globalcard.ui.view.ImageGridLayout2;

public final class InterestCircleGridItem extends FeedTextAdapter<DriversInterestCircleModel> {
	// Size of each of the three preview images in a row.
	private static final int itemWidth = (LayoutUtils.getShortSide() - LayoutUtils.dpToPx(42.0f)) / 3;
	/**
	 * Height keeps a 111:163 width-to-height ratio using integer math. For example, a 1080 px
	 * short side with 42 dp at 126 px gives itemWidth (1080 - 126) / 3 = 318 and itemHeight 318 *
	 * 163 / 111 = 466. Both values are computed once when the class is initialized.
	 */
	private static final int itemHeight = (itemWidth * 163) / 111;

	public InterestCircleGridItem(DriversInterestCircleModel driversInterestCircleModel, boolean flag) {
		super(driversInterestCircleModel, flag);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.md;
	}

	@Override
	protected final void bindView(RecyclerView.ViewHolder holder, int position) {
		super.bindView(holder, position);
		// The cast comes before the null check. A null holder casts to null and returns at the
		// check below.
		InterestCircleGridHolder interestCircleGridHolder = (InterestCircleGridHolder) holder;
		if (interestCircleGridHolder == null || this.mModel == null || interestCircleGridHolder.itemView == null) {
			return;
		}
		this.mModel.reportShowEvent();
		if (!TextUtils.isEmpty(this.mModel.community_pic)) {
			GlobalCardModuleCallbacks.getDisplayCallback().displayImageAnimated(((InterestCircleGridHolder) holder).image, this.mModel.community_pic, LayoutUtils.dpToPxAdaptive(64.6f), LayoutUtils.dpToPxAdaptive(34.0f), false);
		}
		if (!TextUtils.isEmpty(this.mModel.community_name)) {
			((InterestCircleGridHolder) holder).name.setText(this.mModel.community_name);
		}
		((InterestCircleGridHolder) holder).followText.setText(this.mModel.follow_str);
		((InterestCircleGridHolder) holder).joinButton.setOnClickListener(getOnItemClickListener());
		// joined equal to 1 shows the R.string.kq label, selected and not clickable. Any other
		// value shows R.string.oa, unselected and clickable. Each bind therefore writes the full
		// state of a recycled button.
		if (this.mModel.joined == 1) {
			((InterestCircleGridHolder) holder).joinButton.setText(holder.itemView.getResources().getString(R.string.kq));
			((InterestCircleGridHolder) holder).joinButton.setSelected(true);
			((InterestCircleGridHolder) holder).joinButton.setClickable(false);
		} else {
			((InterestCircleGridHolder) holder).joinButton.setText(holder.itemView.getResources().getString(R.string.oa));
			((InterestCircleGridHolder) holder).joinButton.setSelected(false);
			((InterestCircleGridHolder) holder).joinButton.setClickable(true);
		}
		((InterestCircleGridHolder) holder).itemView.setOnClickListener(getOnItemClickListener());
		// The grid needs at least three images and three titles, and any extra entries are
		// ignored. A shorter list, for example two images, hides the whole grid and returns after
		// the click listeners have already been set.
		if (this.mModel.img_list == null || this.mModel.img_list.size() < 3 || this.mModel.title_list == null || this.mModel.title_list.size() < 3) {
			UiUtils.setVisibilityIfChanged(((InterestCircleGridHolder) holder).gridContainer, View.GONE);
			return;
		}
		// The grid is made visible again here, since a recycled holder may have hidden it.
		UiUtils.setVisibilityIfChanged(((InterestCircleGridHolder) holder).gridContainer, View.VISIBLE);
		// Each preview is requested at itemWidth by itemHeight, the same size for all three.
		GlobalCardModuleCallbacks.getDisplayCallback().displayImageAnimated(((InterestCircleGridHolder) holder).imageOne, this.mModel.img_list.get(0), itemWidth, itemHeight, false);
		GlobalCardModuleCallbacks.getDisplayCallback().displayImageAnimated(((InterestCircleGridHolder) holder).imageTwo, this.mModel.img_list.get(1), itemWidth, itemHeight, false);
		GlobalCardModuleCallbacks.getDisplayCallback().displayImageAnimated(((InterestCircleGridHolder) holder).imageThree, this.mModel.img_list.get(2), itemWidth, itemHeight, false);
		((InterestCircleGridHolder) holder).titleOne.setText(this.mModel.title_list.get(0));
		((InterestCircleGridHolder) holder).titleTwo.setText(this.mModel.title_list.get(1));
		((InterestCircleGridHolder) holder).titleThree.setText(this.mModel.title_list.get(2));
	}

	@Override
	protected final RecyclerView.ViewHolder createHolder(View view) {
		return new InterestCircleGridHolder(view);
	}

	@Override
	public final int getViewType() {
		return ViewTypes.DRIVERS_INTEREST_CIRCLE_WITH_IMAGES;
	}

	@Override
	protected final void localRefresh(int refreshType, RecyclerView.ViewHolder holder) {
		super.localRefresh(refreshType, holder);
		InterestCircleGridHolder interestCircleGridHolder = (InterestCircleGridHolder) holder;
		switch (refreshType) {
			case 107:
				if (interestCircleGridHolder != null) {
					interestCircleGridHolder.joinButton.setSelected(true);
					interestCircleGridHolder.joinButton.setClickable(false);
					interestCircleGridHolder.joinButton.setText(holder.itemView.getResources().getString(R.string.kq));
					return;
				}
				return;
			case 108:
				if (interestCircleGridHolder != null) {
					interestCircleGridHolder.joinButton.setSelected(false);
					interestCircleGridHolder.joinButton.setClickable(true);
					interestCircleGridHolder.joinButton.setText(holder.itemView.getResources().getString(R.string.oa));
					return;
				}
				return;
			default:
				return;
		}
	}

	/**
	 * Extends FeedTextAdapter.TextViewHolder and caches the header views, the three preview images
	 * and titles, and the grid container that bindView hides or shows.
	 */
	public final static class InterestCircleGridHolder extends FeedTextAdapter.TextViewHolder {
		public TextView followText;
		public TextView joinButton;
		public ImageGridLayout2 extraView;
		public SimpleDraweeView image;
		public TextView name;
		public SimpleDraweeView imageOne;
		public SimpleDraweeView imageTwo;
		public SimpleDraweeView imageThree;
		public TextView titleOne;
		public TextView titleTwo;
		public TextView titleThree;
		public LinearLayout gridContainer;

		public InterestCircleGridHolder(View view) {
			super(view);
			this.image = (SimpleDraweeView) view.findViewById(R.id.ae2);
			this.name = (TextView) view.findViewById(R.id.ae4);
			this.followText = (TextView) view.findViewById(R.id.ae5);
			this.joinButton = (TextView) view.findViewById(R.id.ae3);
			this.extraView = (ImageGridLayout2) view.findViewById(R.id.adb);
			this.imageOne = (SimpleDraweeView) view.findViewById(R.id.ae7);
			this.imageTwo = (SimpleDraweeView) view.findViewById(R.id.ae9);
			this.imageThree = (SimpleDraweeView) view.findViewById(R.id.aea);
			this.titleOne = (TextView) view.findViewById(R.id.ae8);
			this.titleTwo = (TextView) view.findViewById(R.id.ae_);
			this.titleThree = (TextView) view.findViewById(R.id.aeb);
			this.gridContainer = (LinearLayout) view.findViewById(R.id.ae6);
		}
	}
}
