/*
 * Creates an instance of a type's companion implementation class by reflection, and returns null
 * instead of throwing when the class is missing or cannot be built.
 */
package com.bytedance.article.common.setting;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ClassFinder {
  private ClassFinder() {
  }

  // Instantiates the generated implementation class named "<canonical name>$$Impl".
  public static <T> T findClass(Class<T> clazz) {
    Object instance = null;
    try {
      Class implClass = Class.forName(clazz.getCanonicalName() + "$$Impl");
      if (implClass != null) {
          // newInstance needs an accessible no-argument constructor; exceptions thrown by that
          // constructor itself are not among those caught below.
          instance = implClass.newInstance();
      }
    } catch (ClassNotFoundException e) {
      ThrowableExtension.printStackTrace(e);
    } catch (InstantiationException e) {
      ThrowableExtension.printStackTrace(e);
    } catch (IllegalAccessException e) {
      ThrowableExtension.printStackTrace(e);
    }
    // Unchecked cast: the result stays null after any caught failure, and a type mismatch shows up
    // only where the caller uses it.
    return (T)instance;
  }
}
