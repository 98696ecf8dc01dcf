/*
 * Sends a video playback event built from context that setBaseParams stores and per-call values
 * passed to reportVideo. Each reportVideo call builds its own JSONObject rather than the inherited
 * one. It works out a normalised enter_from and adds page context from GlobalStatManager. It then
 * sends through the shared onEventV3 path, and only some events also go to ActionLogger. Until
 * setBaseParams is called, the ids are 0 and the text fields are null.
 */
package com.ss.adnroid.event;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.actionlog.ActionLogger;
import com.ss.android.event.GlobalStatManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoEvent extends EventBuilder {
    private long groupId;
    private long itemId;
    private String category;
    private String categoryTab;
    private String enterFrom;
    private String fromPage;

    /**
     * Stores context for later reportVideo calls; the parameter order differs from the field
     * order, with categoryTab last.
     */
    public final void setBaseParams(final long groupId, final long itemId, final String
            category, final String enterFrom,final String fromPage, final String categoryTab) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.category = category;
        this.categoryTab = categoryTab;
        this.enterFrom = enterFrom;
        this.fromPage = fromPage;
    }

    /**
     * req_id and channel_id come from logPb. Both stay "" when logPb is empty or is not valid
     * JSON.
     */
    public final void reportVideo(final String pageType, final String eventName, final long duration, final int percent, final String position, final
                                  String logPb, final String contentType, final String videoId) {

        String mReqId = "";
        String mChannelId = "";
        if (!TextUtils.isEmpty(logPb)) {      //若存在logPb,则获取
            try {
                JSONObject json = new JSONObject(logPb);
                mReqId = json.optString("impr_id");
                mChannelId = json.optString("channel_id");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        JSONObject obj = new JSONObject();
        try {
            // The stored enterFrom wins. fromPage is used only when enterFrom is null or empty.
            String enterFrom = "";
            if (!TextUtils.isEmpty(this.enterFrom)) {
                enterFrom = this.enterFrom;
            } else if (!TextUtils.isEmpty(this.fromPage)) {
                enterFrom = this.fromPage;
            }

            // The source is kept only if it is one of the seven click_* values listed. Otherwise
            // it is derived. With pageType "click" and category "__all__" the result is
            // "click_headline". Any other non-empty category gives pageType plus "_category", and
            // an empty category gives "click_common".
            if (TextUtils.isEmpty(enterFrom) || !("click_related".equals(enterFrom) || "click_album".equals(enterFrom) ||
                    "click_search".equals(enterFrom) || "click_pgc".equals(enterFrom) || "click_subject".equals(enterFrom) || "click_favorite".equals(enterFrom)
                    || "click_news_notify".equals(enterFrom))) {     //若上游来源不正确,则根据当前类型修改
                if ("__all__".equals(category)) {
                    enterFrom = pageType + "_headline";
                } else if (!StringUtils.isEmpty(category)) {
                    enterFrom = pageType + "_category";
                } else {
                    enterFrom = "click_common";         //默认来源 : 其他
                }
            }
            obj.put("enter_from", enterFrom);       //视频来源
            obj.put("group_id", groupId);
            obj.put("item_id", itemId);
            obj.put("duration", duration);
            obj.put("percent", percent);
            obj.put("position", position);
            obj.put("pre_page_id", GlobalStatManager.getPrePageId());
            obj.put("req_id", mReqId);
            obj.put("video_id", videoId);
            if (!TextUtils.isEmpty(contentType)) {
                obj.put("content_type", contentType);
            }
            obj.put("channel_id", mChannelId);

            // "click_category" is not in the kept list, so this branch is reached only through
            // derivation, for example pageType "click" with a non-"__all__" category.
            if ("click_category".equals(enterFrom)) {
                obj.put("category_name", this.category);
                obj.put("category_tab", this.categoryTab);
                obj.put("pre_sub_tab", this.category);
                obj.put("series_id", "");
            } else if ("click_search".equals(enterFrom)) {
                obj.put("search_tab", this.categoryTab);
                obj.put("pre_sub_tab", this.categoryTab);
            }
            obj.put("page_id", GlobalStatManager.getCurPageId());
            obj.put("sub_tab", GlobalStatManager.getCurSubTab());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        onEventV3(eventName, obj);
        // video_over always goes to the action log. video_play goes there only when the current
        // page id is "page_category". Each gets a copy reparsed from the JSON text.
        if (TextUtils.equals(eventName, "video_over")) {
            try {
                ActionLogger.getInstance().logAction(eventName, new JSONObject(obj.toString()));
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else if (TextUtils.equals(eventName, "video_play") &&
                TextUtils.equals(obj.optString("page_id"), "page_category")) {
            try {
                ActionLogger.getInstance().logAction(eventName, new JSONObject(obj.toString()));
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

}
