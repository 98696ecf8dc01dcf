/*
 * Holds one shared instance, returned by j(). Its b(String) stores the given channel id and
 * replaces any earlier one.
 */
package com.ss.android.socialbase.appdownloader;

/**
 * App download settings: the notification channel download notifications use.
 */
public class c_2 {
    private static final c_2 instance = new c_2();
    private String notificationChannelId;

    public static c_2 j() {
        return instance;
    }

    public void b(String channelId) {
        this.notificationChannelId = channelId;
    }
}
