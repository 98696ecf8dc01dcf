/*
 * Named sink taking JSON payloads under a name, with a level and description.
 */
package com.bytedance.common.antifraud;

import org.json.JSONObject;

public interface Reporter {
    String getName();

    void report(final String name, final JSONObject data);

    int getLevel();

    String getDescription();
}
