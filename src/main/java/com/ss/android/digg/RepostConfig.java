/*
 * Holds server-driven settings for reposting, impression filtering, read tasks and micro app
 * sharing, and forwards item actions to the database service. A lazily created single instance
 * registers itself as a SettingsListener when built. parseSettings copies values from a settings
 * JSON and reports whether any changed, saveSettings writes them to preferences, and loadSettings
 * reads them back with the same keys and defaults. The static report and send methods look up the
 * SettingsServiceProvider on each call and pass the data to its DbHelper.
 */
package com.ss.android.digg;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.bytedance.frameworks.registry.WeakListRegistry;
import com.ss.android.SettingsListener;
import com.ss.android.SettingsServiceProvider;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.db.DbHelper;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.SpipeItem;

import org.json.JSONObject;

public final class RepostConfig implements SettingsListener {

    /**
     * enabled mirrors the commentHintShowed app setting; savedEnabled is the value last written
     * there, so enable writes only on a change.
     */
    protected boolean enabled = false;
    protected boolean savedEnabled = false;
    protected String repostInputHint;

    /**
     * -1 until settings give a value, which isAllowed treats as allowing everything.
     */
    protected int impressionPolicy = -1;

    public static RepostConfig getInstance() {
		if (instance == null) {
			instance = new RepostConfig();
		}
		return instance;
	}

    private static RepostConfig instance;


    private boolean readTaskSwitch;
    private int readTaskVideoTime;
    private int readTaskTuwenTime;
    private boolean microAppShareEnabled;
    private String weixinMicroAppId;

    private  RepostConfig() {
        WeakListRegistry.register(SettingsListener.class, this);
    }

    public final String getRepostInputHint() {
        return repostInputHint;
    }
    
    /**
     * Sets enabled and persists it to AppSettings2 only when it differs from the saved value;
     * later calls return early.
     */
    public final void enable() {
        this.enabled = true;

        if (enabled == savedEnabled) {
            return;
        }
        savedEnabled = enabled;
        AppSettings2 settingsIns = AppSettings2.getInstance(MainProcessApp.getApplication());
        settingsIns.setField(settingsIns.commentHintShowed, savedEnabled);
    }


    /**
     * impression_policy 按位表示各类操作是否允许：小于0时全部允许，为0时全部禁止
     */
    public final boolean isAllowed(int actionType, String categoryName) {

        if (impressionPolicy < 0) {
            return  true;
        }

        if (impressionPolicy == 0) {
            return  false;
        }

        // Action types other than 1 to 5 match no case and are allowed. Example: policy 0x05
        // allows type 1 outside subject_ categories (bit 0x01) and type 2 (bit 0x04), but not type
        // 1 in a subject_ category (bit 0x02).
        boolean enable = true;
        int filter;
        switch (actionType) {
            case 1:
                if (categoryName != null && categoryName.startsWith("subject_")) {  
                    filter = 0x02;
                } else {
                    filter = 0x01;
                }
                enable = (impressionPolicy & filter) > 0;
                break;  

            case 2:
                enable = (impressionPolicy & 0x04) > 0;
                break;  

            case 3:
                if ("dongtai".equals(categoryName)) {  //动态
                    filter = 0x08;
                } else {
                    filter = 0x10;  
                }
                enable = (impressionPolicy & filter) > 0;
                break;
            case 4:
                enable = (impressionPolicy & 0x20) > 0;
                break;
            case 5:
                enable = (impressionPolicy & 0x40) > 0;
                break;  

            
        }

        return enable;
    }

    

    /**
     * Stores a pending action; does nothing if the provider or its service is not available.
     */
    public static void sendItemAction(ItemActionV3 itemActionV3) {   
        SettingsServiceProvider provider = ProviderRegistry.getInstance(SettingsServiceProvider.class);
        if (provider != null) {   
            DbHelper settingService = provider.getSettingsService();
            if (settingService != null) {
                settingService.recordPendingActionV3(itemActionV3);
            }
        }
    }

    /**
     * 通知item数据发生改变
     */
    public static void reportItemEvent(int actionType, long time, SpipeItem item) {
        // Every action type is recorded; types 18 and 19 also pass the item to onItemChanged
        // first.
        DbHelper dataService = (ProviderRegistry.getInstance(SettingsServiceProvider.class)).getSettingsService();
        if (dataService != null) {
            if (actionType == 18 || actionType == 19) {
                dataService.onItemChanged(item);
            }
            dataService.recordItemAction(actionType, time, item);
        }
    }

    /**
     * 通知item数据发生改变
     */
    public static void reportItemEventFlagged(int actionType, long time, SpipeItem item, boolean isStatDataChange) {
        // Records the outcome of a server action; isStatDataChange tells whether the server sent
        // any count for the item.
        SettingsServiceProvider provider = ProviderRegistry.getInstance(SettingsServiceProvider.class);
        if (provider != null) {
            DbHelper dataService = provider.getSettingsService();
            if (dataService != null) {
                dataService.recordItemStats(actionType, time, item, isStatDataChange);
            }
        }
    }

