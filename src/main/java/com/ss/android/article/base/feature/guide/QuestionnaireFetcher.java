/*
 * Fetches questionnaire data through a lazily created shared instance and keeps the response's
 * data object for later readers. run clears the cached result, returns early when there is no
 * network, and on success stores the data object, sets the ready flag and posts GuideMessageEvent
 * type 1 so listeners can then call getData. An empty body, an unsuccessful response or any thrown
 * error instead calls PromptManager.shouldShow(3, false). reset drops the shared instance so the
 * next getInstance builds a new one.
 */
package com.ss.android.article.base.feature.guide;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.messagebus.EventBus;
import com.ss.android.showcheck.PromptManager;

import org.json.JSONObject;

/**
 * 拉取问卷数据，成功后通过消息总线通知
 */
public final class QuestionnaireFetcher extends ApiRequest {

    private static QuestionnaireFetcher instance;

    private QuestionnaireFetcher() {
    }

    private JSONObject data;
    private boolean hasData;


    public static QuestionnaireFetcher getInstance() {
        if (instance == null) {
            instance = new QuestionnaireFetcher();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    @Override
    public final void run() {
        // Cleared first so isDataReady reports false while a request is running and after any
        // failed run.
        hasData = false;
        data = null;
        try {
            if (!NetworkUtils2.isNetworkAvailable(MainProcessApp.getAppContext())) {
                return;
            }

            String response = NetworkUtils2.executeGet(-1, "https://api.example/motor/discuss_ugc/questionnaire_ask/v1/");
            if (StringUtils.isEmpty(response)) {
                PromptManager.getInstance().shouldShow(3, false);
                return;
            }
            JSONObject responseJson = new JSONObject(response);
            if (isSuccess(responseJson)) {
                this.data = responseJson.optJSONObject("data");
                // The flag is set before the event is posted, so a listener reacting to the event
                // sees isDataReady true; data can still be null because optJSONObject returns null
                // when the response has no data object.
                hasData = true;
                EventBus.post(new GuideMessageEvent(1));
            } else {
                PromptManager.getInstance().shouldShow(3, false);
            }
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
            PromptManager.getInstance().shouldShow(3, false);
        }
    }

    public final boolean isDataReady() {
        return hasData;
    }

    public final JSONObject getData() {
        return data;
    }
}
