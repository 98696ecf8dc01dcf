/*
 * Looks up methods by name through reflection and calls them statically. It returns null whenever
 * the class or name is missing, or the lookup or the call fails.
 */
package com.ss.android.mediachooser.util;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public final class ReflectUtils {
   /**
    * getMethod finds public methods, including inherited ones. If that fails, getDeclaredMethod is
    * tried, which finds methods of any access but only on this class itself. The result is null
    * when both lookups fail.
    */
   private static Method findMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) {
      if(clazz != null && !TextUtils.isEmpty(name)) {
         Method method;
         try {
            StringBuilder message = new StringBuilder();
            Log.d("ReflectUtils", message.append("thread id : ").append(Thread.currentThread().getName()).toString());
            method = clazz.getMethod(name, parameterTypes);
         } catch (Throwable e) {
            Log.e("ReflectUtils", "exception in getMethod, pkg : " + clazz.getName() + ", function : " + name + ", " + e.toString());
            method = null;

            try {
               Method declaredMethod = clazz.getDeclaredMethod(name, parameterTypes);
               method = declaredMethod;
            } catch (Throwable ignored) {
               ;
            }
         }

         return method;
      } else {
         return null;
      }
   }

   public static Object invokeMethod(Class<?> clazz, String name, Class<?>[] parameterTypes, Object ... args) {
      if(clazz != null && !TextUtils.isEmpty(name)) {
         try {
            Method method = findMethod(clazz, name, parameterTypes);
            if(method == null) {
               return null;
            } else {
               method.setAccessible(true);
               // The receiver is null, so only static methods can succeed; an instance method
               // throws and ends in the catch below. A null result therefore means either a
               // failure or a method that returned no value.
               return method.invoke(null, args);
            }
         } catch (Throwable e) {
            Log.e("ReflectUtils", "exception in invokeMethod, pkg : " + clazz.getName() + ", function : " + name + ", " + e.toString());
            return null;
         }
      } else {
         return null;
      }
   }
}
