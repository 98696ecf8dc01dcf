/*
 * Forwards a clicked item position to the activity's detail fragment when one exists. It then
 * closes all of the activity's drawers, whether or not a fragment received the click.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.view.View;

import com.ss.android.article.base.feature.detail2.catalog.CatalogAdapter;

final class DetailItemClickListener implements CatalogAdapter.OnItemClickListener {

	final NewDetailActivity activity;

	DetailItemClickListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(View view, int position) {
		if (activity.getDetailFragment() != null) {
			activity.getDetailFragment().onItemClick(view, position);
		}
		activity.drawerLayout.closeDrawers();
	}
}
