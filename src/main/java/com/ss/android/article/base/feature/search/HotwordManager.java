/*
 * Keeps one shared list of hot search words, filled first from a cached copy in the "hotword"
 * preferences and then from a network request. fetchHotwords throttles and starts a
 * HotwordRequestThread, whose run calls loadHotwords. loadHotwords posts codes 101, 10 or 11
 * through handler, and handleMsg reads those same codes, replaces hotwords and notifies registered
 * listeners. requestCount, refreshing and the two timestamps are shared across these steps, and a
 * network reply counts only if its id equals the current requestCount.
 */
package com.ss.android.article.base.feature.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.common.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class HotwordManager implements com.bytedance.common.utility.collection.e.a {
   private static HotwordManager sInstance;
   private final Context context;
   private com.bytedance.common.utility.collection.e handler;
   /**
    * Set after the first loadHotwords call, so the preference cache is read at most once per
    * instance, even if nothing usable was found.
    */
   private boolean hotwordLoaded = false;
   private List<String> hotwords;
   private com.bytedance.common.utility.collection.d<HotwordManager.HotwordRefreshListener> listeners;
   /**
    * Starts at 0, so the first fetchHotwords passes the 20-minute check; only a successful reply
    * updates it.
    */
   private long lastRefreshTime = 0L;
   private long lastRequestTime = 0L;
   private boolean refreshing = false;
   /**
    * Bumped once per started request and echoed back in arg1; e.g. after two fetches it is 2, and
    * a late reply carrying 1 is dropped.
    */
   private int requestCount = 0;

   private HotwordManager(Context context) {
      this.context = context.getApplicationContext();
      this.handler = new com.bytedance.common.utility.collection.e(Looper.getMainLooper(), this);
      this.hotwords = new ArrayList();
      this.listeners = new com.bytedance.common.utility.collection.d();
   }

   public static synchronized HotwordManager getInstance(Context context) {
      if(sInstance == null) {
         sInstance = new HotwordManager(context);
      }

      return sInstance;
   }

   public final void addListener(HotwordManager.HotwordRefreshListener listener) {
      this.listeners.a(listener);
   }

   @Override
   public final void handleMsg(Message message) {
      int what = message.what;
      // 101 carries cached words and skips the id check; 10 and 11 are network success and
      // failure; other codes are ignored.
      if(what != 101) {
         boolean success;
         switch(what) {
         case 10:
            success = true;
            break;
         case 11:
            success = false;
            break;
         default:
            return;
         }

         int requestId = message.arg1;
         Object result = message.obj;
         int errorCode = message.arg2;
         // ignore responses of outdated requests
         if(requestId == this.requestCount) {
            this.refreshing = false;
            // A failure only clears refreshing, so listeners are told nothing and lastRefreshTime
            // keeps its old value.
            if(success) {
               this.lastRefreshTime = System.currentTimeMillis();

               try {
                  List words = (List)result;
                  // An empty list keeps the previous words, yet the refresh time is already
                  // updated and listeners are still called, so the next request waits the full 20
                  // minutes.
                  if(words != null && !words.isEmpty()) {
                     this.hotwords.clear();
                     this.hotwords.addAll(words);
                  }
               } catch (Exception e) {
                  ;
               }

               for(HotwordManager.HotwordRefreshListener listener : this.listeners) {
                  if(listener != null) {
                     listener.onHotwordRefreshed();
                  }
               }
            }
         }
         return;
      }

      // cached hotwords loaded from preferences
      try {
         List words = (List)message.obj;
         if(words != null && !words.isEmpty()) {
            this.hotwords.clear();
            this.hotwords.addAll(words);
         }

         for(HotwordManager.HotwordRefreshListener listener : this.listeners) {
            if(listener != null) {
               listener.onHotwordRefreshed();
            }
         }
      } catch (Exception e) {
         return;
      }

   }

   final void fetchHotwords() {
      if(this.refreshing) {
         return;
      }

      long now = System.currentTimeMillis();
      // refresh at most every 20 minutes, and request no more than once per 30 seconds
      if(now - this.lastRefreshTime < 1200000L) {
         return;
      }
      // The request gap counts from the previous start; e.g. a request started at 0 s that fails
      // at 10 s allows the next one only at 30 s.
      if(now - this.lastRequestTime < 30000L) {
         return;
      }
      if(!NetworkUtils2.isNetworkAvailable(this.context)) {
         return;
      }

      // Flags are set before the thread starts, so a call arriving in the meantime returns at the
      // first check.
      if(!this.refreshing) {
         ++this.requestCount;
         this.lastRequestTime = System.currentTimeMillis();
         this.refreshing = true;
         int requestId = this.requestCount;
         HotwordRequestThread thread = new HotwordRequestThread(this, "HotwordList-Thread", IRequest.Priority.LOW, requestId);
         thread.start();
      }

   }

   final void loadHotwords(int requestId) {
      // On the first call only, cached words younger than three days are posted as 101 before the
      // network request, so listeners can show them before any reply.
      if(!this.hotwordLoaded) {
         List<String> cached = loadCachedHotwords();
         if(!cached.isEmpty()) {
            Message message = this.handler.obtainMessage(101);
            message.obj = cached;
            this.handler.sendMessage(message);
         }

         this.hotwordLoaded = true;
      }

      // Stays 18 when the body is empty or its message isn't "success"; a thrown error replaces it
      // with NetworkUtils2's code.
      int errorCode = 18;
      try {
         String response = NetworkUtils2.executeGet(-1, Constants.hotWordsPath);
         if(!StringUtils.isEmpty(response)) {
            JSONObject json = new JSONObject(response);
            // The raw data array is saved along with the current time, which loadCachedHotwords
            // checks against its three-day limit.
            if("success".equals(json.getString("message"))) {
               List<String> words = new ArrayList();
               JSONArray data = json.getJSONArray("data");
               parseHotwords(words, data);
               String rawList = data.toString();
               SharedPreferences.Editor editor = SettingsStore.getInstance().getEditor("hotword");
               editor.putString(SettingsStore.keyFor("hotword", "hotword_list"), rawList);
               editor.putLong(SettingsStore.keyFor("hotword", "refresh_time"), System.currentTimeMillis());
               com.bytedance.common.utility.c.a.a(editor);
               Message message = this.handler.obtainMessage(10);
               message.obj = words;
               message.arg1 = requestId;
               message.arg2 = 0;
               this.handler.sendMessage(message);
               return;
            }

            Logger.w("HotWordManager", "get category list error: " + response);
         }
      } catch (Throwable t) {
         errorCode = NetworkUtils2.getErrorCode(this.context, t);
      }

      // A request that did not send code 10 sends 11 here with its own id, so handleMsg can still
      // clear refreshing.
      Message message = this.handler.obtainMessage(11);
      message.arg1 = requestId;
      message.arg2 = errorCode;
      this.handler.sendMessage(message);
   }

   private static void parseHotwords(List<String> words, JSONArray array) {
      try {
         // Blank entries are skipped and a read error stops the loop while keeping words already
         // added; e.g. ["a","","b"] gives [a, b].
         int length = array.length();

         for(int i = 0; i < length; ++i) {
            String word = array.getString(i);
            if(!StringUtils.isEmpty(word)) {
               words.add(word);
            }
         }
      } catch (Exception e) {
         ;
      }

   }

   private static List<String> loadCachedHotwords() {
      ArrayList<String> words = new ArrayList();
      String rawList = SettingsStore.getString2("hotword", "hotword_list", (String)null);
      long refreshTime = SettingsStore.getLong2("hotword", "refresh_time");
      // cached hotwords expire after three days
      if(!StringUtils.isEmpty(rawList) && System.currentTimeMillis() - refreshTime < 259200000L) {
         try {
            parseHotwords(words, new JSONArray(rawList));
         } catch (Exception e) {
            ;
         }
      }

      return words;
   }

   interface HotwordRefreshListener {
      void onHotwordRefreshed();
   }
}
