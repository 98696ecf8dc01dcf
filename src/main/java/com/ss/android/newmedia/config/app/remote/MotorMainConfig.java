/*
 * Holds main-app remote settings: publisher entries, forbidden share channels, splash and image
 * options, a service banner position and a push notification channel. parseSettings takes them
 * from motor_main_config, assigning every field its value or a default, then queues a
 * PublisherIconPreloader on TaskExecutor to prefetch publisher icons. Fields round-trip through
 * the editor and SharedPreferences, except splashSetting, which is saved under
 * sp_auto_splash_setting but never loaded into the field; getAutoSplashSetting reads that key
 * directly from the app_setting preferences file. showForbidShareTips matches a share target
 * against the forbidden list and shows its tip.
 */
package com.ss.android.newmedia.config.app.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.frameworks.registry.WeakListRegistry;
import com.ss.android.SettingsListener;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.TaskExecutor;
import com.ss.android.globalcard.util.ImageShowSettings;

import org.json.JSONArray;
import org.json.JSONObject;

public class MotorMainConfig implements SettingsListener {

    private static volatile MotorMainConfig instance;

    /**
     * The volatile field plus the second null check under the lock keep concurrent first callers
     * from building two instances.
     */
    public static MotorMainConfig getInstance() {
        if (instance == null) {
            synchronized (MotorMainConfig.class) {
                if (instance == null) {
                    instance = new MotorMainConfig();
                }
            }
        }
        return instance;
    }

    private MotorMainConfig() {
        WeakListRegistry.register(SettingsListener.class, this);
    }

    // 发布入口配置（JSON 数组）
    String publisherItems;
    /**
     * JSON array text of entries with channel, tips and down_load_tips, parsed anew by each
     * showForbidShareTips call.
     */
    private String forbidShareChannel;
    private boolean useFlutter;
    private String splashSetting;
    private boolean useLargeSizeImage;
    private String publishInfo;

    // 服务tab的banner位置
    private int serviceBannerPosition = 0;

    public boolean showImage = true;

    private String pushNotifyChannel = "";

    @Override
    public final void onSettingsUpdated() {

    }

    @Override
    public final boolean parseSettings(JSONObject json) {
        if (json == null) {
            return false;
        }
        JSONObject settings = json.optJSONObject("motor_main_config");
        if(settings == null){
            return false;
        }

        // Keys without an explicit default read as an empty string or false when missing.
        publisherItems = settings.optString("motor_publisher_items");
        forbidShareChannel = settings.optString("forbid_share_channel");
        useFlutter = settings.optBoolean("motor_use_flutter");
        serviceBannerPosition = settings.optInt("service_banner_position", 0);
        splashSetting = settings.optString("splash_setting", "");
        useLargeSizeImage = settings.optBoolean("motor_use_large_size_image", false);
        showImage = settings.optBoolean("show_image", true);
        publishInfo = settings.optString("publish_info");
        pushNotifyChannel = settings.optString("push_notify_channel");

        // 预加载发布入口图标
        TaskExecutor.execute(new PublisherIconPreloader(this));
        // The preloader reads publisherItems when it runs, not when it is queued. The method
        // returns true whenever the section exists.
        return true;
    }

    @Override
    public final void onAppActivated() {

    }

    @Override
    public final void loadSettings(SharedPreferences preferences) {
        // Several preference keys differ from the JSON keys by an sp_ prefix, and saveSettings
        // must use the same ones.
        publisherItems = preferences.getString("sp_motor_publisher_items", "");
        forbidShareChannel = preferences.getString("forbid_share_channel", "");
        useFlutter = preferences.getBoolean("motor_use_flutter", false);
        serviceBannerPosition = preferences.getInt("sp_service_banner_position", 0);
        useLargeSizeImage = preferences.getBoolean("sp_use_large_size_image", false);
        showImage = preferences.getBoolean("show_image", true);
        publishInfo = preferences.getString("sp_publish_info", "");
        pushNotifyChannel = preferences.getString("push_notify_channel", "");
    }

    @Override
    public final void saveSettings(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        editor.putString("sp_motor_publisher_items", publisherItems);
        editor.putString("forbid_share_channel", forbidShareChannel);
        editor.putBoolean("motor_use_flutter", useFlutter);
        editor.putInt("sp_service_banner_position", serviceBannerPosition);
        editor.putString("sp_auto_splash_setting", splashSetting);
        editor.putBoolean("show_image", showImage);
        editor.putString("sp_publish_info", publishInfo);
        editor.putBoolean("sp_use_large_size_image", useLargeSizeImage);
        editor.putString("push_notify_channel", pushNotifyChannel);
    }

    /**
     * Reads the preferences file on every call rather than a field, so it reflects whatever was
     * last stored under that key in app_setting.
     */
    public static String getAutoSplashSetting() {
        SharedPreferences sp = MainProcessApp.getAppContext().getSharedPreferences("app_setting", Context
                .MODE_PRIVATE);
        return  sp.getString("sp_auto_splash_setting", "");
    }

    /**
     * Pushes showImage into ImageShowSettings first, so the result is whatever that shared object
     * reports afterwards.
     */
    public final boolean shouldShowSplash() {
        ImageShowSettings.getInstance().setShowImage(showImage);
        return ImageShowSettings.getInstance().isShowImage();
    }

    public final boolean isUseLargeSizeImage() {
        return useLargeSizeImage;
    }

    /**
     * 对禁止分享的渠道显示 Toast 提示
     * @param target 分享渠道
     * @param shareType 分享类型
     * @return 是否拦截了分享操作
     */
    public final boolean showForbidShareTips(String target, int shareType) {
        // An empty target returns false before the list is parsed.
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        try {
            // An empty or malformed list throws inside the try, so the method ends with false.
            JSONArray entries = new JSONArray(forbidShareChannel);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject obj = entries.optJSONObject(i);
                // The first entry whose channel equals the target decides. The method returns true
                // even when no tip text exists and no toast appears.
                if (obj != null && target.equals(obj.optString("channel"))) {
                    String tip = null;
                    // 类型为 1001 时优先使用下载提示
                    if (shareType == 1001) {
                        tip = obj.optString("down_load_tips");
                    }

                    // Example: type 1001 with an empty down_load_tips falls back to tips here;
                    // other types use tips only.
                    if (TextUtils.isEmpty(tip)) {
                        tip = obj.optString("tips");
                    }
                    if (!TextUtils.isEmpty(tip)) {
                        ToastUtils.showToastText(BaseApplication.getApplication(), tip);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final String getPushNotifyChannel() {
        return pushNotifyChannel;
    }
}
