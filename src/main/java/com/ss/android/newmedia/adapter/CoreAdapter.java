/*
 * Registers one shared instance as the ConfigManager's provider. The class declares no methods, so
 * every ConfigProvider method it offers comes from the interface's defaults.
 */
package com.ss.android.newmedia.adapter;

import com.ss.android.digg.ConfigManager;
import com.ss.android.digg.ConfigProvider;

public final class CoreAdapter implements ConfigProvider {
    private static CoreAdapter instance = new CoreAdapter();

    public static void register() {
        ConfigManager.getInstance().setProvider(instance);
    }
}
