/*
 * Chained builder for a JSONObject of event parameters; each put returns this so calls can be
 * strung together, and build hands back the result.
 */
package com.ss.android.article.base.helper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventParams {

    private JSONObject json;

    public EventParams() {
        json = new JSONObject();
    }

    /**
     * On JSONException, such as a null name, the error is logged and the key removed, so a failed
     * put leaves no partial value.
     */
    public final EventParams put(String name, int value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            json.remove(name);
        }
        return this;
    }

    public final EventParams put(String name, long value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            json.remove(name);
        }
        return this;
    }

    /**
     * Same handling as the int overload; org.json also rejects non-finite numbers here.
     */
    public final EventParams put(String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            json.remove(name);
        }
        return this;
    }

    /**
     * Returns the live object rather than a copy, so puts after build still change it.
     */
    public final JSONObject build() {
        return json;
    }
}
