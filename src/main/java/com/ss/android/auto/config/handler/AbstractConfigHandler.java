/*
 * Provides the shared applyField helper, which the settings handlers use to copy one JSON key into
 * a preferences field through updateField, choosing the JSON reader from the field's numeric type.
 */
package com.ss.android.auto.config.handler;

import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;

import org.json.JSONObject;

public abstract class AbstractConfigHandler implements ConfigHandler {

    // Field types: 1 int, 3 float, 4 boolean, 6 long, anything else is read as a string
    protected static void applyField(SpPreferences preferences, SpField field, JSONObject settings) {
        // Every branch writes only when the key exists, so absent keys keep their current value.
        // The boolean branch uses optBoolean, which accepts JSON booleans or the strings true and
        // false, so a flag sent as 1 is stored as false.
        switch (field.type) {
            case 1: {
                if (settings.has(field.name)) {
                    preferences.updateField(field, settings.optInt(field.name));
                }
            }
            break;
            case 3: {
                if (settings.has(field.name)) {
                    preferences.updateField(field, (float) settings.optDouble(field.name));
                }
            }
            break;
            case 4: {
                if (settings.has(field.name)) {
                    preferences.updateField(field, settings.optBoolean(field.name));
                }
            }
            break;
            case 6: {
                if (settings.has(field.name)) {
                    preferences.updateField(field, settings.optLong(field.name));
                }
            }
            break;
            default:
                if (settings.has(field.name)) {
                    preferences.updateField(field, settings.optString(field.name));
                }
            break;
        }
    }

}
