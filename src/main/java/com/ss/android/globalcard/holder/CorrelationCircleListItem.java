/*
 * Binds the related-circles card, which is a horizontal list of circles. bindView reports a show
 * event, then installs a fresh horizontal LinearLayoutManager and a SimpleRecyclerAdapter built
 * from the model's data builder. Clicks inside the list go through CorrelationCircleClickListener,
 * which records the inner position and id on this item and then performs a click on the card's
 * item view. As a result, the card's own item click listener handles both kinds of click.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.DriversCorrelationCircleModel;

import java.util.List;

public final class CorrelationCircleListItem extends FeedTextAdapter<DriversCorrelationCircleModel> {
	public CorrelationCircleListItem(DriversCorrelationCircleModel driversCorrelationCircleModel, boolean flag) {
		super(driversCorrelationCircleModel, flag);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.ky;
	}

	@Override
	protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
		super.bindView(holder, position, payloads);
		if (holder == null || this.mModel == null || !(holder instanceof CorrelationCircleListHolder)) {
			return;
		}
		// This is called on each bind that passes the guard, including rebinds of a recycled
		// holder.
		this.mModel.reportShowEvent();
		CorrelationCircleListHolder correlationCircleListHolder = (CorrelationCircleListHolder) holder;
		if (correlationCircleListHolder.recyclerView != null) {
			correlationCircleListHolder.recyclerView.setLayoutManager(new LinearLayoutManager(correlationCircleListHolder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
			SimpleRecyclerAdapter simpleRecyclerAdapter = new SimpleRecyclerAdapter(correlationCircleListHolder.recyclerView, this.mModel.getSimpleDataBuilder());
			// The item listener is set before setAdapter. The card's click listener below is what
			// the forwarded performClick reaches, and it is set only when the RecyclerView was
			// found.
			simpleRecyclerAdapter.setItemListener(new CorrelationCircleClickListener(this, correlationCircleListHolder));
			correlationCircleListHolder.recyclerView.setAdapter(simpleRecyclerAdapter);
			correlationCircleListHolder.itemView.setOnClickListener(getOnItemClickListener());
		}
	}

	@Override
	protected final RecyclerView.ViewHolder createHolder(View view) {
		return new CorrelationCircleListHolder(view);
	}

	@Override
	public final int getViewType() {
		return ViewTypes.DRIVERS_CORRELATION_CIRCLE;
	}

	public final static class CorrelationCircleListHolder extends RecyclerView.ViewHolder {
		public RecyclerView recyclerView;

		public CorrelationCircleListHolder(View view) {
			super(view);
			this.recyclerView = (RecyclerView) view.findViewById(R.id.aai);
		}
	}
}
