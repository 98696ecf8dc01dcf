/*
 * Turns the server's ad array into SplashAd objects, one for each object entry, in order. It
 * always returns a new list, empty for a null array, and also holds the skip button's height.
 */
package com.ss.android.ad.splash.utils;

import com.ss.android.ad.splash.core.model.SplashAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ad list of the server's JSON.
 */
public final class SplashAdParser {

    /**
     * Height of the skip button, in dp.
     */
    private static final int SKIP_BUTTON_HEIGHT = 28;

    private SplashAdParser() {
    }

    /**
     * The ads of the array; entries that are no objects are left out. The interval (between two
     * shows) is kept with the list by the caller.
     */
    public static List<SplashAd> parseSplashAdList(JSONArray array, long interval) {
        List<SplashAd> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject returns null for entries that are not objects, so [ad, "x", ad] yields
            // two ads.
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                list.add(new SplashAd(json));
            }
        }
        return list;
    }

    public static int getSkipButtonHeight() {
        return SKIP_BUTTON_HEIGHT;
    }
}
