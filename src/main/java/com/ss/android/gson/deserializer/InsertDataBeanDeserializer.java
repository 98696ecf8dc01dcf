/*
 * Deserializes an InsertDataBean by binding it with the inherited default Gson and then storing
 * the element's JSON text on it, which InsertDataBean later reparses to read individual keys on
 * demand.
 */
package com.ss.android.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ss.android.gson.modle.InsertDataBean;

import java.lang.reflect.Type;

public final class InsertDataBeanDeserializer extends GsonDeserializer<InsertDataBean> {

   @Override public final InsertDataBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
       throws JsonParseException {
      InsertDataBean object = gson.fromJson(json, typeOfT);
      String insertData = json.isJsonPrimitive() ? json.getAsString() : json.toString();
      object.setInsertDataStr(insertData);
      return object;
   }
}
