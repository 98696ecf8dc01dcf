// Outside SDK (the plug-in framework, served by no registry): its ReflectUtils.
package com.bytedance.frameworks.plugin.reflect;

import java.lang.reflect.Method;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** The method of cls (or a superclass) with that name and those parameters, made accessible; null when none. */
    public static Method findMethod(Class<?> cls, String name, Class<?>[] parameterTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}
