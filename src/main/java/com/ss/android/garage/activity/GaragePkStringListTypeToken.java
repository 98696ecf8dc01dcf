/*
 * Captures ArrayList<String> as a TypeToken, so Gson can deserialize a JSON array of strings with
 * the element type kept.
 */
package com.ss.android.garage.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class GaragePkStringListTypeToken extends TypeToken<ArrayList<String>> {
    final GaragePkDetailActivity activity;

    GaragePkStringListTypeToken(GaragePkDetailActivity garagePkDetailActivity) {
        this.activity = garagePkDetailActivity;
    }
}
