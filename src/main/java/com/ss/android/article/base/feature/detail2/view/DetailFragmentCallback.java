/*
 * Share-result callback tied to the detail activity; on a share result it only queries the
 * activity's presenter and makes no further call.
 */
package com.ss.android.article.base.feature.detail2.view;

import com.ss.android.article.base.share.ShareResultReceiver;

final class DetailFragmentCallback implements ShareResultReceiver.ShareCallback {

	final NewDetailActivity activity;

	DetailFragmentCallback(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShareResult() {
		if (activity.getPresenter() != null)
			activity.getPresenter();
	}
}
