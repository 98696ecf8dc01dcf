/*
 * Each call reads the server setting fresh from AppData, so changes apply without a restart. Once
 * that setting has an entry for the position, each call counts one favor in its own preferences
 * file, whether or not a dialog results. resetFavorCounts clears that file and puts every position
 * back to zero.
 */
package com.ss.android.article.base.app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.article.base.app.AppData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's "login_dialog_strategy" setting, a JSON object keyed by position such as
 * {"detail": {"type": 1, "favor_count": 3}}, and tells which login dialog a signed-out favor at that
 * position gets: the type once the position has seen favor_count favors, else 0 (no dialog).
 */
public class LoginDialogStrategyConfig {
    private static final String SP_NAME = "login_dialog_strategy";
    private static final String KEY_FAVOR_COUNT_PREFIX = "favor_count_";

    private final SharedPreferences mPrefs;

    public LoginDialogStrategyConfig(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts this favor for the position and returns the dialog type to show, 0 for none.
     */
    public int resolveDialogType(String position) {
        AppData appData = AppData.getInstance();
        String strategy = appData != null ? appData.getLoginDialogStrategy() : null;
        // Without a setting or a position the result is 0, and the favor is not counted.
        if (TextUtils.isEmpty(strategy) || TextUtils.isEmpty(position)) {
            return 0;
        }
        JSONObject config;
        try {
            config = new JSONObject(strategy).optJSONObject(position);
        } catch (JSONException e) {
            // Malformed JSON counts nothing and shows no dialog.
            return 0;
        }
        if (config == null) {
            return 0;
        }
        String key = KEY_FAVOR_COUNT_PREFIX + position;
        // The count includes this favor. With favor_count 3, the first two calls return 0, and the
        // third and every later call return the type.
        int count = mPrefs.getInt(key, 0) + 1;
        mPrefs.edit().putInt(key, count).apply();
        // A missing favor_count reads as 0, so every favor gets the type.
        if (count < config.optInt("favor_count", 0)) {
            return 0;
        }
        // A missing type gives 0, which means no dialog.
        return config.optInt("type", 0);
    }

    /**
     * Starts the favor counts of every position over, as after a login.
     */
    public void resetFavorCounts() {
        mPrefs.edit().clear().apply();
    }
}
