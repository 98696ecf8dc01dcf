/*
 * Contract for objects that supply an extra JSON object when asked.
 */
package com.ss.android.article.common.ext;

import org.json.JSONObject;

public interface ExtJsonProvider {
    JSONObject getExtJson();
}
