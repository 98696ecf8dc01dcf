/*
 * Looks up a method by name and argument count on an object's class and its superclasses, and
 * calls it with the given arguments. Any failure, or no such method, gives null.
 */
package com.ss.android.event;

import java.lang.reflect.Method;

/**
 * Calls a page's optional methods (page id, sub tab, extra params) by name, for pages that have
 * them; null when a page has no such method or it fails.
 */
final class ReflectUtils {
    private ReflectUtils() {
    }

    static Object invokeMethod(Object target, String name, Object[] args) {
        if (target == null || name == null) {
            return null;
        }
        int argCount = args != null ? args.length : 0;
        // The search starts at the runtime class and climbs the superclasses, so an inherited
        // method is found too. It stops before Object.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                // Parameter types are not compared, so the first method with a matching name and
                // argument count is taken. Arguments of the wrong type make invoke throw, and the
                // method then returns null. A method that returns void also yields null.
                if (method.getName().equals(name) && method.getParameterTypes().length == argCount) {
                    try {
                        // setAccessible lets private and package-private methods be called as
                        // well.
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
