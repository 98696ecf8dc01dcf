/*
 * Binds one circle inside the related-circles row: its name, its cover image, a join button and a
 * leading spacing that depends on its position. bindView reads mModel on each bind. The same item
 * click listener is attached to both the join button and the whole item view. The join button is
 * switched between a joined look and a joinable look based on is_joined.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.DriversCorrelationCircleSingleModel;

import java.util.List;

public final class CorrelationCircleItem extends FeedTextAdapter<DriversCorrelationCircleSingleModel> {
	public CorrelationCircleItem(DriversCorrelationCircleSingleModel driversCorrelationCircleSingleModel, boolean flag) {
		super(driversCorrelationCircleSingleModel, flag);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.kz;
	}

	@Override
	protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
		if (holder == null || this.mModel == null || !(holder instanceof CorrelationCircleHolder)) {
			return;
		}
		CorrelationCircleHolder correlationCircleHolder = (CorrelationCircleHolder) holder;
		if (correlationCircleHolder.itemView == null || correlationCircleHolder.itemView.getContext() == null) {
			return;
		}
		if (this.mModel.community_name != null) {
			correlationCircleHolder.name.setText(this.mModel.community_name);
		}
		// isFirst() picks the spacing. The first circle gets 0 for the first margin argument and
		// later circles get 32 dp in pixels, for example 96 px at a density of 3, so the gap
		// appears only between neighbours. The other three arguments are -100 in both branches.
		if (isFirst()) {
			LayoutUtils.setMargins(correlationCircleHolder.itemView, 0, -100, -100, -100);
		} else {
			LayoutUtils.setMargins(correlationCircleHolder.itemView, (int) UiUtils.dpToPx(holder.itemView.getContext(), 32.0f), -100, -100, -100);
		}
		if (!TextUtils.isEmpty(this.mModel.cover_uri)) {
			GlobalCardModuleCallbacks.getDisplayCallback().displayImageAnimated(correlationCircleHolder.image, this.mModel.cover_uri, LayoutUtils.dpToPxAdaptive(62.0f), LayoutUtils.dpToPxAdaptive(44.0f), false);
		}
		// One listener instance serves both views, and it receives the clicked view, so it can
		// tell a tap on the join button from a tap on the card.
		correlationCircleHolder.joinButton.setOnClickListener(getOnItemClickListener());
		correlationCircleHolder.itemView.setOnClickListener(getOnItemClickListener());
		// Only is_joined equal to 1 counts as joined. In that case the button is disabled and not
		// clickable, gets its own label and color, and the method returns. Any other value falls
		// through to the enabled state below, so the full button state is written on each bind.
		if (this.mModel.is_joined == 1) {
			correlationCircleHolder.joinButton.setText("\u5DF2\u52A0\u5165");
			correlationCircleHolder.joinButton.setClickable(false);
			correlationCircleHolder.joinButton.setEnabled(false);
			correlationCircleHolder.joinButton.setTextColor(-6710887);
			return;
		}
		correlationCircleHolder.joinButton.setText("\u52A0\u5165");
		correlationCircleHolder.joinButton.setClickable(true);
		correlationCircleHolder.joinButton.setEnabled(true);
		correlationCircleHolder.joinButton.setTextColor(-13421773);
	}

	@Override
	protected final RecyclerView.ViewHolder createHolder(View view) {
		return new CorrelationCircleHolder(view);
	}

	@Override
	public final int getViewType() {
		return ViewTypes.DRIVERS_CORRELATION_CIRCLE_SINGLE;
	}

	public final static class CorrelationCircleHolder extends RecyclerView.ViewHolder {
		public SimpleDraweeView image;
		public TextView name;
		public TextView joinButton;

		public CorrelationCircleHolder(View view) {
			super(view);
			this.image = (SimpleDraweeView) view.findViewById(R.id.aaj);
			this.name = (TextView) view.findViewById(R.id.aac);
			this.joinButton = (TextView) view.findViewById(R.id.aak);
		}
	}
}
