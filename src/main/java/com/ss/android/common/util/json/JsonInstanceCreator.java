/*
 * Hook that is given the target class along with its JSON object, so how the instance is made can
 * depend on the data.
 */
package com.ss.android.common.util.json;

import org.json.JSONObject;

/**
 * Makes the object a JSON value is mapped into, for types that need more than their no-arg
 * constructor; null leaves it to the default.
 */
public interface JsonInstanceCreator {
    Object create(Class<?> type, JSONObject json);
}
