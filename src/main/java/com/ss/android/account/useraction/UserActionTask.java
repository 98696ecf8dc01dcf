/*
 * Runs one follow, unfollow, block or unblock request for a single user and reports an integer
 * result through a Message. The constructor attaches the user as message.obj; run picks a request
 * by actionType, then stores the code in arg1 and sends the message if it has a target. Codes:
 * 1009 on server success, 105 when a failed block response names session_expired, the value from
 * AccountDelegate.handleException on exceptions (18 if that is 0), and 18 otherwise. On success
 * the BaseUser passed in is updated in place from the response before the message is sent.
 */
package com.ss.android.account.useraction;

import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.BaseUser;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UserActionTask extends ApiRequest {

    // Input parameters
    private int actionType;
    private BaseUser user;
    private String source;

    // Status
    private Message message;

    public UserActionTask(int actionType, Message message, BaseUser user, String source) {
        this.actionType = actionType;
        this.message = message;
        if (this.message != null) {
            message.obj = user;
        }
        this.user = user;
        this.source = source;
    }

    @Override
    public final void run() {
        // Stays 18 for an unknown action type.
        int errorCode = 18;
        switch (actionType) {
        case UserActionManager.ACTION_FOLLOW:
        case UserActionManager.ACTION_CANCEL_FOLLOW:
            errorCode = requestFollowChange(actionType);
            break;

        case UserActionManager.ACTION_BLOCK:
        case UserActionManager.ACTION_CANCEL_BLOCK:
            errorCode = requestBlockChange(actionType);
            break;

        default:
            break;
        }

        // A message without a target handler is never sent.
        if (message != null && message.getTarget() != null) {
            message.arg1 = errorCode;
            message.sendToTarget();
        }
    }

    private int requestFollowChange(int actionType) {

        String url = null;
        switch (actionType) {
        case UserActionManager.ACTION_FOLLOW:
            url = SpipeData.RELATION_LIKE_URL;
            break;

        case UserActionManager.ACTION_CANCEL_FOLLOW:
            url = SpipeData.RELATION_UNLIKE_URL;
            break;

        default:
            return 18;
        }

        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new NameValuePair("to_user_id", String.valueOf(user.mUserId)));
            params.add(new NameValuePair("new_source", "6014"));

            // Do post request
            String response = NetworkUtils2.executePost(4096,
                    url, params);

            if (StringUtils.isEmpty(response)) {
                return 18;
            }

            JSONObject result = new JSONObject(response);
            // Any unsuccessful follow response returns 18; unlike the block path, no
            // session_expired check is made here.
            if (!ApiRequest.isSuccess(result)) {
                return 18;
            } else {
                // Check follow and following state locally
                user.extractIsFollowed(result);
                user.extractIsFollowing(result);
                return 1009;
            }
        } catch (Throwable t) {
            // A 0 from handleException becomes 18, so callers never get 0 as a failure code.
            int errorCode = AccountDelegate.getInstance().handleException(null, t);
            if (errorCode == 0) {
                errorCode = 18;
            }

            return errorCode;
        }
    }


    /**
     * Requests blocking or unblocking the user and updates the local user
     * entry on success.
     * @param actionType
     *            - ACTION_BLOCK or ACTION_CANCEL_BLOCK
     */
    private int requestBlockChange(int actionType) {
        String url = null;
        boolean isBlocking = false;
        switch (actionType) {
        case UserActionManager.ACTION_BLOCK:
            url = SpipeData.BLOCK_CREATE_URL;
            isBlocking = true;
            break;

        case UserActionManager.ACTION_CANCEL_BLOCK:
            url = SpipeData.BLOCK_CANCEL_URL;
            isBlocking = false;
            break;

        default:
            return 18;
        }

        int errorCode = 18;
        try {
            UrlBuilder builder = new UrlBuilder();
            builder.setUrl(url);
            // Block requests are GETs carrying block_user_id as a query parameter.
            builder.addParam("block_user_id", "" + user.mUserId);

            String response = NetworkUtils2.executeGet(-1, builder.build());
            if (StringUtils.isEmpty(response)) {
                return errorCode;
            }

            JSONObject result = new JSONObject(response);
            // Check if success
            if (ApiRequest.isSuccess(result)) {
                // Succ
                errorCode = 1009;
                long id = result.optJSONObject("data").optLong("block_user_id");
                // Local state changes only if the response echoes the requested id; for example,
                // blocking 42 with a returned 42 calls setIsBlocking(true).
                if (user.mUserId == id) {
                    user.setIsBlocking(isBlocking); // Update entry locally
                }
            } else {
                // Failed to sync, if session expired, maybe local is not
                // consistent, correct it
                JSONObject data = result.getJSONObject("data");
                if ("session_expired".equals(data.optString("name"))) {
                    errorCode = 105;
                }
            }
        } catch (Throwable t) {
            errorCode = AccountDelegate.getInstance().handleException(null, t);
            if (errorCode == 0) {
                errorCode = 18;
            }
        }

        return errorCode;
    }

}
