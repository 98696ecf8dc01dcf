/*
 * Extends host class lookup to plugin classes by becoming the parent of the host class loader.
 * install builds this loader with the host's original parent, so a lookup tries that parent first
 * and then falls back to findClass here. findClass tries, in order: classes the host loader
 * already loaded, the host loader's own findClass, and each registered plugin loader. It then
 * tries non-standalone plugins whose package or extra packages prefix the name, loading them on
 * demand, and finally the host config's class alias map.
 */
package com.bytedance.frameworks.plugin.core;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.PluginContextHolder;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.loader.PluginLoaderRegistry;
import com.bytedance.frameworks.plugin.reflect.ReflectUtils;
import com.bytedance.frameworks.plugin.refactor.PluginInstaller;
import com.bytedance.frameworks.plugin.refactor.PluginRegistry;
import com.bytedance.host.config.HostConfigHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public final class DelegateClassLoader extends ClassLoader {

    private ClassLoader hostLoader;
    private Method findClassMethod;
    private Method findLoadedClassMethod;


    private DelegateClassLoader(ClassLoader parent, ClassLoader hostLoader) {
        super(parent);
        this.hostLoader = hostLoader;

        // Reflective handles on ClassLoader's protected methods let findClass query the host
        // loader directly. Calling hostLoader.loadClass would go to its parent, which is this
        // loader. If either handle is null, the matching step is skipped.
        findClassMethod = ReflectUtils.findMethod(ClassLoader.class, "findClass", new Class[]{String.class});
        findLoadedClassMethod = ReflectUtils.findMethod(ClassLoader.class, "findLoadedClass", new Class[]{String.class});
    }

    @Override
    protected Class<?> findClass(String className) throws ClassNotFoundException {

        if (TextUtils.isEmpty(className)) {
            return null;
        }

        if (hostLoader == null) {
            hostLoader = PluginContextHolder.getAppContext().getClassLoader();
        }

        // Keeps the latest failure from any step, with later failures overwriting earlier ones. It
        // only decides whether a miss throws.
        Throwable throwable = null;
        Class hostClz = null;

        if (findLoadedClassMethod != null) {
            try {
                hostClz = (Class) findLoadedClassMethod.invoke(hostLoader, new Object[]{className});
            } catch (Throwable error) {
                throwable = error;
            }
        }

        if (hostClz == null && findClassMethod != null) {
            try {
                hostClz = (Class) findClassMethod.invoke(hostLoader, new Object[]{className});
            } catch (Throwable error) {
                throwable = error;
            }
        }

        if (hostClz == null) {
            // Registered loaders are tried in list order and the first non-null class wins. A
            // loader that throws does not stop the loop.
            List<ClassLoaderDelegate> loaders = PluginLoaderRegistry.getLoaders();
            if (loaders.size() > 0) {
                for (ClassLoaderDelegate cld : loaders) {
                    try {
                        hostClz = cld.loadPluginClass(className);
                    } catch (Throwable error) {
                        throwable = error;
                    }
                    if (hostClz != null) {
                        break;
                    }
                }
            }
        }

        if (hostClz == null) {
            final Iterable<PluginAttribute> iterable = PluginRegistry.getInstance().getPluginAttributes();
            for (PluginAttribute attr : iterable) {
                String packageName = attr.mPackageName;

                PluginAttribute loadAttr = PluginRegistry.getInstance().getPluginAttribute(packageName);

                // 非独立插件且类名属于插件包名或额外包名
                boolean packaged = false;
                if (loadAttr != null && !loadAttr.mStandalone) {
                    // The appended dot keeps package boundaries: with package a.b, the class
                    // a.b.Foo matches but a.bc.Foo does not.
                    if (className.startsWith(packageName + ".")) {
                        packaged = true;
                    } else {
                        final List<String> extraPackages = loadAttr.mExtraPackages;
                        for (String extraPackage : extraPackages) {
                            if (className.startsWith(extraPackage + ".")) {
                                packaged = true;
                                break;
                            }
                        }
                    }
                }

                if (packaged) {
                    // A matching plugin with no registered loader is loaded first, and the loader
                    // is then fetched again. If there is still none, the plugin is skipped.
                    if (PluginLoaderRegistry.getLoader(packageName) == null) {
                        PluginInstaller.getInstance().loadPlugin(packageName);
                    }

                    ClassLoaderDelegate cld = PluginLoaderRegistry.getLoader(packageName);
                    if (cld != null) {
                        try {
                            hostClz = cld.loadPluginClass(className);
                            if (hostClz != null) {
                                break;
                            }
                        } catch (Throwable error) {
                            throwable = error;
                        }
                    }
                }
            }
        }

        if (hostClz == null) {
            final Map<String, String> aliasMap = HostConfigHolder.getInstance().getConfig().getClassAliasMap();

            if (aliasMap != null && aliasMap.containsKey(className)) {
                // The alias target is resolved with Class.forName, and a ClassNotFoundException
                // from it propagates directly.
                hostClz = Class.forName(aliasMap.get(className));
            }
        }

        // A miss throws only when some earlier step threw. If every step just returned null, null
        // is returned, as it is for an empty class name.
        if (null == hostClz) {
            if (throwable != null) {
                throw new ClassNotFoundException("" + className + " not found in DelegateClassloader", throwable);
            }
        }

        return hostClz;
    }

    /**
     * Needs the app context in PluginContextHolder to be set. Any reflection failure while
     * replacing the parent field is rethrown as a RuntimeException.
     */
    public static void install() {
        final Context context = PluginContextHolder.getAppContext();
        final ClassLoader hostLoader = context.getClassLoader();
        DelegateClassLoader delegateLoader = new DelegateClassLoader(hostLoader.getParent(), hostLoader);

        // 将宿主 ClassLoader 的 parent 替换为代理 ClassLoader
        try {
            Field parent = ClassLoader.class.getDeclaredField("parent");
            parent.setAccessible(true);
            parent.set(hostLoader, delegateLoader);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }
}
