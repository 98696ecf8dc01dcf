/*
 * Holds one web panel cell read from JSON. extractFields copies the server fields, and isValid
 * decides whether the panel is usable by checking its id, URLs, callback and height. The
 * constructor gives templateMd5 and templateHtml non-null starting values, and extractFields keeps
 * the existing template HTML when the JSON has none.
 */
package com.ss.android.article.base.feature.feed.model;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.util.UrlUtils;

import org.json.JSONObject;

public class Panel {
    public long id; // panel id
    public String baseUrl; // base url
    public String templateUrl; // template url
    public String templateMd5; // template md5
    public String dataUrl; // data url
    public String dataCallback;
    public int cellHeight;
    public String templateHtml;
    public boolean needRefreshTemplate = false;
    public int refreshInterval;
    public long lastTimestamp;
    public boolean isDelete;
    public JSONObject dataObj = new JSONObject();
    public boolean dataFlag;
    public boolean hasRefreshed = true; // 是否已刷新

    public Panel()
    {
        this.templateMd5 = "";
        this.templateHtml = "";
    }

    public void extractFields(JSONObject json)
    {
        JSONObject jsonObject;
        try {
            this.id = json.optLong("id");
            this.baseUrl = json.optString("base_url");
            this.templateUrl = json.optString("template_url");
            this.templateMd5 = json.optString("template_md5");
            this.dataUrl = json.optString("data_url");
            this.dataCallback = json.optString("data_callback");
            this.cellHeight = json.optInt("cell_height");
            // Clamped to at least 10: a missing or 0 value becomes 10, while 30 stays 30.
            this.refreshInterval = Math.max(json.optInt("refresh_interval"), 10);
            this.isDelete = json.optBoolean("is_deleted");
            jsonObject = null;
            String html = json.optString("template_html");
            if (!StringUtils.isEmpty(html)) {
                this.templateHtml = html;
            }
            // last_timestamp arrives as text. A non-numeric value throws, which is only logged but
            // skips data and data_flag below. A value of 0 or less leaves lastTimestamp unchanged.
            String lastTimestampText = json.optString("last_timestamp");
            if (!StringUtils.isEmpty(lastTimestampText)) {
                long lastTime = Long.valueOf(lastTimestampText);
                if (lastTime > 0L) {
                    this.lastTimestamp = lastTime;
                }
            }
            // data is a JSON object encoded as a string; dataObj is replaced only when that string
            // is non-empty and parses.
            String data = json.optString("data");
            if (!StringUtils.isEmpty(data)) {
                jsonObject = new JSONObject(data);
            }
            if (jsonObject != null) {
                this.dataObj = jsonObject;
            }
            // Boolean.valueOf is true only for the text "true" in any letter case, so a missing
            // key gives false.
            this.dataFlag = Boolean.valueOf(json.optString("data_flag")).booleanValue();
            return;
        } catch (Exception e) {
            Logger.e("Panel", "exception in extractFields " + e.toString());
        }
    }

    public boolean isValid()
    {
        // A missing cell_height reads as 0 and still passes, while a missing id reads as 0 and
        // fails.
        if ((this.id > 0L) && UrlUtils.isValidUrl(this.templateUrl) && UrlUtils.isValidUrl(this.dataUrl) && !StringUtils.isEmpty(this.dataCallback) && (this.cellHeight >= 0)) {
            return true;
        }
        return false;
    }
}
