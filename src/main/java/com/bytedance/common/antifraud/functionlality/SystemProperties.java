/*
 * Reads Android system properties through reflection on the hidden android.os.SystemProperties
 * class, and works out a user-agent string. A lazily created singleton holds a reflectively
 * constructed instance, which getSystemProp uses for single lookups. getSystemProps instead calls
 * the static get method directly for a fixed key list and keeps only non-empty values.
 * getUserAgent tries the http.agent property first; when that is empty it resolves a WebView user
 * agent on the main thread, blocking a background caller for up to two seconds. The result goes
 * into a static field that getUserAgent and resolveUserAgent both write.
 */
package com.bytedance.common.antifraud.functionlality;

import android.content.Context;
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

public class SystemProperties {
    private static SystemProperties mInstance = null;
    /**
     * Stays null if construction fails, in which case getSystemProp returns an empty string for
     * every key.
     */
    private Object mSystemProperties;

    public static final String TAG = "SystemProperties";

    private SystemProperties() {
        try {
           // The constructor is not public, so it is fetched as declared and made accessible; any
           // failure is printed and leaves mSystemProperties null.
           Constructor<?> constructor = Class.forName("android.os.SystemProperties").getDeclaredConstructor();
           constructor.setAccessible(true);
           mSystemProperties = constructor.newInstance();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from each building one.
     */
    public static SystemProperties getInstance() {
        if(mInstance == null) {
            synchronized(SystemProperties.class) {
                if(mInstance == null) {
                    mInstance = new SystemProperties();
                }
            }
        }
        return mInstance;
    }

    /**
     * Finds get(String) on the runtime class and invokes it with the key; both a null result and
     * any reflection failure become an empty string, so callers never receive null.
     */
    public String getSystemProp(String key)
    {
        if (mSystemProperties == null)
            return "";
        String str;
        try
        {
            Method method = null;
            Class[] classes = new Class[1];
            classes[0] = String.class;
            // The method is looked up again on every call rather than cached; since get is static,
            // the receiver passed to invoke is ignored.
            method = mSystemProperties.getClass().getMethod("get", classes);
            method.setAccessible(true);
            Object[] args = new Object[1];
            args[0] = key;
            str = (String)method.invoke(mSystemProperties, args);
            if (str == null)
                str = "";
        }
        catch (Exception e)
        {
            Logger.e(TAG, "getSystemProperty " + key + " failed: " + e);
            str = "";
        }
        return str;
    }

    public HashMap<String, String> getSystemProps() {
        HashMap<String, String> systemPropMap = new HashMap<String, String>();
        try {
            // Loads the class through the framework's class loader and passes the Class object as
            // receiver, which is ignored for a static method.
            ClassLoader classLoader = android.content.Context.class.getClassLoader();
            Class systemProp = classLoader.loadClass("android.os.SystemProperties");
            Method getMethod = systemProp.getMethod("get", new Class[] { String.class });

            String[] propParams = new String[] {
                    "ro.debuggable",
                    "ro.serialno",
                    "ro.boot.hardware",
                    "ro.boot.serialno",
                    "ro.kernel.qemu",
                    "ro.kernel.androidboot.hardware",
                    "ro.product.device",
                    "ro.build.tags",
                    "ro.build.date.utc",
                    "gsm.network.type",
                    "gsm.sim.state",
                    "gsm.device.sn",
                    "persist.sys.country",
                    "persist.sys.language",
                    "sys.usb.state",
                    "net.dns1",
                    "net.hostname",
                    "net.eth0.gw",
                    "net.gprs.local-ip"
            };

            getMethod.setAccessible(true);

            // Absent or empty properties are left out, so the map can be empty; an exception
            // part-way through stops the loop but keeps the entries already added.
            for (String propParam : propParams) {
                String propValue = (String)getMethod.invoke(systemProp, new Object[]{propParam});
                if (propValue != null && !propValue.isEmpty()) {
                    systemPropMap.put(propParam, propValue);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return systemPropMap;
    }

    /**
     * Shared between threads and overwritten at the start of every getUserAgent call.
     */
    static String sUserAgent;

    public static String getUserAgent(final Context context) {
        sUserAgent = getInstance().getSystemProp("http.agent");
        if (!TextUtils.isEmpty(sUserAgent)) {
            return sUserAgent;
        }
        // WebView APIs must be used on the main thread, so a main-thread caller resolves directly
        // while any other caller posts the work there and waits on the latch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            resolveUserAgent(context);
        } else {
            final CountDownLatch sWebviewInitLockLatch = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    resolveUserAgent(context);
                    sWebviewInitLockLatch.countDown();
                }
            });
            try {
                // The await result is ignored: after a timeout the method returns whatever
                // sUserAgent holds then, normally the empty property value, and the posted task
                // may still run and overwrite the field later.
                sWebviewInitLockLatch.await(2000, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return sUserAgent;
    }

    static void resolveUserAgent(Context context)
    {
        // With a null context nothing is written, so getUserAgent returns the empty property
        // value.
        if (context == null) return;
        try {
            // WebSettings.getDefaultUserAgent exists only from API 17, so older releases build a
            // WebSettingsClassic through its hidden two-argument constructor instead.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                @SuppressWarnings("rawtypes")
				Class mWebSettingsClassic = Class.forName("android.webkit.WebSettingsClassic");
                @SuppressWarnings({ "unchecked", "rawtypes" })
				Constructor con = mWebSettingsClassic.getDeclaredConstructor(new Class[]{Context.class, Class.forName("android.webkit.WebViewClassic")});
                con.setAccessible(true);
                @SuppressWarnings("unchecked")
				Method method = mWebSettingsClassic.getMethod("getUserAgentString");
                // Passes null for the WebViewClassic argument; if this or any earlier reflective
                // step throws, the user agent is read from a newly created WebView.
                Object instance = con.newInstance(new Object[]{context, null});
                Object result = method.invoke(instance);
                sUserAgent = (String) result;
            } catch (Exception e) {
                sUserAgent = new WebView(context).getSettings().getUserAgentString();
            }

            } else {
                sUserAgent = WebSettings.getDefaultUserAgent(context);
            }
        }
        catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }
    }
}
