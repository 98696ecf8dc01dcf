/*
 * Serializable holder of an account's identifier, name and type, which toJson writes out under
 * snake_case keys.
 */
package com.android.ttcjpaysdk.cjdata;

import java.io.Serializable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo implements Serializable {
    public String account;
    public String account_name;
    public String account_type;

    /**
     * Builds a new object on each call. Android's org.json drops a key whose value is null, and
     * the method returns null only if a put throws.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("account_type", account_type);
            object.put("account", account);
            object.put("account_name", account_name);

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return object;
    }
}
