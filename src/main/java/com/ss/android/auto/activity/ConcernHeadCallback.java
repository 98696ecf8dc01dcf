/*
 * Retrofit callback for the concern home header request. It closes the header-call timing stage
 * and then hands the result to the fragment.
 */
package com.ss.android.auto.activity;

import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.RetrofitCallback;
import com.bytedance.retrofit2.RetrofitResponse;
import com.ss.android.auto.response.ConcernHomeHeadResponse;
import com.ss.android.timing.StageTracker;

final class ConcernHeadCallback implements RetrofitCallback<ConcernHomeHeadResponse> {
   @Override
   public final void onResponse( RetrofitCall<ConcernHomeHeadResponse> call,  RetrofitResponse<ConcernHomeHeadResponse> response) {
      // The stage is ended on both success and failure so the timing is always closed before the
      // fragment processes the outcome.
      StageTracker.markStageEnd(StageTracker.carSeriesConcernHomeHeadCall);
      // The raw response goes through unchanged, so checking the status code and body is left to
      // the fragment.
      this.fragment.onConcernHomeHeadCallResponse(response);
   }

   @Override
   public final void onFailure( RetrofitCall<ConcernHomeHeadResponse> call, Throwable throwable) {
      StageTracker.markStageEnd(StageTracker.carSeriesConcernHomeHeadCall);
      this.fragment.doFailure();
   }

   ConcernHeadCallback(ConcernDetailFragment fragment) {
      this.fragment = fragment;
   }

   final ConcernDetailFragment fragment;
}
