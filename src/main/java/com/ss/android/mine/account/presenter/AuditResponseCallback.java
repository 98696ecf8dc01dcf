/*
 * Handles the audit fetch started in AccountEditPresenter.onCreate: a non-null body is merged,
 * copied into SpipeData without notification or toast, and shown. An empty body or a failure
 * leaves the screen unchanged, and both paths clear requesting.
 */
package com.ss.android.mine.account.presenter;

import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.RetrofitCallback;
import com.bytedance.retrofit2.RetrofitResponse;
import com.ss.android.account.model.UserAuditModel;

final class AuditResponseCallback implements RetrofitCallback<UserAuditModel> {
	final AccountEditPresenter presenter;

	AuditResponseCallback(AccountEditPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onResponse(RetrofitCall<UserAuditModel> call, RetrofitResponse<UserAuditModel> response) {
		if (response.body() != null) {
			UserAuditModel model = response.body();
			presenter.mergeAuditModel(model);
			presenter.applyCurrentModel(false);
			presenter.refreshUserView();
		}
		presenter.requesting = false;
	}

	@Override
	public final void onFailure(RetrofitCall<UserAuditModel> call, Throwable throwable) {
		presenter.requesting = false;
	}
}
