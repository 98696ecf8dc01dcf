/*
 * Instantiates each named class through the system class loader with its no-argument constructor,
 * casts it to Module and calls init, in list order.
 */
package com.bytedance.frameworks.runtime.loader;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public class ModuleLoader {

    public static void loadMoudles(List<String> list) {
        for (String clazz : list) {
            try {
                // The three caught exceptions are printed and the loop continues; a failed cast or
                // an exception from init stops it.
                Module module = (Module) ClassLoader.getSystemClassLoader().loadClass(clazz).newInstance();
                module.init();
            } catch (ClassNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (InstantiationException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

}
