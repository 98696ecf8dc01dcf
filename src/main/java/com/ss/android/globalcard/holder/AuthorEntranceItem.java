/*
 * Binds a feed card model to a holder with a single AuthorListView, which shows the card's users
 * and its show_more value. Each bind with a model reports a show event on the model and attaches a
 * new scroll listener that points back at this item. An item-click listener that points back at
 * this item is set on every bind.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.AuthorEntranceModel;
import com.ss.android.globalcard.ui.view.AuthorListView;

import java.util.List;

public final class AuthorEntranceItem extends FeedItemAdapter<AuthorEntranceModel> {

	public AuthorEntranceItem(AuthorEntranceModel model, boolean animate) {
		super(model, animate);
	}

	@Override
	public final int getViewType() {
		return ViewTypes.AUTHOR_ENTRANCE;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.kk;
	}

	@Override
	protected final RecyclerView.ViewHolder createHolder(View view) {
		return new AuthorEntranceHolder(view);
	}

	@Override
	protected final void bindView(RecyclerView.ViewHolder holder, final int position, List payloads) {
		AuthorEntranceHolder vh = (AuthorEntranceHolder) holder;
		// setData is still called when the model or card_content is missing, with a null user
		// list, so a recycled view gets new data on each bind.
		if (mModel != null && mModel.card_content != null) {
			vh.authorList.setData(mModel.card_content.users, mModel.show_more);
		} else {
			vh.authorList.setData(null, mModel == null ? null : mModel.show_more);
		}

		// With a null model, no show event is reported and no scroll listener is attached, but the
		// click listener below is still set.
		if (mModel != null) {
			mModel.reportShowEvent();
			vh.authorList.setOnScrollListener(new AuthorEntranceScrollListener(this));
		}

		vh.authorList.setOnItemClickListener(new AuthorEntranceClickListener(this, vh));
	}

	final class AuthorEntranceHolder extends RecyclerView.ViewHolder {

		AuthorListView authorList;

		public AuthorEntranceHolder(View rootView) {
			super(rootView);
			authorList = (AuthorListView) rootView.findViewById(R.id.a_r);
		}
	}
}
