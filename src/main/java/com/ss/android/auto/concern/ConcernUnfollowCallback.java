/*
 * Completes an unfollow request started by ConcernFollowHandler. A response clears the Concern's
 * follow time and flag, rebinds the handler with the original item so the button returns to the
 * unfollowed text, posts an ItemStateEvent with the id and false, and shows a toast. A failure
 * shows a different toast and leaves the state followed.
 */
package com.ss.android.auto.concern;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.article.common.event.ItemStateEvent;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class ConcernUnfollowCallback implements Callback<ActionResponse> {

  final ConcernFollowHandler owner;
  final Concern concern;
  final Object item;
  final long concernId;

  /**
   * The argument order differs from ConcernFollowCallback: here the Concern comes before the item.
   */
  ConcernUnfollowCallback(ConcernFollowHandler owner, Concern concern, Object item, long concernId) {
    this.owner = owner;
    this.concern = concern;
    this.item = item;
    this.concernId = concernId;
  }

  @Override
  public void onResponse(Call<ActionResponse> retrofitCall,
      SsResponse<ActionResponse> retrofitResponse) {

    concern.setConcernTime(0);
    concern.setConcerned(0);
    // item is the originally clicked model, either a ConcernItem or a Concern, so onModelBound
    // reaches the same Concern that was just cleared.
    owner.onModelBound(item);
    ItemStateEvent.post(concernId, false);
    ToastUtils.showToastRes(owner.getContext(), R.string.m5);
  }

  @Override
  public void onFailure(Call<ActionResponse> retrofitCall,
      Throwable throwable) {
    ToastUtils.showToastRes(owner.getContext(), R.string.a2x);
  }
}
