/*
 * Parses a JSON response string into the data behind a car friends bubble: share texts, a
 * subscription flag, entrance info and the collect state. isSuccess tells whether parsing
 * succeeded. Every failure path returns before any public field is set, so on failure those fields
 * keep their defaults.
 */
package com.ss.android.auto.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车友气泡的model
 */
public class CarTalkModel {
    private boolean isSuccess;

    public String share_url;

    public String share_text;

    public String share_title;

    /**
     * -1 marks that no subscription state was received. It stays -1 when motor_profile_info or its
     * subcribed key is absent.
     */
    public int subcribed = -1;

    public String open_url;

    public String follow_count_txt;

    public String series_name_txt;

    public int follow_count;

    public String series_name;

    public String pic_url;

    /**
     * Created with the object, so it is never null, even when parsing fails. Only a successful
     * parse fills it from is_collect and group_id.
     */
    public FavorEntity favorEntity = new FavorEntity();

    public CarTalkModel(String tempQueryJson) {
        if (TextUtils.isEmpty(tempQueryJson)) {
            isSuccess = false;
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(tempQueryJson);
            if (!"success".equals(jsonObject.optString("message"))) {
                isSuccess = false;
                return;
            }
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null) {
                isSuccess = false;
                return;
            }
            share_url = dataObject.optString("share_url");
            share_text = dataObject.optString("share_text");
            share_title = dataObject.optString("share_title");
            JSONObject profileInfoObject = dataObject.optJSONObject("motor_profile_info");
            if (profileInfoObject != null) {
                subcribed = profileInfoObject.optInt("subcribed", -1);
            }
            JSONObject cheyouquanEntranceInfoObject = dataObject.optJSONObject("cheyouquan_entrance_info");
            if (cheyouquanEntranceInfoObject != null) {
                open_url = cheyouquanEntranceInfoObject.optString("open_url");
                follow_count_txt = cheyouquanEntranceInfoObject.optString("follow_count_txt");
                series_name_txt = cheyouquanEntranceInfoObject.optString("series_name_txt");
                follow_count = cheyouquanEntranceInfoObject.optInt("follow_count");
                series_name = cheyouquanEntranceInfoObject.optString("series_name");
                pic_url = cheyouquanEntranceInfoObject.optString("pic_url");
            }
            // A missing nested object does not make the parse fail. Only an empty string, a
            // message other than success or a missing data object does.
            isSuccess = true;
            favorEntity.mIsFavor = dataObject.optBoolean("is_collect");
            favorEntity.mGroupId = dataObject.optString("group_id");
        } catch (JSONException e) {
            e.printStackTrace();
            isSuccess = false;
        }
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
