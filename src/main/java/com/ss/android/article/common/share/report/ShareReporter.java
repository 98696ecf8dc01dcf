/*
 * Turns the outcome of a QQ or Qzone share into one analytics event. reportShareResult takes the
 * pending ShareEvent held by QqShareHandler and builds a ShareResult with an event name and error
 * key. It adds the event's ids and title to the extra JSON, and derives a tag, item id and ad
 * value from the source type. It then logs through EventLogger and clears the pending stats.
 * Nothing is logged or cleared when no stats are pending.
 */
package com.ss.android.article.common.share.report;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.common.share.channels.QqShareHandler;
import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareReporter {
    public static void reportShareResult(Context context, int errorCode, boolean isQzone) {
        ShareEvent shareItem = QqShareHandler.getStats();
        // With no pending share, this returns before clearStats and leaves the handler state as it
        // is.
        if (shareItem == null) {
            return;
        }
        ShareResult result = new ShareResult(shareItem);
        result.setErrorCode(errorCode);
        result.setErrorKey(isQzone ? "qzone_share_error_code" : "qq_share_error_code");
        // Success is errorCode 0. A cancel passed as -2 for a QQ share with group type 7 yields
        // share_qq_fail, while group type 45 gets its own done and fail names.
        if (isQzone) {
            if (shareItem.groupType == 45) {
                result.setEventName(errorCode == 0 ? "hotsoon_list_share_qzone_done" : "hotsoon_list_share_qzone_fail");
            } else {
                result.setEventName("share_qzone_done");
            }
        } else if (shareItem.groupType == 45) {
            result.setEventName(errorCode == 0 ? "hotsoon_list_share_qq_done" : "hotsoon_list_share_qq_fail");
        } else {
            result.setEventName(errorCode == 0 ? "share_qq_done" : "share_qq_fail");
        }
        if (result.getShareItem() != null) {
            JSONObject extraJson = null;
            ShareEvent event = result.getShareItem();
            try {
                // The event's own extra is created if absent and gains these four keys in place.
                // The string round trip below then copies it, so the error key and source go only
                // into the logged copy.
                if (event.extra == null) {
                    event.extra = new JSONObject();
                }
                event.extra.put("group_id", event.groupId);
                event.extra.put("title", event.title);
                event.extra.put("gtype", event.groupType);
                event.extra.put("item_id", event.itemId);
                extraJson = new JSONObject(event.extra.toString());
                extraJson.put(result.getErrorKey(), result.getErrorCode());
                if (event.groupType == 45) {
                    extraJson.put("source", "hotsoon");
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            String eventName = result.getEventName();
            // An empty event name or a null context skips logging, yet the stats are still cleared
            // below.
            if (!StringUtils.isEmpty(eventName) && context != null) {
                // A non-empty title overrides the tag derived from sourceType. An unlisted
                // sourceType leaves the tag empty.
                String tag = "";
                if (!StringUtils.isEmpty(event.title)) {
                    tag = event.title;
                } else {
                    switch (event.sourceType) {
                        case 199:
                            tag = "detail_mid_share";
                            break;
                        case 200:
                        case 208:
                            tag = "detail_share";
                            break;
                        case 201:
                        case 213:
                            tag = "list_share";
                            break;
                        case 202:
                            tag = "share_topic";
                            break;
                        case 203:
                            tag = "share_update_post";
                            break;
                        case 204:
                        case 207:
                            tag = "share_topic_post";
                            break;
                        case 205:
                            tag = "pgc_profile";
                            break;
                        case 209:
                            tag = "share_concern";
                            break;
                        case 211:
                            tag = "share_answer_list";
                            break;
                        case 212:
                            tag = "share_live_chat";
                            break;
                    }
                }
                long itemId = 0;
                // The item id follows the source type: for example, 203 and 204 log updateId and
                // 205 logs mediaId, while 202, 207, 208 and unlisted types log 0.
                switch (event.sourceType) {
                    case 199:
                    case 200:
                    case 201:
                    case 213:
                        itemId = event.groupId;
                        break;
                    case 203:
                    case 204:
                        itemId = event.updateId;
                        break;
                    case 205:
                        itemId = event.mediaId;
                        break;
                    case 209:
                        itemId = event.questionId;
                        break;
                    case 211:
                        itemId = event.answerId;
                        break;
                    case 212:
                        itemId = event.liveId;
                        break;
                }
                long extValue = 0;
                // Only 199, 200 and 201 carry the ad id; 213 shares their item id choice but logs
                // 0 here.
                switch (event.sourceType) {
                    case 199:
                    case 200:
                    case 201:
                        extValue = event.adId;
                        break;
                }
                EventLogger.logEvent(context, tag, eventName, itemId, extValue, extraJson);
            }
        }
        // Reached on every path past the null check, so the pending stats are dropped whether or
        // not an event was logged.
        QqShareHandler.clearStats();
    }
}
