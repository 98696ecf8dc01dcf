/*
 * Gson TypeToken for HashMap<String, String>, so a JSON object can be read into a string-to-string
 * map.
 */
package com.ss.android.auto.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class HashMapStringTypeToken extends TypeToken<HashMap<String, String>> {
   final CarStylePKActivity activity;

   HashMapStringTypeToken(CarStylePKActivity activity) {
      this.activity = activity;
   }
}
