// Outside SDK (common utility library, served by no registry): its ReflectUtils, calling static
// methods by name.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Method;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** Calls the static method name of cls without parameters. */
    public static Object invokeStatic(Class<?> cls, String name) throws Exception {
        Method method = Reflector.findMethod(cls, name, null);
        return method.invoke(null);
    }

    /**
     * Calls the static method name of cls with those parameter types and args; when it cannot be
     * called, answers fallback[0] (or null when fallback is empty).
     */
    public static Object invokeMethod(Class<?> cls, String name, Class<?>[] types, Object[] args, Object[] fallback) {
        try {
            Method method = Reflector.findMethod(cls, name, types);
            return method.invoke(null, args);
        } catch (Exception e) {
            return fallback != null && fallback.length > 0 ? fallback[0] : null;
        }
    }
}
