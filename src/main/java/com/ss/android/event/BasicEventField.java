/*
 * Defines the event field key names and sorts the prefixed keys into four lists by how they are
 * handled. Most keys are built by wrapField, which adds the "field_" prefix, and getUnwrappedField
 * strips that prefix again. The cur_page_name, cur_activity_name and stay_time keys carry no
 * prefix.
 */
package com.ss.android.event;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BasicEventField {
    /**
     * PREFIX is a compile-time constant, so it is already set when wrapField uses it while the
     * keys below are initialized.
     */
    private static final String PREFIX = "field_";
    public static final String FIELD_PRE_PAGE_ID = wrapField("pre_page_id");
    public static final String FIELD_PRE_SUB_TAB = wrapField("pre_sub_tab");
    public static final String FIELD_PRE_PAGE_POSITION = wrapField("pre_page_position");
    public static final String FIELD_CUR_PAGE_NAME = "cur_page_name";
    public static final String FIELD_CUR_ACTIVITY_NAME = "cur_activity_name";
    public static final String FIELD_STAY_TIME = "stay_time";
    public static final String FIELD_BRAND_NAME = wrapField("brand_name");
    public static final String FIELD_SERIES_NAME = wrapField("car_series_name");
    public static final String FIELD_SERIES_ID = wrapField("car_series_id");
    public static final String FIELD_SUB_TAB = wrapField("sub_tab");
    public static final String FIELD_GROUP_ID = wrapField("group_id");
    public static final String FIELD_GROUP_TYPE = wrapField("group_type");
    public static final String FILED_URL = wrapField("url");
    public static final String FIELD_DEMAND_ID = wrapField("__demandId__");
    public static final String FIELD_ALERT = wrapField("alert");
    public static final String FIELD_CARD_TYPE = wrapField("card_type");
    public static final String FIELD_CARD_FROM = wrapField("card_from");
    public static final String FIELD_TAG_TEXT = wrapField("tag_text");
    public static final String FIELD_FROM_APP = wrapField("from_app");
    public static final String FIELD_IS_PUSH = wrapField("is_push");


    public static List<String> sStableFields; // 稳定不变
    public static List<String> sMutableFields; // 有可能多值
    public static List<String> sDisposedFields; // 特殊处理
    public static List<String> sDisposeExtraFields; // 稳定不变，放入extra

    static {
        sStableFields = new ArrayList<>();
        sStableFields.add(FIELD_BRAND_NAME);
        sStableFields.add(FIELD_SERIES_NAME);
        sStableFields.add(FIELD_SERIES_ID);
        sStableFields.add(FIELD_SUB_TAB);
        sStableFields.add(FIELD_GROUP_ID);
        sStableFields.add(FIELD_GROUP_TYPE);
        sStableFields.add(FILED_URL);
        sStableFields.add(FIELD_DEMAND_ID);

        sMutableFields = new ArrayList<>();
        sMutableFields.add(FIELD_PRE_PAGE_ID);
        sMutableFields.add(FIELD_PRE_SUB_TAB);

        sDisposedFields = new ArrayList<>();
        sDisposedFields.add(FIELD_ALERT);
        sDisposedFields.add(FIELD_PRE_PAGE_POSITION);
        sDisposedFields.add(FIELD_IS_PUSH);

        sDisposeExtraFields = new ArrayList<>();
        sDisposeExtraFields.add(FIELD_CARD_TYPE);
        sDisposeExtraFields.add(FIELD_CARD_FROM);
        sDisposeExtraFields.add(FIELD_TAG_TEXT);
        sDisposeExtraFields.add(FIELD_FROM_APP);
    }

    /**
     * Returns the key without the prefix only when the key starts with it. Example:
     * "field_brand_name" gives "brand_name" and "field_" gives an empty string. "stay_time", an
     * empty key or a null key gives null.
     */
    public static String getUnwrappedField(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            if (key.indexOf(PREFIX) != 0) {
                return null;
            } else {
                return key.substring(PREFIX.length(), key.length());
            }
        }
    }

    /**
     * Empty or null input yields null rather than the bare prefix; otherwise "sub_tab" becomes
     * "field_sub_tab".
     */
    public static String wrapField(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            return PREFIX + key;
        }
    }
}
