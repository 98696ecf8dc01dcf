package com.android.ttcjpaysdk.cjdata;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ip and device details are grouped for risk assessment; deviceInfo must be set before toJson.
 */
public final class RiskInfo {
    public String ip;
    public DeviceInfo deviceInfo ;

    /**
     * A null deviceInfo throws NullPointerException; a failing put returns null.
     */
    public final JSONObject toJson (){
        JSONObject json = new JSONObject();

        try {
            json.put("ip", ip);
            // The device object goes under "risk_str" as a nested object, not a string.
            json.put("risk_str", deviceInfo.toJson());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }


        return json;

    }

    /**
     * Field names map to snake_case keys; osApi is the only int.
     */
    public final static class DeviceInfo {
        public String deviceId;
        public String devicePlatform;
        public int osApi;
        public String deviceType;
        public String channel;
        public String openudid;
        public String osVersion;
        public String ac;
        public String brand;
        public String iid;
        public String resolution;

        /**
         * Null string fields are left out of the output; osApi defaults to 0.
         */
        public final JSONObject toJson() {
            JSONObject json= new JSONObject();

        try {
            json.put("device_id", deviceId);
            json.put("device_platform", devicePlatform);
            json.put("device_type", deviceType);
            json.put("os_api", osApi);
            json.put("channel", channel);
            json.put("openudid", openudid);
            json.put("os_version", osVersion);
            json.put("ac", ac);
            json.put("brand", brand);
            json.put("iid", iid);
            json.put("resolution", resolution);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return json;
        }
    }

}
