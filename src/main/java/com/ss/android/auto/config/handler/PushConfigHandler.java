/*
 * Copies push prompt, refresh tip, share icon, free data and lock screen options from
 * motor_main_config into the AppUgSettings singleton. Each group sits in its own try, so a missing
 * or malformed nested object skips only that group. A missing motor_main_config ends apply through
 * the outer JSONException catch before any field changes. Fields are assigned directly with their
 * defaults as fallback, so an absent key resets a field, and because persist and load are empty,
 * this handler never commits AppUgSettings itself.
 */
package com.ss.android.auto.config.handler;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.config.model.ConfigSettings;
import com.ss.android.auto.config.settings.AppUgSettings;
import com.ss.auto.sp.api.SpField;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushConfigHandler implements ConfigHandler {

    private Context context;

    PushConfigHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void apply(ConfigSettings config) {
        if (config == null || config.appSettings == null) {
            return;
        }

        JSONObject motorMainConfig;
        try {
            motorMainConfig = config.appSettings.getJSONObject("motor_main_config");
            AppUgSettings pushPref = AppUgSettings.getInstance(context);

            // push_ab_set
            try {
                // A missing push_ab_set makes getJSONObject throw, and the catch below logs it
                // before the refresh tip group runs.
                JSONObject pushAbSet = motorMainConfig.getJSONObject("push_ab_set");
                if (pushAbSet != null) {
                    applyPrefValue(pushPref.readArticleEnable, pushAbSet);
                    applyPrefValue(pushPref.readArticleDesc, pushAbSet);
                    applyPrefValue(pushPref.readArticleCount, pushAbSet);
                    applyPrefValue(pushPref.stayTimeEnable, pushAbSet);
                    applyPrefValue(pushPref.stayTimeDuration, pushAbSet);
                    applyPrefValue(pushPref.alertShowCount, pushAbSet);
                    applyPrefValue(pushPref.alertShowInterval, pushAbSet);
                    applyPrefValue(pushPref.cancelTitle, pushAbSet);
                    applyPrefValue(pushPref.sureTitle, pushAbSet);
                    applyPrefValue(pushPref.imageUrl, pushAbSet);

                    // Converts the stay time from minutes and the alert interval from days to
                    // milliseconds, so a stay time of 5 becomes 300000. This runs after the read,
                    // so calling apply twice on the same value scales it only once per read.
                    pushPref.stayTimeDuration.value = pushPref.stayTimeDuration.value * 60L * 1000L;
                    // The alert interval is in days: 3 becomes 3 × 24 × 60 × 60 × 1000 =
                    // 259200000. Both conversions scale whatever was read, including a default
                    // used for a missing key.
                    pushPref.alertShowInterval.value = pushPref.alertShowInterval.value * 24L * 60L * 60L * 1000L;
                }
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }

            // refresh_tip_config
            try {
                // A missing refresh_tip_config throws into its own catch and leaves these seven
                // fields untouched.
                JSONObject refreshTipConfig = motorMainConfig.getJSONObject("refresh_tip_config");
                if (refreshTipConfig != null) {
                    applyPrefValue(pushPref.refreshTipBackground, refreshTipConfig);
                    applyPrefValue(pushPref.refreshTipEnable, refreshTipConfig);
                    applyPrefValue(pushPref.refreshTipHideType, refreshTipConfig);
                    applyPrefValue(pushPref.refreshTipInterval, refreshTipConfig);
                    applyPrefValue(pushPref.refreshTipStay, refreshTipConfig);
                    applyPrefValue(pushPref.refreshTipText, refreshTipConfig);
                    applyPrefValue(pushPref.refreshTipType, refreshTipConfig);
                }
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }

            // share_icon_config
            try {
                JSONObject shareIconConfig = motorMainConfig.getJSONObject("share_icon_config");
                if (shareIconConfig != null) {
                    applyPrefValue(pushPref.shareIconVideoEnd, shareIconConfig);
                    applyPrefValue(pushPref.shareIconVideoPanel, shareIconConfig);
                    applyPrefValue(pushPref.shareIconVideoPause, shareIconConfig);
                }
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }

            try {
                // These keys sit directly on motor_main_config rather than in a nested object, so
                // they are read even when every nested group above failed.
                applyPrefValue(pushPref.freeDataUrl, motorMainConfig);
                applyPrefValue(pushPref.freeDataUsage, motorMainConfig);
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }

            try {
                applyPrefValue(pushPref.ttLiteLockscreenAbEnable, motorMainConfig);
                applyPrefValue(pushPref.ttLiteLockscreenSdkCardType, motorMainConfig);
                applyPrefValue(pushPref.ttLiteLockscreenCategory, motorMainConfig);
                applyPrefValue(pushPref.ttLiteLockscreenEnable, motorMainConfig);
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return;
        }
    }

    // Field types: 1 int, 4 boolean, 6 long, anything else is read as a string
    private static void applyPrefValue(SpField field, JSONObject json) {
        // Uses the same type codes as applyField, but this helper always assigns, with the field
        // default as fallback, so an absent key resets the value instead of keeping it.
        switch (field.type) {
            case 1:
                field.value = json.optInt(field.name, (Integer) field.defaultValue);
                break;

            case 4:
                field.value = json.optBoolean(field.name, (Boolean) field.defaultValue);
                break;

            case 6:
                field.value = json.optLong(field.name, (Long) field.defaultValue);
                break;

            default:
                field.value = json.optString(field.name, (String) field.defaultValue);
                break;

        }
    }

    @Override
    public final void persist() {

    }

    @Override
    public final void load() {

    }
}
