/*
 * Serializable holder for one subscription tab. It stores the fragment path, tab name and key id
 * given to the constructor, plus an optional series name and media id that are set later. The
 * static strings are key names and are not used by the class itself.
 */
package com.ss.android.article.base.model;

import java.io.Serializable;

public class SubscriptionFragmentModel implements Serializable {
    public static final String KEY = "model_list";
    public static final String MOVE_TO_INDEX = "move_to_index";
    public static final String THE_MEDIA_ID = "the_media_id";
    public static final String THE_KEY_ID = "the_key_id";
    public static final String SERIES_NAME = "series_name";

    /**
     * seriesName and mediaId are not set by the constructor, so they stay null until their setters
     * are called.
     */
    private String seriesName, fragmentPath, tabName;
    private String theKeyId;
    /**
     * Every field is a String, so default Java serialization can write the whole object.
     */
    private String mediaId;

    public SubscriptionFragmentModel(String fragmentPath, String tabName, String theKeyId) {
        this.fragmentPath = fragmentPath;
        this.tabName = tabName;
        this.theKeyId = theKeyId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getFragmentPath() {
        return fragmentPath;
    }

    public void setFragmentPath(String fragmentPath) {
        this.fragmentPath = fragmentPath;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTheKeyId() {
        return theKeyId;
    }

    public void setTheKeyId(String theKeyId) {
        this.theKeyId = theKeyId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
