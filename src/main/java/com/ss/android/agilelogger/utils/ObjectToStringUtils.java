/*
 * Renders Bundles and Intents as one-line log text such as Bundle[a=1, b=x], and a null input as
 * "null".
 */
package com.ss.android.agilelogger.utils;

import android.content.Intent;
import android.os.Bundle;

/**
 * Log text of Bundles and Intents.
 */
public final class ObjectToStringUtils {

    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("Bundle[");
        boolean first = true;
        // Keys appear in the order the Bundle's keySet returns them.
        for (String key : bundle.keySet()) {
            if (!first) {
                builder.append(", ");
            }
            first = false;
            Object value = bundle.get(key);
            builder.append(key).append('=');
            // Nested Bundles recurse, so their content shows instead of their toString. Other
            // values go through String.valueOf, so a null value prints as null.
            builder.append(value instanceof Bundle ? bundleToString((Bundle) value) : String.valueOf(value));
        }
        return builder.append(']').toString();
    }

    public static String intentToString(Intent intent) {
        if (intent == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("Intent[");
        builder.append("action=").append(intent.getAction());
        builder.append(", data=").append(intent.getDataString());
        builder.append(", type=").append(intent.getType());
        // A missing component prints null instead of throwing.
        builder.append(", component=").append(intent.getComponent() != null ? intent.getComponent().flattenToShortString() : null);
        // Flags in hex, so 16 prints as 0x10.
        builder.append(", flags=0x").append(Integer.toHexString(intent.getFlags()));
        // Null extras print as "null" through bundleToString.
        builder.append(", extras=").append(bundleToString(intent.getExtras()));
        return builder.append(']').toString();
    }
}
