/*
 * Keeps the process-wide setup of the ad web view. A host registers a config provider, whose
 * config is copied into the shared service holders, and it registers handlers for sslocal hosts,
 * which are stored for later url dispatch. The provider is remembered even when it yields no
 * config, so init, called as each web view is set up, can ask it again until one config has been
 * applied. Registering host handlers does not depend on the config and can happen at any time.
 */
package com.ss.android.adwebview;

import android.text.TextUtils;

import com.ss.android.adwebview.base.AdWebViewServices;
import com.ss.android.adwebview.base.api.AdWebViewConfig;
import com.ss.android.adwebview.base.api.DeviceInfoProvider;
import com.ss.android.adwebview.base.api.DialogProvider;
import com.ss.android.adwebview.base.api.EventTracker;
import com.ss.android.adwebview.base.api.SchemeOpener;
import com.ss.android.adwebview.thirdlib.ServiceLocator;
import com.ss.android.adwebview.thirdlib.share.ShareSdk;
import com.ss.android.adwebview.thirdlib.share.WxApiProvider;

import org.json.JSONObject;

import java.util.List;

/**
 * Entry of the ad web view: the host hands in its services through a config provider, and
 * registers handlers for the sslocal hosts its pages may open.
 */
public final class AdWebViewManager {

    /**
     * Builds the host's config when the ad web view is set up.
     */
    public interface ConfigProvider {
        Config createConfig();
    }

    /**
     * Opens an sslocal url of a registered host; true when it was handled.
     */
    public interface HostHandler {
        boolean handleUrl(String url);
    }

    /**
     * The host's services: app info, device info, event tracker, scheme opener and sdk settings,
     * and optionally share, WeChat and dialog providers.
     */
    public static final class Config {
        /**
         * The required services are final and set once in the constructor; the three optional ones
         * below stay null unless their chainable setters are called.
         */
        final AdWebViewConfig appInfo;
        final DeviceInfoProvider deviceInfoProvider;
        final EventTracker eventTracker;
        final SchemeOpener schemeOpener;
        final JSONObject sdkConfig;
        ShareSdk shareSdk;
        WxApiProvider wxApiProvider;
        DialogProvider dialogProvider;

        public Config(AdWebViewConfig appInfo, DeviceInfoProvider deviceInfoProvider, EventTracker eventTracker,
                      SchemeOpener schemeOpener, JSONObject sdkConfig) {
            this.appInfo = appInfo;
            this.deviceInfoProvider = deviceInfoProvider;
            this.eventTracker = eventTracker;
            this.schemeOpener = schemeOpener;
            this.sdkConfig = sdkConfig;
        }

        public Config setShareCallback(ShareSdk shareSdk) {
            this.shareSdk = shareSdk;
            return this;
        }

        public Config setWxApiProvider(WxApiProvider wxApiProvider) {
            this.wxApiProvider = wxApiProvider;
            return this;
        }

        public Config setDialogProvider(DialogProvider dialogProvider) {
            this.dialogProvider = dialogProvider;
            return this;
        }
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AdWebViewManager sInstance = new AdWebViewManager();

    private ConfigProvider configProvider;
    /**
     * Set once a provider has produced a non-null config; from then on init does nothing, though
     * calling setConfigProvider directly installs a config again.
     */
    private boolean configApplied;

    private AdWebViewManager() {
    }

    /**
     * Called as each ad web view is set up: when the host's provider gave no config yet, it is
     * asked again.
     */
    public void init() {
        if (!configApplied && configProvider != null) {
            setConfigProvider(configProvider);
        }
    }

    public static AdWebViewManager getInstance() {
        return sInstance;
    }

    /**
     * Installs the config the provider builds into the ad web view's services.
     */
    public void setConfigProvider(ConfigProvider provider) {
        if (provider == null) {
            return;
        }
        // Stored before the config is built, so a provider that returns null is still kept and
        // init asks it again.
        configProvider = provider;
        Config config = provider.createConfig();
        if (config == null) {
            return;
        }
        // The required services are passed on as given, even when null; the optional ones are
        // passed only when set, so an unset one is never handed over as null.
        configApplied = true;
        AdWebViewServices.setConfig(config.appInfo);
        AdWebViewServices.setDeviceInfoProvider(config.deviceInfoProvider);
        AdWebViewServices.setEventTracker(config.eventTracker);
        AdWebViewServices.setSchemeOpener(config.schemeOpener);
        if (config.dialogProvider != null) {
            AdWebViewServices.setDialogProvider(config.dialogProvider);
        }
        if (config.shareSdk != null) {
            ServiceLocator.setResourceProvider(config.shareSdk);
        }
        if (config.wxApiProvider != null) {
            ServiceLocator.setHttpProvider(config.wxApiProvider);
        }
    }

    /**
     * Lets the handler open the sslocal urls of the given hosts.
     */
    public static void registerHostHandler(List<String> hosts, HostHandler handler) {
        if (hosts == null || handler == null) {
            return;
        }
        // Null or empty hosts are skipped; if a host is already registered, the new handler
        // replaces the old one, since the handler map keeps one handler per host.
        for (String host : hosts) {
            if (!TextUtils.isEmpty(host)) {
                SchemeUrlHandler.register(host, handler);
            }
        }
    }
}
