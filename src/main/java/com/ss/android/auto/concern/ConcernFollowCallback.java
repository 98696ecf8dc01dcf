/*
 * Completes a follow request started by ConcernFollowHandler. On a response it marks the Concern
 * followed with the current time, flags a ConcernItem as newly followed, rebinds the handler so
 * the button shows the followed state, posts an ItemStateEvent with the id and true, and shows a
 * toast. A failure only shows a different toast and leaves the Concern unchanged.
 */
package com.ss.android.auto.concern;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.article.base.auto.entity.ConcernItem;
import com.ss.android.article.common.event.ItemStateEvent;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class ConcernFollowCallback implements Callback<ActionResponse> {

  final ConcernFollowHandler owner;
  final Object item;
  final Concern concern;
  final long concernId;

  ConcernFollowCallback(ConcernFollowHandler owner, Object item, Concern concern, long concernId) {
    this.owner = owner;
    this.item = item;
    this.concern = concern;
    this.concernId = concernId;
  }

  @Override
  public void onResponse(Call<ActionResponse> retrofitCall,
      SsResponse<ActionResponse> retrofitResponse) {

    // Only list items carry the isNewly flag, so a bare Concern model skips this step.
    if(item instanceof ConcernItem) {
      ((ConcernItem) item).isNewly = true;
    }
    concern.setConcernTime(System.currentTimeMillis());
    concern.setConcerned(1);
    // The Concern must be updated before this rebind, because onModelBound reads isConcerned() to
    // pick the button text.
    owner.onModelBound(item);
    ItemStateEvent.post(concernId, true);

    ToastUtils.showToastRes(owner.getContext(), R.string.m6);
  }

  @Override
  public void onFailure(Call<ActionResponse> retrofitCall,
      Throwable throwable) {
    ToastUtils.showToastRes(owner.getContext(), R.string.m4);
  }
}
