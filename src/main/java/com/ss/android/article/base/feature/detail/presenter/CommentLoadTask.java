/*
 * Fetches one page of comments for a group over HTTP and reports back to a Handler. run calls
 * loadComments, which builds the query from the CommentRequest and parses the JSON answer into a
 * fresh CommentList. It writes that list, the comment count and any tab names back onto the same
 * request object. The handler then gets message 1003 on success or 1004 on failure, with the
 * request as its object, so the results or errorCode must be read from it there.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.detail.model.CommentCell;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentLoadTask extends ApiRequest {
   private Context context;
   private Handler handler;
   private CommentRequest request;

   public CommentLoadTask(Context context, Handler handler, CommentRequest request) {
      this.context = context;
      this.handler = handler;
      this.request = request;
   }

   @Override
   public final void run() {
      Message message;
      if(loadComments(this.context, this.request)) {
         message = this.handler.obtainMessage(1003, this.request);
      } else {
         message = this.handler.obtainMessage(1004, this.request);
      }

      this.handler.sendMessage(message);
   }

   /**
    * Returns true only when the server answers with message "success". Every other outcome sets
    * request.errorCode and returns false. The labelled block lets the offline case jump straight
    * to the error assignment with code 12.
    */
   public static boolean loadComments(Context context, CommentRequest request) {
      int errorCode;
      load: {
         try {
            try {
               if(!NetworkUtils2.isNetworkAvailable(context)) {
                  errorCode = 12;
                  break load;
               }
            } catch (Exception e) {
               // a failing network check does not stop the request
            }

            // Example: groupId 7, count 20, offset 0, tabIndex 1, no item and no top comment give
            // the base URL followed by ?group_id=7&count=20&offset=0&tab_index=1.
            String baseUrl = SpipeData.TAB_COMMENTS_URL;
            StringBuilder url = new StringBuilder(baseUrl);
            url.append("?group_id=").append(request.groupId);
            if(request.item != null) {
               url.append("&item_id=").append(request.item.mItemId)
                     .append("&aggr_type=")
                     .append(request.item.mAggrType);
            }

            url.append("&count=").append(request.count)
                  .append("&offset=")
                  .append(request.offset)
                  .append("&tab_index=")
                  .append(request.tabIndex);
            if(request.topCommentId > 0L) {
               url.append("&top_comment_id=").append(request.topCommentId);
            }

            // Ids are joined with commas, and null entries are skipped. Ids 5 and 9 give zzids=5,9
            // once the trailing comma is removed. If every entry is null, the parameter stays as
            // an empty zzids=.
            if(request.commentIds != null && !request.commentIds.isEmpty()) {
               url.append("&zzids=");
               for(CommentItem item : request.commentIds) {
                  if(item != null) {
                     url.append(item.commentId).append(",");
                  }
               }

               // drop the trailing separator
               if(',' == url.charAt(url.length() - 1)) {
                  url.deleteCharAt(url.length() - 1);
               }
            }

            String response = NetworkUtils2.executeGet(204800, url.toString());
            // An empty or missing body, or any message other than success, falls through to error
            // code 18.
            if(response != null && response.length() != 0) {
               JSONObject json = new JSONObject(response);
               // getString throws when message is absent. That JSONException, like any other
               // thrown error, is caught below and mapped by NetworkUtils2.getErrorCode.
               String message = json.getString("message");
               if("success".equals(message)) {
                  // A new list is made for each response, so it holds only this page's cells.
                  CommentList result = new CommentList();
                  request.result = result;
                  JSONArray data = json.optJSONArray("data");
                  if(data != null) {
                     // commentCount counts raw entries, including any that extractFromJson
                     // rejects, so it can exceed result.cells.size().
                     request.commentCount = data.length();
                  } else {
                     request.commentCount = 0;
                  }

                  parseComments(data, result.cells, request.groupId);
                  result.hasMore = optFlag(json, "has_more", false);
                  result.goTopicDetail = optFlag(json, "go_topic_detail", false);
                  result.totalNumber = json.optInt("total_number", -1);
                  result.banComment = optFlag(json, "ban_comment", false);
                  result.detailNoComment = optFlag(json, "detail_no_comment", false);
                  result.showAddForum = json.optInt("show_add_forum");
                  // Key name not named in the tree.
                  result.commentBottomTips = json.optString("bottom_tips", null);
                  JSONObject tabInfo = json.optJSONObject("tab_info");
                  if(tabInfo != null) {
                     JSONArray tabs = tabInfo.optJSONArray("tabs");
                     // Names are taken only when the first two entries are both non-empty.
                     // Otherwise request.tabNames keeps its earlier value, and entries past the
                     // second are ignored.
                     if(tabs != null && tabs.length() >= 2) {
                        ArrayList<String> names = new ArrayList<>();
                        for(int i = 0; i < 2; ++i) {
                           String name = tabs.getString(i);
                           if(!StringUtils.isEmpty(name)) {
                              names.add(name);
                           }
                        }

                        if(names.size() == 2) {
                           request.tabNames = new String[2];
                           request.tabNames[0] = names.get(0);
                           request.tabNames[1] = names.get(1);
                        }
                     }
                  }

                  return true;
               }

               Logger.w("snssdk", "get_comments status: " + message);
            }

            errorCode = 18;
         } catch (Throwable e) {
            errorCode = NetworkUtils2.getErrorCode(context, e);
         }
      }

      request.errorCode = errorCode;
      return false;
   }

   /**
    * Appends every entry that CommentCell.extractFromJson turns into a cell, in server order. An
    * entry that is not a JSON object makes getJSONObject throw, which fails the whole load.
    */
   private static void parseComments(JSONArray comments, List<CommentCell> cells, long groupId) throws JSONException {
      if(comments != null) {
         int length = comments.length();

         for(int i = 0; i < length; ++i) {
            CommentCell cell = CommentCell.extractFromJson(comments.getJSONObject(i));
            if(cell != null) {
               cells.add(cell);
               // comments without their own group take the requested one
               if(cell.comment != null && cell.comment.groupId <= 0L) {
                  cell.comment.groupId = groupId;
               }
            }
         }

      }
   }
}
