/*
 * Resolves a service instance for an interface class in three steps. It first checks
 * ProviderRegistry, then reflectively creates and registers the class named in
 * DependAdapterRegistry, and finally builds a dynamic proxy that returns zero, false or null.
 * Using the proxy fallback sends a dex_module_fail event naming the module, except for one
 * excluded name. Both static methods synchronize on ModuleLoader.class.
 */
package com.ss.android.article.base.auto.module;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.registry.ProviderRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

public class ModuleLoader {
    private static final String TAG = "g";

    public static synchronized <T> T getService(Class<T> cls) {
        T singleton = ProviderRegistry.getInstance(cls);
        String adapterName;
        if (singleton == null) {
            adapterName = DependAdapterRegistry.adapterNames.get(cls);
            if (TextUtils.isEmpty(adapterName)) {
                return null;
            }

            try {
                Class adapterKls = Class.forName(adapterName);
                // This needs an accessible no-argument constructor. Any exception or error from
                // loading or construction is logged and leads to the proxy fallback.
                singleton = (T) adapterKls.newInstance();

                cacheService(cls, singleton);
            } catch (Throwable t) {
                Logger.d(TAG, "load " + adapterName + " exception: " + t);
            }
        }

        // fall back to a proxy that returns default values
        if (singleton == null) {
            try {
                ModuleLoader.DefaultReturnHandler myHandler = new ModuleLoader.DefaultReturnHandler();
                // The proxy is not cached, so each later call for this interface builds a new
                // proxy and sends another report.
                singleton = (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, myHandler);
            } catch (Throwable t) {
                // If the proxy cannot be built, singleton is still null, so null is returned and
                // no report is sent.
                return singleton;
            }

            // report the module that could not be loaded
            try {
                adapterName = DependAdapterRegistry.adapterNames.get(cls);
                if (TextUtils.isEmpty(adapterName)) {
                    // Interfaces missing from the table are reported by their canonical class
                    // name.
                    adapterName = cls.getCanonicalName();
                }

                if (!"com.ss.android.reactnative.ReactDependImpl".equals(adapterName)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("module", adapterName);
                    MonitorReporter.reportEventSafely("dex_module_fail", jsonObject);
                }
            } catch (Throwable t) {

            }
        }
        return singleton;
    }

    private synchronized static <T> void cacheService(Class<T> cls, T singleton) {
        if (singleton == null) {
            return;
        }

        ProviderRegistry.putInstance(cls, singleton);

        for (Object listener : ListenerRegistry.getInstance().getListeners()) {
        }
    }

    public static final class DefaultReturnHandler implements InvocationHandler {
        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Every call through the proxy, including hashCode, equals and toString, gets the zero
            // of a primitive return type or null otherwise. For example, an int getter yields 0
            // and equals yields false.
            if (method.getReturnType().equals(boolean.class)) {
                return false;
            } else if (method.getReturnType().equals(int.class)) {
                return 0;
            } else if (method.getReturnType().equals(short.class)) {
                return (short) 0;
            } else if (method.getReturnType().equals(long.class)) {
                return 0L;
            } else if (method.getReturnType().equals(byte.class)) {
                return (byte) 0;
            } else if (method.getReturnType().equals(char.class)) {
                return (char) 0;
            } else if (method.getReturnType().equals(float.class)) {
                return 0f;
            } else if (method.getReturnType().equals(double.class)) {
                return 0.0;
            } else {
                return null;
            }
        }
    }
}
