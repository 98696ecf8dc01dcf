/*
 * Parses one push payload JSON into public fields and keeps the source object as well. Missing
 * keys fall back to defaults: pass_through and filter default to 1, most other ints to 0, and
 * strings come from optString. extra_str is parsed into a nested ExtraInfo that holds stick_top
 * and a rule description. The pending flags start false and priority starts at -1. isPending
 * reports whether any of the three pending flags is set.
 */
package com.ss.android.newmedia.message;

import com.ss.android.common.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessage {
    public ExtraInfo extra;
    public String callback;
    public String groupId;
    public String channelId;
    public String postBack;
    public String tag;
    public JSONObject source;
    public int messageId;
    public String text;
    public String title;
    public String imageUrl;
    public int imageType;
    public String openUrl;
    public int passThrough;
    public int filter;
    public int lockType;
    public JSONObject appData;
    public boolean preloadArticle;
    public String soundUrl;
    public boolean sound;
    public boolean useVibrator;
    public boolean useLed;
    public int alertType;
    public String category;
    public int ping;

    public boolean pendingDisplay;
    public boolean pendingSound;
    public boolean pendingVibrate;

    public int priority;

    public PushMessage(JSONObject json) {
        // Most of these defaults are overwritten by the parsing below. priority, tag and the
        // pending flags keep them, because the parsing never touches those fields.
        passThrough = 1;
        filter = 1;
        text = "";
        title = "";
        imageUrl = "";
        imageType = 0;
        openUrl = "";
        lockType = 0;
        messageId = 0;
        callback = "";
        ping = 0;
        alertType = 0;
        preloadArticle = false;
        appData = null;
        postBack = "";
        useLed = false;

        pendingDisplay = false;
        pendingSound = false;
        pendingVibrate = false;

        // -1 until it is set elsewhere. PriorityComparator orders higher values first.
        priority = -1;
        tag = "";

        source = json;

        openUrl = json.optString("open_url");

        passThrough = json.optInt("pass_through", 1);
        filter = json.optInt("filter", 1);

        text = json.optString("text");
        title = json.optString("title");
        imageUrl = json.optString("image_url");
        imageType = json.optInt("image_type", 0);
        lockType = json.optInt("lock_type", 0);
        messageId = json.optInt("id", 0);
        callback = json.optString("callback");
        ping = json.optInt("is_ping", 0);
        alertType = json.optInt("alert_type", 0);
        // Any value above 0 counts as true: 2 gives true, while 0 or -1 gives false.
        preloadArticle = json.optInt("preload_article", 0) > 0;
        // Null when app_data is absent or is not a JSON object.
        appData = json.optJSONObject("app_data");

        postBack = json.optString("post_back");
        soundUrl = json.optString("sound_url");

        // optString gives an empty string when extra_str is absent. The ExtraInfo parse then fails
        // and leaves its json null.
        String extraStr = json.optString("extra_str");
        extra = new ExtraInfo(extraStr);
        // These three flags are read through ApiRequest.optFlag, with false as the default.
        useLed = ApiRequest.optFlag(json, "use_led", false);
        sound = ApiRequest.optFlag(json, "sound", false);
        useVibrator = ApiRequest.optFlag(json, "use_vibrator", false);
    }

    public final boolean isPending() {
        return pendingDisplay || pendingSound || pendingVibrate;
    }

    /**
     * Parsed from the rule_desc object inside extra_str. strong is true only when its strong field
     * is exactly 1, and timestamp comes from its st field.
     */
    public static final class RuleDesc {
        public JSONObject rawJson;
        public boolean strong = false;
        public long timestamp;
    }

    // extra_str 里的json对象
    public static final class ExtraInfo {

        public JSONObject json;
        public int stickTop;
        public RuleDesc ruleDesc;

        /**
         * ruleDesc is never null after construction, because a parse error still assigns an empty
         * RuleDesc. In that case json stays null and stickTop stays 0.
         */
        public ExtraInfo(String extraStr) {
            stickTop = 0;
            try {
                json = new JSONObject(extraStr);
                stickTop = json.optInt("stick_top", 0);

                ruleDesc = new RuleDesc();
                ruleDesc.rawJson = json.optJSONObject("rule_desc");
                if (ruleDesc.rawJson != null) {
                    ruleDesc.strong = ruleDesc.rawJson.optInt("strong", 0) == 1;
                    // optLong without a default gives 0 when st is absent.
                    ruleDesc.timestamp = ruleDesc.rawJson.optLong("st");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ruleDesc = new RuleDesc();
            }
        }
    }
}
