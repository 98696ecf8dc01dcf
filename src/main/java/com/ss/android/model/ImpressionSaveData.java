/*
 * Holder for a batch of impression entries with their key, list type and session.
 */
package com.ss.android.model;

import com.bytedance.common.utility.StringUtils;

import org.json.JSONArray;

public class ImpressionSaveData {
    public String extraJson;
    public JSONArray impression_array;
    public String key_name;
    public int list_type;
    public long session_id;

    /**
     * Needs a non-empty key and at least one array entry.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(this.key_name) && this.impression_array != null && this.impression_array.length() > 0;
    }
}
