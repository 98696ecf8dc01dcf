/*
 * Static getters that expose host feed and publisher settings to plugins. The Douyin version comes
 * from FeedConfig, and the other values come from the PublisherSettings instance bound to the
 * application. Each getter reads the setting's current value on every call.
 */
package com.ss.android.plugins.common.app;

import com.ss.android.auto.config.settings.PublisherSettings;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.newmedia.config.app.remote.FeedConfig;

public class PluginMotorGlobalSetting {

    public static String getDouyinVersion(){
        return FeedConfig.getInstance().getDouyinVersion();
    }

    /**是否同步微头条*/
    public static int getIsSyncWeiTouTiao(){
        // The int returned here is the videoDefault setting, so the sync flag means whatever that
        // field holds.
        return PublisherSettings.getInstance(BaseApplication.getApplication()).videoDefault.value;
    }
    /**是否禁止发布*/
    public static boolean getDisableTime(){
        // Returns the boolean disableTime setting as is.
        return PublisherSettings.getInstance(BaseApplication.getApplication())
                .disableTime.value;
    }
    /**发布器选项图标地址*/
    public static String getPublisherItemIcon(){
        return PublisherSettings.getInstance(BaseApplication.getApplication())
                .publisherItemIcon.value;
    }
    /**是否展示红包*/
    public static boolean getShowRedPkt(){
        return PublisherSettings.getInstance(BaseApplication.getApplication())
                .showRedPkt.value;
    }
    /**publish信息*/
    public static String getPublishInfo(){
        return PublisherSettings.getInstance(BaseApplication.getApplication())
                .publishInfo.value;
    }


}
