/*
 * Sets up the user-growth device SDK once per process and feeds it remote settings. The first
 * getInstance call builds the singleton, which subscribes itself to settings callbacks. Only in
 * the main process does it install the logging, executor and network providers, register the
 * device service and initialise the SDK. Later, parseSettings hands the nested SDK config to the
 * SDK and starts it, and outside the main process it does nothing.
 */
package com.ss.android.auto.usergrowth;

import android.app.Application;
import android.content.SharedPreferences;

import com.bytedance.frameworks.registry.WeakListRegistry;
import com.bytedance.usergrowth.data.common.UGProviderManager;
import com.bytedance.usergrowth.data.common.UGServiceManager;
import com.bytedance.usergrowth.data.common.intf.IApplicationIniter;
import com.bytedance.usergrowth.data.common.intf.IExecutable;
import com.bytedance.usergrowth.data.common.intf.IExecutor;
import com.bytedance.usergrowth.data.common.intf.ILogPrinter;
import com.bytedance.usergrowth.data.common.intf.INetwork;
import com.bytedance.usergrowth.data.common.intf.ISettings;
import com.bytedance.usergrowth.data.deviceinfo.IUGDeviceSdk;
import com.bytedance.usergrowth.data.deviceinfo.UGDeviceSdk;
import com.ss.android.SettingsListener;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.common.util.PackageUtils;

import org.json.JSONObject;

public final class UserGrowthManager implements SettingsListener {
    private static UserGrowthManager instance;
    /**
     * Field initialisers run before the constructor body, so the main-process check in the
     * constructor already has a context.
     */
    private Application appContext = BaseApplication.getApplication();

    /**
     * Synchronized so that concurrent first callers cannot build two instances and register
     * everything twice.
     */
    public static synchronized UserGrowthManager getInstance() {
        if (instance == null) {
            instance = new UserGrowthManager();
        }
        return instance;
    }

    private UserGrowthManager() {
        // This registration happens in every process, which is why parseSettings repeats the
        // main-process check itself.
        WeakListRegistry.register(SettingsListener.class, this);
        if (PackageUtils.isMainProcess(this.appContext)) {
            UGProviderManager.register(ILogPrinter.class, new UgLogListener(this));
            UGProviderManager.register(IExecutor.class, new TaskExecutor(this));
            UGProviderManager.register(INetwork.class, new HttpAdapter(this));
            UGServiceManager.registerService(IUGDeviceSdk.class, new UGDeviceSdk());
            // Runs last, after all three providers and the device service are registered.
            UGServiceManager.getService(IApplicationIniter.class).initInApplication(this.appContext);
        }
    }

    @Override // com.ss.android.SettingsListener
    public final void saveSettings(SharedPreferences.Editor editor) {
    }

    @Override // com.ss.android.SettingsListener
    public final void onSettingsUpdated() {
    }

    @Override // com.ss.android.SettingsListener
    public final void onAppActivated() {
    }

    @Override // com.ss.android.SettingsListener
    public final boolean parseSettings(JSONObject settings) {
        // Returns false on every path; outside the main process, or with null settings, nothing is
        // configured or started.
        if (!PackageUtils.isMainProcess(this.appContext) || settings == null) {
            return false;
        }
        JSONObject mainConfig = settings.optJSONObject("motor_main_config");
        if (mainConfig == null) {
            // Missing levels become empty objects, so the SDK is always configured and started;
            // for example, settings {} gives motor_main_config {} and then tt_ug_data_config {}.
            mainConfig = new JSONObject();
        }
        JSONObject ugDataConfig = mainConfig.optJSONObject("tt_ug_data_config");
        if (ugDataConfig == null) {
            ugDataConfig = new JSONObject();
        }
        UGServiceManager.getService(ISettings.class).configWithSettings(ugDataConfig);
        UGServiceManager.getService(IExecutable.class).execute(this.appContext);
        return false;
    }

    @Override // com.ss.android.SettingsListener
    public final void loadSettings(SharedPreferences sharedPreferences) {
    }
}
