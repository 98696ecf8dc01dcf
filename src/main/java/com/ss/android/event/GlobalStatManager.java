/*
 * String-keyed view over FakeStaticRes for page statistics, with named keys for the current page
 * id and sub tab plus generic spec stats. Empty keys are ignored, and getSpecStat casts the stored
 * value to String.
 */
package com.ss.android.event;

import android.text.TextUtils;

public class GlobalStatManager {

    public static void removeSpecStat(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        FakeStaticRes.remove(key);
    }

    public static void updateSpecStat(String key, String value) {
        // An empty value removes the key rather than storing it, so a later getSpecStat returns
        // null.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            FakeStaticRes.remove(key);
        } else {
            FakeStaticRes.put(key, value);
        }
    }

    public static String getSpecStat(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (String) FakeStaticRes.get(key);
    }


    public static String getPrePageId() {
        String prePageId = (String) FakeStaticRes.get(BasicEventField.FIELD_PRE_PAGE_ID);
        // Returns an empty string instead of null when nothing is stored or no hook exists.
        return TextUtils.isEmpty(prePageId) ? "" : prePageId;
    }

    public static String getPreSubTab() {
        String preSubTab = (String) FakeStaticRes.get(BasicEventField.FIELD_PRE_SUB_TAB);
        return TextUtils.isEmpty(preSubTab) ? "" : preSubTab;
    }

    public static void updateCurPageId(String pageId) {
        // No empty check here; a null page id goes straight to put.
        FakeStaticRes.put("cur_page_id", pageId);
    }

    public static String getCurPageId() {
        return (String) FakeStaticRes.get("cur_page_id");
    }

    public static void updateCurSubTab(String subTab) {
        FakeStaticRes.put("cur_sub_tab", subTab);
    }

    public static String getCurSubTab() {
        return (String) FakeStaticRes.get("cur_sub_tab");
    }
}
