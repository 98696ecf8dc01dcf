/*
 * Callable, submitted to TaskExecutor, that posts the media id to the path in
 * Constants.pgcLikePath, adding the logged-in user's id when present. A "success" reply stores the
 * returned is_following flag for userId in SubscribeDataManager. Any reply that parses as JSON
 * then triggers a StatusInfo event, carrying userId as its subtitle, on the EventBus.
 */
package com.ss.android.article.base.feature.feed.helper;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.messagebus.EventBus;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.newmedia.helper.SubscribeDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

final class UnfollowTask implements Callable {
    final long mediaId;
    final String userId;

    UnfollowTask(long mediaId, String userId) {
        this.mediaId = mediaId;
        this.userId = userId;
    }

    @Override
    public Object call() throws Exception {
        Map<String, String> pairList = new HashMap<>();
        SpipeData spipeData = SpipeData.getInstance();
        // A request made without a login sends only media_id.
        if (spipeData.isLogin()) {
            pairList.put("user_id", String.valueOf(spipeData.getUserId()));
        }
        pairList.put("media_id", String.valueOf(this.mediaId));

        // Because the source is a HashMap, the order of the posted pairs is not fixed.
        List<NameValuePair> postList = new ArrayList<>();
        Iterator it = pairList.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            postList.add(new NameValuePair(key, pairList.get(key)));
        }
        String res = NetworkUtils2.post(-1, Constants.pgcLikePath, postList);
        // An empty or null reply leaves SubscribeDataManager alone and posts no event.
        if (!TextUtils.isEmpty(res)) {
            try {
                JSONObject json = new JSONObject(res);
                if ("success".equals(json.optString("message"))) {
                    boolean follow = json.optBoolean("is_following");
                    // Whatever the server reports in is_following is stored, and an absent flag
                    // counts as false.
                    SubscribeDataManager.setSubscribed(Long.parseLong(this.userId), follow);
                }
                // The event is sent after every parseable reply, including ones whose message is
                // not "success".
                StatusInfo statusInfo = new StatusInfo();
                statusInfo.subtitle = this.userId;
                statusInfo.title = "";
                EventBus.post(statusInfo);
            } catch (JSONException e2) {
                ThrowableExtension.printStackTrace(e2);
            }
        }
        return null;
    }
}
