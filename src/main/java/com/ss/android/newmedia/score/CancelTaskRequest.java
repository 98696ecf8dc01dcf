/*
 * Request that sends the manager's eventId to the cancel-task endpoint as a POST. The reply is not
 * read and every exception is swallowed, so it changes no manager state and never touches loading.
 */
package com.ss.android.newmedia.score;

import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;

final class CancelTaskRequest extends ApiRequest {
  final ScoreManager manager;

  CancelTaskRequest(ScoreManager manager, String methodTag) {
    super(methodTag);
    this.manager = manager;
  }

  public final void run() {
    try {
      List<NameValuePair> params = new ArrayList<>();
      params.add(new NameValuePair("event_id", this.manager.eventId));
      NetworkUtils2.executePost(-1, ScoreManager.CANCEL_TASK_URL, params);
    } catch (Exception e) {
    }

  }
}
