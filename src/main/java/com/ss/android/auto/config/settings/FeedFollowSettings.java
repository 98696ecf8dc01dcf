/*
 * A singleton over "sp_feed_follow" that holds a filter value and its title. open loads both
 * through getField, and onCommit writes both in one editor, so the pair is saved together.
 */
package com.ss.android.auto.config.settings;

import android.content.Context;
import android.content.SharedPreferences;
import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;

public final class FeedFollowSettings extends SpPreferences {
    private static FeedFollowSettings instance;
    public SpField<String> filterType = new SpField<>("filter_type", "default", 2);
    /**
     * The default is the Chinese word for "recommended", the title paired with filterType's
     * default value.
     */
    public SpField<String> filterTypeTitle = new SpField<>("filter_type_title", "推荐", 2);

    @Override
    protected String getPrefName() {
        return "sp_feed_follow";
    }

    private FeedFollowSettings() {
    }

    @Override
    protected void open(Context context) {
        super.open(context);
        this.filterType.value = getField(this.filterType);
        this.filterTypeTitle.value = getField(this.filterTypeTitle);
    }

    /**
     * Builds and opens the instance once; later calls reuse it and ignore their context.
     */
    public static FeedFollowSettings getInstance(Context context) {
        if (instance == null) {
            instance = new FeedFollowSettings();
            instance.open(context);
        }
        return instance;
    }

    @Override
    protected void onCommit() {
        SharedPreferences.Editor edit = prefs.edit();
        putValue(edit, this.filterType.name, this.filterType.type, this.filterType.value);
        putValue(edit, this.filterTypeTitle.name, this.filterTypeTitle.type, this.filterTypeTitle.value);
        edit.apply();
    }
}
