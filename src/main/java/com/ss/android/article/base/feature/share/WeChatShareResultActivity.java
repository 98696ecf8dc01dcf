package com.ss.android.article.base.feature.share;

import android.content.Intent;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.activity.WeixinEntryActivity;
import com.ss.android.article.common.share.tracker.ShareEventTracker;
import com.ss.android.article.common.share.report.ShareEvent;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.common.event.EventLogger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatShareResultActivity extends WeixinEntryActivity {
   /**
    * Label comes from eventLabel, else from sourceType; unmapped sources log an empty label.
    */
   private void reportShareEvent(ShareEvent shareEvent, String eventName, JSONObject extra) {
      // Logs nothing when the event or the event name is missing.
      if(shareEvent != null && !StringUtils.isEmpty(eventName)) {
         String emptyLabel = (String)null;
         String label;
         if(shareEvent == null) {
            label = emptyLabel;
         } else if(!StringUtils.isEmpty(shareEvent.eventLabel)) {
            label = shareEvent.eventLabel;
         } else {
            // Example: sourceType 200 with no eventLabel logs "detail_share", as does 208; 207
            // logs "share_topic_post", the same label as 204.
            label = "";
            switch(shareEvent.sourceType) {
            case 199:
               label = "detail_mid_share";
               break;
            case 200:
            case 208:
               label = "detail_share";
               break;
            case 201:
               label = "list_share";
               break;
            case 202:
               label = "share_topic";
               break;
            case 203:
               label = "share_update_post";
               break;
            case 204:
               label = "share_topic_post";
               break;
            case 205:
               label = "pgc_profile";
               break;
            case 207:
               label = "share_topic_post";
               break;
            case 209:
               label = "share_concern";
               break;
            case 211:
               label = "share_answer_list";
               break;
            case 212:
               label = "share_live_chat";
               break;
            case 213:
               label = "list_share";
            }
         }

         // The value is the id that matches the source type, such as groupId for 199 to 201 and
         // 213, or postId for 203 and 204; other types, including 202, 207 and 208, log 0.
         long extValue = 0L;
         long value;
         if(shareEvent == null) {
            value = extValue;
         } else {
            switch(shareEvent.sourceType) {
            case 199:
            case 200:
            case 201:
            case 213:
               value = shareEvent.groupId;
               break;
            case 203:
            case 204:
               value = shareEvent.postId;
               break;
            case 205:
               value = shareEvent.pgcId;
               break;
            case 209:
               value = shareEvent.concernId;
               break;
            case 211:
               value = shareEvent.answerListId;
               break;
            case 212:
               value = shareEvent.liveId;
               break;
            default:
               value = extValue;
            }
         }

         // Only sources 199, 200 and 201 carry extValue; every other type logs 0, even 213, which
         // logs the same groupId value.
         if(shareEvent != null) {
            switch(shareEvent.sourceType) {
            case 199:
            case 200:
            case 201:
               extValue = shareEvent.extValue;
            default:
               break;
            }
         }

         EventLogger.onEvent(this, label, eventName, value, extValue, extra);
      }
   }

   @Override
   public void onReq(BaseReq req) {
      // Null requests are ignored rather than passed to the superclass.
      if(req != null) {
         super.onReq(req);
         req.getType();
      }
   }

   @Override
   public void onResp(BaseResp resp) {
      // Null responses are ignored entirely, so nothing is broadcast for them.
      if(resp != null) {
         super.onResp(resp);
         boolean success;
         if(resp.errCode == 0) {
            success = true;
         } else {
            success = false;
         }

         // The broadcast is sent for every response type, before the stats check, so listeners get
         // the result even when no ShareEvent is pending.
         Intent intent = new Intent();
         intent.setAction("host_share_result_action");
         intent.putExtra("host_wx_share_result_key", success);
         this.sendBroadcast(intent);
         int type = resp.getType();
         ShareEvent shareEvent = ShareEventTracker.getStats();
         // With no pending stats, nothing is logged and nothing is cleared.
         if(shareEvent == null) {
            return;
         }

         // Only type 2 responses are logged and clear the stats; other types leave the pending
         // event for a later response.
         if(type == 2) {
            JSONObject eventParams = null;

            JSONObject params;
            try {
               if(shareEvent.extra == null) {
                  shareEvent.extra = new JSONObject();
               }

               // These keys are written into the stored extra itself, so they persist on the
               // event object.
               shareEvent.extra.put("group_id", shareEvent.groupId);
               shareEvent.extra.put("title", shareEvent.title);
               shareEvent.extra.put("gtype", shareEvent.groupType);
               shareEvent.extra.put("item_id", shareEvent.itemId);
               // Copying through toString gives eventParams its own object, so the error code and
               // source added next stay out of the stored extra. If a JSONException is thrown
               // before this copy, eventParams stays null and the event is logged without extras.
               eventParams = new JSONObject(shareEvent.extra.toString());
               eventParams.put("weixin_share_error_code", resp.errCode);
               // groupType 45 adds a fixed source value.
               if(shareEvent.groupType == 45) {
                  eventParams.put("source", "hotsoon");
               }
            } catch (JSONException e) {
               ThrowableExtension.printStackTrace(e);
            }

            AppSettings2 settings = AppSettings2.getInstance(this);
            boolean shareSucceeded;
            if(resp.errCode == 0) {
               shareSucceeded = true;
            } else {
               shareSucceeded = false;
            }

            boolean extendEnabled;
            // Any positive setting value selects the extend event names.
            if(settings.sharedExtendedObjectEnabled.value.intValue() > 0) {
               extendEnabled = true;
            } else {
               extendEnabled = false;
            }

            // shareTarget 0 is a chat share, anything else a moments share
            if(shareEvent.shareTarget == 0) {
               // Example: a successful chat share with the setting at 1 logs
               // share_weixin_extend_done; a failed moments share with the setting at 0 logs
               // share_weixin_moment_fail.
               String eventName;
               if(extendEnabled) {
                  if(shareSucceeded) {
                     eventName = "share_weixin_extend_done";
                  } else {
                     eventName = "share_weixin_extend_fail";
                  }

                  this.reportShareEvent(shareEvent, eventName, eventParams);
               } else {
                  if(shareSucceeded) {
                     eventName = "share_weixin_done";
                  } else {
                     eventName = "share_weixin_fail";
                  }

                  this.reportShareEvent(shareEvent, eventName, eventParams);
               }
            } else if(extendEnabled) {
               String eventName;
               if(shareSucceeded) {
                  params = eventParams;
                  eventName = "share_weixin_moment_extend_done";
               } else {
                  params = eventParams;
                  eventName = "share_weixin_moment_extend_fail";
               }

               this.reportShareEvent(shareEvent, eventName, params);
            } else {
               String eventName;
               if(shareSucceeded) {
                  params = eventParams;
                  eventName = "share_weixin_moment_done";
               } else {
                  params = eventParams;
                  eventName = "share_weixin_moment_fail";
               }

               this.reportShareEvent(shareEvent, eventName, params);
            }

            // Cleared only after logging, so the next share starts with no leftover callback or
            // stats.
            com.ss.android.article.share.wx.WeixinShareHelper.sharedCallback = null;
            ShareEventTracker.clearStats();
         }

      }
   }
}
