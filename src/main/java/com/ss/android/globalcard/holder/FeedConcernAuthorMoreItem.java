/*
 * Binds a single "more" entry. It takes the title from showMoreBean when present and sends clicks
 * on the whole container to the item click listener.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.simplemodel.FeedConcernAuthorMoreModel;

import java.util.List;

public final class FeedConcernAuthorMoreItem extends SimpleItem<FeedConcernAuthorMoreModel> {

	public FeedConcernAuthorMoreItem(FeedConcernAuthorMoreModel model, boolean animate) {
		super(model, animate);
	}

	@Override
	public final int getViewType() {
		return ViewTypes.FEED_CONCERN_AUTHOR_MORE;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.pm;
	}

	@Override
	protected final RecyclerView.ViewHolder createHolder(View view) {
		return new ConcernAuthorMoreHolder(view);
	}

	@Override
	protected final void bindView(RecyclerView.ViewHolder holder, final int position, List list) {

		// A null holder or model leaves the view unbound, with no click listener set.
		if (holder == null || mModel == null) { return; }

		ConcernAuthorMoreHolder vh = (ConcernAuthorMoreHolder) holder;
		// An empty or missing title keeps the text from the layout or from an earlier bind.
		if (mModel.showMoreBean != null && !StringUtils2.isEmpty(mModel.showMoreBean.title)) {
			vh.titleView.setText(mModel.showMoreBean.title);
		}

		vh.moreContainer.setOnClickListener(getOnItemClickListener());
	}

	public static final class ConcernAuthorMoreHolder extends RecyclerView.ViewHolder {
		public View moreContainer;

		public TextView titleView;


		public ConcernAuthorMoreHolder(View rootView) {
			super(rootView);
			moreContainer = rootView.findViewById(R.id.amj);
			// This looks up the same id, s9, that FeedConcernAuthorItem uses for its show-more
			// view, but within this holder's own layout.
			titleView = (TextView) rootView.findViewById(R.id.s9);
		}
	}

}
