/*
 * Sets up the main process for the application class and answers the process's AppConfig queries.
 * attachApplication runs in a fixed order: it records the application and publishes this object as
 * appContext and commonAppContext. It then reads the version and channel from the package, runs
 * the initAbTestAndCache hook, and builds the launch state and hands it to MediaAppData. The
 * protected init methods set up the image pipeline, the network client, local push, Gson, the
 * account store and the ProviderRegistry services. Most getters return values read at attach time,
 * or fixed values.
 */
package com.ss.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bytedance.common.utility.HttpClient;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.google.gson.GsonBuilder;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountManagerImpl;
import com.ss.android.account.v2.AccountService;
import com.ss.android.article.base.app.WapMonitorConfig;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail2.DetailIntentFactory;
import com.ss.android.article.base.feature.detail2.IntentFactory;
import com.ss.android.auto.localpush.LocalPushManager;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.commonlib.CommonLibRegistry;
import com.ss.android.commonlib.CommonLibServices;
import com.ss.android.common.AppConfig;
import com.ss.android.common.applog.AppLog;
import com.ss.android.event.network.PushNetworkClient;
import com.ss.android.gson.GsonProvider;
import com.ss.android.gson.deserializer.InsertDataBeanDeserializer;
import com.ss.android.gson.deserializer.SourceBeanDeserializer;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.SourceBean;
import com.ss.android.image.FrescoUtils;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.adapter.AccountAdapter;
import com.ss.android.newmedia.adapter.AdAdapter;
import com.ss.android.newmedia.adapter.AdSupportAdapter;
import com.ss.android.newmedia.adapter.CoreAdapter;
import com.ss.android.newmedia.adapter.ImageAdapter;
import com.ss.android.newmedia.adapter.UpdateAdapter;
import com.ss.android.newmedia.config.ValueProvider;

/**
 * Start-up of the main process, driven by the application class. attachApplication records the
 * application, publishes this delegate as the process's AppConfig, runs the ab-test/cache step and
 * installs the launch state; subclasses add their own tasks through the init hooks.
 */
public abstract class AppInitDelegate extends MainProcessApp implements AppConfig {
    private static final String TAG = "AppInitDelegate";
    /**
     * Returned by getAid.
     */
    private static final int AID = 1225;

    /**
     * Points at this object once attachApplication has run.
     */
    protected AppConfig appContext;
    protected AppLaunchState launchState;
    private String versionName = "";
    private int versionCode = 1;
    private int updateVersionCode = 1;
    private String channel = "local";

    public void attachApplication(Application app) {
        // Must come first, because getContext reads the application stored here.
        setApplication(app);
        appContext = this;
        commonAppContext = this;
        // Read before the hook, so that getChannel and the version getters already return the
        // manifest's values inside it.
        readPackageInfo(app);
        initAbTestAndCache();
        launchState = createLaunchState();
        // A subclass that returns null skips MediaAppData.init.
        if (launchState != null) {
            MediaAppData.init(launchState);
        }
    }

    private void readPackageInfo(Application app) {
        try {
            PackageManager pm = app.getPackageManager();
            PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);
            // The field defaults cover a failure: versionName "", versionCode 1, updateVersionCode
            // 1 and channel "local".
            versionName = info.versionName != null ? info.versionName : "";
            versionCode = info.versionCode;
            ApplicationInfo appInfo = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // Falls back to versionCode; for example, with versionCode 42 and no
                // UPDATE_VERSION_CODE entry, updateVersionCode is 42.
                updateVersionCode = appInfo.metaData.getInt("UPDATE_VERSION_CODE", versionCode);
                String metaChannel = appInfo.metaData.getString("UMENG_CHANNEL");
                // A missing channel entry keeps "local".
                if (metaChannel != null) {
                    channel = metaChannel;
                }
            } else {
                updateVersionCode = versionCode;
            }
        } catch (Exception e) {
            // Values read before the failure stay, and the rest keep their defaults.
            Logger.e(TAG, "read package info failed: " + e);
        }
    }

    /**
     * Image pipeline first, since the first screens draw through it; then the network client that
     * the utility layer sends through.
     */
    protected void initHeadTasks() {
        FrescoUtils.init(getContext());
        HttpClient.setDefault(new PushNetworkClient());
    }

    protected void initBackground(Application app) {
    }

    /** Background parts that keep working after the start: local push sets its alarm. */
    protected void initBackgroundTasks() {
        LocalPushManager.init(getContext());
    }

    /** The account store, the modules' adapters to the app, and the services that pages look up in ProviderRegistry. */
    protected void initSyncTasks() {
        // Replaces the shared Gson with one that has custom deserializers for InsertDataBean and
        // SourceBean.
        GsonProvider.getInstance().setGson(new GsonBuilder()
                .registerTypeAdapter(InsertDataBean.class, new InsertDataBeanDeserializer())
                .registerTypeAdapter(SourceBean.class, new SourceBeanDeserializer())
                .create());
        SpipeData.initInstance(getContext());
        ProviderRegistry.putInstance(AccountService.class, AccountManagerImpl.getInstance());
        AccountAdapter.register();
        AdAdapter.register();
        AdSupportAdapter.register();
        CoreAdapter.register();
        ImageAdapter.register();
        UpdateAdapter.register();
        ProviderRegistry.putInstance(IntentFactory.class, new DetailIntentFactory());
        ProviderRegistry.putInstance(SettingsServiceProvider.class, ArticleDbHelper.getInstance(getContext()));
        ProviderRegistry.putInstance(ValueProvider.class, new WapMonitorConfig());
        // One CommonLibServices object serves as both the second and the third argument.
        CommonLibServices commonLibServices = new CommonLibServices();
        CommonLibRegistry.init(getContext(), commonLibServices, commonLibServices, null, null);
    }

    protected void initAbTestAndCache() {
    }

    protected abstract AppLaunchState createLaunchState();

    @Override
    public Context getContext() {
        // Works only after attachApplication has set the application.
        return application.getApplicationContext();
    }

    @Override
    public String getAppName() {
        return "autoprice";
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String getFeedbackAppKey() {
        return "YOUR_FEEDBACK_APP_KEY";
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public int getAid() {
        return AID;
    }

    @Override
    public String getVersion() {
        return versionName;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getUpdateVersion() {
        // The same number as getUpdateVersionCode, as text.
        return String.valueOf(updateVersionCode);
    }

    @Override
    public int getUpdateVersionCode() {
        return updateVersionCode;
    }

    @Override
    public String getManifestVersion() {
        // The package versionCode as text, which can differ from getUpdateVersion.
        return String.valueOf(versionCode);
    }

    @Override
    public String getDeviceId() {
        // Taken from AppLog on each call.
        return AppLog.getServerDeviceId();
    }

    @Override
    public String getAbClient() {
        return "";
    }

    @Override
    public boolean isGallery() {
        return false;
    }

    /**
     * The version this start runs as; a start counts as a first start when it differs from the
     * last version code stored.
     */
    @Override
    public int getLaunchInfo() {
        return updateVersionCode;
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public int getDeviceType() {
        return 0;
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public int getOsApi() {
        return Build.VERSION.SDK_INT;
    }
}
