/*
 * Binds the bottom entrance card, a single tips line whose tap opens more_schema through
 * EntranceBottomClickListener. bindView reports a show event on every bind that passes the guard.
 * It sets the text and a new click listener only on a full bind without payloads.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.DriversEntranceBottomModel;

import java.util.List;

public final class EntranceBottomItem extends FeedTextAdapter<DriversEntranceBottomModel> {
	public EntranceBottomItem(DriversEntranceBottomModel driversEntranceBottomModel, boolean flag) {
		super(driversEntranceBottomModel, flag);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.ks;
	}

	@Override
	protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
		super.bindView(holder, position, payloads);
		// The instanceof test is false for null, so a null holder returns here before itemView is
		// read.
		if (this.mModel == null || !(holder instanceof EntranceBottomHolder) || holder.itemView == null || holder.itemView.getContext() == null) {
			return;
		}
		this.mModel.reportShowEvent();
		EntranceBottomHolder entranceBottomHolder = (EntranceBottomHolder) holder;
		// A payload bind skips the text and the listener, which both stay as set by the last full
		// bind.
		if (payloads == null || payloads.isEmpty()) {
			entranceBottomHolder.tips.setText(this.mModel.more_tips);
			entranceBottomHolder.itemView.setOnClickListener(new EntranceBottomClickListener(this, holder));
		}
	}

	@Override
	protected final RecyclerView.ViewHolder createHolder(View view) {
		return new EntranceBottomHolder(view);
	}

	@Override
	public final int getViewType() {
		return ViewTypes.DRIVERS_ENTRANCE_BOTTOM;
	}

	public final static class EntranceBottomHolder extends RecyclerView.ViewHolder {
		public TextView tips;

		public EntranceBottomHolder(View view) {
			super(view);
			this.tips = (TextView) view.findViewById(R.id.hx);
		}
	}
}
