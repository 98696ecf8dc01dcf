/*
 * Declares page tracking calls: uploading an event or a fragment duration with an Activity and a
 * String map, and fetching the previous page id.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

import android.app.Activity;

import java.util.HashMap;

public interface IHostPageEnter {
    void uploadEvent(String event, Activity activity, HashMap<String, String> reporter, boolean bSave) throws Throwable;

    void uploadFragmentDuration(String pageId, Activity activity, HashMap<String, String> reporter, long saveDuration) throws Throwable;

    /**
     * This is the only member here without throws Throwable.
     */
    String getPrePageId();
}
