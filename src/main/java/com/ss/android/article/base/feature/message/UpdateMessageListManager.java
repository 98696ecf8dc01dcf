/*
 * Loads and caches the dongtai message list (type 4, built with an action type) and the
 * notification list (type 5) on top of UpdateListManager. buildUrl assembles the request URL from
 * the list type, user, cursor and action type, and it blocks while it fetches the response.
 * initData marks the manager paused and reads this list's cache in the background, and
 * LoadListTask shows that cache only if nothing has loaded yet and the account matches. saveTopN
 * writes the newest entries back through SaveListTask. getListKey picks the preference file that
 * both tasks use.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.prefs.SharedPrefsCompat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.update.comment.UpdateListManager;
import com.ss.android.article.base.feature.update.model.UpdateHolder;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.article.base.feature.update.model.UpdateMark;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateMessageListManager extends UpdateListManager {
   /**
    * Sent as action_type when non-empty, and used by getListKey to choose the cache file.
    */
   private String actionType;
   private boolean fromHome = false;
   /**
    * When above 0, it is sent as user_id and lets a URL be built without a logged-in account.
    */
   protected long userId = 0L;

   public UpdateMessageListManager(Context context) {
      super(context, 5);
   }

   public UpdateMessageListManager(Context context, String actionType) {
      super(context, 4);
      this.actionType = actionType;
   }

   @Override
   protected final String buildUrl(LoadRequest request) {
      UrlBuilder builder = new UrlBuilder();
      if(this.listType == 4) {
         builder.setBaseUrl(Constants.dongtaiMsgListPath);
      } else if(this.listType == 5) {
         builder.setBaseUrl(Constants.dongtaiNotificationListPath);
      }

      if(this.userId <= 0L && !this.accountData.isLogin()) {
         return null;
      }

      // The page size is fixed at 20.
      builder.addParam("count", 20);
      if(this.fromHome) {
         builder.addParam("from_home", 1);
      }

      if(this.userId > 0L) {
         builder.addParam("user_id", this.userId);
      }

      // A cursor of 0 or less sends no cursor at all; otherwise a refresh sends it as min_cursor
      // and a load-more request sends it as max_cursor.
      if(request.cursor > 0L) {
         builder.addParam(!request.isLoadingMore ? "min_cursor" : "max_cursor", request.cursor);
      }

      if(!StringUtils.isEmpty(this.actionType)) {
         builder.addParam("action_type", this.actionType);
      }

      String url = builder.toString();
      String response = null;
      try {
         response = NetworkUtils2.executeGet(204800, url);
         if(Logger.debug() && !StringUtils.isEmpty(response)) {
            Logger.d("UpdateMessageListManager", response);
         }
      } catch (Exception e) {
         ThrowableExtension.printStackTrace(e);
      }

      return response;
   }

   @Override
   public final boolean checkListType(int listType) {
      boolean supported;
      if(listType != 4 && listType != 5) {
         supported = false;
      } else {
         supported = true;
      }

      return supported;
   }

   @Override
   protected final UpdateHolder wrapItem(UpdateItem item) {
      // Items must be UpdateMessageItem instances, because any other UpdateItem fails the cast.
      UpdateMessageItem messageItem = (UpdateMessageItem)item;
      return new UpdateHolder(messageItem);
   }

   // Name of the preference file that caches this list.
   protected final String getListKey() {
      // Type 4 with action "comment" maps to sp_update_reply_msg, with "digg" to
      // sp_update_digg_msg, and with any other or no action to sp_update_msg; every other type
      // maps to sp_update_notification.
      byte keyIndex;
      if(this.listType == 4) {
         if("comment".equals(this.actionType)) {
            keyIndex = 0;
         } else if("digg".equals(this.actionType)) {
            keyIndex = 1;
         } else {
            keyIndex = 2;
         }
      } else {
         keyIndex = 3;
      }

      String key;
      switch(keyIndex) {
      case 0:
         key = "sp_update_reply_msg";
         break;
      case 1:
         key = "sp_update_digg_msg";
         break;
      case 2:
         key = "sp_update_msg";
         break;
      case 3:
         key = "sp_update_notification";
         break;
      default:
         key = "sp_update_msg";
      }

      return key;
   }

   @Override
   protected final void initData() {
      // The manager stays paused until LoadListTask finishes; that task clears paused but leaves
      // stopped as it is.
      this.stopped = true;
      this.paused = true;
      (new UpdateMessageListManager.LoadListTask()).execute(new Void[0]);
   }

   @Override
   protected final void onItemsLoaded(List list) {
      if(this.listType == 4) {
         if(list == null || list.isEmpty()) {
            ;
         }
      }

   }

   @Override
   protected final UpdateItem parseItem(JSONObject json) {
      return UpdateMessageItem.parse(json);
   }

   /**
    * When true, later request URLs carry from_home=1.
    */
   public final void setLoadStartTime(boolean fromHome) {
      this.fromHome = fromHome;
   }

   /**
    * SaveListTask does the writing off the calling thread and stores userId and lastTime next to
    * the list.
    */
   @Override
   protected final void saveTopN(long userId, long lastTime, List items) {
      (new UpdateMessageListManager.SaveListTask(lastTime, items, userId)).execute(new Void[0]);
   }

   public final void setUserId(long userId) {
      this.userId = userId;
   }

   @Override
   protected final boolean shouldAttachDetails() {
      return true;
   }

   /**
    * Reads the cached list in the background, then merges it into the manager on the main thread
    * only if no real load has happened yet.
    */
   final class LoadListTask extends AsyncTask {
      @Override
      protected final Object doInBackground(Object[] params) {
         return this.loadCachedList();
      }

      private LoadRequest<UpdateMessageItem> loadCachedList() {
         // All keys use the file name as a prefix, for example sp_update_digg_msg@last_time,
         // sp_update_digg_msg@user_id and sp_update_digg_msg@update_list.
         String listKey = UpdateMessageListManager.this.getListKey();
         String lastTimeKey = listKey + "@" + "last_time";
         SettingsStore.getInstance();
         long lastTime = SettingsStore.getLong2(listKey, lastTimeKey);
         String userIdKey = listKey + "@" + "user_id";
         SettingsStore.getInstance();
         long cachedUserId = SettingsStore.getLong2(listKey, userIdKey);
         String listDataKey = listKey + "@" + "update_list";
         SettingsStore.getInstance();
         String cachedJson = SettingsStore.getString2(listKey, listDataKey, null);
         ArrayList holders = new ArrayList();
         if(!StringUtils.isEmpty(cachedJson)) {
            try {
               if(Logger.debug() && !StringUtils.isEmpty(cachedJson)) {
                  Logger.d("UpdateMessageListManager LoadListTask", cachedJson);
               }

               // Entries that fail to parse are skipped, and a JSON error stops the loop but keeps
               // the entries parsed before it.
               JSONArray array = new JSONArray(cachedJson);
               int length = array.length();

               for(int i = 0; i < length; ++i) {
                  UpdateMessageItem item = UpdateMessageItem.parse(array.getJSONObject(i));
                  if(item != null) {
                     holders.add(new UpdateHolder(item));
                  }
               }
            } catch (Exception e) {
               ;
            }
         }

         // A cache with no entries or without a positive user id yields null, so nothing from it
         // is shown.
         if(!holders.isEmpty() && cachedUserId > 0L) {
            LoadRequest request = new LoadRequest(0, false, 0L, cachedUserId, 2);
            request.items = holders;
            request.loadTime = lastTime;
            return request;
         } else {
            return null;
         }
      }

      @Override
      protected final void onPostExecute(Object result) {
         LoadRequest request = (LoadRequest)result;
         // paused is cleared whether or not the cache is used.
         UpdateMessageListManager.this.paused = false;
         // The cache is applied only before the first real load, while the list is still empty,
         // and only when there is no account user id or it equals the cached user.
         if(!UpdateMessageListManager.this.loadedOnce && request != null && request.items != null && !request.items.isEmpty() && UpdateMessageListManager.this.items.isEmpty() && (UpdateMessageListManager.this.accountUserId <= 0L || UpdateMessageListManager.this.accountUserId == request.userId)) {
            UpdateMessageListManager.this.cachedUserId = request.userId;
            UpdateMessageListManager.this.topItems.clear();
            UpdateMessageListManager.this.topItems.addAll(request.items);
            // While a network load is running or the user is logged out, the entries are kept in
            // topItems but not shown; otherwise minCursor takes the first entry's cursor and
            // maxCursor the last entry's.
            if(!UpdateMessageListManager.this.loading && UpdateMessageListManager.this.accountData.isLogin()) {
               UpdateMessageListManager.this.minCursor = ((UpdateHolder)request.items.get(0)).cursor;
               UpdateMessageListManager.this.maxCursor = ((UpdateHolder)request.items.get(request.items.size() - 1)).cursor;
               UpdateMessageListManager.this.hasMoreData = true;
               UpdateMessageListManager.this.refreshing = true;
               UpdateMessageListManager.this.items.addAll(UpdateMessageListManager.this.topItems);
               UpdateMessageListManager.this.notifyLoadingStopped(true, 0, -1, null);
            }
         }

         // This check runs after the cache step, so a list that was just filled from the cache
         // starts no extra load here.
         if(UpdateMessageListManager.this.items.isEmpty()) {
            UpdateMessageListManager.this.tryLoadMoreIfEmpty();
         }

      }
   }

   /**
    * Serializes the given marks into this list's cache file in the background.
    */
   final class SaveListTask extends AsyncTask {
      private List<UpdateMark> items;
      private long lastTime;
      private final long userId;

      public SaveListTask(long lastTime, List<UpdateMark> items, long userId) {
         this.userId = userId;
         this.lastTime = lastTime;
         this.items = items;
      }

      @Override
      protected final Object doInBackground(Object[] params) {
         return this.saveToCache();
      }

      private Void saveToCache() {
         // An empty list writes nothing, so the previous cache stays in place.
         if(this.items.isEmpty()) {
            return null;
         }

         try {
            JSONArray array = new JSONArray();
            for(UpdateMark mark : this.items) {
               // Each mark's label must hold a JSON object; one bad label aborts the save before
               // anything is written, and the error is only logged.
               array.put(new JSONObject(mark.label));
            }

            String listJson = array.toString();
            if(Logger.debug() && !StringUtils.isEmpty(listJson)) {
               Logger.d("UpdateMessageListManager SaveListTask", listJson);
            }

            String listKey = UpdateMessageListManager.this.getListKey();
            SettingsStore.getInstance();
            // All three values go into one editor and are applied together.
            SharedPreferences.Editor editor = SettingsStore.getEditor(listKey);
            editor.putLong(SettingsStore.keyFor(listKey, listKey + "@" + "last_time"), this.lastTime);
            editor.putString(SettingsStore.keyFor(listKey, listKey + "@" + "update_list"), listJson);
            editor.putLong(SettingsStore.keyFor(listKey, listKey + "@" + "user_id"), this.userId);
            SharedPrefsCompat.apply(editor);
         } catch (Exception e) {
            Logger.w("UpdateMessageListManager", "save update list exception: " + e);
         }

         return null;
      }
   }
}
