/*
 * Serializable pair of ids whose toString renders them as a JSON object string, which
 * GarageVideoInfoBean.getLogPb returns.
 */
package com.ss.android.globalcard.bean.garage;

import java.io.Serializable;

import org.json.JSONObject;

public class GarageLobPbBean implements Serializable {
    public String impr_id;
    public String channel_id;

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("impr_id", impr_id);
            jsonObject.put("channel_id", channel_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