    /**
     * 阅读任务
     */
    public final boolean isReadTaskSwitch(){
        return readTaskSwitch;
    }
    public final int getReadTaskVideoTime(){
        // Scales the stored value by 1000: the default 120 gives 120000.
        return readTaskVideoTime * 1000;
    }
    public final int getReadTaskTuwenTime(){
        // Scales by 1000 as well: the default 15 gives 15000.
        return  readTaskTuwenTime * 1000;
    }

    /**
     * 微信分享是否允许点击分享微信小程序
     */
    public final boolean isMicroAppShareEnabled(){
        return microAppShareEnabled;
    }

    /**
     * 微信分享到微信小程序的appId
     */
    public final String getWeixinMicroAppId(){
        return weixinMicroAppId;
    }

    @Override
    public final boolean parseSettings(JSONObject json) {

        // Becomes true when any field differs from its current value, so the caller learns whether
        // anything changed.
        boolean diff = false;

        // optString gives an empty string for a missing key, so a missing hint replaces the stored
        // one with empty text, while loadSettings defaults it to null.
        String hint = json.optString("repost_input_hint");
        if (!StringUtils.equal(hint, repostInputHint)) {
            diff = true;
            repostInputHint = hint;
        }

        // A missing impression_policy resets the policy to -1, which allows everything.
        int policy = json.optInt("impression_policy", -1);
        if (policy != impressionPolicy) {
            impressionPolicy = policy;
            diff = true;
        }
        //阅读任务配置
        JSONObject motarConfig = json.optJSONObject("motor_main_config");
        // Without motor_main_config the read task and micro app fields keep their values; with it,
        // a missing inner object is replaced by an empty one so its defaults (false, 120, 15,
        // false, empty) are applied.
        if (motarConfig != null){

            JSONObject readTaskInfoConfig = motarConfig.optJSONObject("read_task_info");
            if (readTaskInfoConfig == null){
                readTaskInfoConfig = new JSONObject();
            }
            boolean readTaskSwitchT = readTaskInfoConfig.optBoolean("read_task_switch",false);
            int readTaskVideoTimeT = readTaskInfoConfig.optInt("read_task_video_time",120);
            int readTaskTuwenTimeT = readTaskInfoConfig.optInt("read_taks_tuwen_time",15);

            if (readTaskSwitchT != readTaskSwitch){
                diff = true;
                readTaskSwitch = readTaskSwitchT;
            }
            if (readTaskVideoTimeT != readTaskVideoTime){
                diff = true;
                readTaskVideoTime = readTaskVideoTimeT;
            }
            if (readTaskTuwenTimeT != readTaskTuwenTime){
                diff = true;
                readTaskTuwenTime = readTaskTuwenTimeT;
            }

            JSONObject weixinShareConfigure = motarConfig.optJSONObject("weixin_share_configure");
            if (weixinShareConfigure == null){
                weixinShareConfigure = new JSONObject();
            }
            boolean microAppShareEnabledT = weixinShareConfigure.optBoolean("enable_micro_app_share_action",false);
            String weixinMicroAppIdT = weixinShareConfigure.optString("dcd_weixin_micro_app_id","");
            if (microAppShareEnabledT != microAppShareEnabled){
                diff = true;
                microAppShareEnabled = microAppShareEnabledT;
            }
            // TextUtils.equals handles null on either side and treats two nulls as equal.
            if (!TextUtils.equals(weixinMicroAppId,weixinMicroAppIdT)){
                diff = true;
                weixinMicroAppId = weixinMicroAppIdT;
            }

        }
        return  diff;

    }

    @Override
    public final void onSettingsUpdated() {
        // do nothing
    }

    @Override
    public final void onAppActivated() {
        // do nothing
    }

    @Override
    public final void saveSettings(SharedPreferences.Editor editor) {
        // Keys here must match parseSettings and loadSettings, or saved values would not be read
        // back.
        editor.putString("repost_input_hint", repostInputHint);
        editor.putInt("impression_policy", impressionPolicy);
        //阅读任务
        editor.putBoolean("read_task_switch",readTaskSwitch);
        editor.putInt("read_task_video_time",readTaskVideoTime);
        editor.putInt("read_taks_tuwen_time",readTaskTuwenTime);
        //分享微信小程序
        editor.putBoolean("enable_micro_app_share_action",microAppShareEnabled);
        editor.putString("dcd_weixin_micro_app_id",weixinMicroAppId);
    }

    @Override
    public final void loadSettings(SharedPreferences prefs) {

        // enabled and savedEnabled both start from the stored app setting, so enable writes only
        // after a real change.
        AppSettings2 settingsIns = AppSettings2.getInstance(MainProcessApp.getApplication());
        enabled = settingsIns.commentHintShowed.value;
        this.savedEnabled = enabled  ;

        repostInputHint = prefs.getString("repost_input_hint", null);
        impressionPolicy = prefs.getInt("impression_policy", -1);

        //阅读任务
        readTaskSwitch = prefs.getBoolean("read_task_switch",false);
        readTaskVideoTime =  prefs.getInt("read_task_video_time",120);
        readTaskTuwenTime = prefs.getInt("read_taks_tuwen_time",15);

        //分享微信小程序
        microAppShareEnabled = prefs.getBoolean("enable_micro_app_share_action",false);
        weixinMicroAppId = prefs.getString("dcd_weixin_micro_app_id","");
    }
}
