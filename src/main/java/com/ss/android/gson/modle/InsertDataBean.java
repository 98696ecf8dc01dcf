/*
 * Holds a raw JSON string set by InsertDataBeanDeserializer and reads it lazily. On a cache miss,
 * the key getters parse the whole string into a JsonObject, convert one member with GsonProvider's
 * Gson and remember the result per key. getPaging and getPagingList fix the key to "paging" or
 * "list".
 */
package com.ss.android.gson.modle;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ss.android.gson.GsonProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class InsertDataBean {

   private String insertDataStr;
   /**
    * Null results are cached too, since Gson returns null for an absent member, so a missing key
    * is parsed only once. The first type requested for a key wins for later calls.
    */
   private Map<String, Object> cacheMap = new HashMap<>();

   public <T> T getInsertData(String key, Class<T> typeOfT) {
      if (cacheMap.containsKey(key)) {
         return (T) cacheMap.get(key);
      }
      if (!TextUtils.isEmpty(insertDataStr)) {
         JsonObject jsonObject = GsonProvider.getGson().fromJson(insertDataStr, JsonObject.class);
         T t = GsonProvider.getGson().<T>fromJson(jsonObject.get(key), typeOfT);
         cacheMap.put(key, t);
         return t;
      }
      return null;
   }

   /**
    * Binds the whole string on every call, with no caching, and returns null when the string is
    * empty or unset.
    */
   public <T> T formatInsertData(Class<T> typeOfT) {
      if (!TextUtils.isEmpty(insertDataStr)) {
         return GsonProvider.getGson().<T>fromJson(insertDataStr, typeOfT);
      }
      return null;
   }

   public <T> T getInsertData(String key, Type typeOfT) {
      if (cacheMap.containsKey(key)) {
         return (T) cacheMap.get(key);
      }
      if (!TextUtils.isEmpty(insertDataStr)) {
         JsonObject jsonObject = GsonProvider.getGson().fromJson(insertDataStr, JsonObject.class);
         T t = GsonProvider.getGson().<T>fromJson(jsonObject.get(key), typeOfT);
         cacheMap.put(key, t);
         return t;
      }
      return null;
   }

   public void setInsertDataStr(String insertDataStr) {
      this.insertDataStr = insertDataStr;
   }

   public PagingBean getPaging() {
      return getInsertData("paging", PagingBean.class);
   }

   public <T> T getPagingList(Type typeOfT) {
      return getInsertData("list", typeOfT);
   }

}
