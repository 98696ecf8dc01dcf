/*
 * Collects an IP, client info and a device description for a request body. toJson nests
 * DeviceInfo.toJson under "risk_str", so deviceInfo must be set before serialising. Each level
 * returns null if any of its puts throws.
 */
package com.android.ttcjpaysdk.cjdata;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public final class RiskInfo {
    public String ip;
    public String clientInfo;
    /**
     * Written under the "risk_str" key as a nested object, not a string. A null result from
     * DeviceInfo.toJson leaves that key out.
     */
    public DeviceInfo deviceInfo ;

    /**
     * Returns a new object on each call; a null ip or clientInfo is omitted from the output by
     * org.json.
     */
    public final JSONObject toJson (){
        JSONObject json = new JSONObject();

        try {
            json.put("ip", ip);
            json.put("client_info", clientInfo);
            json.put("risk_str", deviceInfo.toJson());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }


        return json;

    }

    /**
     * Field names map to snake_case keys; osApi and sdkVersion are ints.
     */
    public final static class DeviceInfo {
        public String deviceId;
        public String devicePlatform;
        /**
         * Written as a number, so this key is always present, as 0 when unset, unlike the string
         * fields, which are dropped when null.
         */
        public int osApi;
        public String deviceType;
        public String channel;
        public String openudid;
        public String osVersion;
        public String ac;
        public String brand;
        public String iid;
        public String resolution;
        public String deviceUuid;
        public String os;
        public String model;
        public int sdkVersion;
        public String androidId;
        public String netType;
        public String manufacturer;
        /**
         * Latitude and longitude are kept as strings and written unchanged; nothing here parses or
         * rounds them.
         */
        public String latitude;
        public String longitude;

        /**
         * Writes all twenty fields, one key each. It returns null if a put throws, and the outer
         * RiskInfo then omits risk_str.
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
            json.put("device_uuid", deviceUuid);
            json.put("os", os);
            json.put("model", model);
            json.put("sdk_version", sdkVersion);
            json.put("android_id", androidId);
            json.put("net_type", netType);
            json.put("manufacturer", manufacturer);
            json.put("latitude", latitude);
            json.put("longitude", longitude);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return json;
        }
    }

}
