/*
 * Holds garage and new-energy entry settings in public fields, filled either from a settings JSON
 * tree or from SharedPreferences. parseSettings reads sub-objects under
 * motor_new_energy_top_entrance and returns whether it took anything in. saveSettings writes the
 * same seven fields under the same keys that loadSettings reads. The singleton registers itself as
 * a SettingsListener when getInstance first builds it.
 */
package com.ss.android.newmedia.config.app;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.frameworks.registry.WeakListRegistry;
import com.ss.android.SettingsListener;

import org.json.JSONObject;

public final class GarageConfigSettings implements SettingsListener {

    /**
     * The whole method is synchronized, so concurrent first calls cannot create two instances and
     * register twice.
     */
    public static synchronized GarageConfigSettings getInstance() {
        if (instance == null) {
            instance = new GarageConfigSettings();
        }
        return instance;
    }

    private GarageConfigSettings() {
        WeakListRegistry.register(SettingsListener.class, this);
    }

    @Override
    public final void onSettingsUpdated() {
    }

    @Override
    public final boolean parseSettings(JSONObject json) {
        // A null tree or a missing motor_new_energy_top_entrance object returns false and leaves
        // every field as it was.
        if (json == null) {
            return false;
        }
        JSONObject newEnergyTopEntrance = json.optJSONObject("motor_new_energy_top_entrance");
        if (newEnergyTopEntrance == null) {
            return false;
        }

        boolean changed = false;
        JSONObject newEnergyVehicle = newEnergyTopEntrance.optJSONObject("new_energy_vehicle");
        // The presence of new_energy_vehicle alone sets changed, even if neither ad_banner nor
        // operation_entrance is inside or the values match the old ones.
        if (newEnergyVehicle != null) {
            JSONObject adBanner = newEnergyVehicle.optJSONObject("ad_banner");
            if (adBanner != null) {
                // Keys missing inside a present block read as false, an empty string or 0 through
                // the opt defaults, replacing earlier values.
                adBannerEnabled = adBanner.optBoolean("enable");
                adBannerInfo = adBanner.optString("info");
            }
            JSONObject operationEntrance = newEnergyVehicle.optJSONObject("operation_entrance");
            if (operationEntrance != null) {
                operationEntranceCount = operationEntrance.optInt("count");
                operationEntranceInfo = operationEntrance.optString("info");
            }

            changed = true;
        }

        JSONObject garageTab = newEnergyTopEntrance.optJSONObject("garage_tab_title_v2");
        // As with new_energy_vehicle, a present garage_tab_title_v2 object counts as a change; a
        // missing tab_list or second_hand_car_url becomes an empty string.
        if (garageTab != null) {
            if (garageTab != null) {
                tabList = garageTab.optString("tab_list");
                secondHandCarUrl =  garageTab.optString("second_hand_car_url");
            }
            changed = true;
        }

        // Unlike the blocks above, cars_classify counts only when it differs. A missing key reads
        // as an empty string, so a stored value such as "suv" is cleared and reported as changed.
        String classify = newEnergyTopEntrance.optString("cars_classify");
        if (!TextUtils.equals(carsClassify, classify)) {
            carsClassify = classify;
            changed = true;

        }

        return changed;
    }

    @Override
    public final void onAppActivated() {
    }

    @Override
    public final void loadSettings(SharedPreferences preferences) {
        // Defaults here match what parseSettings yields for missing keys: false, empty strings and
        // 0.
        adBannerEnabled = preferences.getBoolean(adBannerEnableKey, false);
        adBannerInfo = preferences.getString(adBannerInfoKey, "");
        operationEntranceCount = preferences.getInt(operationEntranceCountKey, 0);
        operationEntranceInfo = preferences.getString(operationEntranceInfoKey, "");

        tabList = preferences.getString(garageTabTitleKey, "");
        secondHandCarUrl = preferences.getString(secondHandCarUrlKey, "");
        carsClassify = preferences.getString(carsClassifyKey, "");
    }

    @Override
    public final void saveSettings(SharedPreferences.Editor editor) {
        editor.putBoolean(adBannerEnableKey, adBannerEnabled);
        editor.putString(adBannerInfoKey, adBannerInfo);
        editor.putInt(operationEntranceCountKey, operationEntranceCount);
        editor.putString(operationEntranceInfoKey, operationEntranceInfo);

        editor.putString(garageTabTitleKey, tabList);
        editor.putString(secondHandCarUrlKey, secondHandCarUrl);
        editor.putString(carsClassifyKey, carsClassify);
    }

    private static GarageConfigSettings instance;

    // 新能源置顶广告开关
    private String adBannerEnableKey = "sp_key_gs_garage_ad_banner_enable";
    public boolean adBannerEnabled;

    // 新能源置顶广告信息
    private String adBannerInfoKey = "sp_key_gs_garage_ad_banner_info";
    public String adBannerInfo;

    private String operationEntranceCountKey = "sp_key_gs_garage_operation_entrance_count";
    // 运营入口数量
    public int operationEntranceCount = 0;

    private String operationEntranceInfoKey = "sp_key_gs_garage_operation_entrance_info";
    // 运营入口信息
    public String operationEntranceInfo;

    // 车库tab标题列表
    private String garageTabTitleKey = "sp_key_garage_tab_title";
    public String tabList;

    // 二手车链接
    private String secondHandCarUrlKey = "sp_key_second_hand_car_url";
    public String secondHandCarUrl;

    // 车系分类配置
    private String carsClassifyKey = "sp_key_cars_classify";
    public String carsClassify;

}
