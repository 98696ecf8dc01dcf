/*
 * Routes the detail title bar's clicks to the hosting NewDetailActivity. Back reuses the
 * activity's own back handling, including its drawer and page checks. Close reaches the shown
 * DetailView, if there is one. More switches the presenter's read mode on, and share switches it
 * off. Search and address-edit clicks do nothing.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.view.View;

import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;

/**
 * The title bar's buttons: back and close go to the page shown, more and share to the screen's
 * presenter (the more panel and the share panel).
 */
final class DetailTitleBarCallback implements DetailTitleBar.ChildViewClickCallback {

	final NewDetailActivity activity;

	DetailTitleBarCallback(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackClick() {
		activity.onBackPressed();
	}

	@Override
	public final void onCloseClick() {
		// getDetailFragment() returns null when the shown fragment is not a DetailView, so the
		// close click is then dropped.
		DetailView page = activity.getDetailFragment();
		if (page != null) {
			page.handleCloseAllWebpageBtnClicked();
		}
	}

	@Override
	public final void onMoreClick() {
		activity.getPresenter().setReadMode(true);
	}

	@Override
	public final void onShareClick() {
		activity.getPresenter().setReadMode(false);
	}

	@Override
	public final void onSearchClick() {
	}

	@Override
	public final void onAddressEditClicked(View userNameView) {
	}
}
