/*
 * Loads the companion class named by appending "$$Impl" to the given type's canonical name and
 * creates it through its no-argument constructor, printing any reflection failure.
 */
package com.bytedance.article.common.setting;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class ImplLoader {
    @SuppressWarnings("unchecked")
    public static <T> T loadImplementation(Class<T> cls) {
        T instance = null;
        try {
            Class<?> clz = Class.forName(cls.getCanonicalName() + "$$Impl");
            if (clz != null) {
                instance = (T) clz.newInstance();
            }
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InstantiationException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Null whenever the class is missing, cannot be instantiated or has an inaccessible
        // constructor, so callers must check it.
        return instance;
    }
}
