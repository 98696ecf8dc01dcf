/*
 * Click listener that asks the activity's presenter to reload the article; the presenter is looked
 * up at click time.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.view.View;

import com.ss.android.article.base.feature.detail2.presenter.DetailPresenter;

final class DetailPresenterClickListener implements View.OnClickListener {

	final NewDetailActivity activity;

	DetailPresenterClickListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DetailPresenter presenter = activity.getPresenter();
		presenter.reloadArticle();
	}
}
