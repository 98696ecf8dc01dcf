/*
 * Collects garage-side remote settings: inquiry and consult experiment values, dealer SMS options,
 * owner-price texts with a floating button, leave-dialog and guideline texts, and an AR
 * configuration that Gson binds into ArConfigBean. parseSettings reads the motor_garage_config
 * object and passes the owner_price_config text and the sdk_rules part of ar_config to helper
 * parsers; loadSettings reuses those parsers on the texts kept in SharedPreferences. The
 * owner-price and AR parts are persisted as raw JSON text and rebuilt on load, while the other
 * fields are stored one key each.
 */
package com.ss.android.newmedia.config.app.remote;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.frameworks.registry.WeakListRegistry;
import com.ss.android.SettingsListener;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.gson.GsonProvider;
import com.ss.android.model.ArConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class MotorGarageConfig implements SettingsListener {

    /**
     * Defaults to true, matching the fallback used by both parseSettings and loadSettings.
     */
    public boolean consultNameAb = true;

    // 手机号回填
    public boolean phoneAutoFill = true;

    public boolean consultExchangeAb;

    public String dealerSmsText;

    public boolean sendDealerSmsMsg;

    // 悬浮按钮 文本
    public String floatingButtonText;

    // 悬浮按钮 高亮文本
    public String floatingButtonHighlight;

    // 空页面按钮 文案
    public String emptyPageButtonText;

    // 上传成功后提示文案
    public String uploadToastText;

    // 是否需要上传行驶证
    public boolean needVehicleLicenseUpload;

    public int submitAuthScore;

    public String submitAuthScoreDesc;

    // 离开弹窗 标题
    public String dialogLeaveTitle;

    // 离开弹窗 确认按钮文案
    public String dialogLeaveSure;

    // 离开弹窗 取消按钮文案
    public String dialogLeaveCancel;

    // 指引 图片
    public String guidelineImgUrl;

    // 指引 打开地址
    public String guidelineOpenUrl;

    // 询价弹窗AB实验
    public int inquiryPriceDialogAb;

    // 询价弹窗AB实验新版本开关
    public int inquiryPriceDialogAbV2;

    /**
     * Stays null until an AR JSON text binds; a failed bind leaves the previous bean in place.
     */
    public ArConfigBean arConfig;

    public int seriesSubjectInquiryAb;

    // 品牌车系列表版本
    public String brandSeriesListVersion;

    /**
     * Holds only the serialized sdk_rules object, not the whole ar_config value. This text is what
     * gets saved and reparsed on load.
     */
    private String arConfigJson;

    private String consultExchangeAbKey = "sp_key_mgc_consult_exchange_ab";

    private String consultNameAbKey = "sp_key_mgc_consult_name_ab";

    private String phoneAutoFillKey = "sp_key_mgc_phone_auto_fill";

    private String sendDealerSmsMsgKey = "sp_key_send_dealer_sms_msg";

    private String dealerSmsTextKey = "sp_key_dealer_sms_text";
    private String ownerPriceConfigKey = "sp_key_owner_price_config";

    // 是否显示悬浮按钮
    public boolean showFloatingButton = true;

    /**
     * True only for exactly an empty string. While the field is still null, before any load or
     * parse, it returns false.
     */
    public static boolean isBrandSeriesListVersionEmpty() {
        MotorGarageConfig config = getInstance();
        if ("".equals(config.brandSeriesListVersion)) {
            return true;
        }
        return false;
    }

    /**
     * Only the value 1 counts; the default 0 or any other value reads as disabled.
     */
    public static boolean isInquiryPriceDialogAbV2Enabled() {
        MotorGarageConfig config = getInstance();
        return config.inquiryPriceDialogAbV2 == 1;
    }

    public static synchronized MotorGarageConfig getInstance() {
        if (instance == null) {
            instance = new MotorGarageConfig();
        }
        return instance;
    }

    private MotorGarageConfig() {
        WeakListRegistry.register(SettingsListener.class, this);
    }

    @Override
    public final void onSettingsUpdated() {
    }

    @Override
    public final boolean parseSettings(JSONObject json) {
        if (json == null) {
            return false;
        }
        JSONObject settings = json.optJSONObject("motor_garage_config");
        if(settings == null){
            return false;
        }

        // Every key here is assigned on each parse, so a key missing from a new payload resets the
        // field to its default instead of keeping the older value.
        inquiryPriceDialogAb = settings.optInt("inquiry_price_dialog_ab", 0);
        brandSeriesListVersion = settings.optString("brand_series_list_version", "");
        inquiryPriceDialogAbV2 = settings.optInt("inquiry_price_dialog_ab_v2", 0);
        seriesSubjectInquiryAb = settings.optInt("series_subject_inquiry_ab", 0);
        consultExchangeAb = settings.optBoolean("consult_exchange_ab", false);
        consultNameAb = settings.optBoolean("consult_name_ab", true);
        phoneAutoFill = settings.optBoolean("phone_auto_fill", true);
        // Without explicit defaults, a missing send_dealer_sms_msg reads as false and a missing
        // dealer_sms_text as an empty string.
        sendDealerSmsMsg = settings.optBoolean("send_dealer_sms_msg");
        dealerSmsText = settings.optString("dealer_sms_text");
        // A missing key yields an empty string, which fails to parse, so the owner-price texts are
        // cleared.
        String ownerPriceStr = settings.optString("owner_price_config", "");
        parseOwnerPriceConfig(ownerPriceStr);
        String jsonStr = settings.optString("", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                submitAuthScore = jsonObject.optInt("submit_auth_score", 3000);
                submitAuthScoreDesc = jsonObject.optString("submit_auth_score_desc");
                dialogLeaveTitle = jsonObject.optString("dialog_leave_title");
                dialogLeaveSure = jsonObject.optString("dialog_leave_sure");
                dialogLeaveCancel = jsonObject.optString("dialog_leave_cancel");
                JSONObject guideline = jsonObject.optJSONObject("guideline_info");
                if (guideline != null) {
                    guidelineImgUrl = guideline.optString("img_url");
                    guidelineOpenUrl = guideline.optString("open_url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // optString returns the text of whatever is stored, so ar_config may arrive as a string
        // holding JSON or as a nested object. If it is absent or empty, or lacks sdk_rules,
        // arConfigJson and arConfig keep their values. Parse errors are logged through LogHelper
        // and swallowed.
        String jsonString = settings.optString("ar_config", "");
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject rootObject = new JSONObject(jsonString);
                JSONObject sdkObject = rootObject.optJSONObject("sdk_rules");
                if (sdkObject != null) {
                    arConfigJson = sdkObject.toString();
                    parseArConfig(arConfigJson);
                }
            }
        } catch (Exception e) {
            LogHelper.logError("MotorGarageConfig", String.valueOf(e));
            e.printStackTrace();
        }
        // Returns false on every path, even after fields were replaced.
        return false;
    }

    /**
     * Shared by parseSettings and loadSettings. An empty text returns early and a Gson failure is
     * logged; in both cases arConfig is left unchanged.
     */
    private void parseArConfig(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            arConfig = GsonProvider.getGson().fromJson(json, ArConfigBean.class);
        } catch (Exception e) {
            LogHelper.logError("MotorGarageConfig", String.valueOf(e));
            e.printStackTrace();
        }
    }

    @Override
    public final void onAppActivated() {
    }

    /**
     * Owner-price and AR settings are written as their JSON texts. The fields derived from them
     * are not saved separately and are rebuilt from those texts on load.
     */
    @Override
    public final void saveSettings(SharedPreferences.Editor editor) {
        editor.putBoolean(consultExchangeAbKey, consultExchangeAb);
        editor.putBoolean(consultNameAbKey, consultNameAb);
        editor.putBoolean(phoneAutoFillKey, phoneAutoFill);
        editor.putBoolean(sendDealerSmsMsgKey, sendDealerSmsMsg);
        editor.putString(dealerSmsTextKey, dealerSmsText);
        editor.putString(ownerPriceConfigKey, ownerPriceConfig);
        // These keys carry no prefix and must stay identical to the ones loadSettings reads.
        editor.putInt("submit_auth_score", submitAuthScore);
        editor.putString("submit_auth_score_desc", submitAuthScoreDesc);
        editor.putString("dialog_leave_title", dialogLeaveTitle);
        editor.putString("dialog_leave_sure", dialogLeaveSure);
        editor.putString("dialog_leave_cancel", dialogLeaveCancel);
        editor.putString("guideline_info_img_url", guidelineImgUrl);
        editor.putString("guideline_info_open_url", guidelineOpenUrl);
        editor.putInt("inquiry_price_dialog_ab", inquiryPriceDialogAb);
        editor.putInt("inquiry_price_dialog_ab_v2", inquiryPriceDialogAbV2);
        editor.putInt("series_subject_inquiry_ab", seriesSubjectInquiryAb);
        editor.putString("brand_series_list_version", brandSeriesListVersion);
        editor.putString("ar_config", arConfigJson);
    }

    @Override
    public final void loadSettings(SharedPreferences preferences) {
        // Defaults mirror parseSettings (false, true, true, false), so a fresh install and a
        // payload lacking these keys behave alike.
        consultExchangeAb = preferences.getBoolean(consultExchangeAbKey, false);
        consultNameAb = preferences.getBoolean(consultNameAbKey, true);
        phoneAutoFill = preferences.getBoolean(phoneAutoFillKey, true);
        sendDealerSmsMsg = preferences.getBoolean(sendDealerSmsMsgKey, false);
        dealerSmsText = preferences.getString(dealerSmsTextKey, "");
        submitAuthScore = preferences.getInt("submit_auth_score", 3000);
        submitAuthScoreDesc = preferences.getString("submit_auth_score_desc", "");
        dialogLeaveCancel =preferences.getString("dialog_leave_cancel", "");
        dialogLeaveSure = preferences.getString("dialog_leave_sure", "");
        dialogLeaveTitle = preferences.getString("dialog_leave_title", "");
        guidelineImgUrl = preferences.getString("guideline_info_img_url", "");
        guidelineOpenUrl = preferences.getString("guideline_info_open_url", "");
        inquiryPriceDialogAb = preferences.getInt("inquiry_price_dialog_ab", 0);
        inquiryPriceDialogAbV2 = preferences.getInt("inquiry_price_dialog_ab_v2", 0);
        seriesSubjectInquiryAb = preferences.getInt("series_subject_inquiry_ab", 0);
        brandSeriesListVersion = preferences.getString("brand_series_list_version", "");
        // Reparsing the saved owner-price text rebuilds emptyPageButtonText, uploadToastText,
        // needVehicleLicenseUpload and the floating-button fields.
        String jsonStr = preferences.getString(ownerPriceConfigKey, "");
        parseOwnerPriceConfig(jsonStr);

        // The saved sdk_rules text goes back through parseArConfig; an empty value keeps arConfig
        // as it is.
        arConfigJson = preferences.getString("ar_config", "");
        parseArConfig(arConfigJson);

    }

    /**
     * An empty or malformed text makes the JSONObject constructor throw. The Throwable is
     * swallowed and settings stays null, which clears the texts. needVehicleLicenseUpload is
     * assigned only when parsing succeeds.
     */
    private void parseOwnerPriceConfig(String ownerPriceStr) {
        JSONObject settings = null;
        JSONObject floatingButtonSettings = null;
        try {
            settings = new JSONObject(ownerPriceStr);
        } catch (Throwable t) {
        }

        if (settings == null) {
            ownerPriceConfig = "";
            emptyPageButtonText = "";
            uploadToastText = "";
        } else {
            // Stores the re-serialized object rather than the input, so saveSettings writes
            // normalized JSON text.
            ownerPriceConfig = settings.toString();
            emptyPageButtonText = settings.optString("empty_page_button_text");
            uploadToastText = settings.optString("upload_toast_text");
            needVehicleLicenseUpload = settings.optBoolean("need_vehicle_license_upload");
            floatingButtonSettings = settings.optJSONObject("floating_button_info");
        }

        // With no floating block, either because parsing failed or the key is absent, the texts
        // become empty and the button shows. Inside a present block, a missing show_button also
        // means true.
        if (floatingButtonSettings != null) {
            floatingButtonText = floatingButtonSettings.optString("text");
            floatingButtonHighlight = floatingButtonSettings.optString("highlight");
            showFloatingButton = floatingButtonSettings.optBoolean("show_button", true);
        } else {
            floatingButtonText = "";
            floatingButtonHighlight = "";
            showFloatingButton = true;
        }
    }

    private static MotorGarageConfig instance;

    // 车主价格配置原始JSON
    public String ownerPriceConfig;

}
