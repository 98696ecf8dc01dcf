/*
 * Reads Android system properties through reflection on the hidden android.os.SystemProperties
 * class and derives the device's HTTP user agent. getInstance builds one helper holding a
 * reflectively constructed SystemProperties object, and getSystemProperty calls its get(String)
 * for one key. getSystemProperties instead calls the same method for a fixed list of build, boot,
 * telephony, locale, USB and network keys. getUserAgent tries the "http.agent" property first;
 * when that is empty, it loads the WebView default user agent on the main thread, either directly
 * or by posting a UserAgentTask and waiting up to two seconds. The result lands in the shared
 * static userAgent field.
 */
package com.bytedance.common.antifraud.functionlality;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SystemPropertyHelper {
    /**
     * Written by loadUserAgent, possibly on the main thread, and read by getUserAgent on the
     * calling thread after the latch wait.
     */
    static String userAgent;
    private static       SystemPropertyHelper instance = null;
    private Object systemProperties = null;
    private SystemPropertyHelper() {
        try {
            Constructor<?> constructor = Class.forName("android.os.SystemProperties").getDeclaredConstructor();
            constructor.setAccessible(true);
            // If the constructor cannot be found or invoked, systemProperties stays null and
            // getSystemProperty returns "" for every key.
            systemProperties = constructor.newInstance();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    public static SystemPropertyHelper getInstance() {
        if (instance == null) {
            synchronized (SystemPropertyHelper.class) {
                if (instance == null) {
                    instance = new SystemPropertyHelper();
                }
            }
        }
        return instance;
    }

    public final String getSystemProperty(String key) {
        String systemProperty = "";
        if (systemProperties == null) {
            return systemProperty;
        }
        try {
            // The get(String) method is looked up again on every call; a null return is turned
            // into "" below.
            Method getMethod = systemProperties.getClass().getMethod("get", String.class);
            getMethod.setAccessible(true);
            systemProperty = (String)getMethod.invoke(systemProperties, key);
            if (systemProperty == null) {
                systemProperty = "";
            }
        } catch (Exception exception) {
            Logger.e("SystemProperties", "getSystemProperty " + key + " failed: " + exception);
        }
        return systemProperty;
    }

    public static HashMap<String, String> getSystemProperties() {
        HashMap<String, String> properties = new HashMap<>();
        try {
            int i;
            // Uses the loader that loaded the framework Context class so that it can resolve the
            // framework's SystemProperties class.
            ClassLoader systemClassLoader = Context.class.getClassLoader();
            Class<?> systemProperties = systemClassLoader.loadClass("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class);
            String[] propertyKeys = new String[]{"ro.debuggable", "ro.serialno",
                                                 "ro.boot.hardware", "ro.boot.serialno", "ro.kernel.qemu", "ro.kernel.androidboot.hardware",
                                                 "ro.product.device", "ro.build.tags", "ro.build.date.utc",
                                                 "gsm.network.type", "gsm.sim.state", "gsm.device.sn",
                                                 "persist.sys.country", "persist.sys.language",
                                                 "sys.usb.state", "net.dns1", "net.hostname", "net.eth0.gw", "net.gprs.local-ip"};
            getMethod.setAccessible(true);
            int propKeyLength = propertyKeys.length;
            for (i = 0; i < propKeyLength; i++) {
                String propKey = propertyKeys[i];
                // get is invoked with the Class object as receiver; for a static method,
                // Method.invoke ignores the receiver.
                String currentValue = (String)getMethod.invoke(systemProperties, propKey);
                // Only non-empty values are stored, so unset keys are absent from the map rather
                // than mapped to ""; an exception ends the loop and returns the keys gathered so
                // far.
                if (currentValue != null && !currentValue.isEmpty()) {
                    properties.put(propKey, currentValue);
                }
            }
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        }
        return properties;
    }

    public static String getUserAgent(Context context) {
        SystemPropertyHelper instance = getInstance();
        // The static field is overwritten on every call, first with the "http.agent" property
        // value.
        userAgent = instance.getSystemProperty("http.agent");
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        // A WebView has to be created on the main thread, so callers on other threads post the
        // work there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUserAgent(context);
        } else {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new UserAgentTask(context, countDownLatch));
            try {
                // Waits at most 2000 ms; on a timeout, the method returns whatever userAgent holds
                // at that moment, and the posted task may still set the field later.
                countDownLatch.await(2000, TimeUnit.MILLISECONDS);
            } catch (Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
            }
        }
        return userAgent;
    }

    static void loadUserAgent(Context context) {
        if (context == null) {
            return;
        }
        try {
            // From API 17 on, the default user agent is available statically without building a
            // WebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } else {
                try {
                    // Before API 17, WebSettingsClassic is built reflectively with a null
                    // WebViewClassic; any failure drops through to building a real WebView.
                    Class<?> webSettingsClassicClass = Class.forName("android.webkit.WebSettingsClassic");
                    Constructor<?> webSettingsClassicConstructor = webSettingsClassicClass.getDeclaredConstructor(new Class[]{Context.class, Class.forName("android.webkit.WebViewClassic")});
                    webSettingsClassicConstructor.setAccessible(true);
                    Method getUserAgentString = webSettingsClassicClass.getMethod("getUserAgentString");
                    Object instance = webSettingsClassicConstructor.newInstance(new Object[]{context, null});
                    userAgent = (String)getUserAgentString.invoke(instance);
                    return;
                } catch (Exception exception) {
                    // fall back to a WebView below
                }
                userAgent = new WebView(context).getSettings().getUserAgentString();
            }
        } catch (Throwable throwable) {
            // Catching Throwable keeps errors from WebView creation inside this method; userAgent
            // is left unchanged.
            ThrowableExtension.printStackTrace(throwable);
        }
    }
}
