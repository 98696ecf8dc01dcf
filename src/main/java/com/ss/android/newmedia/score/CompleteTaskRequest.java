/*
 * Request that posts the manager's token and eventId to the complete-task endpoint and reports the
 * outcome through the manager's main-thread handler. It writes manager.message, and amount on
 * success, before posting a runnable, so that runnable reads the values set here. An empty reply,
 * a message other than success, missing data or any exception all set the fixed network-error text
 * and post the error toast.
 */
package com.ss.android.newmedia.score;

import android.text.TextUtils;

import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class CompleteTaskRequest extends ApiRequest {
  final ScoreManager manager;

  CompleteTaskRequest(ScoreManager manager, String methodTag) {
    super(methodTag);
    this.manager = manager;
  }

  public final void run() {
    try {
      List<NameValuePair> params = new ArrayList<>();
      params.add(new NameValuePair("token", this.manager.token));
      params.add(new NameValuePair("event_id", this.manager.eventId));
      String response = NetworkUtils2.executePost(-1, ScoreManager.COMPLETE_TASK_URL, params);
      if(TextUtils.isEmpty(response)) {
        this.manager.message = "网络存在问题，请稍后尝试";
        this.manager.handler.post(this.manager.toastRunnable);
        return;
      }

      JSONObject json = new JSONObject(response);
      String resultMessage = json.optString("message");
      if(!"success".equals(resultMessage)) {
        this.manager.message = "网络存在问题，请稍后尝试";
        this.manager.handler.post(this.manager.toastRunnable);
        return;
      }

      JSONObject data = json.optJSONObject("data");
      if(data == null) {
        this.manager.message = "网络存在问题，请稍后尝试";
        this.manager.handler.post(this.manager.toastRunnable);
        return;
      }

      String status = data.optString("status");
      this.manager.message = data.optString("msg");
      // A status other than "0" shows the server's msg through the error toast. If msg is empty no
      // toast appears, but that runnable still clears loading.
      if(!"0".equals(status)) {
        this.manager.handler.post(this.manager.toastRunnable);
        return;
      }

      // Only status "0" stores amount and posts showAmountRunnable, which displays the server's
      // msg in the custom toast view.
      this.manager.amount = data.optString("amount");
      this.manager.handler.post(this.manager.showAmountRunnable);
      return;
    } catch (Exception e) {
      this.manager.message = "网络存在问题，请稍后尝试";
      this.manager.handler.post(this.manager.toastRunnable);
    }
  }
}
