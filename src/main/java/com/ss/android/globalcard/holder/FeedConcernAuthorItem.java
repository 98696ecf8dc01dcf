/*
 * Binds a card of authors: a title, an optional subtitle, an optional show-more link and a
 * horizontal inner RecyclerView built from the model's SimpleDataBuilder. A bind without payloads
 * runs bindContent, which reuses or creates the inner adapter, replaces the click and scroll
 * listeners and restores the saved scroll position. A bind with payloads updates single inner
 * entries by sub_pos, or runs bindContent again on the Integer payload 117. The scroll listener
 * writes lastPosition and lastOffset into the model, and restoreRecyclerPos reads them on the next
 * full bind.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.FeedConcernAuthorModel;

import java.util.HashMap;
import java.util.List;

public final class FeedConcernAuthorItem extends FeedItemAdapter<FeedConcernAuthorModel> {

	public FeedConcernAuthorItem(FeedConcernAuthorModel model, boolean animate) {
		super(model, animate);
	}

	@Override
	public final int getViewType() {
		return ViewTypes.FEED_CONCERN_AUTHOR;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.ob;
	}

	@Override
	protected final RecyclerView.ViewHolder createHolder(View view) {
		return new ConcernAuthorHolder(view);
	}

	@Override
	protected final void bindView(RecyclerView.ViewHolder holder, final int position, List payloads) {

		if (holder == null || mModel == null) { return; }

		// Payloads are handled in order, so several entry updates delivered together are all
		// applied.
		if (payloads == null || payloads.size() == 0) {
			bindContent(holder);
		} else {
			ConcernAuthorHolder vh = (ConcernAuthorHolder) holder;
			for (Object obj : payloads) {
				// Payload binds rely on an earlier bindContent having set the inner adapter on
				// this holder.
				SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) vh.recyclerView.getAdapter();
				if (obj instanceof HashMap) {
					HashMap<String, Object> map = (HashMap<String, Object>) obj;
					// Only maps with notify_style 57 are handled. For btn_state 58, 59 or 61, the
					// entry at sub_pos is refreshed with btn_state as its change payload. Other
					// styles and states are ignored.
					if (57 == (Integer) map.get("notify_style")) {
						int subPos = (Integer) map.get("sub_pos");
						int btnState = (Integer) map.get("btn_state");
						if (58 == btnState || 59 == btnState || 61 == btnState) {
							adapter.notifyItemChanged(subPos, btnState);
						} else if (60 == btnState) { //进行删除
							// The model replaces the entry at subPos with the next unfollowed
							// author (the count stays), then that slot is refreshed.
							mModel.deleteConcernedModel(subPos, adapter.getDataSource());
							adapter.notifyItemChanged(subPos);
						}
					}
				} else if (obj instanceof Integer) {
					// The Integer payload 117 rebuilds the whole card through bindContent; other
					// integers do nothing.
					if (117 == (Integer) obj) {
						bindContent(holder);
					}
				}
			}
		}
	}

	private void bindContent(RecyclerView.ViewHolder holder) {

		ConcernAuthorHolder vh = (ConcernAuthorHolder) holder;
		// An empty title leaves the text view unchanged. The subtitle and show-more views are
		// hidden when their data is missing.
		if (!StringUtils2.isEmpty(mModel.title)) {
			vh.titleView.setText(mModel.title);
		}

		if (mModel.card_content != null && !StringUtils2.isEmpty(mModel.card_content.sub_title)) {
			vh.subTitleView.setText(mModel.card_content.sub_title);
			vh.subTitleView.setVisibility(View.VISIBLE);
		} else {
			vh.subTitleView.setVisibility(View.GONE);
		}

		// show_more is shown and made clickable only when it has a non-empty url.
		if (mModel.show_more != null && !StringUtils2.isEmpty(mModel.show_more.url)) {
			vh.showMoreView.setVisibility(View.VISIBLE);
			vh.showMoreView.setOnClickListener(getOnItemClickListener());
		} else {
			vh.showMoreView.setVisibility(View.GONE);
		}

		RecyclerItemStore store = mModel.getSimpleDataBuilder();
		SimpleRecyclerAdapter adapter;
		if (vh.recyclerView.getAdapter() == null) {
			vh.recyclerView.setLayoutManager(new LinearLayoutManager(vh.recyclerView.getContext(),
			                                                         LinearLayoutManager.HORIZONTAL,
			                                                         false));
			adapter = new SimpleRecyclerAdapter(vh.recyclerView, store);
			vh.recyclerView.setAdapter(adapter);
		} else {
			adapter = (SimpleRecyclerAdapter) vh.recyclerView.getAdapter();
		}
		// Replaced on every full bind, so taps on a recycled holder report to the item bound now.
		adapter.setItemListener(new ConcernAuthorClickListener(this, vh));
		adapter.updateDataSource(store);

		// The scroll listener from an earlier bind is replaced by one for the current item.
		if (vh.scrollListener != null) {
			vh.recyclerView.removeOnScrollListener(vh.scrollListener);
		}
		vh.scrollListener = new ConcernAuthorScrollListener(this, vh);
		vh.recyclerView.addOnScrollListener(vh.scrollListener);
		vh.recyclerView.setOnClickListener(getOnItemClickListener());

		// Runs after updateDataSource, so the saved position refers to the new data.
		restoreRecyclerPos(vh);
	}

	private void restoreRecyclerPos(ConcernAuthorHolder holder) {
		//恢复上次的位置
		if (holder != null && mModel != null && holder.recyclerView != null) {
			// A negative lastPosition skips restoring and leaves the list where it is.
			if (holder.recyclerView.getLayoutManager() != null && mModel.lastPosition >= 0) {
				((LinearLayoutManager) holder.recyclerView.getLayoutManager()).scrollToPositionWithOffset(mModel.lastPosition, mModel.lastOffset);
			}
		}
	}

	public static final class ConcernAuthorHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		RecyclerView recyclerView;
		TextView showMoreView;
		TextView subTitleView;
		/**
		 * Kept on the holder so the next bindContent can remove it before adding a new one.
		 */
		RecyclerView.OnScrollListener scrollListener;

		public ConcernAuthorHolder(View rootView) {
			super(rootView);
			recyclerView = (RecyclerView) rootView.findViewById(R.id.ach);
			titleView = (TextView) rootView.findViewById(R.id.acg);
			showMoreView = (TextView) rootView.findViewById(R.id.s9);
			subTitleView = (TextView) rootView.findViewById(R.id.oj);
		}
	}
}
