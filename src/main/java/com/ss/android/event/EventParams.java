/*
 * Holds the extra and event-field key names for a page's event params, moves the app-wide current
 * sub tab into the previous-tab field, and looks up a page id by fragment name, then by activity
 * name.
 */
package com.ss.android.event;

/**
 * Keys of the event params a page carries, and the app-wide tab change.
 */
public final class EventParams {
    /** Intent extra under which an activity carries its page's event params, a HashMap. */
    public static final String EXTRA_EVENT_PARAMS = "event_params";
    /** The tab shown now, the one before it and the one before that, under the event field names. */
    public static final String CURRENT_TAB = "sub_tab";
    public static final String PREV_TAB = "pre_sub_tab";
    public static final String PREV_PREV_TAB = "pre_pre_sub_tab";
    /** The category of the page, under its event field name. */
    public static final String KEY_CATEGORY_NAME = "category_name";

    private EventParams() {
    }

    /**
     * The app-wide current sub tab becomes the previous one, which later events send as
     * pre_sub_tab.
     */
    public static void onTabChanged() {
        // The current tab is read at the moment of the call, so this has to run before the new tab
        // becomes current; run after, it would store the new tab as the previous one.
        GlobalStatManager.updateSpecStat(BasicEventField.FIELD_PRE_SUB_TAB, GlobalStatManager.getCurSubTab());
    }

    /**
     * The page id mapped to the fragment's name, else the one mapped to its activity's name; null
     * when neither is mapped (see PageMapping).
     */
    public static String buildPageId(String fragmentName, String activityName) {
        String pageId = PageMapping.getPageId(fragmentName);
        // A mapped fragment name takes precedence, so a fragment inside an activity gets its own
        // id. The activity's id is used only when the fragment has none.
        return pageId != null ? pageId : PageMapping.getPageId(activityName);
    }
}
