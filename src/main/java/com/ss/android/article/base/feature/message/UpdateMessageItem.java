/*
 * Message list item that adds dongtai ids, a forum id and two open urls to the fields of
 * UpdateItem. parse builds an item from a JSON object or returns null, and toJson writes the
 * fields back out.
 */
package com.ss.android.article.base.feature.message;

import android.util.Pair;

import com.ss.android.article.base.feature.update.model.UpdateItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateMessageItem extends UpdateItem {
   /**
    * The ranges are inclusive, and the adapter gives rows special handling when their type falls
    * in the first or the third range.
    */
   public static final Pair<Integer, Integer> TYPE_RANGE_FIRST = new Pair(Integer.valueOf(41), Integer.valueOf(100));
   public static final Pair<Integer, Integer> TYPE_RANGE_SECOND = new Pair(Integer.valueOf(101), Integer.valueOf(110));
   public static final Pair<Integer, Integer> TYPE_RANGE_THIRD = new Pair(Integer.valueOf(111), Integer.valueOf(120));
   public long dongtaiCommentId;
   public long dongtaiId2;
   public String extraOpenUrl;
   public long forumId;
   public String openUrl;

   private UpdateMessageItem(long id) {
      super(id);
   }

   /**
    * Returns null for a null object or for an id that is missing or not above 0, since optLong
    * yields 0 for a missing key; otherwise parseJson runs and returns true.
    */
   public static UpdateMessageItem parse(JSONObject json) {
      if(json == null) {
         return null;
      }

      long id = json.optLong("id");
      if(id <= 0L) {
         return null;
      }

      UpdateMessageItem item = new UpdateMessageItem(id);
      if(item.parseJson(json)) {
         return item;
      }

      return null;
   }

   @Override
   public final boolean parseJson(JSONObject json) {
      // Missing keys become 0 for the long fields and an empty string for the urls.
      super.parseJson(json);
      this.dongtaiId2 = json.optLong("dongtai_id");
      this.forumId = json.optLong("forum_id");
      this.dongtaiCommentId = json.optLong("dongtai_comment_id");
      this.openUrl = json.optString("open_url");
      this.extraOpenUrl = json.optString("extra_open_url");
      return true;
   }

   @Override
   public final JSONObject toJson() throws JSONException {
      // forum_id is not written, so parsing this output again gives forumId 0.
      JSONObject json = new JSONObject();
      json.put("id", this.itemId);
      json.put("type", this.type);
      json.put("content", this.content);
      if(this.user != null) {
         json.put("user", this.user.toJson());
      }

      json.put("dongtai_id", this.dongtaiId2);
      json.put("dongtai_comment_id", this.dongtaiCommentId);
      json.put("action_desc", this.actionDesc);
      json.put("open_url", this.openUrl);
      json.put("extra_open_url", this.extraOpenUrl);
      return json;
   }
}
