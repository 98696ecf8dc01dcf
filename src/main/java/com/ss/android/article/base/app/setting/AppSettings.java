/*
 * Holds the app's server-driven settings as raw ints, strings and JSON values, and exposes them
 * through getters that turn int flags into booleans or parse stored JSON strings on demand. The
 * fields carry no loading logic here; the base load and save methods are empty, and the subclass
 * in the same package fills and persists the annotated fields. The base update step only sets the
 * signature-check switch on UpdateHelper.
 */
package com.ss.android.article.base.app.setting;

import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.bytedance.article.common.setting.ISettings;
import com.bytedance.article.common.setting.SettingKey;
import com.bytedance.article.common.setting.Transient;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.update.UpdateHelper;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class AppSettings implements ISettings {
    /**
     * Read only in tryUpdateAppSetting and never stored in a field.
     */
    private static final String KEY_CHECK_SIGNATURE = "check_signature";
    @SettingKey
    JSONObject mDownloadSdkConfig;
    @SettingKey
    String mH5Settings;
    @SettingKey
    JSONArray mThirdPartyLoginConfig;
    @SettingKey
    String mUserAuthInfoConfig;
    @SettingKey
    int mShowRefreshButton;
    @SettingKey
    int mWapMonitorSeconds;
    @SettingKey
    int mDisableDetailWebViewAnimation;
    @SettingKey
    long mUploadContactControl;
    @SettingKey
    int mRequestMobileDelay;
    @SettingKey
    int mDisableDelayFinish;
    @SettingKey
    int mDisableDetail302Check;
    @SettingKey
    int mLargeImageDialogController;
    @SettingKey
    @Transient
    int mFirstRefreshTips;
    @SettingKey
    @Transient
    int mFirstRefreshTipsInterval;
    /**
     * This initial 0 applies only until loadData runs, whose default for the key is 1.
     */
    @SettingKey
    int mAntiSpamOpen = 0;
    @SettingKey
    String mUgcFeedNames;
    /**
     * Not a setting key; getUgcShareName rebuilds it on every call.
     */
    String mUgcShareName;
    @SettingKey
    int mDisableDetailFragmentPreload;
    @SettingKey
    String mDriversSettings;

    public JSONObject getDownloadSdkConfig() {
        return this.mDownloadSdkConfig;
    }

    public String getUserAuthInfoConfig() {
        return this.mUserAuthInfoConfig;
    }

    public int getWapMonitorSeconds() {
        return this.mWapMonitorSeconds;
    }

    public boolean disableDetailWebViewAnimation() {
        return this.mDisableDetailWebViewAnimation != 0;
    }

    public boolean disableDetailFragmentPreload() {
        return this.mDisableDetailFragmentPreload != 0;
    }

    public long getUploadContactControl() {
        return this.mUploadContactControl;
    }

    public int getRequestMobileDelay() {
        return this.mRequestMobileDelay;
    }

    public JSONArray getThirdPartyLoginConfig() {
        return this.mThirdPartyLoginConfig;
    }

    public boolean disabledDelayFinish() {
        return this.mDisableDelayFinish != 0;
    }

    public boolean isLargeImageDialogRepeatEnabled() {
        return this.mLargeImageDialogController != 0;
    }

    public boolean disableDetail302Check() {
        return this.mDisableDetail302Check != 0;
    }

    public String getDriversSettings() {
        return this.mDriversSettings;
    }

    /**
     * Parses the JSON on each call; returns null when the string is empty or unparsable, and an
     * empty string when the key is missing from valid JSON.
     */
    public String getUgcVideoPluginConfig() {
        if (TextUtils.isEmpty(this.mDriversSettings)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(this.mDriversSettings);
            return json.optString("ugc_video_plugin_config");
        } catch (Exception e) {
            return null;
        }
    }

    public String getH5Settings() {
        return this.mH5Settings;
    }

    /**
     * True only for exactly 1, unlike the disable methods, which treat any non-zero value as true.
     */
    public boolean isFirstRefreshTips() {
        return this.mFirstRefreshTips == 1;
    }

    public void setFirstRefreshTips(boolean tips) {
        this.mFirstRefreshTips = tips ? 1 : 0;
    }

    public int getFirstRefreshTipsInterval() {
        return this.mFirstRefreshTipsInterval;
    }

    /**
     * Any value of 0 or below counts as off, e.g. -1 gives false.
     */
    public boolean isAntiSpamOpen() {
        return this.mAntiSpamOpen > 0;
    }

    /**
     * No-op by design; the subclass calls it first and then handles its own keys.
     */
    @Override // com.bytedance.article.common.setting.ISettings
    public void loadData(SharedPreferences sp) {
    }

    @Override // com.bytedance.article.common.setting.ISettings
    public void saveData(SharedPreferences.Editor edit) {
    }

    @Override // com.bytedance.article.common.setting.ISettings
    public boolean tryUpdateAppSetting(JSONObject newJsonObject) {
        // A missing key yields -1, which leaves signature checking on; only an explicit 0 turns it
        // off. Returning false leaves the change decision to the subclass.
        UpdateHelper.checkSignature = newJsonObject.optInt(KEY_CHECK_SIGNATURE, -1) != 0;
        return false;
    }

    public String getUgcShareName() {
        // Resetting to the resource default on every call means a share_name later removed from
        // the JSON falls back to the default.
        this.mUgcShareName = MainProcessApp.getAppContext().getResources().getString(R.string.default_ugc_share_name);
        try {
            if (!StringUtils.isEmpty(this.mUgcFeedNames)) {
                JSONObject object = new JSONObject(this.mUgcFeedNames);
                if (object.has("share_name")) {
                    // A present key replaces the default even when its value is an empty string; a
                    // parse failure keeps the default.
                    this.mUgcShareName = object.optString("share_name");
                }
            }
        } catch (Exception e) {
        }
        return this.mUgcShareName;
    }

    /**
     * Only exactly 1 shows the button; 2 or 0 both hide it.
     */
    public boolean isShowRefreshButton() {
        return this.mShowRefreshButton == 1;
    }
}
