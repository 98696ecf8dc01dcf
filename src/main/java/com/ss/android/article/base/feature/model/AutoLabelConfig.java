/*
 * Holds one label's concern id and name, and builds a list of them from a JSON array.
 */
package com.ss.android.article.base.feature.model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoLabelConfig {
    public String concern_id;
    public String name;

    /**
     * Returns null for a null or empty array; an entry that is not an object or lacks either key
     * is skipped after its stack trace prints, so the list can be shorter than the array or empty.
     */
    public static List<AutoLabelConfig> parseJsonArray(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<AutoLabelConfig> autoLabels = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject current = array.getJSONObject(i);
                AutoLabelConfig label = new AutoLabelConfig();
                label.concern_id = current.getString("concern_id");
                label.name = current.getString("name");
                autoLabels.add(label);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return autoLabels;
    }
}
