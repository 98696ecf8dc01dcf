/*
 * Holds the on/off switch and open URL for a car classification page, read lazily from a JSON
 * string. The JSON comes from the garage settings or, if that is empty, from shared preferences.
 * The first call to isEnabled or getOpenUrl loads it, and reset makes the next call load again.
 */
package com.ss.android.newmedia.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.newmedia.config.app.GarageConfigSettings;

import org.json.JSONObject;

public final class CarsClassifyConfig {
    private static CarsClassifyConfig instance;
    /**
     * Application context, so the singleton does not keep the Activity it may have been created
     * from.
     */
    private Context context;
    /**
     * These defaults hold only until a JSON is parsed or reset runs; a parsed JSON without enable
     * gives false, and one without open_url gives an empty string.
     */
    private boolean enabled = true;
    private boolean loaded;
    private String openUrl = "sslocal://webview?url=http%3A%2F%2Fm.app-host.example%2Fmotor%2Finapp%2Fcar_classify%2Findex.html&hide_bar=1";

    public static synchronized CarsClassifyConfig getInstance(Context context) {
        CarsClassifyConfig carsClassifyConfig;
        synchronized (CarsClassifyConfig.class) {
            if (instance == null) {
                instance = new CarsClassifyConfig(context);
            }
            carsClassifyConfig = instance;
        }
        return carsClassifyConfig;
    }

    private CarsClassifyConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    private void loadConfig() {
        String configContent = GarageConfigSettings.getInstance().carsClassify;
        if (TextUtils.isEmpty(configContent)) {
            // Fallback is the app_setting preferences under sp_key_cars_classify; if both sources
            // are empty the current values are kept.
            configContent = this.context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getString("sp_key_cars_classify", "");
        }
        if (!TextUtils.isEmpty(configContent)) {
            try {
                JSONObject json = new JSONObject(configContent);
                this.enabled = json.optBoolean("enable");
                this.openUrl = json.optString("open_url");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public final void reset() {
        // Reset clears both values rather than restoring the field defaults, so with no stored
        // config isEnabled then returns false and getOpenUrl returns an empty string.
        this.loaded = false;
        this.enabled = false;
        this.openUrl = "";
    }

    public final boolean isEnabled() {
        if (!this.loaded) {
            loadConfig();
            this.loaded = true;
        }
        return this.enabled;
    }

    public final String getOpenUrl() {
        if (!this.loaded) {
            loadConfig();
            this.loaded = true;
        }
        return this.openUrl;
    }
}
