/*
 * Routes the detail tool bar's clicks to the hosting NewDetailActivity. Comment input and the
 * comment button go to the shown DetailView and are dropped when none is shown. Favourite goes to
 * the presenter's FavorPresenter, and forward turns the presenter's read mode off. Digg clicks do
 * nothing here.
 */
package com.ss.android.article.base.feature.detail2.view;

import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;

/**
 * The tool bar's buttons: writing and viewing comments go to the page shown, favourite and share
 * to the screen's presenter.
 */
final class DetailToolBarCallback implements DetailToolBar.ToolBarCallback {

	final NewDetailActivity activity;

	DetailToolBarCallback(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCommentInputClick() {
		DetailView page = activity.getDetailFragment();
		if (page != null) {
			page.handleWriteCommentClicked();
		}
	}

	@Override
	public final void onFavorClick() {
		activity.getPresenter().getActionPresenter().onFavorClick();
	}

	@Override
	public final void onCommentClick() {
		DetailView page = activity.getDetailFragment();
		if (page != null) {
			page.handleCommentBtnClicked();
		}
	}

	@Override
	public final void onForwardClick() {
		activity.getPresenter().setReadMode(false);
	}

	@Override
	public final void onDiggClick() {
	}
}
