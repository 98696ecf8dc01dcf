/*
 * Supplies extra data as a JSONObject; MediaChooserActivity implements it.
 */
package com.ss.android.mediachooser;

import org.json.JSONObject;

public interface ExtraJsonProvider {
    public JSONObject getExtraJson();
}
