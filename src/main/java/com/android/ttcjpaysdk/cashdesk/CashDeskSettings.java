/*
 * Holds the host's trade-create parameters and hands out a fresh copy on every toJson call, by
 * printing the object and parsing the text again.
 */
package com.android.ttcjpaysdk.cashdesk;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host's trade settings for the cash desk: the trade-create parameters, sent as the "params"
 * of the create request.
 */
public final class CashDeskSettings {
    private final JSONObject params;

    public CashDeskSettings(JSONObject params) {
        this.params = params;
    }

    /**
     * A copy, so the request cannot change the settings; null when there are none.
     */
    public final JSONObject toJson() {
        if (params == null) {
            return null;
        }
        try {
            // Printing and parsing again makes a deep copy, so nested objects are not shared
            // either. A parse failure is logged and gives null, the same as having no settings.
            return new JSONObject(params.toString());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
