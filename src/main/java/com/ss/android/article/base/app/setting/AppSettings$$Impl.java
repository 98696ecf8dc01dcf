/*
 * Keeps the annotated settings fields of AppSettings in step with two sources: the local
 * SharedPreferences store and JSON objects of new values. loadData fills the fields from stored
 * keys, saveData writes the same keys back, and tryUpdateAppSetting copies only the keys present
 * in the incoming JSON, reporting whether any value actually changed. Each method calls the base
 * version first, so base-class behaviour runs before these fields are touched. JSON-typed fields
 * are stored as their string form and parsed back on load.
 */
package com.ss.android.article.base.app.setting;

import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AppSettings$$Impl extends AppSettings {
    /**
     * An empty string is the default for the JSON keys, so a missing key and an empty stored value
     * are both skipped.
     */
    @Override // com.ss.android.article.base.app.setting.AppSettings, com.bytedance.article.common.setting.ISettings
    public void loadData(SharedPreferences sp) {
        super.loadData(sp);
        String jsonString = sp.getString("download_sdk_config", "");
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                // A parse failure is swallowed, leaving the field at whatever it held before this
                // call, null on a fresh object.
                this.mDownloadSdkConfig = new JSONObject(jsonString);
            } catch (JSONException e) {
            }
        }
        this.mUserAuthInfoConfig = sp.getString("user_verify_info_conf", "");
        // Defaults to 1, so the button counts as shown until a stored value says otherwise;
        // isShowRefreshButton accepts only exactly 1.
        this.mShowRefreshButton = sp.getInt("is_refresh_button_shown", 1);
        this.mWapMonitorSeconds = sp.getInt("wap_blank_monitor_seconds", 0);
        this.mDisableDetailWebViewAnimation = sp.getInt("disable_detail_web_view_animation", 0);
        this.mDisableDetailFragmentPreload = sp.getInt("disable_detail_fragment_preload", 0);
        this.mUploadContactControl = sp.getLong("contacts_collect_version", 0);
        this.mRequestMobileDelay = sp.getInt("get_mobile_delay", 0);
        String threadPartyJsonArrayString = sp.getString("login_entry_list", "");
        if (!TextUtils.isEmpty(threadPartyJsonArrayString)) {
            try {
                this.mThirdPartyLoginConfig = new JSONArray(threadPartyJsonArrayString);
            } catch (JSONException e) {
            }
        }
        this.mDisableDelayFinish = sp.getInt("disable_delay_finish", 0);
        this.mDisableDetail302Check = sp.getInt("disable_detail_302_check", 0);
        this.mLargeImageDialogController = sp.getInt("large_image_dialog_repeat_enabled", 1);
        this.mH5Settings = sp.getString("h5_settings", "");
        this.mDriversSettings = sp.getString("motor_cheyouquan_config", "");
        // The default of 1 overrides the field's initializer of 0, so after loading, anti-spam is
        // on unless a different value was stored.
        this.mAntiSpamOpen = sp.getInt("tt_antispam_open", 1);
        this.mUgcFeedNames = sp.getString("ugc_feed_names", "");
    }

    /**
     * Writes every key that loadData reads; the first-refresh-tips fields are neither loaded nor
     * saved, so they live only in memory.
     */
    @Override // com.ss.android.article.base.app.setting.AppSettings, com.bytedance.article.common.setting.ISettings
    public void saveData(SharedPreferences.Editor edit) {
        super.saveData(edit);
        // A null object is written as an empty string, which loadData then skips, so null reads
        // back as null rather than a parse error.
        String jsonString = this.mDownloadSdkConfig == null ? "" : this.mDownloadSdkConfig.toString();
        edit.putString("download_sdk_config", jsonString);
        edit.putString("user_verify_info_conf", this.mUserAuthInfoConfig);
        edit.putInt("is_refresh_button_shown", this.mShowRefreshButton);
        edit.putInt("wap_blank_monitor_seconds", this.mWapMonitorSeconds);
        edit.putInt("disable_detail_web_view_animation", this.mDisableDetailWebViewAnimation);
        edit.putInt("disable_detail_fragment_preload", this.mDisableDetailFragmentPreload);
        edit.putLong("contacts_collect_version", this.mUploadContactControl);
        edit.putInt("get_mobile_delay", this.mRequestMobileDelay);
        String threadPartyJsonArrayString = this.mThirdPartyLoginConfig == null ? "" : this.mThirdPartyLoginConfig.toString();
        edit.putString("login_entry_list", threadPartyJsonArrayString);
        edit.putInt("disable_delay_finish", this.mDisableDelayFinish);
        edit.putInt("disable_detail_302_check", this.mDisableDetail302Check);
        edit.putInt("large_image_dialog_repeat_enabled", this.mLargeImageDialogController);
        edit.putString("h5_settings", this.mH5Settings);
        edit.putString("motor_cheyouquan_config", this.mDriversSettings);
        edit.putInt("tt_antispam_open", this.mAntiSpamOpen);
        edit.putString("ugc_feed_names", this.mUgcFeedNames);
    }

    @Override // com.ss.android.article.base.app.setting.AppSettings, com.bytedance.article.common.setting.ISettings
    public boolean tryUpdateAppSetting(JSONObject newJsonObject) {
        // The base call only sets UpdateHelper.checkSignature and returns false, so updated begins
        // as false and turns true only through the checks below.
        boolean updated = super.tryUpdateAppSetting(newJsonObject);
        // The has() guard means keys absent from the update leave their fields untouched instead
        // of resetting them.
        if (newJsonObject.has("download_sdk_config")) {
            // optJSONObject gives null for a value that is not an object, e.g.
            // "download_sdk_config": 5 yields null, which differs from a stored object, so the
            // field is cleared and updated becomes true.
            JSONObject val = newJsonObject.optJSONObject("download_sdk_config");
            if (!jsonEquals(val, this.mDownloadSdkConfig)) {
                this.mDownloadSdkConfig = val;
                updated = true;
            }
        }
        if (newJsonObject.has("user_verify_info_conf")) {
            String val2 = newJsonObject.optString("user_verify_info_conf");
            // optString never returns null, while the field can still be null before any load, in
            // which case equals is false and the new value is stored.
            if (!val2.equals(this.mUserAuthInfoConfig)) {
                this.mUserAuthInfoConfig = val2;
                updated = true;
            }
        }
        if (newJsonObject.has("is_refresh_button_shown")) {
            // optInt yields 0 for a value it cannot read as a number, so a malformed entry
            // replaces the stored setting with 0.
            int val3 = newJsonObject.optInt("is_refresh_button_shown");
            if (val3 != this.mShowRefreshButton) {
                this.mShowRefreshButton = val3;
                updated = true;
            }
        }
        if (newJsonObject.has("wap_blank_monitor_seconds")) {
            int val4 = newJsonObject.optInt("wap_blank_monitor_seconds");
            if (val4 != this.mWapMonitorSeconds) {
                this.mWapMonitorSeconds = val4;
                updated = true;
            }
        }
        if (newJsonObject.has("disable_detail_web_view_animation")) {
            int val5 = newJsonObject.optInt("disable_detail_web_view_animation");
            if (val5 != this.mDisableDetailWebViewAnimation) {
                this.mDisableDetailWebViewAnimation = val5;
                updated = true;
            }
        }
        if (newJsonObject.has("disable_detail_fragment_preload")) {
            int val6 = newJsonObject.optInt("disable_detail_fragment_preload");
            if (val6 != this.mDisableDetailFragmentPreload) {
                this.mDisableDetailFragmentPreload = val6;
                updated = true;
            }
        }
        if (newJsonObject.has("contacts_collect_version")) {
            long val7 = newJsonObject.optLong("contacts_collect_version");
            if (val7 != this.mUploadContactControl) {
                this.mUploadContactControl = val7;
                updated = true;
            }
        }
        if (newJsonObject.has("get_mobile_delay")) {
            int val8 = newJsonObject.optInt("get_mobile_delay");
            if (val8 != this.mRequestMobileDelay) {
                this.mRequestMobileDelay = val8;
                updated = true;
            }
        }
        if (newJsonObject.has("login_entry_list")) {
            JSONArray val9 = newJsonObject.optJSONArray("login_entry_list");
            if (!jsonEquals(val9, this.mThirdPartyLoginConfig)) {
                this.mThirdPartyLoginConfig = val9;
                updated = true;
            }
        }
        if (newJsonObject.has("disable_delay_finish")) {
            int val10 = newJsonObject.optInt("disable_delay_finish");
            if (val10 != this.mDisableDelayFinish) {
                this.mDisableDelayFinish = val10;
                updated = true;
            }
        }
        if (newJsonObject.has("disable_detail_302_check")) {
            int val11 = newJsonObject.optInt("disable_detail_302_check");
            if (val11 != this.mDisableDetail302Check) {
                this.mDisableDetail302Check = val11;
                updated = true;
            }
        }
        if (newJsonObject.has("large_image_dialog_repeat_enabled")) {
            int val12 = newJsonObject.optInt("large_image_dialog_repeat_enabled");
            if (val12 != this.mLargeImageDialogController) {
                this.mLargeImageDialogController = val12;
                updated = true;
            }
        }
        // Only these two fields come from the update alone; having no load or save step, their
        // values are lost when the object is rebuilt.
        if (newJsonObject.has("first_refresh_tips")) {
            int val13 = newJsonObject.optInt("first_refresh_tips");
            if (val13 != this.mFirstRefreshTips) {
                this.mFirstRefreshTips = val13;
                updated = true;
            }
        }
        if (newJsonObject.has("first_refresh_tips_interval")) {
            int val14 = newJsonObject.optInt("first_refresh_tips_interval");
            if (val14 != this.mFirstRefreshTipsInterval) {
                this.mFirstRefreshTipsInterval = val14;
                updated = true;
            }
        }
        if (newJsonObject.has("h5_settings")) {
            String val15 = newJsonObject.optString("h5_settings");
            if (!val15.equals(this.mH5Settings)) {
                this.mH5Settings = val15;
                updated = true;
            }
        }
        if (newJsonObject.has("motor_cheyouquan_config")) {
            String val16 = newJsonObject.optString("motor_cheyouquan_config");
            if (!val16.equals(this.mDriversSettings)) {
                this.mDriversSettings = val16;
                updated = true;
            }
        }
        if (newJsonObject.has("tt_antispam_open")) {
            int val17 = newJsonObject.optInt("tt_antispam_open");
            if (val17 != this.mAntiSpamOpen) {
                this.mAntiSpamOpen = val17;
                updated = true;
            }
        }
        if (newJsonObject.has("ugc_feed_names")) {
            String val18 = newJsonObject.optString("ugc_feed_names");
            if (!val18.equals(this.mUgcFeedNames)) {
                this.mUgcFeedNames = val18;
                updated = true;
            }
        }
        // True when at least one field took a new value in this call or the base call reported a
        // change.
        return updated;
    }

    /**
     * Two null arguments are caught by the identity check, so the XOR below is reached with at
     * least one non-null and returns false only when exactly one is null, e.g. (null, {}) gives
     * false.
     */
    private boolean jsonEquals(Object val1, Object val2) {
        if (val1 == val2) {
            return true;
        }
        boolean val1IsNull = val1 == null;
        boolean val2IsNull = val2 == null;
        if (val1IsNull ^ val2IsNull) {
            return false;
        }
        // Values compare by their serialized text, so objects holding the same members in a
        // different insertion order can count as a change and be replaced.
        return val1.toString().equals(val2.toString());
    }
}
