/*
 * Deserializes a SourceBean with the inherited default Gson, then attaches the element's own text
 * through setDataSource: getAsString for a primitive, compact JSON from toString otherwise.
 */
package com.ss.android.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ss.android.gson.modle.SourceBean;

import java.lang.reflect.Type;

public final class SourceBeanDeserializer extends GsonDeserializer<SourceBean> {

   @Override public final SourceBean deserialize(JsonElement json, Type typeOfT,
       JsonDeserializationContext context) throws JsonParseException {
      SourceBean object = gson.fromJson(json, typeOfT);
      String source = json.isJsonPrimitive() ? json.getAsString() : json.toString();
      object.setDataSource(source);
      return object;
   }
}
