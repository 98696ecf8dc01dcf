/*
 * Binds the drivers circle card: a title, a show-more text with an arrow, and a horizontal
 * RecyclerView filled from the model's SimpleDataBuilder. After the superclass bind and the
 * full-span setup, a non-empty payload list updates at most one inner entry and returns. An empty
 * or null payload list runs the full bind instead. The full bind reports a show event, creates or
 * reuses the inner adapter, and wires click and scroll listeners back to this item.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV2;

import java.util.List;
import java.util.Map;

/**
 * 车友圈Item实现类
 */
public final class DriversCircleEntranceItem extends
                                             FeedTextAdapter<com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV2> {

	public DriversCircleEntranceItem(FeedDriversCircleEntranceModelV2 model, boolean animate) {
		super(model, animate);
	}

	@Override
	public final int getViewType() {
		return ViewTypes.DRIVERS_CIRCLE_ENTRANCE;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.kt;
	}

	@Override
	protected final RecyclerView.ViewHolder createHolder(View view) {
		return new DriversCircleHolder(view);
	}

	@Override
	protected final void bindView(RecyclerView.ViewHolder holder, final int position, List payloads) {

		super.bindView(holder, position, payloads);

		if (holder == null) { return; }

		if (mModel == null || !(holder instanceof DriversCircleHolder)) { return; }

		final DriversCircleHolder holder2 = (DriversCircleHolder) holder;

		// Runs before the payload branch, so partial updates also keep the card at full span.
		GridSpanHelper.applyFullSpan(mLayoutManager, holder2.itemView);

		// Only the first payload is read, and only when it is a Map. Its sub_position picks the
		// inner entry, and follow_state is passed as that entry's change payload.
		if (payloads != null && !payloads.isEmpty()) {
			if (payloads.get(0) instanceof Map) {
				if (holder2.recyclerView != null && holder2.recyclerView.getAdapter() != null) {
					Map<String, Object> payload = (Map<String, Object>) payloads.get(0);
					int subPos = (Integer) payload.get("sub_position");
					int followState = (Integer) payload.get("follow_state");
					((SimpleRecyclerAdapter) holder2.recyclerView.getAdapter()).notifyItemChanged(subPos, followState);
				}
			}
			// Any non-empty payload list returns here, even without a Map, so it never reaches the
			// show event or the full rebind.
			return;
		}

		mModel.reportShowEvent();

		if (holder2.recyclerView != null) {
			SimpleRecyclerAdapter mainAdapter;
			// The layout manager and adapter are created only when the inner list has no adapter
			// yet. A recycled holder keeps both and just receives the new data source.
			if (holder2.recyclerView.getAdapter() != null) {
				mainAdapter = (SimpleRecyclerAdapter) holder2.recyclerView.getAdapter();
			} else {
				holder2.recyclerView.setLayoutManager(new LinearLayoutManager(holder2.recyclerView.getContext(),
				                                                              LinearLayoutManager.HORIZONTAL, false));
				mainAdapter = new SimpleRecyclerAdapter(holder2.recyclerView, mModel.getSimpleDataBuilder());
				holder2.recyclerView.setAdapter(mainAdapter);
			}
			mainAdapter.setItemListener(new DriversCircleClickListener(this, holder2));
			// Clearing first stops a recycled holder from stacking scroll listeners, each of which
			// would report its own slide event per drag.
			holder2.recyclerView.clearOnScrollListeners();
			holder2.recyclerView.addOnScrollListener(new DriversCircleScrollListener(this));
			holder2.recyclerView.setOnClickListener(getOnItemClickListener());
			mainAdapter.updateDataSource(mModel.getSimpleDataBuilder());
		}

		if (!TextUtils.isEmpty(mModel.title)) {
			holder2.titleView.setText(mModel.title);
		}
		if (!TextUtils.isEmpty(mModel.show_more)) {
			holder2.showMoreView.setText(mModel.show_more);
		}
		holder2.showMoreView.setOnClickListener(getOnItemClickListener());
		holder2.arrowView.setOnClickListener(getOnItemClickListener());
	}

	public static final class DriversCircleHolder extends RecyclerView.ViewHolder {
		public RecyclerView recyclerView;
		public TextView titleView;
		public TextView showMoreView;
		public ImageView arrowView;

		public DriversCircleHolder(View rootView) {
			super(rootView);
			recyclerView = (RecyclerView) rootView.findViewById(R.id.aa2);
			titleView = (TextView) rootView.findViewById(R.id.a_z);
			showMoreView = (TextView) rootView.findViewById(R.id.aa0);
			arrowView = (ImageView) rootView.findViewById(R.id.aa1);
		}
	}
}
