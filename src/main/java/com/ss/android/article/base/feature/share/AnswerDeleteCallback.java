package com.ss.android.article.base.feature.share;

import com.ss.android.common.event.EventBus;

import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.RetrofitCallback;
import com.bytedance.retrofit2.RetrofitResponse;
import com.ss.android.article.common.ErrorToaster;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.autoprice.R;
import com.ss.android.event2.EventTypes;

final class AnswerDeleteCallback implements RetrofitCallback<ActionResponse> {
   final ArticleShareHelper owner;

   AnswerDeleteCallback(ArticleShareHelper owner) {
      this.owner = owner;
   }

   @Override
   public final void onFailure(RetrofitCall<ActionResponse> call, Throwable throwable) {
      (new ErrorToaster(this.owner.activity, R.string.qs)).showError(throwable);
   }

   @Override
   public final void onResponse(RetrofitCall<ActionResponse> call, RetrofitResponse<ActionResponse> response) {
      // The response body is not inspected, so every onResponse marks the answer deleted before
      // the event is dispatched.
      this.owner.articleInfo.mWendaData.isAnswerDelete = true;
      EventBus.dispatch(EventTypes.deleteAnswer, this.owner.articleInfo.mWendaData.mAnswerId);
      if(this.owner.activity != null) {
         this.owner.activity.finish();
      }

   }
}
