/*
 * Reads typed values out of an untyped Map and returns a default instead of failing when the key
 * is absent, the value is null or the value has another type. Each two-argument getter forwards to
 * its three-argument form with a fixed default: 0f, 0, null or true.
 */
package com.ss.android.plugins.common.utils;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapUtils {

  public static float getFloat(@NonNull Map map,
      @NonNull String key){
    return getFloat(map, key, 0f);
  }

  public static float getFloat(@NonNull Map map,
      @NonNull String key, float defaultValue){
    Object value = map.get(key);
    if(value == null){
      return defaultValue;
    }
    // A cast from Object to float is a cast to Float followed by unboxing, so only a Float
    // matches. An Integer 3 or a Double 3.0 throws ClassCastException, which is caught, and
    // defaultValue is returned.
    try{
      return (float) value;
    }catch(ClassCastException cast_ex){
      return defaultValue;
    }
  }

  public static int getInt(@NonNull Map map,
      @NonNull String key){
    return getInt(map, key, 0);
  }

  public static int getInt(@NonNull Map map,
      @NonNull String key, int defaultValue){
    Object value = map.get(key);
    if(value == null){
      return defaultValue;
    }
    try{
      // Only an Integer matches here. A Long 5L or a Float 5f falls back to defaultValue rather
      // than being converted.
      return (int) value;
    }catch(ClassCastException cast_ex){
      return defaultValue;
    }
  }

  public static String getString(@NonNull Map map,
      @NonNull String key){
    return getString(map, key, null);
  }

  public static String getString(@NonNull Map map,
      @NonNull String key, String defaultValue){
    Object value = map.get(key);
    if(value == null){
      return defaultValue;
    }
    try{
      return (String) value;
    }catch(ClassCastException cast_ex){
      return defaultValue;
    }
  }

  public static boolean getBoolean(@NonNull Map map,
      @NonNull String key){
    // Unlike the other getters, an absent boolean defaults to true.
    return getBoolean(map, key, true);
  }

  public static boolean getBoolean(@NonNull Map map,
      @NonNull String key, boolean defaultValue){
    Object value = map.get(key);
    if(value == null){
      return defaultValue;
    }
    try{
      return (boolean) value;
    }catch(ClassCastException cast_ex){
      return defaultValue;
    }
  }

  public static List<String> getStringList(@NonNull Map map,
      @NonNull String key){
    Object value = map.get(key);
    if(value == null){
      // An absent key gives a new empty ArrayList, so callers can iterate without a null check.
      // The list is not stored back into the map.
      return new ArrayList<>();
    }
    try{
      // Only the List type is checked at runtime, not the element types. A list holding non-String
      // items is returned as is, and a ClassCastException can then occur wherever an element is
      // used as a String.
      return (List<String>) value;
    }catch(ClassCastException cast_ex){
      return new ArrayList<>();
    }
  }

}
