/*
 * Turns the report reason settings into lists of TagEntry, one list for each kind of reported
 * content. Each getter reads one string setting from ReportSettings through the application and
 * hands it to parseOpReasonList. That method builds a fresh list on every call, and nothing is
 * cached between calls. addDayModeParam is a separate helper that adds night_mode=0 to a URL's
 * query. The singleton itself holds only currentTab, which can be read and cleared.
 */
package com.ss.android.auto.exhibit;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.config.settings.ReportSettings;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.activity.model.TagEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Report reasons per report type, read from the server-sent report options in ReportSettings.
 * An empty list means the report screen uses its built-in reasons.
 */
public final class TabConfigManager {
    /**
     * Created lazily by getInstance and never assigned anywhere else, since the constructor is
     * private.
     */
    private static TabConfigManager instance;

    private String currentTab;

    private TabConfigManager() {
    }

    /**
     * Synchronized so that two threads calling at the same time still share one instance.
     */
    public static synchronized TabConfigManager getInstance() {
        if (instance == null) {
            instance = new TabConfigManager();
        }
        return instance;
    }

    /**
     * Parses a JSON array of reasons, each {"text": ..., "type": ...}.
     */
    public static List<TagEntry> parseOpReasonList(String json) {
        // A new list on every call, so a caller may change it without affecting any other caller.
        List<TagEntry> items = new ArrayList<>();
        // Null or empty input returns the empty list without trying to parse.
        if (TextUtils.isEmpty(json)) {
            return items;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for elements that are not objects, such as a bare
                // string, so those are skipped instead of failing the whole list.
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                TagEntry tag = new TagEntry();
                // Missing keys give "" for text and 0 for type: {"text":"Spam"} becomes text
                // "Spam" with value 0.
                tag.text = obj.optString("text");
                tag.value = obj.optInt("type");
                items.add(tag);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return items;
    }

    /**
     * Tells the report page to show in day mode.
     */
    public static String addDayModeParam(String url) {
        // Null or empty URLs come back unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        UrlBuilder builder = new UrlBuilder(url);
        builder.addParam("night_mode", 0);
        return builder.build();
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public void clearCurrentTab() {
        currentTab = null;
    }

    /**
     * Looked up on every call, so a settings update is seen by the next getter call.
     */
    private static ReportSettings settings() {
        return ReportSettings.getInstance(BaseApplication.getApplication());
    }

    /** Articles (report type 0). */
    public List<TagEntry> getFirstItems() {
        return parseOpReasonList(settings().reportOptions.getValue());
    }

    /** Videos (report type 4). */
    public List<TagEntry> getSecondItems() {
        return parseOpReasonList(settings().reportVideoOptions.getValue());
    }

    /** Driver (car owner) posts (report type 5). */
    public List<TagEntry> getThirdItems() {
        return parseOpReasonList(settings().motorReportCheyoushuoOption.getValue());
    }

    /** Users (report type 1). */
    public List<TagEntry> getFourthItems() {
        return parseOpReasonList(settings().reportUserOptions.getValue());
    }

    /** Other detail pages (report type 6). */
    public List<TagEntry> getFifthItems() {
        return parseOpReasonList(settings().motorDetailInform.getValue());
    }

    /** Essays and posts (report type 2). */
    public List<TagEntry> getSixthItems() {
        return parseOpReasonList(settings().essayReportOptions.getValue());
    }
}
