/*
 * Lazily created singleton that keeps the ad web view SDK config as a JSON object. As a
 * SettingsListener it takes the config from the ad_webview_sdk_config key of settings JSON, writes
 * it to preferences as a string and reads it back.
 */
package com.ss.android.ad;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.frameworks.registry.WeakListRegistry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.SettingsListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdWebViewConfig
    implements SettingsListener
{

    private static AdWebViewConfig instance;
    public JSONObject adConfig;

    private AdWebViewConfig()
    {
        // Registering in the constructor means the single instance joins the listener registry the
        // first time getInstance runs.
        WeakListRegistry.register(SettingsListener.class, this);
    }

    public static synchronized AdWebViewConfig getInstance()
    {
        if (instance == null)
        {
            instance = new AdWebViewConfig();
        }
        return instance;
    }

    public final void clear()
    {
    }

    @Override
    public final boolean parseSettings(JSONObject jsonobject)
    {
        if (jsonobject == null)
        {
            return false;
        }
        adConfig = jsonobject.optJSONObject("ad_webview_sdk_config");
        // Returns true only when the key holds a JSON object; otherwise adConfig becomes null,
        // dropping any config loaded before.
        return adConfig != null;
    }

    public final void release()
    {
    }

    @Override
    public final void saveSettings(android.content.SharedPreferences.Editor editor)
    {
        // A null config writes nothing, so a string stored by an earlier save stays in place.
        if (adConfig != null)
        {
            editor.putString("sp_ad_webview_sdk_config", adConfig.toString());
        }
    }

    @Override
    public final void loadSettings(SharedPreferences sharedpreferences)
    {
        String string = sharedpreferences.getString("sp_ad_webview_sdk_config", "");
        // An empty or missing stored value leaves adConfig unchanged; text that fails to parse
        // sets it to null.
        if (TextUtils.isEmpty(string))
        {
            return;
        }
        try
        {
            adConfig = new JSONObject(string);
        } catch (JSONException e)
        {
            ThrowableExtension.printStackTrace(e);
            adConfig = null;
        }
    }
}
