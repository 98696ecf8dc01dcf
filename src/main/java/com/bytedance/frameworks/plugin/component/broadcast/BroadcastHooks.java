/*
 * Provides two ProxyHook implementations that rewrite the arguments of an intercepted call before
 * it proceeds, so calls naming a plugin package are sent to the host package instead. Both hooks
 * change the args array, or the Intent inside it, in place. They then pass that same array to
 * ProxyHook.beforeInvoke, so the intercepted call receives the rewritten values.
 */
package com.bytedance.frameworks.plugin.component.broadcast;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frameworks.plugin.hook.ProxyHook;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.PluginContextHolder;
import com.bytedance.frameworks.plugin.pm.PluginPackageHelper;

import java.lang.reflect.Method;

public final class BroadcastHooks {

    public static ProxyHook createIntentStartHook() {
        return new IntentStartHook();
    }

    public static ProxyHook createPackageNameHook() {
        return new PackageNameHook();
    }

    /**
     * 参数中第一个字符串若是插件包名，则替换为宿主包名
     */
    static final class PackageNameHook extends ProxyHook {
        @Override
        public Object beforeInvoke(Object o, Method method, Object[] args) {
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    Object arg = args[i];
                    if (arg != null && arg instanceof String) {
                        String pkgName = (String) arg;
                        if (PluginPackageHelper.isPluginPackage(pkgName)) {
                            args[i] = PluginContextHolder.getAppContext().getPackageName();
                        }
                        break;
                    }
                }
            }
            return super.beforeInvoke(o, method, args);
        }
    }

    /**
     * Intent 指定的包名是插件包名时，改为宿主包名
     *
     * 未激活的独立插件不能通过广播启动
     */
    static final class IntentStartHook extends ProxyHook {
        @Override
        public Object beforeInvoke(Object o, Method method, Object[] args) {

            Intent originIntent = null;

            if (args != null && args.length != 0) {
                for (Object arg : args) {
                    if (arg instanceof Intent) {
                        originIntent = (Intent) arg;
                        break;
                    }
                }
            }

            if (originIntent != null) {
                // An Intent whose boolean extra start_only_for_android is true passes through
                // untouched.
                boolean start_only_for_android = originIntent.getBooleanExtra("start_only_for_android", false);

                if (!start_only_for_android) {
                    String packageName = originIntent.getPackage();
                    if (!TextUtils.isEmpty(packageName) && PluginPackageHelper.isPluginPackage(packageName)) {
                        // A standalone plugin is redirected only when its life cycle equals the
                        // ACTIVED index. Otherwise an error is logged, and the Intent keeps the
                        // plugin package.
                        if (PluginPackageHelper.isStandalone(packageName)) {
                            if (PluginPackageHelper.getLifeCycle(packageName) != PluginAttribute.LifeCycle.ACTIVED.getIndex()) {
                                Log.e("mira", "Standalone plugin does not support start plugin by broadcast, you must start this plugin first!!!");
                            } else {
                                // The plugin is loaded before the Intent is retargeted at the host
                                // package, the same order as the non-standalone branch.
                                PluginPackageHelper.ensurePluginLoaded(packageName);
                                originIntent.setPackage(PluginContextHolder.getAppContext().getPackageName());
                            }
                        } else {
                            PluginPackageHelper.ensurePluginLoaded(packageName);
                            originIntent.setPackage(PluginContextHolder.getAppContext().getPackageName());
                        }
                    }
                }
            }

            return super.beforeInvoke(o, method, args);
        }

        @Override
        public Object afterInvoke(Object o, Method method, Object[] args, Object result) {
            return super.afterInvoke(o, method, args, result);
        }
    }
}
