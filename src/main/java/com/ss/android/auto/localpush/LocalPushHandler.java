/*
 * Takes the JSON reply of a local push report and hands each object in its "data" array to
 * MessageShowHandler, one at a time in array order.
 */
package com.ss.android.auto.localpush;

import android.content.Context;

import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.message.MessageShowHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the messages a successful local push report brings back, as received push messages are
 * shown: they still obey the user's notification switch.
 */
final class LocalPushHandler {
    /** No push channel: the message came from the report, as MessageReceiverService's default. */
    private static final int FROM_LOCAL_PUSH = -1;

    private LocalPushHandler() {
    }

    static void handleResponse(Context context, JSONObject response) {
        // A missing context or reply is ignored without error.
        if (context == null || response == null) {
            return;
        }
        // The key of the messages in the response is not named in the tree: "data", a list of
        // message objects of the push payload form.
        JSONArray data = response.optJSONArray("data");
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject message = data.optJSONObject(i);
            // Elements that are not objects are skipped; each message is passed as JSON text
            // together with the app launch state and the FROM_LOCAL_PUSH channel.
            if (message != null) {
                MessageShowHandler.handleMessage(context, message.toString(), AppLaunchState.getInstance(),
                        FROM_LOCAL_PUSH, null, false);
            }
        }
    }
}
