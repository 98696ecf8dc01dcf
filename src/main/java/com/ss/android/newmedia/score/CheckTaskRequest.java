/*
 * Runs the check-task call for the manager's event and writes the outcome back into the
 * ScoreManager fields it shares. Every path, whether the call fails, answers badly or throws,
 * posts the manager's resetRunnable to its handler exactly once. Only an accepted answer also
 * stores the token and calls completeTask.
 */
package com.ss.android.newmedia.score;

import android.text.TextUtils;

import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the score service whether the task of the manager's event can be done; on success the
 * task's token is kept and, for a logged-in user, the task is completed at once.
 */
final class CheckTaskRequest extends ApiRequest {
  final ScoreManager manager;

  CheckTaskRequest(ScoreManager manager, String methodTag) {
    super(methodTag);
    this.manager = manager;
  }

  public final void run() {
    try {
      List<NameValuePair> params = new ArrayList<>();
      params.add(new NameValuePair("event_id", this.manager.eventId));
      String response = NetworkUtils2.executePost(-1, ScoreManager.CHECK_TASK_URL, params);
      if (TextUtils.isEmpty(response)) {
        this.manager.handler.post(this.manager.resetRunnable);
        return;
      }

      // The answer is read like the complete_task one: message "success" and a data object;
      // its token field is not named in the tree.
      JSONObject json = new JSONObject(response);
      JSONObject data = json.optJSONObject("data");
      if (!"success".equals(json.optString("message")) || data == null) {
        this.manager.handler.post(this.manager.resetRunnable);
        return;
      }

      // optString gives "" when data has no token field, and that empty string is stored all the
      // same.
      this.manager.token = data.optString("token");
      this.manager.handler.post(this.manager.resetRunnable);
      // The reset is posted before this call. completeTask runs directly inside run(), not through
      // the handler.
      this.manager.completeTask();
    } catch (Exception e) {
      this.manager.handler.post(this.manager.resetRunnable);
    }
  }
}
