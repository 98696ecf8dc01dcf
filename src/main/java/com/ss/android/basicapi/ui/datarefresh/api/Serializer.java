package com.ss.android.basicapi.ui.datarefresh.api;

/**
 * Maps class names to classes and converts objects to and from JSON.
 */
public interface Serializer {
  Class findClass(String className);

  Object fromJson(String json, Class<?> clazz);

  String toJson(Object object);

}
