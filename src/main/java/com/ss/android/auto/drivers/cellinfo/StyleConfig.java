/*
 * Lazily builds one shared holder of title and activity text styles, parsed from the remote feed
 * style JSON. The JSON is read only once, when the instance is first created.
 */
package com.ss.android.auto.drivers.cellinfo;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.globalcard.ui.style.TextStyle;
import com.ss.android.newmedia.config.app.remote.StaggerFeedConfig;

import org.json.JSONObject;

public class StyleConfig {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile StyleConfig instance;
    private TextStyle titleStyle;
    private TextStyle activityStyle;

    public static StyleConfig getInstance() {
        if (instance == null) {
            synchronized (StyleConfig.class) {
                if (instance == null) {
                    instance = new StyleConfig();
                }
            }
        }
        return instance;
    }

    private StyleConfig() {
        try {
            String feedStyleJson = StaggerFeedConfig.getInstance().getFeedStyleJson();
            if (TextUtils.isEmpty(feedStyleJson)) {
                // With no style JSON, both styles stay null for the life of the singleton.
                return;
            }
            JSONObject jsonObject = new JSONObject(feedStyleJson);
            titleStyle = TextStyle.fromJson(jsonObject.optJSONObject("title_style"));
            activityStyle = TextStyle.fromJson(jsonObject.optJSONObject("activity_style"));
        } catch (Exception e) {
            // A parse error is only logged, and any style set before it keeps its value.
            ThrowableExtension.printStackTrace(e);
        }
    }

    public final TextStyle getTitleStyle() {
        return titleStyle;
    }

    public final TextStyle getActivityStyle() {
        return activityStyle;
    }
}
