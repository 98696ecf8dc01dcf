/*
 * Reads the shareToDouyin field from motor_main_config into the ShareSettings singleton, which
 * persist commits. apply stops early on a null config, null app settings or a missing
 * motor_main_config, and in those cases the field is left unchanged.
 */
package com.ss.android.auto.config.handler;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.config.model.ConfigSettings;
import com.ss.android.auto.config.settings.ShareSettings;
import com.ss.auto.sp.api.SpField;

import org.json.JSONObject;

public final class MotorConfigHandler implements ConfigHandler {

    private Context context;

    MotorConfigHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void apply(ConfigSettings config) {
        if (config == null || config.appSettings == null) {
            return;
        }

        JSONObject motorMainConfig;
        ShareSettings shareSetting;
        try {
            // getJSONObject throws if the key is absent or not an object; the exception is logged
            // and apply returns without touching ShareSettings.
            motorMainConfig = config.appSettings.getJSONObject("motor_main_config");
            shareSetting = ShareSettings.getInstance(context);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return;
        }

        try {
            SpField field = shareSetting.shareToDouyin;
            // The reader is chosen from the field's type, with the default as fallback. When
            // motor_main_config exists but lacks the key, the field is reset to its default
            // instead of kept.
            switch (field.type) {
                case 1:
                    field.value = motorMainConfig.optInt(field.name, (int) field.defaultValue);
                    break;
                case 4:
                    field.value = motorMainConfig.optBoolean(field.name, (boolean) field.defaultValue);
                    break;
                case 6:
                    field.value = motorMainConfig.optLong(field.name, (long) field.defaultValue);
                    break;
                default:
                    field.value = motorMainConfig.optString(field.name, (String) field.defaultValue);
                    break;
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    @Override
    public final void persist() {
        ShareSettings.getInstance(context).commit();
    }

    @Override
    public final void load() {
        ShareSettings.getInstance(context);
    }
}
