/*
 * Each getter reads the current app-wide value at call time, and nothing is cached; the concern id
 * is only stored and returned by getKey.
 */
package com.ss.android.topic.setting;

import com.ss.android.article.base.app.AppData;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.exhibit.TabConfigManager;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.newmedia.activity.model.TagEntry;

import java.util.List;

/**
 * Forum settings as seen for one concern id: the architecture type of the info structure and
 * the post report reasons stored under forum_settings.
 */
public class ForumSettingHelper {
    private final String mKey;

    public ForumSettingHelper(String concernId) {
        mKey = concernId;
    }

    public String getKey() {
        return mKey;
    }

    public int getArchitectureType() {
        // Comes from AppData, so it is the same for every concern id.
        return AppData.getInstance().getInfoStructureType();
    }

    /** Only the new info structure (type 1) shows the concern architecture. */
    public boolean isShowConcernArchitecture() {
        return getArchitectureType() == 1;
    }

    public List<TagEntry> getPostReportOptions() {
        // The raw forum_settings text is parsed again through TabConfigManager on every call.
        return TabConfigManager.parseOpReasonList(
                AppSettings2.getInstance(MainProcessApp.getApplication()).forumSettings.value);
    }
}
