/*
 * Gives each grid position its span size. Positions in the store's header or footer ranges, or
 * ones the store marks as full-span, take the layout manager's whole span count; every other
 * position, and every position when no store is set, takes 1.
 */
package com.ss.android.basicapi.ui.simpleadapter.recycler;

import android.support.v7.widget.GridLayoutManager;

final class AdapterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	final SimpleRecyclerAdapter adapter;
	final GridLayoutManager layoutManager;

	AdapterSpanSizeLookup(SimpleRecyclerAdapter adapter, GridLayoutManager layoutManager) {
		this.adapter = adapter;
		this.layoutManager = layoutManager;
	}

	@Override
	public final int getSpanSize(int position) {
		if (adapter.dataSource == null) {
			return 1;
		}

		boolean isHeader = adapter.isPreItemHeader(position);
		boolean isFooter = adapter.isNextItemFooter(position);
		boolean isFullSpan = false;
		if (adapter.dataSource != null) {
			isFullSpan = adapter.dataSource.isFullSpanPosition(position);
		}

		return isHeader || isFooter || isFullSpan ? layoutManager.getSpanCount() : 1;
	}
}
